/*
 * Starts PlayerActivity to play a video and keeps one share service for the player. Both play
 * methods wrap the caller's context for the "jaldalix.plugin.player" plugin, put the URL and title
 * into an Intent under the key constants, and start the activity through ZeusTransformUtils;
 * nothing starts if the wrapped context is null. playVideo adds an output path, while
 * onlyPlayVideo instead sets extra_function to false. Each public method does nothing when its
 * PatchProxy.proxy call returns non-null.
 */
package jaldalix.optional.player;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.tob.optional.player.api.AbsShareService;
import com.bytedance.ttgame.tob.optional.player.impl.adapter.PlayerActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class PlayerLauncher {
    /**
     * Key names for the Intent extras set by the play methods below.
     */
    public static final String EXTRA_FUNCTION = "extra_function";
    /**
     * Static and shared by every caller; it stays null until setShareAbility runs, and each later
     * call overwrites it.
     */
    public static AbsShareService shareService = null;
    public static final String TITLE = "title";
    public static final String VIDEO_OUTPUT_PATH = "video_output_path";
    public static final String VIDEO_URL = "video_url";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This method leaves extra_function unset.
     */
    public static void playVideo(Context context, String title, String url, String outputPath) {
        if (PatchProxy.proxy(new Object[]{context, title, url, outputPath}, null, changeQuickRedirect, true, "9b07d0d2ede0e6f07b1d2566c3bb33f5") == null) {
            Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
            if (wrappedContext != null) {
                Intent intent = new Intent(wrappedContext, PlayerActivity.class);
                intent.putExtra(VIDEO_URL, url);
                intent.putExtra(TITLE, title);
                intent.putExtra(VIDEO_OUTPUT_PATH, outputPath);
                // The launch goes through ZeusTransformUtils with the plugin name rather than
                // directly through Context.startActivity.
                ZeusTransformUtils.startActivity(wrappedContext, intent, "jaldalix.plugin.player");
            }
        }
    }

    public static void onlyPlayVideo(Context context, String title, String url) {
        if (PatchProxy.proxy(new Object[]{context, title, url}, null, changeQuickRedirect, true, "63d0d0fb1489ba6adbe5237fb302816a") == null) {
            Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
            if (wrappedContext != null) {
                Intent intent = new Intent(wrappedContext, PlayerActivity.class);
                intent.putExtra(VIDEO_URL, url);
                intent.putExtra(TITLE, title);
                intent.putExtra(EXTRA_FUNCTION, false);
                ZeusTransformUtils.startActivity(wrappedContext, intent, "jaldalix.plugin.player");
            }
        }
    }

    public static void setShareAbility(AbsShareService service) {
        if (PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true, "95691fabcdb3ea3e186822d50a5bb295") == null) {
            // The service is wrapped for the plugin before it is stored, and it replaces whatever
            // service was set before.
            shareService = (AbsShareService) ZeusTransformUtils.wrapperContextForParams(service, AbsShareService.class, "jaldalix.plugin.player");
        }
    }
}
