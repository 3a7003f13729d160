/*
 * Adapts android.media.MediaPlayer to Player. There is one MediaPlayer per instance, created with
 * the object, and this object is all four of its listeners; each callback is forwarded to the
 * Player.Listener when one is set. Failures in setDataSource and prepareAsync are turned into the
 * same onError callback, so callers learn of errors only through the listener.
 */
package jaldalix.optional.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

/**
 * Player on android.media.MediaPlayer. The context resolves content and file URIs.
 */
public class DefaultPlayer extends Player implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public DefaultPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void setDataSource(String url) {
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous failure is reported like a playback error. VideoView then enters ERROR
            // and skips prepareAsync.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void prepareAsync() {
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            // MediaPlayer throws IllegalStateException when prepareAsync is called in a state that
            // does not allow it; this too becomes onError.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void seekTo(long position) {
        // MediaPlayer takes milliseconds as an int.
        mediaPlayer.seekTo((int) position);
    }

    @Override
    public void release() {
        // A released MediaPlayer cannot be reused; VideoView creates a new DefaultPlayer to play
        // again.
        mediaPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }
}
