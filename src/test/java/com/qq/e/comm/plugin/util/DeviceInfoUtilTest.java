/*
 * Calls the device and app probes directly under Robolectric, with an empty config, and pins down
 * the value each one returns when its service, extra or file name resolves as the class comment
 * says. Most assertions check a fallback: false, 0, null or an empty string. Static caches
 * (lowEndCache, cachedScanResults, signatureCache) are set to null inside the tests that read
 * them, so a result from an earlier test is not reused.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.ads.comm.plugin.util.AppSignatureUtil;
import com.qq.ads.comm.plugin.util.AppUtils2;
import com.qq.ads.comm.plugin.util.ContextUtil;
import com.qq.ads.comm.plugin.util.DeviceProperties;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.WifiScanner;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C9: device and app facts. Service, extra and file names are hidden strings (""), so most probes fall back. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PluginEnvironment.getInstance().init(app, new JSONObject());
    }

    @Test
    public void probesWithHiddenServiceNames_fallBack() {
        // no running-task service, no /proc file: the last fallback answers
        assertFalse(DeviceInfoUtil.isAppInForeground(app));
        assertFalse(DeviceInfoUtil.isKeyguardLocked(app));
        // The operator-type probe falls back to 0.
        assertEquals(0, DeviceInfoUtil.getOperatorType(app));
        assertFalse(NetworkUtil.isNetworkConnected(app));
        assertNull(NetworkUtil.getNetworkType3());
        assertFalse(DeviceProperties.isReflectiveEnabled());
        assertEquals("", DeviceProperties.getCachedProperty());
        assertFalse(AppUtils2.isSystemApp(app));
        // The test application counts as the host app but not as a system app.
        assertTrue(AppUtils2.isHostApp(app));
    }

    @Test
    public void batteryAndAddressFacts_readTheirHiddenKeys() {
        // The value 2 under the battery extra counts as both charging and plugged in, while 1
        // counts as not charging.
        Intent battery = new Intent().putExtra(Base64DecryptUtils.decrypt(new byte[0], 247), 2);
        assertTrue(DeviceInfoUtil.isCharging(battery));
        assertTrue(DeviceInfoUtil.isPluggedIn(battery));
        assertFalse(DeviceInfoUtil.isCharging(new Intent().putExtra(Base64DecryptUtils.decrypt(new byte[0], 247), 1)));
        // separators are hidden too
        assertEquals("127001", DeviceInfoUtil.ipToString(0x0100007f));
    }

    @Test
    public void lowEndCheck_comparesRamWithTheConfiguredMinimum() throws Exception {
        // Cleared so the first check reads the config set on the next lines.
        DeviceInfoUtil.lowEndCache = null;
        String minRam = new JSONObject().put(Base64DecryptUtils.decrypt(new byte[0], 158), 1).toString();
        PluginEnvironment.getInstance().init(app, new JSONObject().put("configManager",
                new JSONObject().put(Base64DecryptUtils.decrypt(new byte[0], 139), minRam)));
        assertTrue(DeviceInfoUtil.shouldSkipByConfig()); // the RAM probe's service name is hidden: 0 MB
        // Cleared again so the check reads the new empty config, which sets no minimum, and gives
        // false.
        DeviceInfoUtil.lowEndCache = null;
        PluginEnvironment.getInstance().init(app, new JSONObject());
        assertFalse(DeviceInfoUtil.shouldSkipByConfig());
    }

    @Test
    public void wifiScan_withPermission_isEmpty_becauseTheWifiServiceNameIsHidden() {
        WifiScanner.cachedScanResults = null;
        // Without the permission the scan returns null; after the grant it returns an empty list,
        // not null.
        assertNull(WifiScanner.scanWifi(app, 3));
        shadowOf(app).grantPermissions(HexDecryptUtils.decrypt(new byte[]{}, 13));
        assertTrue(WifiScanner.scanWifi(app, 3).isEmpty());
    }

    @Test
    public void activityFromView_andSignature() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        activity.setContentView(view);
        // A view made with the activity's context resolves back to that same Activity.
        assertSame(activity, ContextUtil.findActivityFromView(view));
        assertTrue(ContextUtil.isActivityAlive(activity));
        activity.finish();
        // finish() alone is enough for isActivityAlive to turn false, before any destroy.
        assertFalse(ContextUtil.isActivityAlive(activity));
        // the digest name is hidden: each signature's digest fails and is left out
        AppSignatureUtil.signatureCache = null;
        String signature = AppSignatureUtil.getAppSignature(app);
        // Either null or an empty string counts, since every digest fails.
        assertTrue(signature == null || signature.isEmpty());
    }
}
