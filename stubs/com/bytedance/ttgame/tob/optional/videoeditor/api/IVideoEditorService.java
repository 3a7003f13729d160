// Stand-in for the host's video editor plug-in: its service interface, as the host hands it in.
package com.bytedance.ttgame.tob.optional.videoeditor.api;

import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

public interface IVideoEditorService extends IService {

    int getVideoEntranceConfig();

    void startVideoEditor(Context context, String videoPath, String videoName, String source);
}
