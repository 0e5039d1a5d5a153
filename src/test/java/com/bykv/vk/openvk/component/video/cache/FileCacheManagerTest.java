package com.bykv.vk.openvk.component.video.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.model.ConfigValidator;
import com.bykv.vk.openvk.component.video.cache.loader.VideoLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The four cache directory names are hidden (""), so all four are the root itself here. */
@RunWith(RobolectricTestRunner.class)
public class FileCacheManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void trim_keepsTheNewestAndFilesInUse() throws Exception {
        File root = tmp.getRoot();
        for (int i = 0; i < 25; i++) {
            File f = new File(root, "v" + i + ".mp4");
            assertTrue(f.createNewFile());
            assertTrue(f.setLastModified(1_000_000L + i * 1000L));
        }
        VideoLoader.loaders.put("playing", new VideoLoader(new ConfigValidator(root.getPath(), "v0.mp4")));
        try {
            FileCacheManager cache = new FileCacheManager();
            cache.setRootPath(root.getPath());
            cache.trimCache();
        } finally {
            VideoLoader.loaders.clear();
        }
        // the smallest limit (10) applies last: the 8 newest stay, plus the oldest one still being played
        assertEquals(9, root.listFiles().length);
        assertTrue(new File(root, "v24.mp4").exists());
        assertTrue(new File(root, "v17.mp4").exists());
        assertFalse(new File(root, "v16.mp4").exists());
        assertTrue(new File(root, "v0.mp4").exists());
    }

    @Test
    public void cachedFileFacts() throws Exception {
        File f = tmp.newFile("a.mp4");
        java.nio.file.Files.write(f.toPath(), new byte[5]);
        FileCacheManager cache = new FileCacheManager();
        assertTrue(cache.isFileCached(new ConfigValidator(tmp.getRoot().getPath(), "a.mp4")));
        assertEquals(5, cache.getFileSize(new ConfigValidator(tmp.getRoot().getPath(), "a.mp4")));
        assertFalse(cache.isFileCached(new ConfigValidator("", "a.mp4")));
    }
}
