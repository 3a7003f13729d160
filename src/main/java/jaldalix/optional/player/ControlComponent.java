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
     * Playback state, one of PlaybackState's values (5 = completed).
     */
    void onPlayerModeChanged(int mode);

    /**
     * Screen state: PlayerController.SCREEN_NORMAL (10) or SCREEN_FULL (11).
     */
    void onPlayerStateChanged(int playerState);

    /**
     * The controls are shown or hidden; the animation may be null.
     */
    void setVisibleAnimated(boolean visible, Animation animation);

    /**
     * True while the controls are locked, false once unlocked.
     */
    void setHidden(boolean hidden);

    /**
     * The video's width and height.
     */
    void onPlayerSizeChanged(int width, int height);

    View getView();
}
