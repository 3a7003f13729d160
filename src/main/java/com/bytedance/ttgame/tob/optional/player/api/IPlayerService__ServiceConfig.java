/*
 * Describes the player service to the registry: the API and implementation class names as strings,
 * that it is a lifecycle service, and a factory that builds a PlayerService unless PatchProxy
 * returns a replacement object.
 */
package com.bytedance.ttgame.tob.optional.player.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.player.impl.adapter.PlayerService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IPlayerService__ServiceConfig implements IServiceConfig<IPlayerService> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getApiName() {
        return "com.bytedance.ttgame.tob.optional.player.api.IPlayerService";
    }

    @Override
    public String getImplName() {
        // These names are plain strings, so renaming IPlayerService or PlayerService without
        // editing them leaves the config pointing at stale names.
        return "com.bytedance.ttgame.tob.optional.player.impl.adapter.PlayerService";
    }

    @Override
    public boolean isLifecycle() {
        return true;
    }

    @Override
    public IPlayerService newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "a2700b2362df5660397c1aaac3bf62b5");
        if (result != null) {
            return (IPlayerService) result.result;
        }
        return new PlayerService();
    }
}
