// Stand-in for the SDK service framework's registry. The host registers module registers and its
// own services here; a module's lifecycle services are created when it is registered, the others
// on first request, and each created service is kept.
package com.bytedance.ttgame.tob.framework.service.common;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {
    private static final Map<Class<? extends IService>, IServiceConfig<? extends IService>> configs = new HashMap<>();
    private static final Map<Class<? extends IService>, IService> services = new HashMap<>();

    /**
     * The kept service of that type, created from its module's config on first request; null when
     * there is none.
     */
    public static synchronized <T extends IService> T getService(Class<T> type) {
        if (services.containsKey(type)) {
            return type.cast(services.get(type));
        }
        IServiceConfig<? extends IService> config = configs.get(type);
        if (config == null) {
            return null;
        }
        IService service = config.newInstance();
        services.put(type, service);
        return type.cast(service);
    }

    /**
     * Keeps the module's configs and creates its lifecycle services at once.
     */
    public static synchronized void registerModule(IModuleRegister register) {
        configs.putAll(register.registerServices());
        for (Class<? extends IService> type : register.getLifecycleServices()) {
            IServiceConfig<? extends IService> config = configs.get(type);
            if (config == null) {
                throw new IllegalStateException("lifecycle service without a config: " + type.getName());
            }
            services.put(type, config.newInstance());
        }
    }

    /**
     * Registers one of the host's own services; a null service means the host has none of that
     * type, and getService then gives null.
     */
    public static synchronized <T extends IService> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }
}
