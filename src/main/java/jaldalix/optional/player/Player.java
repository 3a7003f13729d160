/*
 * VideoView sends commands in through the abstract methods, and results come back through a single
 * Listener. Subclasses call the listener through the protected field and must check it for null,
 * as DefaultPlayer does. Positions and durations are in milliseconds for DefaultPlayer.
 */
package jaldalix.optional.player;

import android.view.Surface;

/**
 * A playback engine: the VideoView drives it and hears back through its Listener.
 */
public abstract class Player {

    /**
     * What the engine reports back, on the thread that created it.
     */
    public interface Listener {
        void onPrepared();

        void onCompletion();

        void onError();

        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Only one listener is held; setListener replaces any earlier one, and null stops callbacks.
     */
    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A source that can't be set is reported through Listener.onError.
     */
    public abstract void setDataSource(String url);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(long position);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);
}
