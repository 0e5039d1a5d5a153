/*
 * Helpers for tracker tests. drain waits for the tracker's executor, both background handlers and
 * the main looper. loggedFailureThrough searches captured logs for a throwable whose stack passes
 * a given Class.method. connectivityUnder gives the app a connected Wi-Fi ConnectivityManager
 * under a chosen service name. Loopback runs a counting HTTP server published through
 * ConfigStore's property, and should be closed with try-with-resources so the property is cleared.
 */
package com.xiaomi.onetrack;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.db.executor.BackgroundHandler;
import com.xiaomi.onetrack.schedule.BackgroundRunner;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.TaskExecutor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Waits for the tracker's worker threads and runs a loopback server for it. */
public final class TrackerTestSupport {
    private TrackerTestSupport() {
    }

    /** Lets the worker, both handler threads and the main looper run what was posted, three rounds deep. */
    public static void drain() throws InterruptedException {
        // Three rounds are used because a task run in one round may post follow-up work to another
        // thread; each round covers one more such hop.
        for (int round = 0; round < 3; round++) {
            // One countDown is posted per thread. Each queue runs in order, so a marker fires only
            // after everything posted before it on that queue.
            CountDownLatch latch = new CountDownLatch(3);
            TaskExecutor.execute(latch::countDown);
            BackgroundRunner.post(latch::countDown);
            BackgroundHandler.post(latch::countDown);
            // Each round fails with an AssertionError if any thread has not reached its marker
            // within 20 s.
            if (!latch.await(20, TimeUnit.SECONDS)) {
                throw new AssertionError("tracker threads did not drain");
            }
            // The main looper is idled after the threads finish, so callbacks they posted to it
            // also run.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether a logged throwable passed through the given method (Class.method). */
    public static boolean loggedFailureThrough(String frame) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable == null) {
                continue;
            }
            for (StackTraceElement e : item.throwable.getStackTrace()) {
                String name = e.getClassName();
                // Compares simple class name plus method; for example, a.b.EventStore and
                // insertEvent give EventStore.insertEvent. A nested class keeps its Outer$Inner
                // form.
                if ((name.substring(name.lastIndexOf('.') + 1) + "." + e.getMethodName()).equals(frame)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Makes the platform answer the given service name with a connected Wi-Fi ConnectivityManager. */
    public static void connectivityUnder(String serviceName) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // ShadowContextImpl registers the manager under an arbitrary name, so code asking for that
        // name receives this connected manager.
        ShadowContextImpl ctx = Shadow.extract(app.getBaseContext());
        ctx.setSystemService(serviceName, cm);
    }

    /** A loopback HTTP server that answers every request with {} and counts them; ConfigStore points at it. */
    public static final class Loopback implements AutoCloseable {
        public final AtomicInteger requests = new AtomicInteger();
        private final HttpServer server;

        public Loopback() throws Exception {
            // Port 0 lets the OS choose a free port on 127.0.0.1.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                requests.incrementAndGet();
                // Every request, whatever its path, is counted and answered with the 2-byte body
                // {} and status 200.
                byte[] body = "{}".getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // ConfigStore.SERVER_PROPERTY points at this server until close clears it.
            System.setProperty(ConfigStore.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        }

        @Override
        public void close() {
            server.stop(0);
            System.clearProperty(ConfigStore.SERVER_PROPERTY);
        }
    }
}
