/*
 * Exercises the title bar's delete, share, save-to-album and cut actions against configurable host
 * services. Each test registers a host, opens a 4-byte video through PlayerTestSupport.play and
 * clicks a button. It then inspects the dialog that opened, files and cache entries, toasts,
 * started intents and the PlayerStats log lines. Disk work runs on the AppExecutors disk executor,
 * so the tests call runDiskTasks before checking its effects.
 */
package jaldalix.optional.player;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.base.api.core.CoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.player.api.AbsShareService;
import com.bytedance.ttgame.tob.optional.player.api.IPlayerService;
import com.bytedance.ttgame.tob.optional.player.impl.adapter.PlayerActivity;
import com.bytedance.ttgame.tob.optional.share.api.IShareService;
import com.bytedance.ttgame.tob.optional.share.api.TTShareContentType;
import com.bytedance.ttgame.tob.optional.share.api.TTShareItemType;
import com.bytedance.ttgame.tob.optional.share.api.TTShareModel;
import com.bytedance.ttgame.tob.optional.share.api.TTShareResult;
import com.bytedance.ttgame.tob.optional.videoeditor.api.IVideoEditorService;
import com.bytedance.ttgame.tob.optional.videoeditor.api.VideoEditorService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import jaldalix.plugin.player.R;

