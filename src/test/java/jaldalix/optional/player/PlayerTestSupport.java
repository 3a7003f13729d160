/*
 * Tests call registerHost or registerPlainHost before startedIntent or play, since both look up
 * IPlayerService from ServiceManager. Time in these tests moves only through idle, which drives
 * preparation, playback and every delayed UI change.
 */
package jaldalix.optional.player;

import android.app.Application;
import android.content.Intent;

import com.bytedance.ttgame.tob.common.host.base.api.core.CoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ModuleRegister__zeus_player_plugin;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.player.api.IPlayerService;
import com.bytedance.ttgame.tob.optional.player.impl.adapter.PlayerActivity;
import com.bytedance.ttgame.tob.optional.share.api.IShareService;
import com.bytedance.ttgame.tob.optional.videoeditor.api.IVideoEditorService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests: registers its services and the plug-in's module, makes a
 * video whose length Robolectric's media player knows, and opens it through IPlayerService.
 */
final class PlayerTestSupport {
    /**
     * 65 s of video, the duration that every file from video reports.
     */
    static final int DURATION_MS = 65_000;
    /**
     * How long the shadow media player takes to prepare each such file.
     */
    static final int PREPARE_MS = 500;

    private PlayerTestSupport() {
    }

    /**
     * The host's services; a null service means the host lacks it.
     */
    static void registerHost(ICoreDataService coreData, IShareService share, IVideoEditorService editor) {
        ServiceManager.registerService(ICoreDataService.class, coreData);
        ServiceManager.registerService(IShareService.class, share);
        ServiceManager.registerService(IVideoEditorService.class, editor);
        ServiceManager.registerModule(new ModuleRegister__zeus_player_plugin());
    }

    /**
     * A host with the share switch off, no client key and no share or editor plug-in.
     */
    static void registerPlainHost() {
        registerHost(new CoreDataService(false, new JSONObject()), null, null);
    }

    static File video(String name) throws IOException {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The file is empty unless a caller writes to it, and createNewFile leaves an existing
        // file as it is.
        video.createNewFile();
        // Ties the path to a MediaInfo with that duration and preparation delay, so playing the
        // file prepares after 500 ms and reports 65,000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
                new ShadowMediaPlayer.MediaInfo(DURATION_MS, PREPARE_MS));
        return video;
    }

    /**
     * The intent IPlayerService started, as the host hands it to the activity.
     */
    static Intent startedIntent(boolean onlyPlay, File video, String title) {
        Application host = RuntimeEnvironment.getApplication();
        IPlayerService service = ServiceManager.getService(IPlayerService.class);
        if (onlyPlay) {
            service.onlyPlayVideo(host, video.getPath(), title);
        } else {
            service.playVideo(host, video.getPath(), title, video.getName());
        }
        // Takes the oldest activity start not yet read from the application's shadow, so each call
        // consumes one intent; it is null if the service started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Opens the video with playVideo and lets it prepare.
     */
    static ActivityController<PlayerActivity> play(File video, String title) {
        ActivityController<PlayerActivity> controller =
                Robolectric.buildActivity(PlayerActivity.class, startedIntent(false, video, title)).setup();
        // Waits out the preparation delay so that the video is playing on return.
        idle(PREPARE_MS);
        return controller;
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by that amount and runs every task that falls
        // due, so idle(0) runs only what is already due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
