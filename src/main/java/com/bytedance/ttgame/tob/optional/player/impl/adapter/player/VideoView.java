/*
 * Keeps a Player engine behind a state machine held in playbackState. Every change goes through
 * setPlaybackState, which mirrors the state to the controller so its components can update.
 * Starting from IDLE or ERROR makes a fresh engine, sets its source and prepares it
 * asynchronously; onPrepared then calls start again, and that second call plays. The TextureView's
 * surface arrives on its own schedule and is attached whenever both it and an engine exist. Video
 * size events resize the texture view to keep the picture's aspect ratio.
 */
package com.bytedance.ttgame.tob.optional.player.impl.adapter.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import jaldalix.optional.player.DefaultPlayerFactory;
import jaldalix.optional.player.PlaybackState;
import jaldalix.optional.player.Player;
import jaldalix.optional.player.PlayerController;

/**
 * Plays one video on a TextureView and reports playback states and the video size to its
 * PlayerController, which lies over the picture. Preparing does not wait for the surface: the
 * surface is handed to the player whenever it comes.
 */
public class VideoView extends FrameLayout implements Player.Listener, TextureView.SurfaceTextureListener {
    private final TextureView renderView;
    private Surface surface;
    private Player player;
    private PlayerController controller;
    private String url;
    /**
     * hasMedia relies on the numeric order: PREPARED, PLAYING, PAUSED and COMPLETED count as
     * having media, while ERROR, IDLE and PREPARING do not.
     */
    private int playbackState = PlaybackState.IDLE;
    private int videoWidth;
    private int videoHeight;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new TextureView(context);
        renderView.setSurfaceTextureListener(this);
        // The texture view is added first, so a controller added later is drawn above the picture
        // and receives touches first.
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoController(PlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setVideoView(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prepares the video and plays it once prepared; plays again when paused.
     */
    public void start() {
        // In PREPARING, PLAYING or COMPLETED this does nothing; a completed video is played again
        // through restart.
        if (playbackState == PlaybackState.IDLE || playbackState == PlaybackState.ERROR) {
            startPrepare();
        } else if (playbackState == PlaybackState.PAUSED || playbackState == PlaybackState.PREPARED) {
            player.start();
            setPlaybackState(PlaybackState.PLAYING);
        }
    }

    public void pause() {
        if (playbackState == PlaybackState.PLAYING) {
            player.pause();
            setPlaybackState(PlaybackState.PAUSED);
        }
    }

    public void resume() {
        // Only a paused video continues; resume never prepares an idle one.
        if (playbackState == PlaybackState.PAUSED) {
            start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Going back to IDLE means the next start or restart builds and prepares a new engine.
        setPlaybackState(PlaybackState.IDLE);
    }

    /**
     * Plays again, from the start when resetPosition is set; a failed or released video is
     * prepared anew.
     */
    public void restart(boolean resetPosition) {
        if (playbackState == PlaybackState.IDLE || playbackState == PlaybackState.ERROR) {
            startPrepare();
            return;
        }
        if (resetPosition) {
            player.seekTo(0);
        }
        player.start();
        setPlaybackState(PlaybackState.PLAYING);
    }

    public void togglePlay() {
        if (playbackState == PlaybackState.PLAYING) {
            pause();
        } else {
            // A completed video starts over from 0, while a paused or prepared one continues from
            // where it is.
            restart(playbackState == PlaybackState.COMPLETED);
        }
    }

    public boolean isPlaying() {
        return playbackState == PlaybackState.PLAYING;
    }

    /**
     * Before preparation, position and duration read as 0 and seekTo is ignored. For example,
     * while PREPARING, GestureComponent sees a duration of 0 and does not seek.
     */
    private boolean hasMedia() {
        return playbackState >= PlaybackState.PREPARED;
    }

    public void seekTo(long position) {
        if (hasMedia()) {
            player.seekTo(position);
        }
    }

    public long getCurrentPosition() {
        return hasMedia() ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return hasMedia() ? player.getDuration() : 0;
    }

    private void startPrepare() {
        // Any previous engine is released before it is replaced, so only one engine holds the
        // media.
        if (player != null) {
            player.release();
        }
        player = DefaultPlayerFactory.create().createPlayer(getContext());
        player.setListener(this);
        // The surface may not exist yet; in that case onSurfaceTextureAvailable attaches it later.
        if (surface != null) {
            player.setSurface(surface);
        }
        // PREPARING is set before setDataSource because a source that cannot be set is reported
        // synchronously through onError, which switches to ERROR. The check below then skips
        // prepareAsync.
        setPlaybackState(PlaybackState.PREPARING);
        player.setDataSource(url);
        if (playbackState == PlaybackState.PREPARING) {
            player.prepareAsync();
        }
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        if (controller != null) {
            controller.setPlaybackState(state);
        }
    }

    @Override
    public void onPrepared() {
        setPlaybackState(PlaybackState.PREPARED);
        // With the state now PREPARED, start takes the play branch, so the video plays as soon as
        // it is ready.
        start();
    }

    @Override
    public void onCompletion() {
        setPlaybackState(PlaybackState.COMPLETED);
    }

    @Override
    public void onError() {
        setPlaybackState(PlaybackState.ERROR);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // The view may not be measured yet (size 0); in that case onSizeChanged fits the picture
        // once a size exists.
        fitRenderView(getWidth(), getHeight());
        if (controller != null) {
            controller.setVideoSize(width, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitRenderView(w, h);
    }

    /**
     * Keeps the picture's aspect ratio inside this view.
     */
    private void fitRenderView(int width, int height) {
        // Nothing is done until both the video size and the view size are known, which also rules
        // out division by zero.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        LayoutParams params = (LayoutParams) renderView.getLayoutParams();
        // The aspect ratios are compared by cross-multiplying in long. For a 1920x1080 video in a
        // 1080x1920 view, 3,686,400 > 1,166,400, so the width is 1080 and the height is
        // 1080*1080/1920 = 607. The reverse case gives a height of 1080 and a width of 607.
        if ((long) videoWidth * height > (long) width * videoHeight) {
            params.width = width;
            params.height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            params.width = (int) ((long) height * videoWidth / videoHeight);
            params.height = height;
        }
        renderView.setLayoutParams(params);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The surface is kept so that an engine created later in startPrepare can be given it.
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The engine is detached from the surface before the surface is released. Returning true
        // lets the TextureView release its SurfaceTexture.
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