import static jaldalix.optional.player.PlayerTestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TitleBarActionsTest {
    private static final String TITLE = "Boss fight";
    /**
     * The permission list the save action is expected to request, in this order.
     */
    private static final String[] STORAGE =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final RecordingShare share = new RecordingShare();
    private File video;

    /**
     * Stands in for the host's share service and keeps only the last model it was asked to share,
     * so share.model stays null when nothing reached it.
     */
    static class RecordingShare implements IShareService {
        TTShareModel model;

        @Override
        public void share(Activity activity, TTShareModel model) {
            this.model = model;
        }
    }

    @Before
    public void setUp() throws Exception {
        video = PlayerTestSupport.video("clip.mp4");
        // Known content lets the album copy be compared byte for byte.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
    }

    private static CoreDataService core(boolean shareSwitch, boolean douyin) throws Exception {
        // The JSON holds the client keys: a douyin_key entry adds Douyin as a share target, and an
        // empty object adds none.
        return new CoreDataService(shareSwitch, douyin ? new JSONObject().put("douyin_key", "k") : new JSONObject());
    }

    private PlayerActivity open() {
        return PlayerTestSupport.play(video, TITLE).get();
    }

    private PlayerActivity open(CoreDataService core, IShareService share, IVideoEditorService editor) {
        PlayerTestSupport.registerHost(core, share, editor);
        return open();
    }

    private static Dialog click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the latest dialog shown so far, which is not necessarily one opened by this
        // click; it is null when none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView shareList(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.rc_share);
        // Runs posted adapter work, then measures at 1000 px wide and at most 400 px high and lays
        // out, so that the RecyclerView creates its item views.
        idle(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list;
    }

    private static void runDiskTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is queued on the disk executor after whatever the click submitted, and its
        // firing within 5 s shows that the executor has reached it.
        AppExecutors.getInstance().diskIO().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private static List<String> stats() {
        // Returns the messages logged under PlayerStats' tag in this test, in order.
        return ShadowLog.getLogsForTag("PlayerStats").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void deleteCancelledKeepsVideoThenConfirmedRemovesVideoAndKeys() throws Exception {
        String name = video.getName();
        // The two record keys and the red dot key are all derived from the video's file name.
        String[] keys = {name + "recordDuration", name + "recordTime", "video_red_dot_status_" + name};
        for (String key : keys) {
            CachedDataUtils.put(key, "1");
        }
        PlayerActivity activity = open(core(false, false), null, null);

        Dialog dialog = click(activity, R.id.iv_delete);
        assertTrue(dialog instanceof ConfirmDeleteDialog);
        // Cancelling closes the dialog and keeps the file, the activity and every key.
        dialog.findViewById(R.id.btn_still_cancel).performClick();
        runDiskTasks();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(video.exists());
        for (String key : keys) {
            assertEquals("1", CachedDataUtils.get(key));
        }

        Dialog again = click(activity, R.id.iv_delete);
        // A second click opens a fresh dialog rather than showing the first one again.
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.btn_confirm).performClick();
        runDiskTasks();
        // Confirming finishes the activity, deletes the file, clears the keys and shows a toast;
        // the one stats line uses the title as video_id, not the file name.
        assertTrue(activity.isFinishing());
        assertFalse(video.exists());
        for (String key : keys) {
            assertNull(CachedDataUtils.get(key));
        }
        assertEquals(text(R.string.union_player_delete_file), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("video_delete video_id=" + TITLE), stats());
    }

    @Test
    public void externalShareAbilityWinsThenShareHiddenWhenSwitchOff() throws Exception {
        // The share switch is off but a Douyin key is present, and the external ability still
        // shows the button.
        PlayerTestSupport.registerHost(core(false, true), share, null);
        IPlayerService service = ServiceManager.getService(IPlayerService.class);
        List<String> shared = new ArrayList<>();
        service.setShareAbility(new AbsShareService() {
            @Override
            public void share(String videoPath) {
                shared.add(videoPath);
            }
        });
        try {
            PlayerActivity activity = open();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
            // With an ability set, the click opens no dialog, hands the path to the ability and
            // never calls the host's share service.
            assertNull(click(activity, R.id.iv_share));
            assertEquals(List.of(video.getPath()), shared);
            assertNull(share.model);
        } finally {
            // The ability is cleared in finally so that a failed check cannot leave it set for
            // later tests.
            service.setShareAbility(null);
        }
        // Without the ability, the switch being off hides the button.
        assertEquals(View.GONE, open().findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void localShareToDouyinReportsEachResult() throws Exception {
        PlayerActivity activity = open(core(true, true), share, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
        Dialog dialog = click(activity, R.id.iv_share);
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        RecyclerView list = shareList(dialog);
        // The douyin key yields exactly one target.
        assertEquals(1, list.getAdapter().getItemCount());
        View item = list.getChildAt(0);
        assertEquals(text(R.string.union_player_douyin),
                ((TextView) item.findViewById(R.id.tv_app_name)).getText().toString());

        // Tapping the target shares the video as Douyin video content, closes the dialog and logs
        // the click with the title as share_event_id.
        item.performClick();
        TTShareModel model = share.model;
        assertEquals(List.of(video.getPath()), model.getVideoList());
        assertEquals(TTShareItemType.DY, model.getShareType());
        assertEquals(TTShareContentType.VIDEO, model.getShareContentType());
        assertFalse(dialog.isShowing());
        assertEquals(List.of("share_click share_event_id=" + TITLE + " channel=douyin"), stats());

        // Each result code is fed straight to the model's callback: 0 is success with error_msg
        // "success", -2 is cancel, -6 gets the not-installed toast but is reported as fail, and -1
        // is fail; the non-zero codes report the given message.
        int[] codes = {0, -2, -6, -1};
        int[] toasts = {R.string.union_player_share_success, R.string.union_player_share_cancel,
                R.string.union_player_share_uninstall, R.string.union_player_share_fail};
        String[] results = {"success", "cancel", "fail", "fail"};
        for (int i = 0; i < codes.length; i++) {
            model.getEventCallBack().onShareResultEvent(new TTShareResult(codes[i], "m"));
            assertEquals(text(toasts[i]), ShadowToast.getTextOfLatestToast());
            List<String> lines = stats();
            assertEquals("share_result share_event_id=" + TITLE + " channel=douyin result=" + results[i]
                    + " error_msg=" + (i == 0 ? "success" : "m"), lines.get(lines.size() - 1));
        }
    }

    @Test
    public void emptyClientKeyListsNoShareTarget() throws Exception {
        // The share switch is on but there is no client key, so the dialog lists no targets.
        PlayerActivity activity = open(core(true, false), share, null);
        RecyclerView list = shareList(click(activity, R.id.iv_share));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void saveToAlbumAsksPermissionThenCopiesWhenGranted() throws Exception {
        PlayerActivity activity = open(core(true, false), share, null);
        Dialog dialog = click(activity, R.id.iv_share);
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

        // Save asks for both storage permissions with request code 1024.
        dialog.findViewById(R.id.rl_save).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // A denial shows the permission toast, copies nothing into DCIM/Camera and leaves the
        // dialog open.
        activity.onRequestPermissionsResult(1024, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        runDiskTasks();
        assertEquals(text(R.string.union_player_upload_permission_file), ShadowToast.getTextOfLatestToast());
        assertFalse(album.exists() && album.list().length > 0);
        assertTrue(dialog.isShowing());

        // Permission is granted on the application's shadow as well as through the result, so a
        // permission check made afterwards also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(1024, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        runDiskTasks();
        File[] saved = album.listFiles();
        // Granting copies exactly one file with the video's bytes, closes the dialog, shows the
        // saved toast and logs save_to_album with no share_click line.
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved[0].toPath()));
        assertFalse(dialog.isShowing());
        assertEquals(text(R.string.union_player_already_save_to_album), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("save_to_album share_event_id=" + TITLE), stats());
    }

    @Test
    public void cutShownWithTipThatHidesAndStartsEditor() throws Exception {
        // Editor config 2 shows the cut button and its tip.
        PlayerActivity activity = open(core(false, false), null, new VideoEditorService(2));
        View tips = activity.findViewById(R.id.cut_tips);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_cut).getVisibility());
        // The tip is still up after one second and gone after two.
        idle(1000);
        assertEquals(View.VISIBLE, tips.getVisibility());
        idle(1000);
        assertEquals(View.GONE, tips.getVisibility());

        activity.findViewById(R.id.iv_cut).performClick();
        // The cut click starts an ACTION_EDIT intent for the file's URI, with its name as the
        // title and source video_play.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(Uri.fromFile(video), edit.getData());
        assertEquals(video.getName(), edit.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("video_play", edit.getStringExtra("source"));
        // The show event is logged when the button appears and the click event when it is tapped,
        // both with the title as video_id.
        assertEquals(List.of("cut_entrance_show source=video_play video_id=" + TITLE,
                "cut_entrance_click source=video_play video_id=" + TITLE), stats());
    }

    @Test
    public void cutHiddenForOtherEntranceConfigOrNoEditor() throws Exception {
        // Config 1 and a missing editor both hide the cut button and tip, and log no cut event.
        for (IVideoEditorService editor : new IVideoEditorService[]{new VideoEditorService(1), null}) {
            PlayerActivity activity = open(core(false, false), null, editor);
            assertEquals(View.GONE, activity.findViewById(R.id.iv_cut).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.cut_tips).getVisibility());
        }
        assertTrue(stats().isEmpty());
    }
}
