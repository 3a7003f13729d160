/*
 * A frame over the VideoView that holds the control components, each a full-size child, with the
 * lock button kept above them. It keeps three flags: showing, locked and fullScreen. show and hide
 * toggle the controls, with an automatic hide 4 seconds after the last show. Full screen changes
 * the host activity's requested orientation and tells the components. An optional
 * OrientationEventListener turns physical rotation into full-screen changes. The playback calls
 * forward to videoView, which setVideoView must supply first; VideoView.setVideoController does
 * this.
 */
package jaldalix.optional.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.ttgame.tob.optional.player.impl.adapter.player.VideoView;

import java.util.ArrayList;
import java.util.List;

import jaldalix.plugin.player.R;

/**
 * Lies over the VideoView and holds the control components: it tells them the playback state,
 * the screen state, whether the controls show, the lock and the video size, and passes their
 * playback calls on to the VideoView. It adds a PlayerCompleteView of its own.
 */
public class PlayerController extends FrameLayout {
    /**
     * Screen states start at 10, so they never equal a PlaybackState value.
     */
    public static final int SCREEN_NORMAL = 10;
    public static final int SCREEN_FULL = 11;
    private static final long AUTO_HIDE_DELAY = 4000;
    /**
     * Length of each show or hide fade, in milliseconds.
     */
    private static final long FADE_DURATION = 300;

    private final List<ControlComponent> components = new ArrayList<>();
    private final ImageView lockButton;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private VideoView videoView;
    private OrientationEventListener orientationListener;
    /**
     * Starts at portrait, so a first portrait reading from the sensor changes nothing.
     */
    private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean showing;
    private boolean fullScreen;
    private boolean locked;
    /**
     * False by default: GestureComponent does not seek until this is set to true.
     */
    private boolean canChangePosition;

    public PlayerController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.union_player_layout_controller, this, true);
        lockButton = findViewById(R.id.iv_lock);
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLock();
            }
        });
        // The completion view is added before anything the caller adds, so it receives each event
        // first and lies under the later components.
        addControlComponents(new PlayerCompleteView(context));
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public void addControlComponents(ControlComponent... controlComponents) {
        for (ControlComponent component : controlComponents) {
            components.add(component);
            component.setPlayerController(this);
            addView(component.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Called after each batch so that later full-size components do not cover the lock button
        // and take its clicks.
        lockButton.bringToFront();
    }

    public void setPlaybackState(int state) {
        for (ControlComponent component : components) {
            component.onPlaybackStateChanged(state);
        }
    }

    public void setVideoSize(int width, int height) {
        for (ControlComponent component : components) {
            component.onVideoSizeChanged(width, height);
        }
    }

    /**
     * Shows the controls (only the lock button while locked) and hides them again after a while.
     */
    public void show() {
        showing = true;
        if (!locked) {
            setComponentsVisible(true);
        }
        // The lock button appears only in full screen.
        lockButton.setVisibility(fullScreen ? VISIBLE : GONE);
        // Each show pushes the hide back: a tap 3 seconds into the timer starts another 4 seconds.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, AUTO_HIDE_DELAY);
    }

    public void hide() {
        showing = false;
        removeCallbacks(hideRunnable);
        // While locked, the components stay hidden through setLocked, and only the lock button's
        // visibility changes.
        if (!locked) {
            setComponentsVisible(false);
        }
        lockButton.setVisibility(GONE);
    }

    public void toggleShowState() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    private void setComponentsVisible(boolean visible) {
        // A single animation object is shared by all components for this call.
        Animation animation = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(FADE_DURATION);
        for (ControlComponent component : components) {
            component.setVisibleAnimated(visible, animation);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    private void toggleLock() {
        locked = !locked;
        lockButton.setImageResource(locked ? R.drawable.union_player_ic_lock : R.drawable.union_player_ic_unlock);
        for (ControlComponent component : components) {
            component.setLocked(locked);
        }
        // show keeps the lock button visible after the toggle and starts the auto-hide timer.
        show();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void toggleFullScreen() {
        if (fullScreen) {
            stopFullScreen();
        } else {
            // The button always enters regular landscape; only the sensor can choose reverse
            // landscape.
            startFullScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void startFullScreen(int orientation) {
        Activity activity = DeviceUtils.getActivity(getContext());
        // When the context does not lead to an Activity, only the flags and the components change,
        // not the orientation.
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
        fullScreen = true;
        setScreenState(SCREEN_FULL);
    }

    private void stopFullScreen() {
        Activity activity = DeviceUtils.getActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        fullScreen = false;
        // Outside full screen the lock button is always hidden, so leaving full screen unlocks
        // first; otherwise the controls would stay hidden with no way to unlock them.
        if (locked) {
            toggleLock();
        }
        setScreenState(SCREEN_NORMAL);
    }

    private void setScreenState(int screenState) {
        // The lock button's visibility follows both flags; entering full screen while the controls
        // are hidden keeps it hidden.
        lockButton.setVisibility(fullScreen && showing ? VISIBLE : GONE);
        for (ControlComponent component : components) {
            component.onScreenStateChanged(screenState);
        }
    }

    /**
     * Turning the device enters full screen in either landscape and leaves it in portrait.
     */
    public void setEnableOrientation(boolean enable) {
        if (enable && orientationListener == null) {
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    onDeviceOrientationChanged(degrees);
                }
            };
            // If the view is not attached yet, onAttachedToWindow enables the listener later.
            if (isAttachedToWindow()) {
                orientationListener.enable();
            }
        } else if (!enable && orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /**
     * Acts only when the device turns to another side, so a full-screen button press is not
     * undone while the device is held still.
     */
    void onDeviceOrientationChanged(int degrees) {
        int orientation;
        // The bands are 340–359 or 0–20 for portrait, 260–280 for landscape and 80–100 for reverse
        // landscape. Angles in between and -1, reported when the device lies flat, are ignored, so
        // tilting near a boundary does nothing.
        if (degrees >= 340 || (degrees >= 0 && degrees <= 20)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 260 && degrees <= 280) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (degrees >= 80 && degrees <= 100) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            return;
        }
        // Only a change of band acts. Turning from 270 to 90 goes from LANDSCAPE to
        // REVERSE_LANDSCAPE and re-enters full screen with the new orientation.
        if (orientation == lastOrientation) {
            return;
        }
        lastOrientation = orientation;
        // Turning to portrait leaves full screen only if the view is in it, and never enters it.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (fullScreen) {
                stopFullScreen();
            }
        } else {
            startFullScreen(orientation);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels the pending hide and stops the sensor, but keeps the listener so that
        // reattaching enables it again.
        removeCallbacks(hideRunnable);
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void setCanChangePosition(boolean canChangePosition) {
        this.canChangePosition = canChangePosition;
    }

    public boolean canChangePosition() {
        return canChangePosition;
    }

    public boolean hasCutout() {
        // Display cutout insets exist only from Android P; earlier versions always report no
        // cutout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        Activity activity = DeviceUtils.getActivity(getContext());
        // Root insets are null while the decor view is not attached, and then no cutout is
        // reported.
        WindowInsets insets = activity == null ? null : activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public int getCutoutHeight() {
        // The cutout height is taken as the portrait status-bar height from DeviceUtils.
        return (int) DeviceUtils.getStatusBarHeightPortrait(getContext());
    }

    public void restart(boolean resetPosition) {
        // These playback calls require setVideoView to have been called; until then videoView is
        // null.
        videoView.restart(resetPosition);
    }

    public void togglePlay() {
        videoView.togglePlay();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekTo(long position) {
        videoView.seekTo(position);
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoView.getDuration();
    }
}
