// Stand-in for the game SDK host: the base class of optional (plug-in) services.
package com.bytedance.ttgame.tob.common.host.base.api.service;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

public abstract class AbsOptionalService implements IService {
}
