// Stand-in for the host's share plug-in: the share targets (here only Douyin) and their channel
// names.
package com.bytedance.ttgame.tob.optional.share.api;

public enum TTShareItemType {
    DY;

    /**
     * The channel name of a target, or null for no target.
     */
    public static String getChannel(TTShareItemType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case DY:
                return "douyin";
            default:
                return null;
        }
    }
}
