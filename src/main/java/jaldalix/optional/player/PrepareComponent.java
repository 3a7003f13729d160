package jaldalix.optional.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import jaldalix.plugin.player.R;

/**
 * A loading spinner, shown only while the video prepares.
 */
public class PrepareComponent extends FrameLayout implements ControlComponent {

    public PrepareComponent(Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.union_player_layout_prepare_view, this, true);
    }

    @Override
    public void setPlayerController(PlayerController controller) {
    }

    @Override
    public void onPlayerModeChanged(int mode) {
        setVisibility(mode == PlaybackState.PREPARING ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setVisibleAnimated(boolean visible, Animation animation) {
    }

    @Override
    public void setHidden(boolean hidden) {
    }

    @Override
    public void onPlayerSizeChanged(int width, int height) {
    }

    @Override
    public View getView() {
        return this;
    }
}
