/*
 * Checks how NetworkUtils maps the platform's active network onto OneTrack.NetType and whether it
 * reports a connection. The first test runs with no service reachable under the name the code
 * looks up, and gets UNKNOWN and not connected. The second test has TrackerTestSupport register
 * the connectivity manager under that name, then swaps the shadow's active NetworkInfo to walk
 * through Wi-Fi, 4G, 5G and no network. isNetworkConnected takes no context, so it depends on the
 * AppContext set up in setUp.
 */
package com.xiaomi.onetrack.net;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.TrackerTestSupport;
import com.xiaomi.onetrack.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B10: network state. The code asks the platform for its connectivity service under a hidden name. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "");
    }

    @Test
    public void unknownAndNotConnectedWhileTheServiceNameIsHidden() {
        // The result is UNKNOWN rather than NOT_CONNECTED because no service answered, so the
        // network state could not be read at all.
        assertEquals(OneTrack.NetType.UNKNOWN, NetworkUtils.getNetType(app));
        assertFalse(NetworkUtils.isNetworkConnected());
    }

    @Test
    public void activeNetworkMapsToItsTypeWhenThePlatformAnswersTheHiddenName() {
        // Once the service is registered, the shadow's default active network reads as WIFI and as
        // connected.
        TrackerTestSupport.connectivityUnder(Base64DecryptUtils.decrypt(new byte[]{}, 28));
        assertEquals(OneTrack.NetType.WIFI, NetworkUtils.getNetType(app));
        assertTrue(NetworkUtils.isNetworkConnected());
        assertEquals("WIFI", NetworkUtils.getNetType(app).toString());

        // The manager is fetched under the name from HexDecryptUtils, and changes made through its
        // shadow are what getNetType reads next.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 175));
        // A mobile network with subtype LTE reads as MOBILE_4G.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(OneTrack.NetType.MOBILE_4G, NetworkUtils.getNetType(app));
        // A mobile network with the raw subtype 20 reads as MOBILE_5G.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 20, true, NetworkInfo.State.CONNECTED));
        assertEquals(OneTrack.NetType.MOBILE_5G, NetworkUtils.getNetType(app));
        // No active network gives NOT_CONNECTED, which differs from the UNKNOWN returned when the
        // service is missing.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(OneTrack.NetType.NOT_CONNECTED, NetworkUtils.getNetType(app));
        assertFalse(NetworkUtils.isNetworkConnected());
    }
}
