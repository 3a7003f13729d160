/*
 * Robolectric unit tests for the DeviceUtils helpers: duration formatting, network classification
 * from the active ConnectivityManager network, unwrapping of context wrappers, null filtering and
 * dp-to-px scaling. The network cases are staged by replacing the shadow's active NetworkInfo
 * before each query, and the density case changes the device qualifiers first.
 */
package jaldalix.optional.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void formatDurationShowsHoursOnlyWhenThereAreAny() {
        // 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s, so the hours part appears and the
        // minutes are padded to two digits.
        assertEquals("1:02:05", DeviceUtils.formatDuration(3_725_000));
        // 65,999 ms drops the 999 ms remainder and leaves 65 s, and with no hours the result is
        // two-digit minutes and seconds.
        assertEquals("01:05", DeviceUtils.formatDuration(65_999));
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        assertEquals(DeviceUtils.NETWORK_NONE, networkType(null));
        assertEquals(DeviceUtils.NETWORK_DISCONNECTED,
                networkType(network(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0)));
        assertEquals(DeviceUtils.NETWORK_WIFI,
                networkType(network(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0)));
        assertEquals(DeviceUtils.NETWORK_MOBILE, networkType(network(DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)));
        // A mobile network whose subtype is NR is expected to be classed as unknown rather than
        // mobile.
        assertEquals(DeviceUtils.NETWORK_UNKNOWN, networkType(network(DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR)));
        assertEquals(DeviceUtils.NETWORK_UNKNOWN,
                networkType(network(DetailedState.CONNECTED, ConnectivityManager.TYPE_BLUETOOTH, 0)));
    }

    private static NetworkInfo network(DetailedState state, int type, int subtype) {
        // The coarse state is set to agree with the detailed state, so a disconnected network is
        // never also reported as connected.
        return ShadowNetworkInfo.newInstance(state, type, subtype, true,
                state == DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private int networkType(NetworkInfo active) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        return DeviceUtils.getNetworkType(new ContextWrapper(app));
    }

    @Test
    public void getActivityUnwrapsContextWrappersDownToTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(activity, DeviceUtils.getActivity(new ContextWrapper(new ContextWrapper(activity))));
        // The application context is not an Activity, so the walk ends with null.
        assertNull(DeviceUtils.getActivity(app));
    }

    @Test
    public void filterNonNullDropsNullsInOrder() {
        List<String> input = Arrays.asList(null, "b", null, "a", null);
        assertEquals(Arrays.asList("b", "a"), DeviceUtils.filterNonNull(input));
    }

    @Test
    public void dp2pxScalesByDensityAndTruncates() {
        // hdpi means a density of 1.5, so 40 dp gives 60 px, and 3 dp gives 4.5, which truncates
        // to 4.
        RuntimeEnvironment.setQualifiers("+hdpi");
        assertEquals(60, DeviceUtils.dp2px(app, 40));
        assertEquals(4, DeviceUtils.dp2px(app, 3));
    }
}
