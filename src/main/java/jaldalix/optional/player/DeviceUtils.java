/*
 * Static helpers for screen and device queries: status and navigation bar sizes read from the
 * system "android" dimen resources, screen size, dp and sp to pixel conversion, edge-touch
 * detection, connectivity classification, Activity lookup, and time and duration formatting. Most
 * methods first pass their arguments to PatchProxy.proxy with changeQuickRedirect and return its
 * result when it is non-null. Otherwise they route the Context through ZeusTransformUtils with the
 * plugin name "jaldalix.plugin.player" before using it. The methods build on one another:
 * isEdgeTouch uses dp2px and the screen sizes, the screen sizes add getNavigationBarHeight, and
 * that depends on hasNavigationBar and getWindowManager.
 */
package jaldalix.optional.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The NETWORK_* codes are the values getNetworkType's own body returns: 0 or 1 for no network or
 * an unconnected one, 2 to 4 for a connected type it recognises, and -1 for anything else.
 */
public final class DeviceUtils {
    /**
     * 没有网络
     */
    public static final int NETWORK_NONE = 0;

    /**
     * 网络断开
     */
    public static final int NETWORK_DISCONNECTED = 1;

    /**
     * 以太网
     */
    public static final int NETWORK_ETHERNET = 2;

    /**
     * WI-FI
     */
    public static final int NETWORK_WIFI = 3;

    /**
     * 移动网络
     */
    public static final int NETWORK_MOBILE = 4;

    /**
     * 未知网络
     */
    public static final int NETWORK_UNKNOWN = -1;

