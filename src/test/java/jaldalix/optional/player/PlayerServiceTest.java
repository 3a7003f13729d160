/*
 * Checks the player plug-in's service entry points through Robolectric. The module register
 * exposes IPlayerService, and its play methods start PlayerActivity with the right extras. The
 * activity shows or hides the extra buttons according to those extras, and a missing or unplayable
 * video leaves it open but idle. The default player engine reports preparation and completion
 * through its listener. Every test starts from the same host, with the share ability cleared so
 * that an ability set elsewhere does not change the share button.
 */
package jaldalix.optional.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.base.api.core.CoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ModuleRegister__zeus_player_plugin;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.player.api.IPlayerService;
import com.bytedance.ttgame.tob.optional.player.api.IPlayerService__ServiceConfig;
import com.bytedance.ttgame.tob.optional.player.impl.adapter.PlayerActivity;
import com.bytedance.ttgame.tob.optional.player.impl.adapter.PlayerService;
import com.bytedance.ttgame.tob.optional.player.impl.adapter.player.VideoView;
import com.bytedance.ttgame.tob.optional.share.api.ShareService;
import com.bytedance.ttgame.tob.optional.videoeditor.api.VideoEditorService;
import com.bytedance.ttgame.tob.player.PluginApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jaldalix.plugin.player.R;

import static jaldalix.optional.player.PlayerTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerHost() {
        // A host with the share switch on, no client key, share support and editor config 2, which
        // is the setup under which all three extra buttons are expected to be visible.
        PlayerTestSupport.registerHost(new CoreDataService(true, new JSONObject()), new ShareService(),
                new VideoEditorService(2));
        ServiceManager.getService(IPlayerService.class).setShareAbility(null);
    }

    @Test
    public void moduleRegisterGivesPlayerServiceWhoseIntentStartsPlayerActivity() throws Exception {
        ModuleRegister__zeus_player_plugin register = new ModuleRegister__zeus_player_plugin();
        // The register maps IPlayerService to its generated config and lists it among the
        // lifecycle services.
        assertTrue(register.registerServices().get(IPlayerService.class) instanceof IPlayerService__ServiceConfig);
        assertTrue(register.getLifecycleServices().contains(IPlayerService.class));
        assertTrue(ServiceManager.getService(IPlayerService.class) instanceof PlayerService);
        // The test runs under the plug-in's application class.
        assertTrue(app instanceof PluginApplication);

        Intent started = PlayerTestSupport.startedIntent(false, PlayerTestSupport.video("registered.mp4"), "Registered");
        assertNotNull(started);
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void playVideoOpensThePlayerWithTitleAndExtraFunctions() throws Exception {
        File video = PlayerTestSupport.video("played.mp4");
        Intent started = PlayerTestSupport.startedIntent(false, video, "Boss fight");
        // playVideo passes the path as video_url, the title as title, and its fourth argument,
        // here the file name, as video_output_path.
        assertEquals(video.getPath(), started.getStringExtra("video_url"));
        assertEquals("Boss fight", started.getStringExtra("title"));
        assertEquals(video.getName(), started.getStringExtra("video_output_path"));

        // play waits PREPARE_MS after setup, so the video is already playing when it is checked.
        Activity activity = PlayerTestSupport.play(video, "Boss fight").get();
        assertEquals("Boss fight", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(videoView(activity).isPlaying());
        for (int id : new int[]{R.id.iv_share, R.id.iv_delete, R.id.iv_cut}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void onlyPlayVideoHidesShareDeleteAndCut() throws Exception {
        Intent started = PlayerTestSupport.startedIntent(true, PlayerTestSupport.video("only-played.mp4"), "Only");
        // Reading with a default of true shows that the extra is present and set to false.
        assertFalse(started.getBooleanExtra("extra_function", true));

        Activity activity = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        for (int id : new int[]{R.id.iv_share, R.id.iv_delete, R.id.iv_cut, R.id.cut_tips}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void missingOrFailingVideoLeavesThePlayerOpenNotPlaying() throws Exception {
        Intent noUrl = new Intent(app, PlayerActivity.class).putExtra("title", "No url");
        assertOpenNotPlaying(noUrl);

        // This empty file has no media info registered with the shadow media player, unlike the
        // files made by PlayerTestSupport.video, so it cannot be played.
        File unknown = new File(app.getCacheDir(), "unknown.mp4");
        unknown.createNewFile();
        assertOpenNotPlaying(new Intent(app, PlayerActivity.class)
                .putExtra("video_url", unknown.getPath()).putExtra("title", "Unknown"));
    }

    private void assertOpenNotPlaying(Intent intent) {
        Activity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // After the preparation period the activity stays open, nothing plays, and the loading
        // spinner is hidden.
        idle(PlayerTestSupport.PREPARE_MS);
        assertFalse(activity.isFinishing());
        assertFalse(videoView(activity).isPlaying());
        assertFalse(activity.findViewById(R.id.pb_loading).isShown());
    }

    @Test
    public void defaultPlayerPreparesPlaysAndCompletes() throws Exception {
        List<String> events = new ArrayList<>();
        Player player = recordingPlayer(events);
        assertTrue(player instanceof DefaultPlayer);

        player.setDataSource(PlayerTestSupport.video("engine.mp4").getPath());
        player.prepareAsync();
        idle(PlayerTestSupport.PREPARE_MS);
        // Only the prepared callback has fired, and the duration is the one registered for the
        // file.
        assertEquals(List.of("prepared"), events);
        assertEquals(PlayerTestSupport.DURATION_MS, player.getDuration());

        player.start();
        idle(1000);
        assertTrue(player.getCurrentPosition() >= 1000);
        // Idling a full duration more reaches the end and fires completion once.
        idle(PlayerTestSupport.DURATION_MS);
        assertEquals(List.of("prepared", "completed"), events);
        player.release();
    }

    private static VideoView videoView(Activity activity) {
        return activity.findViewById(R.id.videoView);
    }

    private Player recordingPlayer(List<String> events) {
        // Builds the engine directly from DefaultPlayerFactory, with no activity, and records the
        // callback names in order; size changes are ignored.
        Player player = DefaultPlayerFactory.create().createPlayer(app);
        player.setListener(new Player.Listener() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onCompletion() {
                events.add("completed");
            }

            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }
        });
        return player;
    }
}
