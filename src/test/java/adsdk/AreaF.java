/*
 * Shared helpers for Robolectric tests in this area. Tests call start before touching SDK classes,
 * so the SDK boots on Robolectric's Application after its static listeners are reset. When
 * background work or network calls must finish, tests pair a loopback Server, which answers from a
 * path-keyed map of bodies, with await. await polls a condition while draining the main looper.
 */
package adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.base.common.internal.utils.support.AppRegistry;

/** Test support for area F: the SDK start, waiting on background work, and a loopback HTTP server. */
public final class AreaF {
    // boots the ad SDK on this test's Application, as the app's start does
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing these statics before init lets every test boot from the same state, whatever an
        // earlier test left in them.
        Sdk.cancelListener = null;
        AppRegistry.registered = null;
        Sdk.init(app);
        return app;
    }

    public static byte[] png() {
        // Encodes a 4 by 4 ARGB bitmap as PNG, giving a small, valid image body that a Server can
        // return.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static void await(BooleanSupplier done, long millis) {
        // The deadline is measured in wall-clock milliseconds, independent of Robolectric's clock.
        long end = System.currentTimeMillis() + millis;
        // The condition is checked first, so one that is already true returns at once without
        // idling. Each round drains the main looper before the time check, so posted callbacks can
        // make the condition true. Any exception thrown by a task during idle escapes from await
        // unchanged.
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Serves fixed answers by path on the loopback interface; {@link #url} gives their address. */
    public static final class Server implements AutoCloseable {
        public final HttpServer http;
        public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
        public final Map<String, Integer> hits = new ConcurrentHashMap<>();

        public Server() throws Exception {
            // Port 0 lets the system pick a free port, and backlog 0 takes the default; url reads
            // the actual port back.
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", ex -> {
                String path = ex.getRequestURI().getPath();
                // Every request is counted by path, including those answered with 404, before the
                // body lookup.
                hits.merge(path, 1, Integer::sum);
                byte[] body = bodies.get(path);
                // An unknown path gets 404 with length -1, meaning no body; a known one is sent
                // with its exact byte length.
                ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    ex.getResponseBody().write(body);
                }
                // Closing the exchange completes the response so the client's read can finish.
                ex.close();
            });
            http.start();
        }

        public String url(String path) {
            return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            // stop(0) shuts the server down without waiting for open exchanges to finish.
            http.stop(0);
        }
    }
}
