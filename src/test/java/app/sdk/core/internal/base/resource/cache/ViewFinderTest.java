package app.sdk.core.internal.base.resource.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.ads.sdk.lib.download.cache.ActivityContextHolder;
import app.sdk.ads.core.internal.resource.download.CacheConfig;

@RunWith(RobolectricTestRunner.class)
public class ViewFinderTest {
    /** Downloader that records requests; the test finishes them by hand. */
    static class ManualDownloader extends ActivityContextHolder {
        final List<String> requests = new ArrayList<>();

        @Override
        public void handleResult(String url, String path, boolean isVideo, boolean checkNetwork) {
            requests.add(url + " -> " + path);
        }
    }

    /** Files named after the id in one folder. */
    static class FolderCache implements CacheConfig {
        final File dir;
        final Set<String> cached = new HashSet<>();

        FolderCache(File dir) {
            this.dir = dir;
        }

        public String getDownloadTarget(String id) {
            return getFilePath(id);
        }

        public String getCachedPath(String id) {
            return cached.contains(id) ? getFilePath(id) : null;
        }

        public String getFilePath(String id) {
            return new File(dir, Integer.toHexString(id.hashCode())).getPath();
        }

        public boolean setCached(String id, boolean isCached) {
            if (isCached) {
                cached.add(id);
            } else {
                cached.remove(id);
            }
            return true;
        }
    }

    private final List<String> events = new ArrayList<>();
    private ManualDownloader downloader;
    private FolderCache cache;
    private ViewFinder finder;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        app.sdk.core.core.lib.ActivityContextHolder.getInstance().application = application;
        downloader = new ManualDownloader();
        cache = new FolderCache(new File(application.getFilesDir(), "res"));
        finder = new ViewFinder(cache, downloader);
        finder.addListener(new ViewFinder.ActivityContextHolder() {
            public void onLoaded(String id) {
                events.add("loaded " + id);
            }

            public void onFailed(String id) {
                events.add("failed " + id);
            }
        });
    }

    @Test
    public void loadAsksTheDownloaderOnceAndReportsTheFinishedFileAsLoaded() {
        finder.load("http://h/a.png", false);
        finder.load("http://h/a.png", false);
        assertEquals(1, downloader.requests.size());
        assertEquals("http://h/a.png -> " + cache.getFilePath("http://h/a.png"), downloader.requests.get(0));

        downloader.notifyFinished("http://h/a.png", false);
        assertEquals("[loaded http://h/a.png]", events.toString());
        assertEquals(cache.getFilePath("http://h/a.png"), finder.read("http://h/a.png", false));
    }

    @Test
    public void failedDownloadIsReportedAsFailedAndMayBeAskedAgain() {
        finder.load("http://h/b.png", false);
        downloader.notifyDownloadFailed("http://h/b.png", 404);
        assertEquals("[failed http://h/b.png]", events.toString());
        finder.load("http://h/b.png", false);
        assertEquals(2, downloader.requests.size());
    }

    @Test
    public void readRestoresAFileKeptByTheDiskCache() throws IOException {
        String id = "http://h/c.png";
        File file = new File(cache.getFilePath(id));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        finder.persist(id);
        // persist runs on the task executor; wait for it by queueing behind it
        final Object done = new Object();
        synchronized (done) {
            app.sdk.core.internal.base.util.TaskExecutor.executor.execute(() -> {
                synchronized (done) {
                    done.notifyAll();
                }
            });
            try {
                done.wait(5000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(file.delete());

        assertEquals(cache.getFilePath(id), finder.read(id, true));
        assertTrue(file.isFile());
    }
}
