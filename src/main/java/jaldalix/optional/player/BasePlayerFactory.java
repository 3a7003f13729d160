/*
 * Subclasses return a new Player each time VideoView prepares a video.
 */
package jaldalix.optional.player;

import android.content.Context;

/**
 * Makes the engine a VideoView plays with.
 */
public abstract class BasePlayerFactory {
    public abstract Player createPlayer(Context context);
}
