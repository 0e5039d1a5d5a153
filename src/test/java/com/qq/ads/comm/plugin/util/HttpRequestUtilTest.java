/*
 * Tests the networking and reporting helpers against a Loopback HTTP server whose next() hands
 * back each exchange it received. Events are cleared before each test, and the server is closed
 * after it. The tests cover loadUrl's GET with headers and callback, ReportUtil and SwitchUtils
 * requests, and NetworkUtil.followRedirects' limit and redirect handling. They also cover the
 * event ids and codes from WifiScanner, AppVersionUtils and ReportHelper.
 */
package com.qq.ads.comm.plugin.util;

import static com.qq.ads.comm.plugin.util.PluginInitializerTest.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.net.RequestCallback;
import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpResponse;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** C8: requests and reports, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {
    /**
     * A fresh server per test, so its answers and received exchanges never carry over between
     * tests.
     */
    private Loopback server;

    @Before
    public void setUp() throws Exception {
        server = new Loopback();
        ReportManager.events.clear();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Installs a config with only this one section, whose single KEY value sets every field the
     * section holds.
     */
    private static void init(String section, Object value) throws Exception {
        PluginEnvironment.getInstance().init(RuntimeEnvironment.getApplication(),
                new JSONObject().put(section, new JSONObject().put(KEY, value)));
    }

    @Test
    public void loadUrl_sendsAGetWithTheHeaders_andHandsTheStatusToTheCallback() throws Exception {
        // The callback fires once, with the status or -1 on an exception, so a capacity of 1 is
        // enough. The poll waits up to 10 s because the callback runs off the test thread.
        final BlockingQueue<Integer> status = new ArrayBlockingQueue<>(1);
        HttpRequestUtil.loadUrl(server.url("/track"), true, Map.of("X-Ad", "7"), new RequestCallback() {
            @Override
            public void onResponse(HttpRequest2 request, HttpResponse response) {
                status.add(response.getStatusCode());
            }

            @Override
            public void onException(Exception e) {
                status.add(-1);
            }
        });

        // The exchange is checked as the server received it: method and custom header.
        HttpExchange request = server.next();
        assertEquals("GET", request.getRequestMethod());
        assertEquals("7", request.getRequestHeaders().getFirst("X-Ad"));
        // /track has no entry in answers, yet the callback receives 200.
        assertEquals(Integer.valueOf(200), status.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void reportUrl_andTheBackgroundPackageReport_reachTheServer() throws Exception {
        ReportUtil.reportUrl(server.url("/imp"));
        assertEquals("/imp", server.next().getRequestURI().getPath());

        // The background-package report takes its URL from the urlResolver section, so pointing
        // that section at the server lets the test catch the request.
        init("urlResolver", server.url("/bg"));
        SwitchUtils.reportIfEnabled("com.example.game");
        HttpExchange bg = server.next();
        assertEquals("/bg", bg.getRequestURI().getPath());
        // The package name travels as the pkg query parameter.
        assertEquals("pkg=com.example.game", bg.getRequestURI().getQuery());
    }

    @Test
    public void followRedirects_returnsTheAnsweringConnection_andReportsAtTheLimit() throws Exception {
        // A limit of 3 is enough here: a direct 200 needs no redirect, so followRedirects returns
        // the same connection and reports nothing.
        init("sdkConfig", 3);
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url("/ok")).openConnection();
        assertSame(conn, NetworkUtil.followRedirects(conn));
        assertTrue(ReportManager.events.isEmpty());

        // With a limit of 0, even a direct answer hits the limit: followRedirects throws
        // IOException and reports 100322.
        init("sdkConfig", 0);
        try {
            NetworkUtil.followRedirects((HttpURLConnection) new URL(server.url("/ok")).openConnection());
            fail();
        } catch (IOException expected) {
            assertEquals(100322, ReportManager.events.get(0).id);
        }
    }

    @Test
    public void followRedirects_failsOnARedirect_becauseTheLocationHeaderNameIsHidden() throws Exception {
        init("sdkConfig", 3);
        // A 302 pointing at /ok. followRedirects gets no usable URL from the Location lookup and
        // throws MalformedURLException before any report.
        server.answers.put("/r", new Object[]{302, new byte[0], server.url("/ok")});
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url("/r")).openConnection();
        conn.setInstanceFollowRedirects(false); // the caller leaves redirects to followRedirects
        try {
            NetworkUtil.followRedirects(conn);
            fail();
        } catch (MalformedURLException expected) {
            assertTrue(ReportManager.events.isEmpty());
        }
    }

    @Test
    public void reportIds_forScanTimes_versions_andInterstitialResults() throws Exception {
        // Three scan times give only two events, with codes 1 and 12, so one of the three times is
        // not reported.
        WifiScanner.reportScanTime(50);
        WifiScanner.reportScanTime(150);
        WifiScanner.reportScanTime(2500);
        assertEquals(2, ReportManager.events.size());
        assertEquals(Integer.valueOf(1), ReportManager.events.get(0).code);
        assertEquals(Integer.valueOf(12), ReportManager.events.get(1).code);

        ReportManager.events.clear();
        init("settings", 10000);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // For the installed app the version is its versionName.
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(pkg, 0).versionName,
                AppVersionUtils.getPackageVersion(pkg, 10000));
        // A package that is not installed gives null and reports event 100192 with code 5.
        assertNull(AppVersionUtils.getPackageVersion("com.not.installed", 10000));
        assertEquals(100192, ReportManager.events.get(0).id);
        assertEquals(Integer.valueOf(5), ReportManager.events.get(0).code);
        assertNull(AppVersionUtils.getDefaultPackageVersion()); // its package name is hidden
        // The default lookup also reports, with code 1.
        assertEquals(Integer.valueOf(1), ReportManager.events.get(1).code);

        ReportManager.events.clear();
        // A full-screen success reports 1030009, and a plain interstitial failure reports 1031008,
        // with the exception message "x" stored under KEY in the params.
        ReportHelper.reportInterstitialEvent(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN, true, new AdReport(), 0, null);
        ReportHelper.reportInterstitialEvent(AdType.UNIFIED_INTERSTITIAL, false, new AdReport(), 3, new Exception("x"));
        assertEquals(1030009, ReportManager.events.get(0).id);
        assertEquals(1031008, ReportManager.events.get(1).id);
        assertEquals("x", ReportManager.events.get(1).params.json.getString(KEY));
    }
}
