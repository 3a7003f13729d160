// Stand-in for the game SDK host's entry point: service lookups go to the ServiceManager.
package com.bytedance.ttgame.tob.common.host.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

public class GBCommonSDK {

    public static <T extends IService> T getService(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
