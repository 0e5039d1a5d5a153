/*
 * Gives each Robolectric test a loopback HTTP server and resets shared static SDK state before the
 * test runs. The server replies from the answers map and stores each request body in received.
 * Subclasses call connect, or installService and initPlatform separately, to bind the SDK service
 * and initialise the platform. They then use waitFor and idle so that background work posted to
 * the main looper finishes before they assert. The server and its system property exist only
 * between startServer and stopServer.
 */
package com.xiaomi.gamecenter.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterSdkService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Starts the platform stand-in as a game would, with a loopback server for its requests. */
public abstract class PlatformTestBase {
    protected Application app;
    protected MiAppInfo info;
    protected HttpServer server;
    /**
     * Keyed by request path. It is concurrent because the server's handler thread reads it while
     * the test thread writes it.
     */
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Holds one body per path, so a later request to the same path overwrites the earlier one.
     */
    protected final Map<String, String> received = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS pick a free port; the port actually bound is read back when the
        // system property is set.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            received.put(path, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String body = answers.get(path);
            byte[] out = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            // A path with no answer gets 404 with length -1, which means no body is sent. A known
            // path gets 200 with the exact byte count; for example, an answer of {} sends 2 bytes.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : out.length);
            if (body != null) try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
            ex.close();
        });
        server.start();
        // The server address is published under gamesdk.server, and stopServer clears it again.
        System.setProperty("gamesdk.server", "http://localhost:" + server.getAddress().getPort());
        // These static fields outlive a single test in the same JVM. Each is reset here so one
        // test's account, order, user info or collected counters cannot leak into the next test.
        GameCenterSdkService.account = null;
        GameCenterSdkService.paidOrder = null;
        com.xiaomi.gamecenter.sdk.anti.MiAntiSDK.setUserInfo(null);
        com.xiaomi.gamecenter.sdk.anti.MiAntiConstants.antiEnabled = true;
        com.xiaomi.hy.dj.HyDJ.paidOrder = null;
        com.xiaomi.gamecenter.sdk.ui.login.MiLoginActivity.account = null;
        com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory.getInstance().nums.clear();
        com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory.getInstance().clicks.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("gamesdk.server");
    }

    /** The game-center app's service is installed: bindService reaches the stand-in. */
    protected void installService() {
        // Registers the service's binder under its component name, so a bindService call for that
        // component is answered in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GameCenterSdkService.class),
                Robolectric.setupService(GameCenterSdkService.class).onBind(null));
    }

    protected void initPlatform() {
        info = new MiAppInfo();
        info.setAppId("2882303761517");
        MiCommplatform.Init(app, info, null);
    }

    protected void connect() {
        installService();
        initPlatform();
        // The service must be installed before Init, because initialisation binds it. The test
        // then waits until getConnectState reports 0.
        waitFor(() -> SDKConnection.getConnectState() == 0);
    }

    protected <T extends Activity> T startActivity(Class<T> cls) {
        // setup drives create, start and resume; idle then runs whatever those steps posted.
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        idle();
        return c.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts to it), failing after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // Sets a 10000 ms deadline. The condition is checked before each idle, and the 20 ms sleep
        // gives background threads time to post. The final idle flushes anything the last step
        // posted.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
