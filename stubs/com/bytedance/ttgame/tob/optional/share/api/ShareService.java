// Stand-in for the host's share plug-in: offers the model's first video to an installed app that
// takes ACTION_SEND of a video, and reports 0, or -6 when no such app is installed, to the
// model's callback.
package com.bytedance.ttgame.tob.optional.share.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.tob.optional.share.api.callback.TTShareEventCallback;

import java.io.File;
import java.util.ArrayList;

public class ShareService implements IShareService {

    @Override
    public void share(Activity activity, TTShareModel model) {
        ArrayList<String> videos = model.getVideoList();
        if (videos == null || videos.isEmpty() || videos.get(0) == null) {
            report(model, -1, "no video to share");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videos.get(0))));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            report(model, -6, "no app to share the video with is installed");
            return;
        }
        activity.startActivity(intent);
        report(model, 0, "success");
    }

    private static void report(TTShareModel model, int errorCode, String errorMsg) {
        TTShareEventCallback callback = model.getEventCallBack();
        if (callback != null) {
            callback.onShareResultEvent(new TTShareResult(errorCode, errorMsg));
        }
    }
}
