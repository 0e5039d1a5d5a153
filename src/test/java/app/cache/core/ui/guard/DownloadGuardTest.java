/*
 * Tests the download guard LayoutKeyGuard in this package against a local HttpServer that answers
 * 404 on every path. One test shows that submit throws on the sample URL. The other enqueues the
 * AdEvent2 worker directly through WorkManager and waits for the guard to deliver the failure on
 * the main thread to the listener registered for work id 0. tearDown clears the guard's static
 * instance so each test gets a new one.
 */
package app.cache.core.ui.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.core.ui.ActivityContextHolder;

@RunWith(RobolectricTestRunner.class)
public class DownloadGuardTest {
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets 404 with no body (length -1), which the worker is expected to report
        // as an IOException.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        LayoutKeyGuard.instance = null;
    }

    @Test
    public void submittingADownloadStopsAtTheHiddenFileNameSeparator() {
        LayoutKeyGuard guard = LayoutKeyGuard.getInstance(app);
        try {
            // the separator that ends the URL's path is hidden: undecoded it is empty, and the
            // file name is cut one past the URL's end
            guard.submit(new LayoutKeyGuard.EmptyHolder("http://127.0.0.1/apk/game.apk"));
            // Reaching this line means submit returned normally, which counts as a failure.
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void workerFailureReachesTheListenerOfItsWorkIdOnTheMainThread() throws Exception {
        LayoutKeyGuard guard = LayoutKeyGuard.getInstance(app);
        AtomicReference<ActivityContextHolder> result = new AtomicReference<>();
        // all input keys are hidden and fold into one, so the worker sees the URL and no work id (0)
        guard.addListener(0L, result::set);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.apk";
        Data input = new Data.Builder().putString(Base64DecryptUtils.decrypt(new byte[]{}, 237), url).build();
        // Unique work named "0" with policy KEEP and tag "0" matches the listener's id 0; the
        // worker class is enqueued directly rather than through submit.
        WorkManager.getInstance(app).enqueueUniqueWork("0", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(AdEvent2.class).addTag("0").setInputData(input).build());

        // Polls up to 250 times with 20 ms sleeps, idling the main looper each round so the posted
        // result can reach the listener.
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result.get());
        assertEquals(AdEvent2.STATUS_FAILED, result.get().getStatus());
        // The detail holds the exception text produced for the 404 response.
        assertEquals("java.io.IOException: HTTP 404", result.get().getDetail());
    }
}
