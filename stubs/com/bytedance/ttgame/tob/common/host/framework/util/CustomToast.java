// Stand-in for the game SDK host's toast: a short plain Toast (the host's style type is not
// drawn here).
package com.bytedance.ttgame.tob.common.host.framework.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg, String type) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
