/*
 * Implements the player API for callers outside the plugin by forwarding each call to
 * PlayerLauncher. Every method wraps the object it receives with
 * ZeusTransformUtils.wrapperContextForParams for the plugin package before handing it on, and
 * playVideo and setShareAbility log the call through ALogger first. PlayerLauncher takes title
 * before URL, the reverse of this class's parameters, so both play methods swap them.
 */
package com.bytedance.ttgame.tob.optional.player.impl.adapter;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.optional.player.api.AbsShareService;
import com.bytedance.ttgame.tob.optional.player.api.IPlayerService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.player.PlayerLauncher;

/**
 * description ：optional 接口的实现类
 */
public class PlayerService extends AbsOptionalService implements IPlayerService {
    private static final String TAG = "PlayerService";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void playVideo(Context context, String videoUrl, String title, String outputPath) {
        if (PatchProxy.proxy(new Object[]{context, videoUrl, title, outputPath}, this, changeQuickRedirect, false,
                "983e36390ae137b60948a045e3610e38") != null) {
            return;
        }
        // The host context is wrapped for plugin "jaldalix.plugin.player" before PlayerLauncher sees
        // it, and the log line prints that wrapped object.
        final Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        ALogger.i(TAG, "playVideo " + wrappedContext + " " + videoUrl + " " + title + " " + outputPath);
        // Arguments are reordered here: this method receives videoUrl then title, while
        // PlayerLauncher.playVideo takes title then videoUrl.
        PlayerLauncher.playVideo(wrappedContext, title, videoUrl, outputPath);
    }

    @Override
    public void setShareAbility(AbsShareService shareAbility) {
        if (PatchProxy.proxy(new Object[]{shareAbility}, this, changeQuickRedirect, false,
                "7187544463765f7968d18f78604b27ac") != null) {
            return;
        }
        // The share service goes through the same wrapper as a context, with AbsShareService as
        // the target type, before PlayerLauncher.setShareAbility receives it.
        final AbsShareService service = (AbsShareService) ZeusTransformUtils.wrapperContextForParams(shareAbility, AbsShareService.class, "jaldalix.plugin.player");
        ALogger.i(TAG, "setShareAbility " + service);
        PlayerLauncher.setShareAbility(service);
    }

    @Override
    public void onlyPlayVideo(Context context, String videoUrl, String title) {
        if (PatchProxy.proxy(new Object[]{context, videoUrl, title}, this, changeQuickRedirect, false,
                "d0a7951d16a8907e90eefc0eee2f4360") != null) {
            return;
        }
        // Unlike playVideo there is no output path and no log line; title and videoUrl are again
        // swapped into PlayerLauncher's order.
        PlayerLauncher.onlyPlayVideo((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player"), title, videoUrl);
    }
}
