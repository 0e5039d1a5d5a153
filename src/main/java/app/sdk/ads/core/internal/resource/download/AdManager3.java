/*
 * Downloads resources from URLs into local files on a background pool, allowing only one download
 * at a time per URL. handleResult filters each request, records the URL in pendingUrls and queues
 * a DownloadTask on the executor. The task fetches the URL with a bounded number of attempts,
 * streams the body to the target path, and reports the outcome through notifyFinished or
 * notifyDownloadFailed. pendingUrls is shared between the calling thread and the worker threads,
 * and the task removes its URL once the download has been handled.
 */
package app.sdk.ads.core.internal.resource.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.qq.ads.comm.plugin.util.FileCacheUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ads.sdk.lib.download.cache.ActivityContextHolder;
import app.sdk.ads.core.internal.common.Constants;
import app.sdk.ads.core.internal.common.Logger3;
import app.sdk.ads.core.internal.common.adapter.AdapterFactory;
import app.sdk.ads.core.internal.resource.http.HttpFactory;
import app.sdk.ads.core.internal.resource.http.HttpResult;

public class AdManager3 extends ActivityContextHolder {

    public Context context;
    /**
     * A fixed pool of four threads, so at most four downloads run together and any further tasks
     * wait in its queue.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * URLs queued or downloading; synchronized because handleResult adds entries while worker
     * threads remove them.
     */
    public Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());
    /**
     * The total attempt budget passed to HttpFactory; for example, a per-thread retry count of 2
     * gives 6 attempts.
     */
    public static final int MAX_ATTEMPTS = Constants.RETRY_COUNT_PER_THREAD * 3;

    public AdManager3(Context context) {
        // Keeping the application context rather than the caller's context stops the manager from
        // holding a short-lived context alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void handleResult(String url, String filePath, boolean useMsaCache, boolean unmeteredOnly) {
        // A URL already in pendingUrls is skipped, so repeated requests do not start a second
        // download.
        if (pendingUrls.contains(url)) {
            return;
        }

        // Requests limited to unmetered use are dropped when AdapterFactory.confirmButton returns
        // false for this context.
        if (unmeteredOnly && !AdapterFactory.confirmButton(context)) {
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // The URL is recorded before the task is queued, so a request arriving while the task
        // waits in the queue is already rejected.
        pendingUrls.add(url);
        executor.execute(new DownloadTask(url, filePath, useMsaCache));
    }

    public class DownloadTask implements Runnable {

        public String url;
        public String filePath;
        public boolean useMsaCache;

        public DownloadTask(String url, String filePath, boolean useMsaCache) {
            this.url = url;
            this.filePath = filePath;
            this.useMsaCache = useMsaCache;
        }

        @Override
        public void run() {
            // Both a null result and a non-success result lead to the failure branch below.
            HttpResult result = new HttpFactory().execute(HttpRequest.create(url), MAX_ATTEMPTS);
            if (result == null || !result.isSuccess()) {
                if (result == null) {
                    Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 30),
                            Base64DecryptUtils.decrypt(new byte[]{}, 143));
                } else {
                    if (TextUtils.isEmpty(result.getMessage())) {
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 113),
                                Base64DecryptUtils.decrypt(new byte[]{}, 13) + result.getStatusCode()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 228) + url);
                    } else {
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 109),
                                HexDecryptUtils.decrypt(new byte[]{}, 164) + result.getStatusCode()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 218) + result.getMessage()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 192) + url);
                    }
                }
                // Clearing the pending entry lets a later request retry the same URL.
                AdManager3.this.pendingUrls.remove(url);
                // The failure is reported with -1 instead of the HTTP status code.
                notifyDownloadFailed(url, -1);
                return;
            }

            InputStream body = result.getBody();
            FileOutputStream fileOutputStream = null;
            if (body != null) {
                try {
                    // Files and Paths are available only from API 26, so older devices copy the
                    // stream by hand.
                    if (Build.VERSION.SDK_INT >= 26) {
                        // REPLACE_EXISTING overwrites any file already at filePath instead of
                        // throwing.
                        Files.copy(body, Paths.get(filePath), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        // 适配 API 26 以下
                        byte[] buffer = new byte[8 * 1024];
                        int bytesRead;
                        fileOutputStream = new FileOutputStream(filePath);
                        // read returns -1 at the end of the stream, which ends the loop.
                        while ((bytesRead = body.read(buffer, 0, 1024)) != -1) {
                            fileOutputStream.write(buffer, 0, bytesRead);
                        }
                    }
                } catch (Exception e) {
                    Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 221),
                            HexDecryptUtils.decrypt(new byte[]{}, 146) + e.getMessage()
                            + HexDecryptUtils.decrypt(new byte[]{}, 22) + url);
                    // The finally block still runs after this return, closing both streams and
                    // clearing the pending entry.
                    notifyDownloadFailed(url, -1);
                    return;
                } finally {
                    FileCacheUtil.closeQuietly(fileOutputStream);
                    FileCacheUtil.closeQuietly(body);
                    if (AdManager3.this.pendingUrls != null && !AdManager3.this.pendingUrls.isEmpty()) {
                        AdManager3.this.pendingUrls.remove(url);
                    }
                }
            }
            // Reached after a successful copy, and also when the result carried no body.
            notifyFinished(url, useMsaCache);
        }
    }
}
