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
            out.write(new byte[400 * 1024]);
        }
        assertTrue(f.setLastModified(System.currentTimeMillis() - ageMillis));
        return f;
    }

    @Test
    public void backgroundTask_trimsOldestExpiredFiles_untilUnderTheMaximum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // hidden keys: one value is both the maximum (4 MB) and the expiry (4 h)
        PluginEnvironment.getInstance().init(app, new JSONObject()
                .put("settings", new JSONObject().put(PluginInitializerTest.KEY, 4)));
        File root = FileCacheUtil.getArchiveDir();
        long hour = 3600_000L;
        File a = file(root, "a", 7 * hour);
        File b = file(root, "b", 6 * hour);
        File c = file(root, "c", 5 * hour);
        File d = file(root, "d", 0);

        PluginInitializer.startBackgroundTask(app);

        // the three cache dirs have one hidden (empty) name, the root: its 1.6 MB count three times, 4.8 MB against
        // 4 MB: 0.8 MB to free; a and b free it, so c, expired too, stays; d is not expired
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertTrue(d.exists());
    }

    @Test
    public void underTheMaximum_nothingIsDeleted_andTheHiddenDirNamesCountTheRootThreeTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginEnvironment.getInstance().init(app, new JSONObject()
                .put("settings", new JSONObject().put(PluginInitializerTest.KEY, 2)));
        File old = file(FileCacheUtil.getSdkDir(), "old", 5 * 3600_000L);
        CacheCleaner cleaner = new CacheCleaner();
        assertEquals(3, cleaner.getCacheDirs().size());
        assertEquals(3 * old.length(), cleaner.getTotalCacheSize());

        cleaner.clean();

        assertTrue(old.exists());
    }
}
