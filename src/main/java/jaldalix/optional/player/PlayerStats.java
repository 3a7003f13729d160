/*
 * Turns each player event into one log line. The public report methods fix an event name and its
 * parameter names, and the shared private report method joins those names with the given values in
 * order and writes the line at info level. The class holds no state, so the methods may be called
 * in any order.
 */
package jaldalix.optional.player;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;

/**
 * Player statistics. Each report writes one event line through the host's ALogger under the tag
 * "PlayerStats": the event name, then each parameter as name=value, e.g.
 * "video_delete video_id=a.mp4". A null parameter is written as "null".
 */
public final class PlayerStats {
    private static final String TAG = "PlayerStats";

    /**
     * Only the static methods are used, and the private constructor prevents instances.
     */
    private PlayerStats() {
    }

    /**
     * The cut button was shown for a video.
     */
    public static void reportCutEntranceShow(String source, String videoId) {
        report("cut_entrance_show", "source", source, "video_id", videoId);
    }

    /**
     * The cut button was tapped and the video editor started.
     */
    public static void reportCutEntranceClick(String source, String videoId) {
        report("cut_entrance_click", "source", source, "video_id", videoId);
    }

    /**
     * The video was deleted after the user confirmed.
     */
    public static void reportVideoDelete(String videoId) {
        report("video_delete", "video_id", videoId);
    }

    /**
     * A share target was tapped in the share dialog.
     */
    public static void reportShareClick(String shareEventId, String channel) {
        report("share_click", "share_event_id", shareEventId, "channel", channel);
    }

    /**
     * The share service reported its outcome: result is "success", "cancel" or "fail".
     */
    public static void reportShareResult(String shareEventId, String channel, String result, String errorMsg) {
        report("share_result", "share_event_id", shareEventId, "channel", channel, "result", result,
                "error_msg", errorMsg);
    }

    /**
     * The video was queued to be saved to the album.
     */
    public static void reportSaveToAlbum(String shareEventId) {
        report("save_to_album", "share_event_id", shareEventId);
    }

    /**
     * Writes the event name followed by the name=value pairs, given as name, value, name, value...
     */
    private static void report(String event, String... namesAndValues) {
        StringBuilder line = new StringBuilder(event);
        // Names and values are read two at a time, and the loop stops when no full pair is left,
        // so an odd trailing name is dropped: report("e", "a", "1", "b") gives "e a=1".
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            line.append(' ').append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
        }
        ALogger.i(TAG, line.toString());
    }
}
