/*
 * Plugin application whose attachBaseContext wraps the base context for the plugin package before
 * the superclass stores it, then registers PlayerActivity under a host stub activity name so that
 * the activity can be started through that stub.
 */
package com.bytedance.ttgame.tob.player;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.ZeusApplication;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class PluginApplication extends ZeusApplication {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false,
                "336154b3e387e502f3e8e5f033495fb3") != null) {
            return;
        }
        super.attachBaseContext((Context) ZeusTransformUtils.wrapperContextForParams(base, Context.class, "jaldalix.plugin.player"));
        // The stub name joins a host package prefix with a stub class suffix; PlayerActivity is
        // the only activity mapped to it, and the mapping is made only after
        // super.attachBaseContext has run.
        ZeusTransformUtils.registerZeusActivityStub("com.bytedance.ttgame.tob.packer.player" + ".StubActivity$Activity_Behind_SingleTop1", new String[] {
                "com.bytedance.ttgame.tob.optional.player.impl.adapter.PlayerActivity" }, "jaldalix.plugin.player");
    }

    // Placeholder that only works when a patch is installed; otherwise it throws.
    private static void invokeStub(String name, String... args) {
        if (PatchProxy.proxy(new Object[]{name, args}, null, changeQuickRedirect, true,
                "572d118901728d81c9876727f6d8aed8") == null) {
            throw new RuntimeException("stub");
        }
    }
}
