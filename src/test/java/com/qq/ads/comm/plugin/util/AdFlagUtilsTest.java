/*
 * Drives the ad-request helpers from remote config given to PluginEnvironment.init, where each
 * JSON section holds one value under the single key KEY, so one number sets every field that
 * section holds. The tests cover the bit set from AdFlagUtils.computeFlags, AdCacheUtil's report
 * queue and native-flow switch, and AdCheckers' time-window and token checks. They also cover
 * RandomUtils sampling and the length cap in SafeStringConcat.
 */
package com.qq.ads.comm.plugin.util;

import static com.qq.ads.comm.plugin.util.PluginInitializerTest.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.ad.AdConfig;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.extension.ExtendedAd;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdPlacement;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.DeviceInfoUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** C6: request flags and eligibility from remote config. */
@RunWith(RobolectricTestRunner.class)
public class AdFlagUtilsTest {
    /**
     * Each call passes a fresh config holding only this one section, so a section set by an
     * earlier call is not part of it.
     */
    private static void init(String section, Object value) throws Exception {
        PluginEnvironment.getInstance().init(RuntimeEnvironment.getApplication(),
                new JSONObject().put(section, new JSONObject().put(KEY, value)));
    }

    @Test
    public void computeFlags_setsTheCapabilityBits() throws Exception {
        init("urlResolver", 1);
        // allowedAdTypes holds the type list once read from remote config, so it is cleared here
        // to make computeFlags read it from the config just installed.
        AdFlagUtils.allowedAdTypes = null;
        AdConfig config = new AdConfig();
        config.posId = "p1";
        config.bidding = true;
        config.adType = AdType.REWARDVIDEOAD.getValue();

        int flags = AdFlagUtils.computeFlags(config);

        // With urlResolver at 1 and a bidding reward-video request, the mask is 188 plus the bits
        // 0x200 to 0x10000 listed here, plus 1 for forced, 2 for bidding and 0x40 for an allowed
        // type.
        int expected = 188 | 0x200 | 0x400 | 0x2000 | 0x4000 | 0x8000 | 0x10000 // placement on, feature, context
                | 1 | 2 | 0x40; // forced, bidding, allowed type
        assertEquals(expected, flags);
        init("urlResolver", 0);
        AdFlagUtils.allowedAdTypes = null; // the remote type list is read once
        config.bidding = false;
        config.adType = AdType.SPLASH.getValue();
        // With urlResolver at 0 and no bidding, the base drops from 188 to 60, losing the 128 bit.
        // The bits 1, 2 and 0x40 go, and 0x800 is set for this splash request instead.
        assertEquals(60 | 0x200 | 0x400 | 0x2000 | 0x4000 | 0x8000 | 0x10000 | 0x800, AdFlagUtils.computeFlags(config));
    }

    /**
     * Builds a minimal unified full-screen interstitial with posId and placementId both "p1" and
     * an empty placement. The report-queue and checker tests start from this shape.
     */
    private static AdData fullscreenAd() {
        AdData ad = new AdData();
        ad.adType = AdType.UNIFIED_INTERSTITIAL_FULLSCREEN;
        ad.posId = ad.placementId = "p1";
        ad.placement = new AdPlacement();
        return ad;
    }

    @Test
    public void reportQueue_addsTheOtherSdksType_whenEveryCheckPasses() throws Exception {
        PluginEnvironment.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject()
                .put("urlResolver", new JSONObject().put(KEY, 0)) // checks off
                .put("config", new JSONObject().put(KEY, 0))); // native flow off
        // With checks and native flow off, a placed ad's queue holds 3 then 10. List.copyOf turns
        // the queue into a list so its order can be compared.
        assertEquals(List.of(3, 10), List.copyOf(AdCacheUtil.buildReportQueue(fullscreenAd())));

        AdData noPlacement = fullscreenAd();
        noPlacement.placement = null;
        // Without a placement the 3 is left out and only 10 remains.
        assertEquals(List.of(10), List.copyOf(AdCacheUtil.buildReportQueue(noPlacement)));
    }

    @Test
    public void nativeFlow_withoutExtra_followsThePlacementConfig() throws Exception {
        // Reset so that no value cached by an earlier test carries into this one.
        DeviceInfoUtil.lowEndCache = null;
        init("config", 1);
        AdData noPlacement = fullscreenAd();
        noPlacement.placement = null;
        assertTrue(AdCacheUtil.isNativeFlowEnabled(noPlacement));
        // With native flow on, the unplaced ad's queue gets 2 ahead of 10.
        assertEquals(List.of(2, 10), List.copyOf(AdCacheUtil.buildReportQueue(noPlacement)));
        init("config", 0);
        assertFalse(AdCacheUtil.isNativeFlowEnabled(noPlacement));
    }

    @Test
    public void checkers_timeWindowAndToken() throws Exception {
        init("urlResolver", 1); // checks on
        AdData ad = fullscreenAd();
        // The window edges are set as offsets from the clock's own current time, so the test does
        // not depend on wall-clock units.
        int now = PluginEnvironment.getInstance().getClock().getCurrentTime();
        ad.placement.posId = "pos";
        ad.placement.minTime = now + 100; // not yet open
        assertFalse(AdCheckers.checkAll(ad));
        ad.placement.minTime = now - 100;
        ad.placement.maxTime = now + 100; // inside the window
        assertTrue(AdCheckers.checkAll(ad));
        ad.placement.maxTime = now - 50; // past it
        assertFalse(AdCheckers.checkAll(ad));

        // ExtendedAd shares the same placement object, so the changes below also apply to ad's
        // placement. With maxTime at 0, checkAll still passes once a token is set, so 0 does not
        // close the window here.
        ExtendedAd other = new ExtendedAd();
        other.placement = ad.placement;
        other.placement.maxTime = 0;
        other.placement.valid = true;
        other.type = 30;
        other.ready = true;
        assertFalse(AdCheckers.checkAll(other)); // no token
        other.token = "t";
        assertTrue(AdCheckers.checkAll(other));
    }

    @Test
    public void sampling_andLengthCappedAppend() throws Exception {
        // With urlResolver at 10000, shouldSample returns true; at 0 it returns false.
        init("urlResolver", 10000);
        assertTrue(RandomUtils.shouldSample());
        init("urlResolver", 0);
        assertFalse(RandomUtils.shouldSample());

        ReportManager.events.clear();
        init("config", 10);
        // The parameter name is empty, so the value follows ?= directly. With config at 10, the
        // one-character b is appended, but the three-character bcd is refused and the URL is
        // returned unchanged. Event 100022 is the first report after the clear.
        assertEquals("http://a?=b", SafeStringConcat.concatWithLimit("http://a", "b"));
        assertEquals("http://a", SafeStringConcat.concatWithLimit("http://a", "bcd"));
        assertEquals(100022, ReportManager.events.get(0).id);
    }
}
