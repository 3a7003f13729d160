/*
 * Builds players: create returns a new factory, and createPlayer wraps the given Context through
 * ZeusTransformUtils under the plugin name jaldalix.plugin.player and then constructs a
 * DefaultPlayer with it. Both methods first call PatchProxy.proxy and return its result when that
 * result is non-null.
 */
package jaldalix.optional.player;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class DefaultPlayerFactory extends BasePlayerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DefaultPlayerFactory create() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true, "7d49fdf721574926fb4f793cbd6d763c");
        if (proxyResult != null) {
            return (DefaultPlayerFactory)proxyResult.result;
        }
        return new DefaultPlayerFactory();
    }

    @Override
    public Player createPlayer(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                this,
                changeQuickRedirect,
                false, "a50d8181d273b889076d6a4fa6c87dce");
        if (proxyResult != null) {
            return (Player)proxyResult.result;
        }
        // DefaultPlayer receives this wrapped context, not the one the caller passed.
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        return new DefaultPlayer(context);
    }
}
