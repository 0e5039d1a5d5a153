/*
 * create wraps the application context, and send turns a Task into a DownloadManager request,
 * enqueues it and logs the outcome through ActivityContextHolder. A Task is named by its creation
 * time in milliseconds unless setName gives it a non-empty name.
 */
package sdk.core.common.support.common;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import sdk.core.common.support.helper.ActivityContextHolder;

/** Hands download tasks to the system download service, saved under the task's name in Downloads. */
public final class LayoutKeyGuard {
    private final Context context;

    private LayoutKeyGuard(Context context) {
        // Keeping the application context means the sender holds no activity alive.
        this.context = context.getApplicationContext();
    }

    public static LayoutKeyGuard create(Context context) {
        return new LayoutKeyGuard(context);
    }

    /** @return the download id, or -1 when the task could not be queued */
    public long send(Task task) {
        // Any failure is caught and reported as -1, such as an address without an http or https
        // scheme, which DownloadManager.Request refuses.
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.url));
            request.setTitle(task.title);
            // The notification shows while the download runs and stays after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file goes to the app's own external files directory under Downloads, not to the
            // shared public Downloads folder.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, task.name);
            long id = dm.enqueue(request);
            ActivityContextHolder.bindAd("Download", "queued " + id + " " + task.url);
            return id;
        } catch (Exception e) {
            ActivityContextHolder.bindAd("Download", "failed " + task.url + ": " + e);
            return -1;
        }
    }

    public static class Task {
        public final String url;
        public String title;
        public String name;

        public Task(String url) {
            this.url = url;
            // Two tasks created in the same millisecond get the same default name.
            this.name = String.valueOf(System.currentTimeMillis());
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setName(String name) {
            // A null or empty name is ignored, which keeps the time-based default.
            if (!TextUtils.isEmpty(name)) {
                this.name = name;
            }
        }
    }
}
