/*
 * Runs the player plug-in end to end inside Robolectric's simulated Android. It first makes sure a
 * video file exists and gives the shadow media player a duration for it. It then registers the
 * host services and the plug-in module with ServiceManager and opens the player through
 * IPlayerService. The intent that call starts is built into a PlayerActivity, and the main looper
 * is advanced so that asynchronous preparation and posted UI work can run. The visible views are
 * printed, the full-screen button is clicked, and the screen is printed again.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.base.api.core.CoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ModuleRegister__zeus_player_plugin;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.player.api.IPlayerService;
import com.bytedance.ttgame.tob.optional.player.impl.adapter.PlayerActivity;
import com.bytedance.ttgame.tob.optional.share.api.IShareService;
import com.bytedance.ttgame.tob.optional.share.api.ShareService;
import com.bytedance.ttgame.tob.optional.videoeditor.api.IVideoEditorService;
import com.bytedance.ttgame.tob.optional.videoeditor.api.VideoEditorService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, under Robolectric: registers its services and the plug-in's module, asks for
 * IPlayerService, plays the video given by -Dvideo (made if missing) titled -Dtitle, and prints
 * what the player screen shows, first as it opens, then in full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * 65 seconds in milliseconds, the duration the shadow media player reports for the video, so
     * the player's total time and seek range are not zero.
     */
    private static final int VIDEO_DURATION_MS = 65_000;

    @Test
    public void playVideo() throws Exception {
        // getAbsoluteFile makes getParentFile non-null even for a bare file name. The same path
        // string is later used for the media info and for playVideo.
        File video = new File(System.getProperty("video", "target/example.mp4")).getAbsoluteFile();
        String title = System.getProperty("title", "My recording");
        // An empty file is enough, because under Robolectric the shadow media player plays from
        // the MediaInfo registered below, not from the file's contents.
        if (!video.exists()) {
            video.getParentFile().mkdirs();
            video.createNewFile();
        }
        // The second MediaInfo argument is the preparation delay: prepare completes 500 ms of
        // looper time later, well within the 3-second idle below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
                new ShadowMediaPlayer.MediaInfo(VIDEO_DURATION_MS, 500));

        ServiceManager.registerService(ICoreDataService.class,
                new CoreDataService(true, new JSONObject().put("douyin_key", "example")));
        ServiceManager.registerService(IShareService.class, new ShareService());
        ServiceManager.registerService(IVideoEditorService.class, new VideoEditorService(2));
        // The plug-in's module is registered last, after the host services; the IPlayerService
        // looked up below comes from it.
        ServiceManager.registerModule(new ModuleRegister__zeus_player_plugin());

        Application host = RuntimeEnvironment.getApplication();
        IPlayerService player = ServiceManager.getService(IPlayerService.class);
        // The file name is passed as outputPath.
        player.playVideo(host, video.getPath(), title, video.getName());
        // Under Robolectric, startActivity only records the intent, so it is taken here and the
        // activity is built by hand.
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        // Three seconds covers the 500 ms preparation, onPrepared moving the video to PLAYING, and
        // a few one-second progress refreshes.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print("The player opens", activity);

        // The click goes to PlaybackControlComponent, which toggles full screen and then shows the
        // controls again.
        activity.findViewById(jaldalix.plugin.player.R.id.iv_fullscreen).performClick();
        // One second lets the 300 ms fade and the posted work after the click run before printing.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print("Full screen", activity);
    }

    private static void print(String heading, Activity activity) {
        System.out.println("== " + heading);
        printShown(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first. isShown is false when a view or any of its ancestors is not
     * visible, so a hidden subtree is skipped whole.
     */
    private static void printShown(View view) {
        if (!view.isShown()) {
            return;
        }
        // Only non-empty text is printed. An image with a content description is printed as a
        // button, and a TextView is never printed as both.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("text:   " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("button: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printShown(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
