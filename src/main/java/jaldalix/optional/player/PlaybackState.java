/*
 * The values are ordered so that VideoView counts every state from PREPARED upward as having
 * media. ERROR lies below IDLE, so it never counts.
 */
package jaldalix.optional.player;

/**
 * Playback states the VideoView reports to its controller's components.
 */
public final class PlaybackState {
    public static final int ERROR = -1;
    public static final int IDLE = 0;
    public static final int PREPARING = 1;
    public static final int PREPARED = 2;
    public static final int PLAYING = 3;
    public static final int PAUSED = 4;
    public static final int COMPLETED = 5;

    private PlaybackState() {
    }
}
