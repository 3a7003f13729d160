// Stand-in for the host's video editor plug-in: its entrance config is a host setting, and it
// opens the video with an ACTION_EDIT intent.
package com.bytedance.ttgame.tob.optional.videoeditor.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class VideoEditorService implements IVideoEditorService {
    private final int entranceConfig;

    public VideoEditorService(int entranceConfig) {
        this.entranceConfig = entranceConfig;
    }

    @Override
    public int getVideoEntranceConfig() {
        return entranceConfig;
    }

    @Override
    public void startVideoEditor(Context context, String videoPath, String videoName, String source) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(Uri.fromFile(new File(videoPath)), "video/*");
        intent.putExtra(Intent.EXTRA_TITLE, videoName);
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
