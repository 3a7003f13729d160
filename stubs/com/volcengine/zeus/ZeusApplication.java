// Stand-in for the plug-in framework's application base class. The plug-in runs in the host's
// own process here, so it is a plain Application.
package com.volcengine.zeus;

import android.app.Application;

public class ZeusApplication extends Application {
}
