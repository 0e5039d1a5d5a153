/*
 * Covers four helpers that sit around the landing-page SDK, which is initialized before each test.
 * LinkOpener opens a web address in the SDK's WebViewActivity as a new task. Empty links,
 * untrusted hosts and unknown packages start nothing. DownloadManager2 registers its status and
 * package receivers once, however many listeners are added, and skips a null listener. SafeWebView
 * enables scripts and DOM storage, keeps addresses inside the view, gives an untrusted page no
 * bridge and drops its context on release.
 */
package app.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.download.manager.DownloadManager2;
import app.download.manager.ReceiverHolder;
import app.download.receiver.DownloadReceiver;
import app.launch.AppLauncher;
import app.webview.SafeWebView;

@RunWith(RobolectricTestRunner.class)
public class LinksDownloadsWebTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initLandingPageSdk() {
        LandingPageSDK.init(app);
    }

    @Test
    public void webLinkOpensTheLandingPageWithItsFlagAndValue() {
        // true reports that a screen was started; the boolean and the 3 travel on as intent
        // extras.
        assertTrue(LinkOpener.openUrl("https://example.com/page", true, 3));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the Application.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the three extra keys are hidden and fold into one: the last one, the value, is kept
        assertEquals(3, started.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 229), 0));
    }

    @Test
    public void emptyLinksUntrustedHostsAndUnknownPackagesOpenNothing() {
        assertFalse(LinkOpener.openUrl("", false, 0));
        assertFalse(LinkOpener.isTrustedUrl("https://example.com"));
        // An absent package gives false instead of an exception.
        assertFalse(AppLauncher.launchByPackage(app, "com.example.absent"));
        // None of the three calls may have queued a start.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void addingAListenerRegistersTheStatusAndPackageReceiversOnce() {
        List<String> events = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            public void onDownloadStarted(String pkg) { events.add("started " + pkg); }
            public void onDownloadFinished(String pkg) { events.add("finished " + pkg); }
            public void onInstallStart(String pkg) { }
            public void onInstallSuccess(String pkg) { }
            public void onDownloadProgressUpdated(String pkg, int progress) { }
            public void onDownloadPaused(String pkg) { }
            public void onCancelDownload(String pkg) { }
            public void onDownloadFailed(String pkg, int code) { }
            public void onInstallFailed(String pkg, int code) { }
        };
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.addListener(listener);
        // The null listener must not be stored: the list still holds one entry afterwards.
        manager.addListener(null);
        int status = 0;
        int pkg = 0;
        // Counts registrations per receiver: the status receiver is found by its type, the package
        // receiver by identity with the instance kept in ReceiverHolder.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof DownloadReceiver) status++;
            if (w.getBroadcastReceiver() == ReceiverHolder.instance.receiver) pkg++;
        }
        // Exactly one registration of each, although addListener was called twice.
        assertEquals(1, status);
        assertEquals(1, pkg);
        assertEquals(1, manager.receiver.listeners.size());

        // the status action is hidden; undecoded it is empty, and an empty action is dropped
        manager.receiver.onReceive(app, new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 5)).putExtra("p", "com.example.game"));
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is dropped before any callback is posted, so the list stays empty even after
        // the main looper is drained.
        assertTrue(events.isEmpty());
        manager.removeListener(listener);
        // Removing the only listener leaves the list empty.
        assertEquals(0, manager.receiver.listeners.size());
    }

    @Test
    public void safeWebViewEnablesScriptsKeepsWebLinksAndGivesNoBridgeToUntrustedPages() {
        SafeWebView view = new SafeWebView(app);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getDomStorageEnabled());
        // both web prefixes are hidden (empty), so every address stays in the view
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=x"));
        sdk.ad.core.web.base.js.bridge.EmptyHolder bridge = new sdk.ad.core.web.base.js.bridge.EmptyHolder(app);
        // The bridge is offered to an address that is not trusted, so the view must end up with no
        // interface attached.
        view.setJsInterface("https://example.com", bridge);
        assertNull(shadowOf(view).getJavascriptInterface(""));
        // release clears both the bridge's context and the view's link to its context, so neither
        // keeps holding the Application afterwards.
        view.release();
        assertNull(bridge.context);
        assertNull(SafeWebView.contextOf(view));
    }
}
