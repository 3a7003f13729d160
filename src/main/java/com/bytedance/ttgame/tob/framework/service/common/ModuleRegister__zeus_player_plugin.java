/*
 * Builds the service tables a module registry reads for the player plugin: registerServices maps
 * the IPlayerService interface to its config object, which can create the implementation, and
 * getLifecycleServices lists that same interface as a lifecycle service. Each method first offers
 * the call to PatchProxy and returns the patch's result when one comes back, so an installed patch
 * can replace either table.
 */
package com.bytedance.ttgame.tob.framework.service.common;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.player.api.IPlayerService;
import com.bytedance.ttgame.tob.optional.player.api.IPlayerService__ServiceConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleRegister__zeus_player_plugin implements IModuleRegister {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Map<Class<? extends IService>, IServiceConfig<? extends IService>> registerServices() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "142323fe0ed822fa6d4261420d7208b6");
        if (result != null) {
            return (Map<Class<? extends IService>, IServiceConfig<? extends IService>>) result.result;
        }
        // A fresh map is built on every call and holds exactly one entry, so callers never share
        // or mutate a common table.
        Map<Class<? extends IService>, IServiceConfig<? extends IService>> serviceConfigMap = new HashMap<>();
        serviceConfigMap.put(IPlayerService.class, new IPlayerService__ServiceConfig());
        return serviceConfigMap;
    }

    @Override
    public List<Class<? extends IService>> getLifecycleServices() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "120b46cb8cd6c5487fd9d5acbe5ddb0c");
        if (result != null) {
            return (List<Class<? extends IService>>) result.result;
        }
        List<Class<? extends IService>> lifecycleServices = new ArrayList<>();
        // Matches IPlayerService__ServiceConfig.isLifecycle, which also returns true for this
        // service.
        lifecycleServices.add(IPlayerService.class);
        return lifecycleServices;
    }
}
