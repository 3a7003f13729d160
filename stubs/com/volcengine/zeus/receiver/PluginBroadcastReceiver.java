// Stand-in for the plug-in framework's receiver base class. The plug-in runs in the host's own
// process here, so it is a plain BroadcastReceiver.
package com.volcengine.zeus.receiver;

import android.content.BroadcastReceiver;

public abstract class PluginBroadcastReceiver extends BroadcastReceiver {
}
