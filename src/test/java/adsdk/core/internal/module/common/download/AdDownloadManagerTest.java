/*
 * Drives the app download manager end to end against a local HTTP server from AreaF. A recording
 * AppDownloadListener turns each callback into a label in a thread-safe list, and each test waits
 * for close before reading it. The success test checks the saved file, the handover to the
 * installer as a content URI, and that a second bindAd for the same ad reuses the downloader
 * without a new fetch. The failure test checks the 404 path.
 */
package adsdk.core.internal.module.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import adsdk.AreaF;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadManagerTest {
    /**
     * CopyOnWriteArrayList is used because callbacks may be added from download threads while the
     * test thread polls the list.
     */
    final List<String> heard = new CopyOnWriteArrayList<>();

    AppDownloadListener listener() {
        return new AppDownloadListener() {
            @Override public void onLoad() { heard.add("load"); }
            @Override public void onProgress(int percent) { heard.add("progress"); }
            @Override public void onInstallStart() { heard.add("install"); }
            @Override public void onInstallSuccess() { heard.add("installed"); }
            @Override public void bindAd(AppDownloader d, int clickType) { heard.add("click"); }
            @Override public void onMessage(AppDownloader d, String message) { heard.add("message"); }
            @Override public void onCode(AppDownloader d, int code) { heard.add("code " + code); }
            @Override public void cancelListener(AppDownloader d) { heard.add("cancel"); }
            @Override public void onClose(AppDownloader d) { heard.add("close"); }
        };
    }

    /**
     * Builds the minimal ad a download needs: the URL to fetch and the package name, which also
     * names the saved apk in the URI asserted below.
     */
    BaseAdInfo ad(String url, String pkg) {
        BaseAdInfo info = new BaseAdInfo();
        info.actionUrl = url;
        info.packageName = pkg;
        return info;
    }

    // the logging wrapper passes every callback on; the package goes to the installer as a content URI of
    // the declared file provider (the install intent's action and type are hidden: "")
    @Test
    public void appOfAnAd_isDownloadedOnce_handedOverThroughTheFileProvider_andEachStepReachesTheListener() throws Exception {
        Application app = AreaF.start();
        try (AreaF.Server server = new AreaF.Server()) {
            // The 20000-byte body is what the later file-length check compares against.
            server.bodies.put("/game.apk", new byte[20000]);
            BaseAdInfo ad = ad(server.url("/game.apk"), "x.game");

            AppDownloader downloader = AdDownloadManager.getInstance().bindAd(app, ad, listener());
            // close is the last label in both tests, so waiting for it means the whole flow has
            // finished.
            AreaF.await(() -> heard.contains("close"), 5000);

            // distinct() folds repeated progress labels into one, so the list checks the order of
            // first appearance, not how many progress updates arrived.
            assertEquals(List.of("load", "code 200", "progress", "install", "close"), heard.stream().distinct().collect(Collectors.toList()));
            assertTrue(downloader.loaded);
            assertEquals(20000, downloader.file.length());
            Uri apk = shadowOf(app).getNextStartedActivity().getData();
            // The installer receives a content URI under files/mimo_apk named after the package,
            // not a plain file path.
            assertEquals("content://" + app.getPackageName() + "/files/mimo_apk/x.game.apk", apk.toString());
            // The same ad returns the existing downloader, and a hit count of 1 confirms the apk
            // was not fetched again.
            assertSame(downloader, AdDownloadManager.getInstance().bindAd(app, ad, listener()));
            assertEquals(1, (int) server.hits.get("/game.apk"));
        }
    }

    @Test
    public void missingPackage_reportsItsCodeAndMessage() throws Exception {
        Application app = AreaF.start();
        try (AreaF.Server server = new AreaF.Server()) {
            AdDownloadManager.getInstance().bindAd(app, ad(server.url("/none.apk"), "x.none"), listener());
            AreaF.await(() -> heard.contains("close"), 5000);

            // The list is compared without distinct(), so a 404 must produce exactly these four
            // labels, with no progress or install step.
            assertEquals(List.of("load", "code 404", "message", "close"), heard);
        }
    }
}
