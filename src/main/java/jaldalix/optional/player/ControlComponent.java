/*
 * The contract between PlayerController and each control piece. When a component is added, the
 * controller calls setPlayerController and adds getView as a full-size child. It then passes every
 * state change to all components in the order they were added.
 */
package jaldalix.optional.player;

import android.view.View;
import android.view.animation.Animation;

/**
 * A part of the player's controls that the PlayerController holds and keeps informed.
 */
public interface ControlComponent {
    /**
     * Attaches the component to the controller that adds it.
     */
    void setPlayerController(PlayerController controller);

    /**
     * Playback state, one of PlaybackState's values.
     */
    void onPlaybackStateChanged(int playbackState);

    /**
     * Screen state: PlayerController.SCREEN_NORMAL or SCREEN_FULL.
     */
    void onScreenStateChanged(int screenState);

    /**
     * The controls are shown or hidden; the animation may be null.
     */
    void setVisibleAnimated(boolean visible, Animation animation);

    /**
     * True while the controls are locked, false once unlocked.
     */
    void setLocked(boolean locked);

    /**
     * The video's width and height.
     */
    void onVideoSizeChanged(int width, int height);

    /**
     * The view the controller lays over the video; the components here return themselves.
     */
    View getView();
}
