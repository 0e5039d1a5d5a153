/*
 * Tests ExposureReporter's bidding-result reports and ReportPayloadBuilder's encoded payloads.
 * Before each test, ReportManager.events and ShadowLog are cleared so event indexes and log counts
 * start at zero, and the config section is set to 1. Network attempts are counted through
 * PluginLogger messages, because the failure URL has no scheme and java.net.URL rejects it with
 * "no protocol".
 */
package com.qq.ads.comm.plugin.util;

import static com.qq.ads.comm.plugin.util.PluginInitializerTest.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** C7 bidding result and exposure notices; the encrypted payloads (C13 cipher, C14 settings). */
@RunWith(RobolectricTestRunner.class)
public class ExposureReporterTest {
    @Before
    public void setUp() throws Exception {
        ReportManager.events.clear();
        ShadowLog.clear();
        PluginEnvironment.getInstance().init(RuntimeEnvironment.getApplication(),
                new JSONObject().put("config", new JSONObject().put(KEY, 1)));
    }

    /**
     * Counts the PluginLogger lines carrying MalformedURLException's "no protocol" text for url;
     * each line is one attempted request.
     */
    private static long failedRequests(String url) {
        return ShadowLog.getLogsForTag(PluginLogger.TAG).stream().filter(l -> l.msg.contains("no protocol: " + url)).count();
    }

    @Test
    public void bidLossWithoutAd_requestsTheFailureUrl_once_whoseHiddenBaseHasNoHost() throws Exception {
        IBidding adapter = new IBidding() {
        };
        // A loss with no ad logs event 1408005 with code 2 and requests a failure URL carrying p1
        // and 5051. It also marks p1 as exposed for this adapter.
        ExposureReporter.reportAdResult(0, 2, "", "p1", null, new AdReport(), adapter);

        assertEquals(1408005, ReportManager.events.get(0).id);
        assertEquals(Integer.valueOf(2), ReportManager.events.get(0).code);
        // The request runs off the test thread, so the log is polled.
        assertTrue(Wait.until(() -> failedRequests("?=p1&=5051") == 1));
        assertTrue(ExposureReporter.isExposed("p1", adapter));

        // A second report for the same posId and adapter adds another event but sends no second
        // request; the sleep gives a stray request time to show.
        ExposureReporter.reportAdResult(0, 2, "", "p1", null, new AdReport(), adapter);
        Thread.sleep(300);
        assertEquals(1, failedRequests("?=p1&=5051"));
        assertEquals(2, ReportManager.events.size());
    }

    @Test
    public void encryptedPayload_decodesBackToTheSupportedAdTypes() throws Exception {
        String encoded = ReportPayloadBuilder.buildEncryptedPayload("p1");

        // The payload uses a URL-safe alphabet without + or /.
        assertFalse(encoded.contains("+") || encoded.contains("/"));
        JSONObject json = new JSONObject(ReportPayloadBuilder.decodePayload(encoded));
        // every key is hidden (""), so the last value put stands: the supported ad types
        JSONObject adTypes = json.getJSONObject(KEY);
        // SPLASH and UNIFIED_INTERSTITIAL map to 2, while REWARDVIDEOAD is left out.
        assertEquals(2, adTypes.getInt(String.valueOf(AdType.SPLASH.code)));
        assertEquals(2, adTypes.getInt(String.valueOf(AdType.UNIFIED_INTERSTITIAL.code)));
        assertFalse(adTypes.has(String.valueOf(AdType.REWARDVIDEOAD.code)));
    }

    @Test
    public void idPayload_reportsItsStart_andCarriesTheIdStates() throws Exception {
        String encoded = ReportPayloadBuilder.buildPayload(Map.of(KEY, "appid"));

        // buildPayload reports event 1408000 as it starts; the decoded id state under KEY is 0.
        assertEquals(1408000, ReportManager.events.get(0).id);
        assertEquals(0, new JSONObject(ReportPayloadBuilder.decodePayload(encoded)).getInt(KEY));
        // Empty input decodes to an empty string instead of failing.
        assertEquals("", ReportPayloadBuilder.decodePayload(""));
    }
}
