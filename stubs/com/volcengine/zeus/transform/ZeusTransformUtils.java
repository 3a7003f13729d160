// Stand-in for the plug-in framework's call rewriting helpers. The plug-in runs in the host's own
// process here: wrapping, casting and resource mapping hand their argument on, the other calls
// are the plain Android ones, and activities start only when the plug-in registered them.
package com.volcengine.zeus.transform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ZeusTransformUtils {
    private static final String TAG = "ZeusTransformUtils";

    /**
     * Class names of the plug-in activities the host has a stub for.
     */
    private static final Set<String> registeredActivities = Collections.synchronizedSet(new HashSet<>());

    public static Object wrapperContextForParams(Object obj, Class<?> type, String pluginPkg) {
        return obj;
    }

    public static Object wrapperContext(Object obj, String pluginPkg) {
        return obj;
    }

    public static Object preCheckCast(Object obj, Class<?> type, String pluginPkg) {
        return obj;
    }

    /**
     * The plug-in's resources are the app's own here, so an id needs no mapping.
     */
    public static int mapRes(int id, String type, String name) {
        return id;
    }

    public static View inflate(LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot,
            String pluginPkg) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    public static Resources getResources(Context context, String pluginPkg) {
        return context.getResources();
    }

    public static int getIdentifier(Resources resources, String name, String defType, String defPackage,
            String pluginPkg) {
        return resources.getIdentifier(name, defType, defPackage);
    }

    public static boolean instanceOf(Object obj, Class<?> type) {
        return type.isInstance(obj);
    }

    public static Class<?> forName(String className, String pluginPkg) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
            String pluginPkg) {
        return context.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver, String pluginPkg) {
        context.unregisterReceiver(receiver);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode,
            String pluginPkg) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Records the plug-in activities that the host's stub stands for; only these can be started.
     */
    public static void registerZeusActivityStub(String stubName, String[] activityNames, String pluginPkg) {
        Collections.addAll(registeredActivities, activityNames);
    }

    /**
     * Starts the intent when it names a registered plug-in activity; any other intent is logged and
     * dropped, as the host has no stub to run it in. A context that is not an activity gets
     * FLAG_ACTIVITY_NEW_TASK added.
     */
    public static void startActivity(Context context, Intent intent, String pluginPkg) {
        ComponentName component = intent.getComponent();
        if (component == null || !registeredActivities.contains(component.getClassName())) {
            Log.w(TAG, "no stub registered for " + component + " of " + pluginPkg + ", not started");
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
