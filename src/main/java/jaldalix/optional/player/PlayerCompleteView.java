/*
 * Acts as one ControlComponent of the player. The controller comes in through setPlayerController,
 * and playback states arrive through onPlaybackStateChanged, the only callback here that changes
 * what is shown. A COMPLETED state shows the overlay and raises it above its siblings, and any
 * other state hides it again. Each constructor wraps the given context for the
 * "jaldalix.plugin.player" plugin before passing it up, then inflates the complete-view layout
 * into this view and wires the replay button.
 */
package jaldalix.optional.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.player.R;

/**
 * Overlay that appears only when playback completes and holds a replay button that restarts
 * playback through the controller.
 */
public class PlayerCompleteView extends FrameLayout implements ControlComponent {
    /**
     * Shared by every PatchProxy.proxy call in this class's own methods; each click listener
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only by the replay click handlers, and null until setPlayerController runs.
     */
    private PlayerController controller;

    /**
     * All three constructors do the same setup, so change them together. The view is hidden before
     * its layout is inflated, so it stays out of sight until onPlaybackStateChanged shows it.
     */
    public PlayerCompleteView(Context context) {
        // The incoming context is wrapped for the plugin before it reaches the FrameLayout
        // constructor, so getContext() below returns the wrapped context.
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player"));
        setVisibility(View.GONE);
        // attachToRoot is true, so the inflated layout becomes a child of this view and
        // findViewById on this view can find the replay button next; mapRes resolves the layout id
        // by its name.
        ZeusTransformUtils.inflate(LayoutInflater.from((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player")), ZeusTransformUtils.mapRes(R.layout.union_player_layout_complete_view,"layout","union_player_layout_complete_view"), this, true, "jaldalix.plugin.player");
        findViewById(ZeusTransformUtils.mapRes(R.id.iv_replay,"id","iv_replay")).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // The click body runs only when the proxy call returns null. setPlayerController must be
                // called before the replay button can be tapped, or controller is still null here.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "259a665d3674008f11acd1a974d948a8") == null) {
                    PlayerCompleteView.this.controller.restart(true);
                }
            }
        });
    }

    public PlayerCompleteView(Context context, AttributeSet attrs) {
        // Same setup as the one-argument constructor, but the attribute set is also wrapped for
        // the plugin.
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player"), (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.player"));
        setVisibility(View.GONE);
        ZeusTransformUtils.inflate(LayoutInflater.from((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player")), ZeusTransformUtils.mapRes(R.layout.union_player_layout_complete_view,"layout","union_player_layout_complete_view"), this, true, "jaldalix.plugin.player");
        findViewById(ZeusTransformUtils.mapRes(R.id.iv_replay,"id","iv_replay")).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "259a665d3674008f11acd1a974d948a8") == null) {
                    PlayerCompleteView.this.controller.restart(true);
                }
            }
        });
    }

    public PlayerCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr goes to the parent unchanged; only the context and the attributes are
        // wrapped.
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player"), (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.player"), defStyleAttr);
        setVisibility(View.GONE);
        ZeusTransformUtils.inflate(LayoutInflater.from((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player")), ZeusTransformUtils.mapRes(R.layout.union_player_layout_complete_view,"layout","union_player_layout_complete_view"), this, true, "jaldalix.plugin.player");
        findViewById(ZeusTransformUtils.mapRes(R.id.iv_replay,"id","iv_replay")).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "259a665d3674008f11acd1a974d948a8") == null) {
                    PlayerCompleteView.this.controller.restart(true);
                }
            }
        });
    }

    /**
     * Video size, screen state, lock and show/hide animations are ignored; only the playback
     * state changes this view.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void setPlayerController(PlayerController controller) {
        // Stored without a null check, and each call replaces any earlier controller.
        this.controller = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
    }

    @Override
    public void setLocked(boolean locked) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // The state is boxed into the proxy's argument array; if the proxy returns non-null, the
        // visibility stays as it was.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, "acaf482fed71c756e3ac1605f41fa1ce") == null) {
            // Visible only once playback completed, hidden otherwise
            if (state == PlaybackState.COMPLETED) {
                setVisibility(View.VISIBLE);
                // Moves this view to the top of its parent's child order, so other components in
                // the same parent do not cover the overlay.
                bringToFront();
            } else {
                // Because every state other than COMPLETED hides the view, any new state after
                // COMPLETED removes the overlay.
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setVisibleAnimated(boolean visible, Animation animation) {
    }
}
