/*
 * Covers SDK start-up, the debug toggle receiver and network-gated ad requests under Robolectric.
 * Start-up is checked by polling the application's registered receivers until both expected ones
 * appear, then draining the main looper and asserting that each module holds the application
 * context. The request test switches the shadow connectivity state. With no active network the
 * task fails at once; with a connected Wi-Fi network it reaches a local HttpServer and reports the
 * response body.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.ads.sdk.internal.core.request.loader.LayoutKeyGuard;
import app.ads.sdk.internal.core.request.task.AdRequestTask;
import app.ads.sdk.internal.core.util.FileUtils;
import app.ads.sdk.internal.core.util.error.AdError;
import app.ads.sdk.lib.core.init.CacheConfig;
import adsdk.core.base.common.internal.utils.Sdk;
import app.ads.sdk.lib.core.loader.setup.LoaderSetup;
import com.xiaomi.ad.common.onetrack.OneTrackManager;
import app.ads.sdk.lib.core.receiver.ActionReceiver;
import app.ads.sdk.lib.core.util.ConfigCache;
import app.links.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AdsSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Unwraps the shadow's registered-receiver records into the receiver objects, rebuilding the
     * list on every call so polling sees new registrations.
     */
    private List<BroadcastReceiver> receivers() {
        List<BroadcastReceiver> list = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            list.add(w.getBroadcastReceiver());
        }
        return list;
    }

    /**
     * Returns true when any registered receiver is an instance of cls, subclasses included.
     */
    private boolean has(Class<?> cls) {
        for (BroadcastReceiver r : receivers()) {
            if (cls.isInstance(r)) return true;
        }
        return false;
    }

    @Test
    public void sdkInitRunsEveryModuleAndRegistersItsReceivers() throws Exception {
        Sdk.cancelListener = null; // an earlier test's Application
        MimoSdk.init(app);
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds, and stops early once both
        // receivers are registered; if time runs out, the asserts below still fail.
        for (int i = 0; i < 250 && !(has(ActionReceiver.class) && has(CacheConfig.DebugToggleReceiver.class)); i++) {
            Thread.sleep(20);
        }
        // Runs any work posted to the main looper during init before the context checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(app, FileUtils.getContext());
        assertSame(app, Sdk.getContext());
        assertNotNull(OneTrackManager.getInstance().oneTrack);
        assertSame(app, LoaderSetup.application);
        assertSame(app, ContextHolder.getContext());
        assertTrue(has(ActionReceiver.class));
        assertTrue(has(CacheConfig.DebugToggleReceiver.class));
    }

    @Test
    public void debugToggleWithTheHiddenActionSwitchesDebugOff() {
        // Debug is turned on first so the later false readings show that the receiver switched it
        // off.
        MimoSdk.setDebugOn(true);
        ConfigCache.configPath(true);
        // both toggle actions are hidden (empty); the first branch, debug off, matches
        new CacheConfig.DebugToggleReceiver().onReceive(app, new Intent(HexDecryptUtils.decrypt(new byte[]{}, 0)));
        assertFalse(MimoSdk.isDebugOn());
        assertFalse(ConfigCache.debug);
    }

    /**
     * Wraps the URL in an AdRequestTask whose callback adds "ok:" plus the response or "error:"
     * plus the error message to out. It counts down done in both cases, so a test can wait for
     * whichever outcome arrives.
     */
    private static AdRequestTask task(String url, List<String> out, CountDownLatch done) {
        return new AdRequestTask(url, new AdRequestTask.Callback() {
            public void onSuccess(String response) { out.add("ok:" + response); done.countDown(); }
            public void onError(AdError error) { out.add("error:" + error.getMessage()); done.countDown(); }
        });
    }

    @Test
    public void requestFailsWithoutNetworkAndIsExecutedWithIt() throws Exception {
        // The context is set directly so this test does not depend on the start-up test having
        // run.
        FileUtils.context = app;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<String> out = new ArrayList<>();
        // With no active network the task is expected to fail before any connection: out is
        // checked without waiting on the latch, and the recorded error is the request task's own
        // message, not a socket error.
        shadowOf(cm).setActiveNetworkInfo(null);
        LayoutKeyGuard.bindAd().cancelListener(task("http://127.0.0.1:1/", out, new CountDownLatch(1)));
        assertEquals(List.of("error:" + HexDecryptUtils.decrypt(new byte[]{}, 0)), out);

        // Port 0 lets the system pick a free port, which is read back through getAddress; the /ads
        // handler replies 200 with the two-byte body [].
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            byte[] body = "[]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // A connected Wi-Fi NetworkInfo lets the task make the real HTTP call, which finishes
            // on another thread, hence the latch wait of up to 10 seconds.
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
            CountDownLatch done = new CountDownLatch(1);
            out.clear();
            LayoutKeyGuard.bindAd().cancelListener(task("http://127.0.0.1:" + server.getAddress().getPort() + "/ads", out, done));
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(List.of("ok:[]"), out);
        } finally {
            server.stop(0);
        }
    }
}