    /**
     * Passed as the redirect argument to PatchProxy.proxy; the methods here are static, so they
     * pass null as the target, and a non-null PatchProxyResult is returned in place of running the
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private DeviceUtils() {

    }

    /**
     * getIdentifier yields 0 when the platform dimen status_bar_height is not found, so 0 is
     * returned then; otherwise the result is its size in whole pixels, widened to double.
     */
    public static double getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                null,
                changeQuickRedirect,
                true, "aee949515a2da294f5d7879693482e3d");
        if (proxyResult != null) {
            return (double)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        Resources resources = ZeusTransformUtils.getResources(context, "jaldalix.plugin.player");
        int resourceId = ZeusTransformUtils.getIdentifier(resources, "status_bar_height", "dimen", "android", "jaldalix.plugin.player");
        return resourceId > 0 ? ZeusTransformUtils.getResources(context, "jaldalix.plugin.player").getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * This is the same lookup as getStatusBarHeight but for status_bar_height_portrait; if that
     * resource is not found, the result is 0.
     */
    public static double getStatusBarHeightPortrait(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                null,
                changeQuickRedirect,
                true, "3d8eceadf99a4fd1f3ba9ee9844620c4");
        if (proxyResult != null) {
            return (double)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        Resources resources = ZeusTransformUtils.getResources(context, "jaldalix.plugin.player");
        int resourceId = ZeusTransformUtils.getIdentifier(resources, "status_bar_height_portrait", "dimen", "android", "jaldalix.plugin.player");
        return resourceId > 0 ? ZeusTransformUtils.getResources(context, "jaldalix.plugin.player").getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                null,
                changeQuickRedirect,
                true, "3cf4aac791f7d1f487ed68cf48997b07");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        // 如果没有虚拟键盘就直接返回0
        if (!hasNavigationBar(context)) {
            return 0;
        }
        // Reached only when hasNavigationBar is true; the height is the platform dimen
        // navigation_bar_height in pixels, read from the same Resources object.
        Resources resources = ZeusTransformUtils.getResources(context, "jaldalix.plugin.player");
        int resourceId = ZeusTransformUtils.getIdentifier(resources, "navigation_bar_height", "dimen", "android", "jaldalix.plugin.player");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Decides by display size on API 17 and later, and by hardware keys before that; the answer
     * gates getNavigationBarHeight and, through it, the screen sizes and isEdgeTouch.
     */
    public static boolean hasNavigationBar(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                null,
                changeQuickRedirect,
                true, "a3c84f2a3d7a15e0644220472f772d7c");
        if (proxyResult != null) {
            return (boolean)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 可用尺寸与真实尺寸不一致说明存在虚拟键
            Display display = getWindowManager(context).getDefaultDisplay();
            // getSize gives the area apps can use and getRealSize gives the whole panel; for
            // example, a usable size of 1080x2214 against a real size of 1080x2340 differs in y,
            // so a bar is assumed.
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.x != size.x || realSize.y != size.y;
        }
        // 既没有菜单键也没有返回键时认为存在虚拟键
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    /**
     * 获取屏幕的宽
     *
     * @param haveNavigationBarOn 是否需要虚拟按键的高度
     */
    public static int getScreenWidth(Context context, boolean haveNavigationBarOn) {
        // The boolean is boxed as a Byte for PatchProxy, 1 for true and 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Byte.valueOf(haveNavigationBarOn ? (byte) 1 : (byte) 0)},
                null,
                changeQuickRedirect,
                true, "319d751158dd9e67d8ef5b8558e601ca");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        // With the flag set, the navigation bar height is added to widthPixels whatever the
        // orientation; for example, 1080 plus a 126 px bar gives 1206, and with no bar the addend
        // is 0.
        if (haveNavigationBarOn) {
            return ZeusTransformUtils.getResources(context, "jaldalix.plugin.player").getDisplayMetrics().widthPixels + getNavigationBarHeight(context);
        } else {
            // 返回的是屏幕的宽度
            return ZeusTransformUtils.getResources(context, "jaldalix.plugin.player").getDisplayMetrics().widthPixels;
        }
    }

    /**
     * 获取屏幕的高
     *
     * @param haveNavigationBarOn 是否需要虚拟按键的高度
     */
    public static int getScreenHeight(Context context, boolean haveNavigationBarOn) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Byte.valueOf(haveNavigationBarOn ? (byte) 1 : (byte) 0)},
                null,
                changeQuickRedirect,
                true, "1ec4a1e5d4825fbbfd5e5eff936c0264");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        // 返回的是屏幕的高度
        if (haveNavigationBarOn) {
            // This is heightPixels plus the bar height, for example 2214 + 126 = 2340; when
            // hasNavigationBar is false the sum equals heightPixels.
            return ZeusTransformUtils.getResources(context, "jaldalix.plugin.player").getDisplayMetrics().heightPixels + getNavigationBarHeight(context);
        } else {
            return ZeusTransformUtils.getResources(context, "jaldalix.plugin.player").getDisplayMetrics().heightPixels;
        }
    }

    public static Activity getActivity(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                null,
                changeQuickRedirect,
                true, "270c7d803448fab7f5d4ebcd8aaee52b");
        if (proxyResult != null) {
            return (Activity)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        if (context == null) {
            return null;
        }
        // The Activity test must come before the ContextWrapper test, because an Activity is
        // itself a ContextWrapper and unwrapping it would go past the Activity being sought.
        if (ZeusTransformUtils.instanceOf(context, Activity.class)) {
            return (Activity) ZeusTransformUtils.preCheckCast(context, Activity.class, "jaldalix.plugin.player");
        }
        if (ZeusTransformUtils.instanceOf(context, ContextWrapper.class)) {
            // Recurses on getBaseContext, peeling one wrapper layer per call until an Activity is
            // found; a chain that ends in a context that is neither an Activity nor a wrapper
            // reaches the final return and yields null.
            return (Activity) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getActivity((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(((ContextWrapper) ZeusTransformUtils.preCheckCast(context, ContextWrapper.class, "jaldalix.plugin.player")).getBaseContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player")), "jaldalix.plugin.player"), Activity.class, "jaldalix.plugin.player");
        }
        return null;
    }

    public static int dp2px(Context context, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Float.valueOf(dpValue)},
                null,
                changeQuickRedirect,
                true, "2293be04b7e1c1b81a935fff844cdee0");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        // applyDimension multiplies by the display density and the int cast truncates toward zero,
        // so 1 dp at density 2.75 gives 2.75 and then 2, not 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, ZeusTransformUtils.getResources(context, "jaldalix.plugin.player").getDisplayMetrics());
    }

    public static int sp2px(Context context, float spValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Float.valueOf(spValue)},
                null,
                changeQuickRedirect,
                true, "d732f710106cbce3892eb14e515768e5");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        // COMPLEX_UNIT_SP scales by scaledDensity, which includes the user's font size setting, so
        // the same number can give more pixels than dp2px; the cast truncates in the same way.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, ZeusTransformUtils.getResources(context, "jaldalix.plugin.player").getDisplayMetrics());
    }

    /**
     * hasNavigationBar takes the default display from this window service.
     */
    public static WindowManager getWindowManager(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                null,
                changeQuickRedirect,
                true, "5c0588eca925e41309c513c9eedf0173");
        if (proxyResult != null) {
            return (WindowManager)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        return (WindowManager) ZeusTransformUtils.preCheckCast(context.getSystemService(Context.WINDOW_SERVICE), WindowManager.class, "jaldalix.plugin.player");
    }

    public static boolean isEdgeTouch(Context context, MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,ev},
                null,
                changeQuickRedirect,
                true, "5b788f128c815fa4be94b5510b2f6f80");
        if (proxyResult != null) {
            return (boolean)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        // edgeMargin holds 40 dp, for example 110 px at density 2.75.
        int edgeMargin = dp2px(context, 40);
        // Raw coordinates are absolute on the screen and are compared with sizes that include the
        // navigation bar; a touch inside any of the four margins counts. For example, with a width
        // of 1080 and no bar, rawX 1000 exceeds 1080 - 110 = 970, so the method returns true.
        if (ev.getRawX() < edgeMargin
                || ev.getRawX() > (getScreenWidth(context, true) - edgeMargin)
                || ev.getRawY() < edgeMargin
                || ev.getRawY() > (getScreenHeight(context, true) - edgeMargin)) {
            return true;
        }
        return false;
    }

    public static int getNetworkType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                null,
                changeQuickRedirect,
                true, "bfa7e34bb02d1c8daa5033a00b507c3c");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context.getApplicationContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player");
        ConnectivityManager connectivityManager = (ConnectivityManager) ZeusTransformUtils.preCheckCast(context.getSystemService(Context.CONNECTIVITY_SERVICE), ConnectivityManager.class, "jaldalix.plugin.player");

        // Checks run from coarse to fine: no manager or no active network gives NETWORK_NONE, an
        // active but unconnected network gives NETWORK_DISCONNECTED, and only a connected network
        // is classified by type.
        if (connectivityManager == null) {
            return NETWORK_NONE;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return NETWORK_NONE;
        }

        if (!networkInfo.isConnected()) {
            return NETWORK_DISCONNECTED;
        }

        // Ethernet is tested before Wi-Fi and mobile; any other type, such as TYPE_BLUETOOTH,
        // falls through to NETWORK_UNKNOWN.
        if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_ETHERNET;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only the listed subtypes map to NETWORK_MOBILE; any subtype not listed, such as
            // NETWORK_TYPE_UNKNOWN, breaks out of the switch and yields NETWORK_UNKNOWN even
            // though the network is connected.
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NETWORK_MOBILE;
                default:
                    break;
            }
        }

        return NETWORK_UNKNOWN;
    }

    /**
     * 获取Application
     */
    @Deprecated
    public static Application getApplication() {
        // Reads the current Application through the static ActivityThread.currentApplication,
        // hence invoke(null); this method does not consult PatchProxy, and any reflection failure
        // is printed and gives null.
        try {
            Class<?> clazz = ZeusTransformUtils.forName("android.app.ActivityThread", "jaldalix.plugin.player");
            Method method = clazz.getMethod("currentApplication");
            return (Application) ZeusTransformUtils.preCheckCast(method.invoke(null), Application.class, "jaldalix.plugin.player");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前的时间
     */
    public static String getCurrentTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true, "cb1a0d9d955b74428fdbb7d4d3704182");
        if (proxyResult != null) {
            return (String)proxyResult.result;
        }
        // A new SimpleDateFormat per call means no formatter is shared between threads; HH is
        // 24-hour, so half past two in the afternoon prints 14:30.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(new Date());
    }

    public static String formatDuration(int duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(duration)},
                null,
                changeQuickRedirect,
                true, "2d5f4659ecce9be695f5946d9c56ba8b");
        if (proxyResult != null) {
            return (String)proxyResult.result;
        }
        // duration is in milliseconds and is truncated to whole seconds; for example, 3725999 ms
        // gives 3725 s, which is 5 seconds, 62 % 60 = 2 minutes and 1 hour, printed as 1:02:05.
        int totalSeconds = duration / 1000;
        int seconds = totalSeconds % 60;
        int mins = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        // Hours are neither wrapped nor padded, so 36000000 ms prints 10:00:00; below one hour the
        // minutes get two digits, so 125000 ms gives 02:05.
        if (hours > 0) {
            // 显示加上小时0:00:00
            return String.format(
                    Locale.getDefault(),
                    "%d:%02d:%02d",
                    hours,
                    mins,
                    seconds
            );
        } else {
            // 不显示小时00:00
            return String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    mins,
                    seconds
            );
        }
    }

    public static <T> List<T> filterNonNull(Collection<T> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list},
                null,
                changeQuickRedirect,
                true, "5ad08f4e8713181240cafd38ec8a3f1e");
        if (proxyResult != null) {
            return (List)proxyResult.result;
        }
        list = (Collection<T>) ZeusTransformUtils.wrapperContextForParams(list, Collection.class, "jaldalix.plugin.player");
        // Presized to the input size, the largest the result can be; order and duplicates are kept
        // and only null elements are dropped, so an empty or all-null input gives an empty list.
        List<T> result = new ArrayList<>(list.size());
        for (T item : list) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
