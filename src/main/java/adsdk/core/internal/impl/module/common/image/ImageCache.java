package adsdk.core.internal.impl.module.common.image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adsdk.core.base.common.internal.utils.Logger3;
import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.internal.impl.module.util.PermissionHelper;

/**
 * Ad images downloaded into the cache directory, one file per url; listeners hear of each download.
 */
public class ImageCache {
    public interface Listener {
        void onImageFailed(String url);

        void onImageLoaded(String url);
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    File fileOf(String url) {
        File dir = new File(Sdk.getContext().getCacheDir(), "mimo_images");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    // the local file of an image already downloaded, or null
    public String getCachedPath(String url, boolean useDiskLruCache) {
        if (url == null) {
            return null;
        }
        File f = fileOf(url);
        return f.isFile() && f.length() > 0 ? f.getAbsolutePath() : null;
    }

    public void addListener(Listener l) {
        listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public void download(final String url, boolean useDiskLruCache) {
        PermissionHelper.executor.execute(() -> {
            boolean ok = false;
            try {
                File target = fileOf(url), tmp = new File(target.getPath() + ".tmp");
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                ok = tmp.length() > 0 && tmp.renameTo(target);
            } catch (Exception e) {
                Logger3.logError("ImageCache", url, e);
            }
            for (Listener l : listeners) {
                if (ok) {
                    l.onImageLoaded(url);
                } else {
                    l.onImageFailed(url);
                }
            }
        });
    }
}
