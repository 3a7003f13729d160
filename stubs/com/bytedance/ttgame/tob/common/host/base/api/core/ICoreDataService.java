// Stand-in for the game SDK host: the service holding the host's core settings.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

public interface ICoreDataService extends IService {

    boolean getShareSwitch();

    SdkConfig getConfig();
}
