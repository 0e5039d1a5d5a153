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

    public HashMap<Long, EmptyHolder> bindAd;//下载器记录
    public HashMap<Long, PayResultListener> MAX_RETRIES;//任务状态监听器记录
    public HashMap<String, Boolean> confirmButton;//按下载地址记录的标记
    public HashMap<String, Boolean> appVersion;//按下载地址记录的标记

    public Context cancelListener;

    public static LayoutKeyGuard progressText;

    public LayoutKeyGuard(Context context){
        cancelListener = context;
        bindAd = new HashMap<>();
        confirmButton = new HashMap<>();
        appVersion = new HashMap<>();
        MAX_RETRIES = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    public static LayoutKeyGuard flushed(Context context){
        if (progressText == null) {
            progressText = new LayoutKeyGuard(context);
        }
        return progressText;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityContextHolder event) {
        if (event != null) {
            PayResultListener PayResultListener = MAX_RETRIES.get(event.getWorkId());
            if(PayResultListener != null ){
                PayResultListener.onResult(event);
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
    public final String bindAd(@NonNull Context context) {
        StringBuilder cacheBuilder = new StringBuilder();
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
    public void MAX_RETRIES(String id) {
        try {
            long kWorkId = 0;
            if (bindAd != null ) {
                Iterator iterator = bindAd.keySet().iterator();
                    while (iterator.hasNext()) {
                        long k = (long) iterator.next();
                        EmptyHolder v = bindAd.get(k);
                        String tagId = EmptyHolder.timer(v);
                        if (!TextUtils.isEmpty(tagId) && id.equals(tagId)) {
                            kWorkId = k;
                            break;
                        }
                    }
            }
            if (appVersion != null && appVersion.containsKey(id) && appVersion.get(id)) {
                Navigator.getInstance(cancelListener).clearOffset(id);
            }
            WorkManager.getInstance(cancelListener).cancelAllWorkByTag(String.valueOf(kWorkId));
            if (MAX_RETRIES != null && MAX_RETRIES.containsKey(kWorkId)) {
                MAX_RETRIES.remove(kWorkId);
            }
            if (bindAd != null && bindAd.containsKey(kWorkId)) {
                bindAd.remove(kWorkId);
            }
            if (confirmButton != null && confirmButton.containsKey(id)) {
                confirmButton.remove(id);
            }
            if (appVersion != null && appVersion.containsKey(id)) {
                appVersion.remove(id);
            }
        } catch (IllegalArgumentException e) {
        }

    }

    /**
     * 注册下载事件监听器
     */
    public void appVersion(long workId, PayResultListener listener) {
        MAX_RETRIES.put(workId, listener);
    }

    /**
     * 提交下载请求
     */
    public long progressText(EmptyHolder downloadInfo) {
        long kWorkId = 0;
        if (downloadInfo != null) {
            String tag = EmptyHolder.timer(downloadInfo);
            confirmButton.put(tag, EmptyHolder.isAdInfo2(downloadInfo));
            appVersion.put(tag, EmptyHolder.isActiveSeconds(downloadInfo));
            if (TextUtils.isEmpty(EmptyHolder.getContentView(downloadInfo)))
                downloadInfo.setContentView(String.valueOf(System.currentTimeMillis()));
            kWorkId = cancelListener(downloadInfo);
        }
        return kWorkId;
    }

    /**
     * 提交下载请求
     */
    public final long cancelListener(EmptyHolder downloadInfo) {
        String id = EmptyHolder.getContentView(downloadInfo);
        String fileDir = EmptyHolder.getRunning(downloadInfo);
        String downloadUrl = EmptyHolder.timer(downloadInfo);
        String fileName = "";
        if (downloadUrl.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 78)) != -1) {
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 153)) + 1);
        }
        if (fileName.contains(HexDecryptUtils.decrypt(new byte[]{}, 135))) {
            String regEx = Base64DecryptUtils.decrypt(new byte[]{}, 68);
            fileName = fileName.replaceAll(regEx, "");
        }
        String logText = Base64DecryptUtils.decrypt(new byte[]{}, 70)  + fileName;
        Logger4.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 153), logText);
        File downloadDiskDir;
        if (!TextUtils.isEmpty(fileDir)) {
            downloadDiskDir = new File(fileDir, fileName);
        } else {
            downloadDiskDir = new File(bindAd(cancelListener), fileName);
        }
        if (!downloadDiskDir.getParentFile().exists()) {
            downloadDiskDir.getParentFile().mkdirs();
        }
        long workId = (int) (Navigator.getInstance(cancelListener).crc32(downloadUrl.getBytes()) & 0xffffffffL);
        if (bindAd.containsKey(workId))
            confirmButton(workId);
        bindAd.put(workId, downloadInfo);
        Data inputData = new Data.Builder()
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 237), downloadUrl)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 143), downloadDiskDir.getPath())
                .putLong(Base64DecryptUtils.decrypt(new byte[]{}, 81), workId)
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 61), EmptyHolder.isActiveSeconds(downloadInfo))
                .putInt(HexDecryptUtils.decrypt(new byte[]{}, 215), EmptyHolder.getAdInfo(downloadInfo))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 137), EmptyHolder.getIdleSeconds(downloadInfo))
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 70), EmptyHolder.isAdInfo2(downloadInfo))
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 233), id)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 197), EmptyHolder.getAddMonitorUrls(downloadInfo))
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AdEvent2.class)
                .addTag(String.valueOf(workId))
                .setInputData(inputData)
                .build();
        WorkManager.getInstance(cancelListener).enqueueUniqueWork(String.valueOf(workId), ExistingWorkPolicy.KEEP, request);
        String downloadId = String.valueOf(workId);
        FileUtils.putString(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 217), downloadId);
        return workId;
    }

    public final void confirmButton(long workId) {
        WorkManager.getInstance(cancelListener).cancelAllWorkByTag(String.valueOf(workId));
        if (MAX_RETRIES != null && MAX_RETRIES.containsKey(workId)) {
            MAX_RETRIES.remove(workId);
        }
    }

    /**
     * 下载参数
     *
     */
    public static class EmptyHolder {
        public EmptyHolder(String downloadUrl) {
            this.timer = downloadUrl;
        }

        public String timer;
        public String contentView;
        public String running = "";
        public boolean activeSeconds;
        public int adInfo = 1;
        public int idleSeconds = 1;
        public boolean adInfo2;
        public String addMonitorUrls = "";

        public static int getIdleSeconds(EmptyHolder holder) {
            return holder.idleSeconds;
        }

        public static boolean isAdInfo2(EmptyHolder holder) {
            return holder.adInfo2;
        }

        public static String getRunning(EmptyHolder holder) {
            return holder.running;
        }

        public static String getContentView(EmptyHolder holder) {
            return holder.contentView;
        }

        public static String getAddMonitorUrls(EmptyHolder holder) {
            return holder.addMonitorUrls;
        }

        public static String timer(EmptyHolder holder) {
            return holder.timer;
        }

        public static boolean isActiveSeconds(EmptyHolder holder) {
            return holder.activeSeconds;
        }

        public static int getAdInfo(EmptyHolder holder) {
            return holder.adInfo;
        }

        public EmptyHolder setIdleSeconds(int i) {
            idleSeconds = i;
            return this;
        }

        public EmptyHolder setActiveSeconds(boolean b) {
            activeSeconds = b;
            return this;
        }

        public EmptyHolder setAdInfo(int i) {
            adInfo = i;
            return this;
        }

        public EmptyHolder setContentView(String s) {
            contentView = s;
            return this;
        }

        public EmptyHolder setAdInfo2(boolean b) {
            adInfo2 = b;
            return this;
        }

        public EmptyHolder setAddMonitorUrls(String s) {
            addMonitorUrls = s;
            return this;
        }
    }
}
