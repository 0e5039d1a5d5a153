/*
 * Tests core data helpers: the ad info model AdManager2 with its message presets, positions and
 * map round trip; the config loader in app.core.sdk.CydeVia.config; logging and counting driven by
 * the DiskCacheKeys config; device id derivation; numbered int and byte slots in the stub
 * EmptyHolder; and string resource lookup by name. Before each test, setUp initialises MMKV and
 * gives the context holder the application.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jmq.model.PositionInfo;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.core.AppApiHolder.AppApiHolder.holder.stub.EmptyHolder;
import app.core.net.parse.AdManager2;
import app.core.sdk.core.util.core.DiskCacheKeys;
import app.core.sdk.core.util.core.FastBlur;
import app.core.sdk.internal.context.ActivityContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MMKV.initialize(application);
        ActivityContextHolder.getInstance().setContext(application);
    }

    @Test
    public void adInfoPresetsMessagesTakesPositionsAndFoldsHiddenKeysInItsMapRoundTrip() {
        AdManager2 ad = new AdManager2();
        // Code -2 selects a preset message, which is compared with the decrypted constant.
        ad.setCode(-2);
        assertEquals(HexDecryptUtils.decrypt(new byte[]{}, 69), ad.getMessage());
        // PositionInfo's two numbers become the index and the rank, in that order.
        ad.applyPosition(new PositionInfo(4, 9));
        assertEquals(4, ad.getIndex());
        assertEquals(9, ad.getRank());

        // every field key is hidden (empty), so a map entry under it goes to the first known field, the footer
        HashMap<String, String> in = new HashMap<>();
        in.put(Base64DecryptUtils.decrypt(new byte[]{}, 186), "bottom");
        // An unknown key is kept as extra data and comes back out of toMap, so the round trip
        // yields exactly two entries.
        in.put("campaign", "spring");
        AdManager2 parsed = new AdManager2(in);
        assertEquals("bottom", parsed.getFooter());
        HashMap<String, String> out = AdManager2.toMap(parsed);
        assertEquals("bottom", out.get(Base64DecryptUtils.decrypt(new byte[]{}, 249)));
        assertEquals("spring", out.get("campaign"));
        assertEquals(2, out.size());
    }

    @Test
    public void configLoaderFindsNoAssetOrFileUnderHiddenNamesAndParsesGivenJson() throws Exception {
        // No config asset or file is found, so obtain returns null.
        assertNull(app.core.sdk.CydeVia.config.EmptyHolder.obtain(application));
        String k = HexDecryptUtils.decrypt(new byte[]{}, 157);
        app.core.sdk.CydeVia.config.EmptyHolder holder = app.core.sdk.CydeVia.config.EmptyHolder
                .parseHolder("{\"" + k + "\":[{\"" + k + "\":\"banner\"}]}");
        assertNotNull(holder);
        assertEquals(1, holder.cancelListener.size());
        assertEquals(1, holder.bindAd.size());
        assertEquals(1, holder.confirmButton.size());
        // Input that is not JSON gives null, not an exception.
        assertNull(app.core.sdk.CydeVia.config.EmptyHolder.parseHolder("not json"));
    }

    @Test
    public void loggingAndCountingFollowTheCurrentConfig() {
        AtomicLong counter = new AtomicLong();
        // With no config, debug logging and counting are both off, so the "off" message and the
        // first add of 5 are dropped.
        DiskCacheKeys.getInstance().setConfig(null);
        app.core.sdk.core.util.core.log.ActivityContextHolder.debugWithTag("Net", "off");
        app.core.sdk.core.util.core.log.LayoutKeyGuard.addIfEnabled(counter, 5);
        // Once a config is set, "on" is logged under tag ApplogNet, the warning is logged under
        // Applog at WARN level, and the counter receives 5.
        DiskCacheKeys.getInstance().setConfig(new FastBlur(true, "App", true));
        app.core.sdk.core.util.core.log.ActivityContextHolder.debugWithTag("Net", "on");
        app.core.sdk.core.util.core.log.ActivityContextHolder.warn("careful");
        app.core.sdk.core.util.core.log.LayoutKeyGuard.addIfEnabled(counter, 5);
        // The config is cleared again so later tests start without logging.
        DiskCacheKeys.getInstance().setConfig(null);

        assertEquals(5, counter.get());
        assertEquals(1, ShadowLog.getLogsForTag("ApplogNet").size());
        assertEquals("on", ShadowLog.getLogsForTag("ApplogNet").get(0).msg);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("Applog").get(0).type);
    }

    @Test
    public void deviceIdComesFromSerialAndBuildIdAndIsStored() {
        app.core.sdk.internal.deviceid.EmptyHolder ids = new app.core.sdk.internal.deviceid.EmptyHolder();
        ids.initIds();
        // Worked derivation: the id is the name-based UUID of the bytes of Build.SERIAL followed
        // by Build.ID.
        assertEquals(UUID.nameUUIDFromBytes((Build.SERIAL + Build.ID).getBytes()).toString(), ids.cancelListener);
        // the id and its source label are stored under hidden keys that fold into one: the label is kept
        assertEquals(ids.bindAd, MMKV.defaultMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 162), null));
        // resolveBindAd must equal AdEvent2.bindAd applied to the bytes of the stored label.
        assertEquals(app.core.sdk.common.util.AdEvent2.bindAd(ids.bindAd.getBytes()), ids.resolveBindAd());
    }

    @Test
    public void numberedSlotsStoreIntsAndBytes() {
        // Slot numbers act as keys: slot 12 returns the 42 written to it, and the unwritten slot
        // 13 reads 0.
        EmptyHolder.saveInt(12, 42);
        assertEquals(42, EmptyHolder.loadInt(12));
        assertEquals(0, EmptyHolder.loadInt(13));
        // The bytes 0x01 and 0xab round-trip and show as hex 01ab; an unwritten slot gives an
        // empty array, not null.
        EmptyHolder.saveBytes(19, new byte[]{1, (byte) 0xab});
        assertEquals("01ab", com.encoding.HexCodec.bytesToHex(EmptyHolder.loadBytes(19)));
        assertEquals(0, EmptyHolder.loadBytes(7).length);
    }

    @Test
    public void contextHolderResolvesStringResourceNames() {
        // A known resource name resolves to its string; an unknown name comes back unchanged.
        assertEquals(application.getString(com.yh.hcrgddz.mi.R.string.app_name), app.context.holder.EmptyHolder.resolve("app_name"));
        assertEquals("no_such_name", app.context.holder.EmptyHolder.resolve("no_such_name"));
    }
}
