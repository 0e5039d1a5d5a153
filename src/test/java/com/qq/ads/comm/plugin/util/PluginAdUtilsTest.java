/*
 * Tests the plug-in's ad-response helpers under Robolectric: extracting a placement's ad array
 * with its stage codes, the install-state filter, expiry time, deep-link storage and ad-info
 * parsing. Each test first calls init to load the PluginEnvironment singleton with its own config,
 * because the helpers read their settings from it. setUp empties the static report list, so event
 * counts refer to the current test only. The KEY constant from PluginInitializerTest is put at
 * every level where the helpers read a key.
 */
package com.qq.ads.comm.plugin.util;

import static com.qq.ads.comm.plugin.util.PluginInitializerTest.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Pair;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.PositionInfo;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** C5: ad responses parsed and filtered, expiry, stored deep-link data. Response keys are hidden strings (""). */
@RunWith(RobolectricTestRunner.class)
public class PluginAdUtilsTest {
    @Before
    public void setUp() {
        // ReportManager.events is static; without this, the count of 5 and the isEmpty check below
        // would include reports from earlier tests.
        ReportManager.events.clear();
    }

    private static void init(JSONObject ext) {
        PluginEnvironment.getInstance().init(RuntimeEnvironment.getApplication(), ext);
    }

    /**
     * Wraps data under KEY at the top level, asks for placement p1 and keeps only the code pair,
     * so each malformed response can be checked in one line.
     */
    private static Pair<Integer, Integer> codes(Object data) throws Exception {
        return PluginAdUtils.extractAdArray(new JSONObject().put(KEY, data), "p1", new AdReport(), false).second;
    }

    @Test
    public void extractAdArray_givesThePlacementsAds_orTheFailingStage() throws Exception {
        init(new JSONObject());
        // Three ads, only one of them with a value, come back as an array of three: extraction
        // does not look inside the individual ads.
        JSONArray ads = new JSONArray().put(new JSONObject().put(KEY, 5)).put(new JSONObject()).put(new JSONObject());
        JSONObject resp = new JSONObject().put(KEY, new JSONObject().put("p1", new JSONObject().put(KEY, ads)));
        Pair<JSONArray, Pair<Integer, Integer>> ok = PluginAdUtils.extractAdArray(resp, "p1", new AdReport(), false);
        assertEquals(3, ok.first.length());
        // On success both codes are 2000.
        assertEquals(Pair.create(2000, 2000), ok.second);

        // The second code names the stage that failed: a number at the top gives 2001, a string
        // 2002, an object without p1 2003, a p1 whose key holds a number 2004, and an empty ad
        // array 2005. The first code is 5004 except at stage 2004.
        assertEquals(Pair.create(5004, 2001), codes(7));
        assertEquals(Pair.create(5004, 2002), codes("x"));
        assertEquals(Pair.create(5004, 2003), codes(new JSONObject()));
        // Here the first code is the 9 found under KEY in the placement, not 5004.
        assertEquals(Pair.create(9, 2004), codes(new JSONObject().put("p1", new JSONObject().put(KEY, 9))));
        assertEquals(Pair.create(5004, 2005), codes(new JSONObject().put("p1", new JSONObject().put(KEY, new JSONArray()))));
        // Five malformed responses above, five reported events.
        assertEquals(5, ReportManager.events.size()); // the error monitor saw every failure
    }

    @Test
    public void filterAdsByInstallState_keepsEveryAd_becauseTypeAndActionShareTheHiddenKey() throws Exception {
        init(new JSONObject());
        // Values 1, 5 and 25 sit under the one key that the filter reads for both type and action,
        // as the test name says.
        JSONArray ads = new JSONArray().put(new JSONObject().put(KEY, 1)).put(new JSONObject().put(KEY, 5))
                .put(new JSONObject().put(KEY, 25));
        PositionInfo pos = new PositionInfo("p1", AdType.SPLASH);

        List<JSONObject> kept = PluginAdUtils.filterAdsByInstallState(ads, pos, "ext");

        assertEquals(3, kept.size());
        // The overload taking a two-element boolean array, both false by default, drops all three
        // ads that the three-argument call kept.
        assertEquals(0, PluginAdUtils.filterAdsByInstallState(ads, pos, "ext", new boolean[2]).size());
        // Filtering produces no report, whichever overload is used.
        assertTrue(ReportManager.events.isEmpty());
    }

    @Test
    public void expireTime_isLoadTimePlusConfiguredMinutes_orTheConfigManagersEntryAbove10000() throws Exception {
        // p1 configures 10 minutes directly. p2's 20000 is above 10000, so it is looked up as the
        // entry "20000" in configManager's ck, which gives 30 minutes. p3 has no entry, so 1560
        // minutes apply.
        init(new JSONObject().put("sdkConfig", new JSONObject().put("p1", new JSONObject().put(KEY, 10)).put("p2", new JSONObject().put(KEY, 20000)))
                .put("configManager", new JSONObject().put("ck", new JSONObject().put("20000", 30))));
        AdData ad = new AdData();
        ad.adType = AdType.REWARDVIDEOAD;
        ad.loadTimeValid = true;
        // The expected values are loadTime plus minutes, so expiry is measured on the
        // elapsedRealtime clock, not wall time.
        ad.loadTime = SystemClock.elapsedRealtime();
        ad.configKey = "ck";

        ad.posId = "p1";
        // 10 minutes × 60000 ms = 600000 ms after loadTime.
        assertEquals(ad.loadTime + 10 * 60_000L, PluginAdUtils.getExpireTime(ad));
        ad.posId = "p2";
        assertEquals(ad.loadTime + 30 * 60_000L, PluginAdUtils.getExpireTime(ad));
        ad.posId = "p3";
        assertEquals(ad.loadTime + 1560 * 60_000L, PluginAdUtils.getExpireTime(ad));
        // A value set on the ad itself wins over every config path: 5 minutes, even for p3.
        ad.expireMinutes = 5;
        assertEquals(ad.loadTime + 5 * 60_000L, PluginAdUtils.getExpireTime(ad));
    }

    @Test
    public void deepLinkData_isStoredAndReadBack_whenTheSwitchIsOn() throws Exception {
        // A KEY value of 1 in sdkConfig turns the switch on; the saved string is then read back
        // unchanged.
        init(new JSONObject().put("sdkConfig", new JSONObject().put(KEY, 1)));
        PluginAdUtils.saveDeepLinkData(new JSONObject().put(KEY, "link"), RuntimeEnvironment.getApplication());
        assertEquals("link", PluginAdUtils.getStoredValue(RuntimeEnvironment.getApplication()));

        // After a re-init without the switch, the value saved above is no longer returned, so the
        // switch gates reading as well.
        init(new JSONObject());
        assertNull(PluginAdUtils.getStoredValue(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void parseAdInfo_readsTheAppDetails_underTheHiddenKeys() throws Exception {
        init(new JSONObject());
        // The same key at three nesting levels puts one string where parseAdInfo reads both the
        // app name and the privacy URL; packageName finds no value and stays null.
        JSONObject json = new JSONObject().put(KEY, new JSONObject().put(KEY, new JSONObject().put(KEY, "Tencent")));

        AdInfo info = AdResponseParser.parseAdInfo(json);

        assertEquals("Tencent", info.extraInfo.name);
        assertEquals("Tencent", info.extraInfo.privacyUrl);
        assertNull(info.packageName);
    }
}
