/*
 * Downloads one APK per instance and then starts its install. load submits run to a shared cached
 * thread pool unless a download is running or one has already finished. run fetches the URL,
 * writes it to files/mimo_apk/<package>.apk, marks the instance loaded and hands the file to the
 * installer. The listener hears onLoad, onCode, onProgress, onInstallStart, onMessage on failure,
 * and onClose last in every case.
 */
package adsdk.core.internal.module.common.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import sdk.ads.core.common.base.utils.device.DeviceUtils;

/**
 * Downloads one ad's app package into the app's files and hands it to the package installer through the file provider.
 */
public class AppDownloader {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public final Context context;
    /**
     * Set to true only after the file is fully written; from then on load does nothing, even if
     * the install failed.
     */
    public volatile boolean loaded;
    public volatile File file;
    public AppDownloadListener listener;
    Future<?> task;

    public AppDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(AppDownloadListener listener) {
        this.listener = listener;
    }

    public synchronized void load(final String url, final String packageName) {
        // The method is synchronized around this check, so two quick calls start at most one
        // download.
        if (loaded || (task != null && !task.isDone())) {
            return;
        }
        task = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                AppDownloader.this.run(url, packageName);
            }
        });
    }

    void run(String url, String packageName) {
        // The listener is read once, so a listener set during a download applies only to the next
        // one.
        AppDownloadListener l = listener;
        HttpURLConnection conn = null;
        try {
            if (l != null) l.onLoad();
            conn = (HttpURLConnection) new URL(url).openConnection();
            int code = conn.getResponseCode();
            if (l != null) l.onCode(this, code);
            if (code != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, such as 404, ends the download here and reaches
                // onMessage as "HTTP 404".
                throw new IllegalStateException("HTTP " + code);
            }
            File dir = new File(context.getFilesDir(), "mimo_apk");
            dir.mkdirs();
            File target = new File(dir, packageName + ".apk");
            // total is -1 when the server sends no length, and progress then stays at 0.
            long total = conn.getContentLength(), done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // For example, 4096 of 8192 bytes gives 50; onProgress fires only when the
                    // whole percent changes.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent && l != null) {
                        l.onProgress(percent);
                    }
                    lastPercent = percent;
                }
            }
            file = target;
            loaded = true;
            if (l != null) l.onInstallStart();
            DeviceUtils.installApk(context, target.getPath());
        } catch (Exception e) {
            // A null exception message reaches the listener as the text "null".
            if (l != null) l.onMessage(this, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) conn.disconnect();
            if (l != null) l.onClose(this);
        }
    }
}
