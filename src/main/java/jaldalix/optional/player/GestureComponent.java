/*
 * Registers itself as the PlayerController's touch listener, so every touch on the controller
 * passes through its GestureDetector. Each gesture decides once, at its first scroll event,
 * whether it is a seek. If it is, later scroll events only update targetPosition and the time
 * label, and the seek itself happens when the finger lifts or the gesture is cancelled. onTouch
 * always returns true, so the controller consumes every touch.
 */
package jaldalix.optional.player;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import jaldalix.plugin.player.R;

/**
 * Handles the controller's touches: a tap shows or hides the controls, a horizontal swipe seeks
 * (when position changes are allowed and the controls are not locked), the whole width being the
 * whole video. Its own view only shows the target time and takes no touches.
 */
public class GestureComponent extends FrameLayout implements ControlComponent, View.OnTouchListener {
    private final TextView seekTimeText;
    private final GestureDetector gestureDetector;
    private PlayerController playerController;
    /**
     * Reset on each down event, so every new gesture decides afresh whether it is a seek.
     */
    private boolean scrollDecided;
    private boolean seeking;
    /**
     * The position when the gesture started. The offset is measured from this position and the
     * first touch, not added up across scroll events.
     */
    private long startPosition;
    private long targetPosition;

    public GestureComponent(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.union_player_layout_gesture_view, this, true);
        seekTimeText = findViewById(R.id.tv_seek_time);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrollDecided = false;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                playerController.toggleShowState();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector can report a scroll without its first down event; such a scroll
                // is ignored.
                if (e1 == null) {
                    return false;
                }
                if (!scrollDecided) {
                    scrollDecided = true;
                    // The gesture seeks only if it is more horizontal than vertical, seeking is
                    // allowed, the controls are unlocked, DeviceUtils.isEdgeTouch does not flag
                    // the start, and both the width and the duration are positive. The last two
                    // also rule out division by zero and seeking before the video is prepared.
                    seeking = Math.abs(distanceX) >= Math.abs(distanceY) && playerController.canChangePosition()
                            && !playerController.isLocked() && !DeviceUtils.isEdgeTouch(getContext(), e1)
                            && getWidth() > 0 && playerController.getDuration() > 0;
                    startPosition = playerController.getCurrentPosition();
                }
                if (seeking) {
                    long duration = playerController.getDuration();
                    // For example, with a width of 1000 px and a duration of 65,000 ms, a 200 px
                    // drag to the right gives 13,000 ms, so a start at 10,000 aims at 23,000.
                    long delta = (long) ((e2.getX() - e1.getX()) / getWidth() * duration);
                    // The target is clamped to the video. A 700 px drag to the left from 10,000
                    // gives -35,500, which becomes 0.
                    targetPosition = Math.max(0, Math.min(duration, startPosition + delta));
                    seekTimeText.setText(DeviceUtils.formatDuration((int) targetPosition) + " / "
                            + DeviceUtils.formatDuration((int) duration));
                    seekTimeText.setVisibility(VISIBLE);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Only one seek is made per drag, at its end, using the last target shown.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && seeking) {
            seeking = false;
            seekTimeText.setVisibility(GONE);
            playerController.seekTo(targetPosition);
        }
        return true;
    }

    @Override
    public void setPlayerController(PlayerController controller) {
        this.playerController = controller;
        // The controller's touches come here instead of to any listener set on it before.
        controller.setOnTouchListener(this);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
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
