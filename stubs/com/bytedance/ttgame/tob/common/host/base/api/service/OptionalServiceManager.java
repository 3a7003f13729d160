// Stand-in for the game SDK host: lookups of optional services, which may be absent. It asks the
// ServiceManager.
package com.bytedance.ttgame.tob.common.host.base.api.service;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

public class OptionalServiceManager {

    /**
     * Names the service type to look up.
     */
    public interface ServiceTarget<T extends IService> {
        Class<T> get();
    }

    /**
     * Gets the service, or null when the host has none.
     */
    public interface ServiceRunnable<T extends IService> {
        void run(T service);
    }

    public static <T extends IService> boolean hasService(ServiceTarget<T> target) {
        return ServiceManager.getService(target.get()) != null;
    }

    public static <T extends IService> void getService(ServiceTarget<T> target, ServiceRunnable<T> runnable) {
        runnable.run(ServiceManager.getService(target.get()));
    }
}
