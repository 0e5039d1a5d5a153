/*
 * Tests the install-activation popup flow. An ad with popupActivate whose download has started is
 * remembered by package. The package-added broadcast reaches ActivityContextHolder as the manifest
 * declares, and the AdEvent2 manager then shows an ActivatePopupStyleViewA dialog whose cancel is
 * reported to the Tracker. Other tests check that an install long after the download start is
 * dropped and that an entry waits its interval after being shown.
 */
package adsdk.core.base.common.internal.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import adsdk.AreaF;
import adsdk.core.internal.ad.common.widget.web.DownloadJsCallee;
import adsdk.core.internal.common.support.store.AdInfoStore;
import adsdk.core.internal.impl.module.activate.AdEvent2;
import adsdk.core.internal.impl.module.activate.LayoutKeyGuard;

@RunWith(RobolectricTestRunner.class)
public class InstallPopupTest {
    Application app;
    Activity activity;

    @Before
    public void setUp() {
        app = AreaF.start();
        // The activity is given window focus, and setUp clears Tracker.TRACKED, so later checks
        // see only this test's actions.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        Tracker.TRACKED.clear();
    }

    /**
     * Builds an ad info with id 7 for the given package, popup activation on, the running test
     * activity as its download start activity and an installCacheTime of "2".
     */
    BaseAdInfo ad(String pkg) {
        BaseAdInfo info = new BaseAdInfo();
        info.id = 7;
        info.packageName = pkg;
        info.appVersion = "1.0";
        info.popupActivate = true;
        info.downloadStartActivityClassName = activity.getClass().getName();
        info.parameters = new BaseAdInfo.Parameters();
        info.parameters.installCacheTime = "2";
        return info;
    }

    // as the system does: the receiver the manifest declares for the broadcast gets it
    void deliver(Intent intent) throws Exception {
        // Resolves the receivers through the package manager and requires ActivityContextHolder
        // first, then builds it by reflection and calls onReceive. This checks the manifest
        // declaration as well as the receiver.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(ActivityContextHolder.class.getName(), receivers.get(0).activityInfo.name);
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(app, intent);
    }

    // the ad SDK's browser, opened for an ad, registers the download callee for it; a download the page starts makes
    // the next install of that package show the popup. The openers' extra keys are hidden and so one key here: the
    // intent carries the ad id alone
    @Test
    public void downloadStartedInTheAdsPage_makesItsInstallShowThePopup_andCancelReportsIt() throws Exception {
        BaseAdInfo info = ad("x.y");
        info.downloadStartActivityClassName = WebViewActivity.class.getName();
        // The page is opened with only the ad id, so the ad must be saved in AdInfoStore under
        // that id first.
        AdInfoStore.save(info.getId(), info);
        Intent open = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.KEY_AD_ID, info.getId());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().windowFocusChanged(true).get();
        // The page's WebView is the content's first child; its download callee is fetched from the
        // shadow and called as page script would.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((DownloadJsCallee) shadowOf(web).getJavascriptInterface(WebViewActivity.JS_CALLEE)).downloadStart("http://download/x.apk");

        // Installing x.y now matches the recorded download, so the popup should follow.
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x.y")));
        // 300 ms of looper time lets delayed work run, then the test polls up to 5 seconds for a
        // showing dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AreaF.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        AdEvent2 manager = AdEvent2.getInstance();
        assertTrue(manager.popupShowing);
        ((ActivatePopupStyleViewA) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0))
                .cancel.performClick();
        // Runs the work posted by the cancel click before the dialog and manager state are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(manager.popupShowing);
        boolean reported = false;
        for (Action a : Tracker.TRACKED.toArray(new Action[0])) {
            // The cancel counts as reported if any tracked action carries package "x.y".
            reported |= "x.y".equals(a.params.get("package"));
        }
        assertTrue(reported);
        // The manager's loop must stop within 6 seconds, so it does not keep running into the next
        // test.
        AreaF.await(() -> !manager.loopRunning, 6000);
    }

    @Test
    public void installLongAfterDownloadStart_isIgnored() {
        BaseAdInfo info = ad("old.app");
        // A download start one millisecond older than MAX_AGE_MILLIS puts the install just outside
        // the allowed age.
        info.downloadStartTime = System.currentTimeMillis() - ActivityContextHolder.MAX_AGE_MILLIS - 1;
        AdEvent2.getInstance().putInfo(info);

        // The receiver is called directly. A stale install leaves no pending entry and no ad
        // stored under old.app.
        new ActivityContextHolder().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:old.app")));

        assertTrue(AdEvent2.getInstance().pendingEntries.isEmpty());
        assertNull(AdEvent2.getInstance().adInfoByPackage.get("old.app"));
    }

    @Test
    public void popupWaitsItsIntervalAfterShowing() {
        long now = System.currentTimeMillis();
        LayoutKeyGuard entry = LayoutKeyGuard.create(ad("x.y"), now);
        AdEvent2 manager = AdEvent2.getInstance();
        assertTrue(manager.canShowAt(entry, now));

        entry.onShown(now);

        // canShowAt is false one millisecond before the interval ends and true exactly at now plus
        // getInterval(), so the bound is inclusive.
        assertFalse(manager.canShowAt(entry, now + entry.getInterval() - 1));
        assertTrue(manager.canShowAt(entry, now + entry.getInterval()));
    }
}
