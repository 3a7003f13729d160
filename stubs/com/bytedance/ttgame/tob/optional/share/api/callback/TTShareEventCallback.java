// Stand-in for the host's share plug-in: receives the outcome of a share.
package com.bytedance.ttgame.tob.optional.share.api.callback;

import com.bytedance.ttgame.tob.optional.share.api.TTShareResult;

public interface TTShareEventCallback {

    void onShareResultEvent(TTShareResult result);
}
