// Stand-in for the game SDK host's logger: writes to android.util.Log.
package com.bytedance.ttgame.tob.common.host.framework.alog;

import android.util.Log;

public class ALogger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
