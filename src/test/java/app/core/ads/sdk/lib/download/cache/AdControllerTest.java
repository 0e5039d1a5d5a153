/*
 * Runs the resource cache against a loopback HTTP server started for each test, which serves four
 * bytes at /a.png and a 404 at /missing. setUp clears progressText, calls init and registers one
 * listener that records "loaded" or "failed" and counts down the latch each test creates just
 * before calling load. The test thread can therefore wait for the download to end before it reads
 * the cache. read gives null until a file is stored, then the path of a file under the app's cache
 * directory.
 */
package app.core.ads.sdk.lib.download.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The resource cache as its start builds it: AdController.init → disk cache + the HTTP downloader (AdManager3). */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    /**
     * The four bytes served for /a.png; the download test compares the cached file with them byte
     * for byte.
     */
    private static final byte[] BODY = {1, 2, 3, 4};
    private HttpServer server;
    private String base;
    private Application app;
    private AdController cache;
    /**
     * Copy-on-write, so the listener can add entries from a download thread while the test thread
     * reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Each test must create a fresh latch before it calls load, because the listener counts it
     * down; a callback arriving while it is still null would throw a NullPointerException.
     */
    private CountDownLatch done;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address to
        // build base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/a.png", ex -> {
            ex.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.createContext("/missing", ex -> {
            // A length of -1 sends the 404 with no body at all.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        // Reset before init, because the static field otherwise keeps whatever an earlier test in
        // the same process left in it.
        AdController.progressText = null;
        AdController.init(app);
        cache = AdController.getInstance();
        cache.addListener(new AdController.ActivityContextHolder() {
            public void onLoaded(String id) {
                events.add("loaded");
                done.countDown();
            }

            public void onFailed(String id) {
                events.add("failed");
                done.countDown();
            }
        });
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void downloadsFromTheServerIntoTheAppCache() throws Exception {
        assertNull(cache.read(base + "/a.png", false));
        done = new CountDownLatch(1);
        cache.load(base + "/a.png", false);
        // The ten-second bound keeps a stuck download from hanging the suite; await returns false
        // on timeout and the assertion then fails.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("[loaded]", events.toString());
        File file = new File(cache.read(base + "/a.png", false));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertTrue(file.getPath().startsWith(app.getCacheDir().getPath()));
    }

    @Test
    public void aMissingFileIsReportedAsFailedAndNotCached() throws Exception {
        done = new CountDownLatch(1);
        cache.load(base + "/missing", false);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("[failed]", events.toString());
        // A 404 must leave no entry behind, so read still returns null for that address.
        assertNull(cache.read(base + "/missing", false));
    }

    @Test
    public void initKeepsTheFirstInstance() {
        // A second init with the same application must keep the instance fetched in setUp; the ==
        // check compares identity, not equality.
        AdController.init(app);
        assertTrue(AdController.getInstance() == cache);
    }
}
