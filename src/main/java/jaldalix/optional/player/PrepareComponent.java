/*
 * A spinner overlay whose visibility follows only the playback state. It starts hidden and shows
 * while the state is PREPARING. The other ControlComponent callbacks are empty, so locking, screen
 * mode, size and animated visibility changes never move it.
 */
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
        // It is hidden from the start so that nothing shows until a PREPARING state is reported.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.union_player_layout_prepare_view, this, true);
    }

    @Override
    public void setPlayerController(PlayerController controller) {
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Every state other than PREPARING hides it again.
        setVisibility(playbackState == PlaybackState.PREPARING ? VISIBLE : GONE);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
    }

    @Override
    public void setVisibleAnimated(boolean visible, Animation animation) {
    }

    @Override
    public void setLocked(boolean locked) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public View getView() {
        return this;
    }
}
