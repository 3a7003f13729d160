/*
 * Drives the player activity through Robolectric. Each test opens a video with a plain host, finds
 * the PlayerController from a known child view, then advances the paused main looper with idle and
 * feeds it clicks and synthetic touch events. The tests check playback, seeking, auto-hiding
 * controls, orientation and full-screen handling, and the title bar's clock, battery and network
 * icons. Elapsed time matters: every idle call moves the clock that both the shadow media player
 * and the controls' delayed hides follow, and assertPlaying itself uses up two seconds.
 */
package jaldalix.optional.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.ttgame.tob.optional.player.impl.adapter.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jaldalix.plugin.player.R;

import static jaldalix.optional.player.PlayerTestSupport.DURATION_MS;
import static jaldalix.optional.player.PlayerTestSupport.PREPARE_MS;
import static jaldalix.optional.player.PlayerTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private ActivityController<PlayerActivity> screen;
    private PlayerActivity activity;
    private PlayerController controller;

    @Before
    public void open() throws Exception {
        PlayerTestSupport.registerPlainHost();
        screen = Robolectric.buildActivity(PlayerActivity.class,
                PlayerTestSupport.startedIntent(false, PlayerTestSupport.video("clip.mp4"), "Boss fight")).setup();
        activity = screen.get();
        // The lock button is a direct child of the controller, so its parent is the controller
        // under test.
        controller = (PlayerController) view(R.id.iv_lock).getParent();
    }

    @Test
    public void preparesPlaysPausesResumesAndReplaysAtTheEnd() {
        View spinner = child(PrepareComponent.class);
        // Before PREPARE_MS has passed the video is still preparing, so the spinner shows.
        assertTrue(spinner.isShown());
        idle(PREPARE_MS);
        assertFalse(spinner.isShown());
        assertPlaying(true);

        screen.pause();
        assertPlaying(false);
        screen.resume();
        assertPlaying(true);
        click(R.id.iv_play);
        assertPlaying(false);
        click(R.id.iv_play);
        assertPlaying(true);

        // Running a whole duration past the current point reaches the end, where the position
        // stops at the duration.
        idle(DURATION_MS);
        assertEquals(DURATION_MS, pos());
        // The complete overlay sits two parents above the replay button.
        View overlay = (View) view(R.id.iv_replay).getParent().getParent();
        assertTrue(overlay instanceof PlayerCompleteView);
        assertTrue(overlay.isShown());
        click(R.id.iv_replay);
        assertFalse(overlay.isShown());
        idle(1000);
        // Replay starts again from zero, so one second later the position is exactly 1000.
        assertEquals(1000, pos());
    }

    @Test
    public void seekBarAndHorizontalSwipeSeekButNotWhileLocked() {
        idle(PREPARE_MS);
        // The video is paused first so that the position changes only by seeking.
        click(R.id.iv_play);
        SeekBar seekBar = (SeekBar) view(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(30_000);
        // The seek is applied when tracking stops, and idle(0) then runs whatever that posted.
        listener.onStopTrackingTouch(seekBar);
        idle(0);
        assertEquals(30_000, pos());

        // A horizontal swipe seeks by the fraction of the controller's width it covers, times the
        // duration; with a 1000 px wide controller, 100 px would add 6500 ms.
        long expected = 30_000 + (long) (100f / controller.getWidth() * DURATION_MS);
        assertTrue(swipe(100, 200));
        // The seek time label shows during the move and is gone after release.
        assertFalse(view(R.id.tv_seek_time).isShown());
        assertEquals(expected, pos());

        click(R.id.iv_fullscreen);
        // Lock is pressed after entering full screen, and from then on swipes neither show the
        // seek time nor move the position.
        click(R.id.iv_lock);
        assertTrue(controller.isLocked());
        assertFalse(swipe(200, 100));
        assertEquals(expected, pos());
    }

    @Test
    public void controlsHideByThemselvesAndTapsToggleThem() {
        idle(PREPARE_MS);
        assertTrue(view(R.id.bottom_container).isShown());
        idle(3000);
        // The controls stay up 3000 ms after preparing and are gone 600 ms later, so the auto-hide
        // delay falls between those two points.
        assertTrue(view(R.id.bottom_container).isShown());
        idle(600);
        assertFalse(view(R.id.bottom_container).isShown());
        tap();
        assertTrue(view(R.id.bottom_container).isShown());
        tap();
        assertFalse(view(R.id.bottom_container).isShown());
    }

    @Test
    public void fullScreenShowsTitleBarLockHidesItAndTurningTheDeviceFollows() {
        idle(PREPARE_MS);
        View titleBar = titleBar();
        // Outside full screen the title bar is not shown.
        assertFalse(titleBar.isShown());

        click(R.id.iv_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(titleBar.isShown());
        // Locking hides both the title bar and the bottom controls, and unlocking brings them
        // back.
        click(R.id.iv_lock);
        assertFalse(titleBar.isShown());
        assertFalse(view(R.id.bottom_container).isShown());
        click(R.id.iv_lock);
        assertTrue(titleBar.isShown());
        assertTrue(view(R.id.bottom_container).isShown());
        // After unlocking, the controls hide themselves again within 4100 ms, title bar included.
        idle(4100);
        assertFalse(titleBar.isShown());
        tap();
        assertTrue(titleBar.isShown());

        click(R.id.iv_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(titleBar.isShown());
        // Device rotation alone changes the mode: 270 degrees requests landscape and enters full
        // screen, 90 requests reverse landscape, and 0 returns to portrait and leaves full screen.
        controller.onDeviceOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(titleBar.isShown());
        controller.onDeviceOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        controller.onDeviceOrientationChanged(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(controller.isFullScreen());
        assertFalse(titleBar.isShown());
    }

    @Test
    public void titleBarShowsClockBatteryAndNetworkAndBackFinishes() {
        idle(PREPARE_MS);
        click(R.id.iv_fullscreen);
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()),
                ((TextView) view(R.id.sys_time)).getText().toString());

        Context app = RuntimeEnvironment.getApplication();
        // The battery icon level is level over scale as a percentage: 150 of 200 sets the drawable
        // level to 75, and the later 45 of 100 sets it to 45.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 150).putExtra("scale", 200));
        idle(0);
        assertEquals(75, ((ImageView) view(R.id.iv_battery)).getDrawable().getLevel());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        idle(0);
        assertEquals(45, ((ImageView) view(R.id.iv_battery)).getDrawable().getLevel());

        // A missing active network shows the no-network icon, and the LTE and NR mobile subtypes
        // show the 4G and 5G icons.
        assertNetworkIcon(null, 0, R.drawable.union_player_ic_action_no_network);
        assertNetworkIcon(ConnectivityManager.TYPE_WIFI, 0, R.drawable.union_player_ic_action_wifi);
        assertNetworkIcon(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE,
                R.drawable.union_player_ic_action_4g);
        assertNetworkIcon(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR,
                R.drawable.union_player_ic_action_5g);

        click(R.id.back);
        assertTrue(activity.isFinishing());
    }

    /**
     * Stages one network by setting both the active NetworkInfo and the telephony network type,
     * then sends a connectivity change broadcast and checks which resource the icon was created
     * from.
     */
    private void assertNetworkIcon(Integer type, int telephonyType, int icon) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo info = type == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, telephonyType, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(telephonyType);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle(0);
        ImageView networkIcon = (ImageView) view(R.id.iv_network);
        assertEquals(icon, shadowOf(networkIcon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Checks that the video plays (position advances, pause icon) or stays paused.
     */
    private void assertPlaying(boolean playing) {
        ImageView playButton = (ImageView) view(R.id.iv_play);
        assertEquals(playing ? R.drawable.union_player_ic_pause : R.drawable.union_player_ic_play,
                shadowOf(playButton.getDrawable()).getCreatedFromResId());
        // Playing means the position advances by exactly the 2000 ms idled here, and paused means
        // it stays put; either way the clock moves two seconds.
        long before = pos();
        idle(2000);
        assertEquals(before + (playing ? 2000 : 0), pos());
    }

    /**
     * Swipes across the middle of the screen; gives whether the seek time showed during the move.
     */
    private boolean swipe(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, fromX);
        touch(t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2);
        touch(t + 40, MotionEvent.ACTION_MOVE, toX);
        // The label is read before ACTION_UP because it is gone once the finger lifts.
        boolean shown = view(R.id.tv_seek_time).isShown();
        touch(t + 60, MotionEvent.ACTION_UP, toX);
        idle(0);
        return shown;
    }

    private void tap() {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, 150);
        touch(t + 50, MotionEvent.ACTION_UP, 150);
        // Lets 500 ms of posted work run so that the toggled state is visible to the caller.
        idle(500);
    }

    private void touch(long downTime, int action, float x) {
        // Every touch lands at y = 200, and each event gets its own down time equal to its event
        // time.
        MotionEvent event = MotionEvent.obtain(downTime, downTime, action, x, 200, 0);
        controller.dispatchTouchEvent(event);
        event.recycle();
    }

    private View titleBar() {
        View view = view(R.id.title_container);
        while (!(view instanceof PlayerTitleView)) {
            // Climbs the parents from the title text until it reaches the PlayerTitleView that
            // contains it.
            view = (View) view.getParent();
        }
        return view;
    }

    private View child(Class<?> type) {
        for (int i = 0; i < controller.getChildCount(); i++) {
            if (type.isInstance(controller.getChildAt(i))) {
                return controller.getChildAt(i);
            }
        }
        throw new AssertionError(type + " missing");
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so this also checks that the
        // view has a listener.
        assertTrue(view(id).performClick());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private long pos() {
        return controller.getCurrentPosition();
    }
}
