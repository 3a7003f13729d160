/*
 * Handles the answer from the delete confirmation dialog opened by PlayerTitleView. A confirmed
 * choice closes the activity, asks VideoGalleryHelper to delete the video at the view's path,
 * reports the deletion and shows a toast; a declined choice does nothing.
 */
package jaldalix.optional.player;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.player.R;

public class PlayerTitleDeleteListener implements ConfirmDeleteDialog.ConfirmListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PlayerTitleView titleView;
    final Activity activity;

    PlayerTitleDeleteListener(PlayerTitleView titleView, Activity activity) {
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.player");
        this.titleView = titleView;
        this.activity = activity;
    }

    @Override
    public void onConfirmChoice(boolean isConfirmed) {
        // A non-null result from PatchProxy.proxy ends the call before the body runs.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isConfirmed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "41aa664081eab15cee24667c8237989b") != null) {
            return;
        }
        if (isConfirmed) {
            // finish only schedules the close, so the steps below still run with this activity.
            activity.finish();
            // The path and id are read from the title view now, at confirm time, so they reflect
            // its latest setVideoData call.
            VideoGalleryHelper.deleteVideoAndCache(activity, titleView.videoPath);
            PlayerStats.reportVideoDelete(titleView.videoId);
            CustomToast.showToast(activity, activity.getString(ZeusTransformUtils.mapRes(R.string.union_player_delete_file, "string", "union_player_delete_file")));
        }
    }
}
