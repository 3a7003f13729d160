package com.bytedance.ttgame.tob.optional.player.api;

/**
 * A share ability the host hands in through IPlayerService.setShareAbility; when one is set, the
 * title bar's share button calls it instead of opening the local share dialog.
 */
public abstract class AbsShareService {

    /**
     * Shares the video at this path.
     */
    public abstract void share(String videoPath);
}
