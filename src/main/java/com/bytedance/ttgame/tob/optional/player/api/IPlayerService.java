package com.bytedance.ttgame.tob.optional.player.api;

import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * The player plug-in's service, as the host gets it from the module register.
 */
public interface IPlayerService extends IService {

    /** Opens the player on the video with its title, with share, delete and cut available. */
    void playVideo(Context context, String videoUrl, String title, String outputPath);

    /** Opens the player on the video with its title only, share, delete and cut hidden. */
    void onlyPlayVideo(Context context, String videoUrl, String title);

    /** Makes the title bar's share button hand the video to this share ability. */
    void setShareAbility(AbsShareService shareAbility);
}
