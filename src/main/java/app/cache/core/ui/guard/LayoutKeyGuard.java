/*
 * Manages file downloads run as WorkManager jobs. The caller fills an EmptyHolder and passes it to
 * submit, which records per-url flags and gives the holder an id. enqueue then builds the target
 * file, derives a workId from the url's CRC32 and starts a unique AdEvent2 job that is both named
 * and tagged with that id. Results come back as ActivityContextHolder events on the default
 * EventBus and go to the listener registered for the event's workId. removeDownload and cancelWork
 * cancel jobs by the same tag and clear the maps.
 */
package app.cache.core.ui.guard;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cache.core.ui.ActivityContextHolder;
import app.cache.core.ui.download.Navigator;
import app.sdk.core.lib.util.Logger4;
import app.cache.core.ui.util.FileUtils;

/**
 * <pre>
 *     desc   : download manager
 * </pre>
 */
public class LayoutKeyGuard {

    /**
     * Keyed by the workId that enqueue returns; progressFlags and resumeFlags below are keyed by
     * download url and filled in submit.
     */
    public HashMap<Long, EmptyHolder> downloads;//下载器记录
    public HashMap<Long, PayResultListener> listeners;//任务状态监听器记录
    public HashMap<String, Boolean> progressFlags;//按下载地址记录的标记
    public HashMap<String, Boolean> resumeFlags;//按下载地址记录的标记

    /**
     * Comes from the first getInstance call and is used for WorkManager, Navigator and the
     * fallback cache path.
     */
    public Context context;

    public static LayoutKeyGuard instance;

