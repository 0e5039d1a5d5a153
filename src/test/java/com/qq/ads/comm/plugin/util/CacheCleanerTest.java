package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.e.comm.plugin.env.PluginEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** C4: the start-up's background task trims the cache, oldest expired files first, until enough is freed. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    private static File file(File dir, String name, long ageMillis) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[1024 * 1024]);
        }
        assertTrue(f.setLastModified(System.currentTimeMillis() - ageMillis));
        return f;
    }

    @Test
    public void backgroundTask_trimsOldestExpiredFiles_untilUnderTheMaximum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // hidden keys: one value is both the maximum (10 MB) and the expiry (10 h)
        PluginEnvironment.getInstance().init(app, new JSONObject()
                .put("settings", new JSONObject().put(PluginInitializerTest.KEY, 10)));
        File root = FileCacheUtil.getArchiveDir();
        long hour = 3600_000L;
        File a = file(root, "a", 13 * hour);
        File b = file(root, "b", 12 * hour);
        File c = file(root, "c", 11 * hour);
        File d = file(root, "d", 0);

        PluginInitializer.startBackgroundTask(app);

        // the three cache dirs share one hidden (empty) name: the 4 MB root counts three times, 12 MB against
        // 10 MB: 2 MB to free; a and b free it; c is expired but kept, d is not expired
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertTrue(d.exists());
    }

    @Test
    public void underTheMaximum_nothingIsDeleted_andTheHiddenDirNamesCountTheRootThreeTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginEnvironment.getInstance().init(app, new JSONObject()
                .put("settings", new JSONObject().put(PluginInitializerTest.KEY, 4)));
        File old = file(FileCacheUtil.getSdkDir(), "old", 5 * 3600_000L);
        CacheCleaner cleaner = new CacheCleaner();
        assertEquals(3, cleaner.getCacheDirs().size());
        assertEquals(3 * old.length(), cleaner.getTotalCacheSize());

        cleaner.clean();

        assertTrue(old.exists());
    }
}
