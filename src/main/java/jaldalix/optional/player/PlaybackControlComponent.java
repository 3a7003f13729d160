/*
 * The bottom bar starts hidden and appears only when the controller shows the controls. When the
 * state becomes PLAYING, it posts a runnable that refreshes the time and seek bar and reposts
 * itself every second while the video plays. Any other state cancels that runnable and refreshes
 * once, so a paused or completed video shows its final values. The seek bar works in milliseconds:
 * its maximum is the duration and its progress is the position. A drag suspends the refreshes and
 * seeks when it ends.
 */
package jaldalix.optional.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import jaldalix.plugin.player.R;

/**
 * Bottom bar: play/pause, current time, seek bar, total time and the full-screen button. It
 * shows and hides with the controls and updates its progress itself while the video plays.
 */
public class PlaybackControlComponent extends FrameLayout implements ControlComponent,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The time refreshes once a second while the video plays.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    private final ImageView playButton;
    private final ImageView fullScreenButton;
    private final TextView currentTimeText;
    private final TextView totalTimeText;
    private final SeekBar seekBar;
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The runnable stops reposting itself as soon as the video is no longer playing.
            if (playerController.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };
    private PlayerController playerController;
    private boolean dragging;

    public PlaybackControlComponent(Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.union_player_layout_playback_control, this, true);
        playButton = findViewById(R.id.iv_play);
        fullScreenButton = findViewById(R.id.iv_fullscreen);
        currentTimeText = findViewById(R.id.curr_time);
        totalTimeText = findViewById(R.id.total_time);
        seekBar = findViewById(R.id.seekBar);
        playButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            playerController.togglePlay();
        } else if (v == fullScreenButton) {
            playerController.toggleFullScreen();
        }
        // Any button press shows the controls again, which pushes the auto-hide back.
        playerController.show();
    }

    @Override
    public void setPlayerController(PlayerController controller) {
        this.playerController = controller;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Earlier posts are removed first, so at most one refresh loop runs even if PLAYING is
        // reported twice.
        removeCallbacks(progressRunnable);
        if (playbackState == PlaybackState.PLAYING) {
            playButton.setImageResource(R.drawable.union_player_ic_pause);
            post(progressRunnable);
        } else {
            playButton.setImageResource(R.drawable.union_player_ic_play);
            updateProgress();
        }
    }

    private void updateProgress() {
        long duration = playerController.getDuration();
        long position = playerController.getCurrentPosition();
        // The duration is 0 until the video is prepared, so the bar has no range before then.
        seekBar.setMax((int) duration);
        // While the thumb is being dragged, the thumb and the current time follow the finger
        // instead of playback.
        if (!dragging) {
            seekBar.setProgress((int) position);
            currentTimeText.setText(DeviceUtils.formatDuration((int) position));
        }
        totalTimeText.setText(DeviceUtils.formatDuration((int) duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the text here; programmatic progress updates set it in
        // updateProgress.
        if (fromUser) {
            currentTimeText.setText(DeviceUtils.formatDuration(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        // The seek is ignored by VideoView while no media is prepared.
        playerController.seekTo(seekBar.getProgress());
        playerController.show();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        fullScreenButton.setImageResource(screenState == PlayerController.SCREEN_FULL
                ? R.drawable.union_player_ic_fullscreen_exit : R.drawable.union_player_ic_fullscreen_enter);
    }

    @Override
    public void setVisibleAnimated(boolean visible, Animation animation) {
        // Nothing happens when the bar is already in the requested state, so the fade does not
        // replay.
        if (visible == (getVisibility() == VISIBLE)) {
            return;
        }
        setVisibility(visible ? VISIBLE : GONE);
        startAnimation(animation);
    }

    @Override
    public void setLocked(boolean locked) {
        // Unlocking makes the bar visible directly; toggleLock calls show right after, which
        // starts the auto-hide timer.
        setVisibility(locked ? GONE : VISIBLE);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-posting refresh once the bar leaves the window.
        removeCallbacks(progressRunnable);
    }
}
