// Stand-in for the plug-in framework's activity base class. The plug-in runs in the host's own
// process here, so it is a plain Activity that names its plug-in package.
package com.volcengine.zeus.activity;

import android.app.Activity;

public abstract class GeneratePluginActivity extends Activity {

    /**
     * The package of resources of the plug-in this activity belongs to.
     */
    public abstract String getPluginPkgName();
}