    public LayoutKeyGuard(Context context){
        this.context = context;
        downloads = new HashMap<>();
        progressFlags = new HashMap<>();
        resumeFlags = new HashMap<>();
        listeners = new HashMap<>();
        // Registration lets onMessageEvent receive events posted to the default bus; nothing in
        // this class unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Only the first call builds the instance, so the context passed to any later call is ignored.
     */
    public static LayoutKeyGuard getInstance(Context context){
        if (instance == null) {
            instance = new LayoutKeyGuard(context);
        }
        return instance;
    }

    /**
     * Runs on the main thread; an event whose workId has no registered listener is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityContextHolder event) {
        if (event != null) {
            PayResultListener listener = listeners.get(event.getWorkId());
            if(listener != null ){
                listener.onResult(event);
            }

        }
    }

    /**
     * the interface of download
     **/
    public interface PayResultListener {

        /**
         * 回调下载信息
         */
        void onResult(ActivityContextHolder event);
    }

    /**
     * 获取缓存路径
     */
    public final String getCachePath(@NonNull Context context) {
        StringBuilder cacheBuilder = new StringBuilder();
        // getExternalCacheDir can return null when shared storage is unavailable, so the internal
        // cache dir is used instead.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null)
            cacheBuilder.append(context.getCacheDir().getPath());
        else
            cacheBuilder.append(cacheDir.getPath());
        cacheBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 23));
        return cacheBuilder.toString();
    }

    /**
     * 删除指定下载地址的下载任务及记录
     */
    public void removeDownload(String url) {
        // An IllegalArgumentException from any step below ends the method silently, skipping the
        // steps after it.
        try {
            // Stays 0 if no stored holder has this url, so the cancel and removals below then act
            // on tag "0" and key 0.
            long kWorkId = 0;
            if (downloads != null ) {
                Iterator iterator = downloads.keySet().iterator();
                    while (iterator.hasNext()) {
                        long workId = (long) iterator.next();
                        EmptyHolder info = downloads.get(workId);
                        String infoUrl = EmptyHolder.getUrl(info);
                        if (!TextUtils.isEmpty(infoUrl) && url.equals(infoUrl)) {
                            kWorkId = workId;
                            break;
                        }
                    }
            }
            // Only when the url was submitted with resume on does Navigator clear its stored
            // offset for it.
            if (resumeFlags != null && resumeFlags.containsKey(url) && resumeFlags.get(url)) {
                Navigator.getInstance(context).clearOffset(url);
            }
            // The tag is the same String.valueOf(workId) that enqueue adds to each request.
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(kWorkId));
            if (listeners != null && listeners.containsKey(kWorkId)) {
                listeners.remove(kWorkId);
            }
            if (downloads != null && downloads.containsKey(kWorkId)) {
                downloads.remove(kWorkId);
            }
            if (progressFlags != null && progressFlags.containsKey(url)) {
                progressFlags.remove(url);
            }
            if (resumeFlags != null && resumeFlags.containsKey(url)) {
                resumeFlags.remove(url);
            }
        } catch (IllegalArgumentException e) {
        }

    }

    /**
     * 注册下载事件监听器
     */
    public void addListener(long workId, PayResultListener listener) {
        listeners.put(workId, listener);
    }

    /**
     * 提交下载请求
     */
    public long submit(EmptyHolder downloadInfo) {
        // A null holder enqueues nothing and returns 0.
        long kWorkId = 0;
        if (downloadInfo != null) {
            String url = EmptyHolder.getUrl(downloadInfo);
            // Flags are stored by url, so a second submit of the same url replaces them.
            progressFlags.put(url, EmptyHolder.isReportProgress(downloadInfo));
            resumeFlags.put(url, EmptyHolder.isResume(downloadInfo));
            // An id missing or empty is set to the current time in milliseconds before the holder
            // is queued.
            if (TextUtils.isEmpty(EmptyHolder.getId(downloadInfo)))
                downloadInfo.setId(String.valueOf(System.currentTimeMillis()));
            kWorkId = enqueue(downloadInfo);
        }
        return kWorkId;
    }

    /**
     * 提交下载请求
     */
    public final long enqueue(EmptyHolder downloadInfo) {
        String id = EmptyHolder.getId(downloadInfo);
        String fileDir = EmptyHolder.getFileDir(downloadInfo);
        String downloadUrl = EmptyHolder.getUrl(downloadInfo);
        String fileName = "";
        // The file name is taken from the text after the last separator only when the url has the
        // marker; otherwise it stays empty and the File below resolves to the directory itself.
        if (downloadUrl.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 78)) != -1) {
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 153)) + 1);
        }
        // Every match of the decoded pattern is removed from the name.
        if (fileName.contains(HexDecryptUtils.decrypt(new byte[]{}, 135))) {
            String regEx = Base64DecryptUtils.decrypt(new byte[]{}, 68);
            fileName = fileName.replaceAll(regEx, "");
        }
        String logText = Base64DecryptUtils.decrypt(new byte[]{}, 70)  + fileName;
        Logger4.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 153), logText);
        File downloadFile;
        // An empty fileDir, the holder's default, sends the file to getCachePath.
        if (!TextUtils.isEmpty(fileDir)) {
            downloadFile = new File(fileDir, fileName);
        } else {
            downloadFile = new File(getCachePath(context), fileName);
        }
        // mkdirs creates any missing parent directories before the job writes the file.
        if (!downloadFile.getParentFile().exists()) {
            downloadFile.getParentFile().mkdirs();
        }
        // The mask gives the unsigned CRC, but the int cast makes values above 2^31-1 negative,
        // e.g. 0xFFFFFFFF masks to 4294967295, casts to -1, and workId is -1. The same url always
        // yields the same workId.
        long workId = (int) (Navigator.getInstance(context).crc32(downloadUrl.getBytes()) & 0xffffffffL);
        // A repeated url cancels the old job and drops its listener before the holder is replaced.
        if (downloads.containsKey(workId))
            cancelWork(workId);
        downloads.put(workId, downloadInfo);
        // These values are the AdEvent2 job's only inputs, covering url, target path, workId,
        // resume, tries, pause seconds, progress flag, id and monitor urls.
        Data inputData = new Data.Builder()
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 237), downloadUrl)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 143), downloadFile.getPath())
                .putLong(Base64DecryptUtils.decrypt(new byte[]{}, 81), workId)
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 61), EmptyHolder.isResume(downloadInfo))
                .putInt(HexDecryptUtils.decrypt(new byte[]{}, 215), EmptyHolder.getTries(downloadInfo))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 137), EmptyHolder.getPauseSeconds(downloadInfo))
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 70), EmptyHolder.isReportProgress(downloadInfo))
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 233), id)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 197), EmptyHolder.getAddMonitorUrls(downloadInfo))
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AdEvent2.class)
                .addTag(String.valueOf(workId))
                .setInputData(inputData)
                .build();
        // With KEEP, a pending or running job under this name is left in place and this request is
        // discarded.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(workId), ExistingWorkPolicy.KEEP, request);
        // Saves the latest workId as a string through FileUtils.
        FileUtils.putString(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 217), String.valueOf(workId));
        return workId;
    }

    /**
     * Removes only the listener; the downloads entry stays until enqueue overwrites it or
     * removeDownload removes it.
     */
    public final void cancelWork(long workId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(workId));
        if (listeners != null && listeners.containsKey(workId)) {
            listeners.remove(workId);
        }
    }

    /**
     * 下载参数
     *
     */
    public static class EmptyHolder {
        public EmptyHolder(String downloadUrl) {
            this.url = downloadUrl;
        }

        public String url;
        public String id;
        /**
         * These defaults mean one try, one second of pause, no monitor urls and the cache-path
         * fallback in enqueue unless a setter changes them.
         */
        public String fileDir = "";
        public boolean resume;
        public int tries = 1;
        public int pauseSeconds = 1;
        public boolean reportProgress;
        public String addMonitorUrls = "";

        public static int getPauseSeconds(EmptyHolder holder) {
            return holder.pauseSeconds;
        }

        public static boolean isReportProgress(EmptyHolder holder) {
            return holder.reportProgress;
        }

        public static String getFileDir(EmptyHolder holder) {
            return holder.fileDir;
        }

        public static String getId(EmptyHolder holder) {
            return holder.id;
        }

        public static String getAddMonitorUrls(EmptyHolder holder) {
            return holder.addMonitorUrls;
        }

        public static String getUrl(EmptyHolder holder) {
            return holder.url;
        }

        public static boolean isResume(EmptyHolder holder) {
            return holder.resume;
        }

        public static int getTries(EmptyHolder holder) {
            return holder.tries;
        }

        public EmptyHolder setPauseSeconds(int pauseSeconds) {
            this.pauseSeconds = pauseSeconds;
            return this;
        }

        public EmptyHolder setResume(boolean resume) {
            this.resume = resume;
            return this;
        }

        public EmptyHolder setTries(int tries) {
            this.tries = tries;
            return this;
        }

        /**
         * Setters return this so they can be chained, and url and fileDir have no setter here.
         */
        public EmptyHolder setId(String id) {
            this.id = id;
            return this;
        }

        public EmptyHolder setReportProgress(boolean reportProgress) {
            this.reportProgress = reportProgress;
            return this;
        }

        public EmptyHolder setAddMonitorUrls(String addMonitorUrls) {
            this.addMonitorUrls = addMonitorUrls;
            return this;
        }
    }
}
