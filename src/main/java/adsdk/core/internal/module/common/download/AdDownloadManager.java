/*
 * Keeps one AppDownloader per ad-info object behind a lazily created shared instance, and wraps
 * caller listeners in a logging forwarder. bindAd looks the ad up in a HashMap. On first sight it
 * creates a downloader, attaches the wrapped listener and caches it. On every call it starts
 * loading while the downloader is not yet loaded. Later binds of an equal ad reuse the cached
 * downloader, and their listener is not attached.
 */
package adsdk.core.internal.module.common.download;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;
import java.util.Map;

import adsdk.core.internal.module.common.log.AdLogger;

/**
 * 按广告信息缓存下载器的单例
 */
public class AdDownloadManager<T extends BaseAdInfo> {

    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully
     * constructed object to other threads.
     */
    public static volatile AdDownloadManager instance;

    public static AdDownloadManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 以广告信息为key缓存下载器，相同广告信息绑定时复用已有下载器
     */
    public Map<T, AppDownloader> adMap = new HashMap<>();

    public AppDownloader bindAd(Context context, T adInfo, AppDownloadListener callback) {
        // A wrapper is built for any non-null callback, even when a cached downloader means it is
        // never attached.
        LoggingListener proxyCallback = null;
        if (callback != null) {
            proxyCallback = new LoggingListener(callback);
        }

        // Lookup uses adInfo's equals and hashCode, so distinct but equal ad objects share one
        // downloader.
        AppDownloader adEvent = adMap.get(adInfo);
        if (adEvent == null) {
            adEvent = new AppDownloader(context);
            // 监听只在首次创建时设置
            if (proxyCallback != null) {
                adEvent.setListener(proxyCallback);
            }

            adMap.put(adInfo, adEvent);
        }
        // Runs for both new and cached downloaders, so a repeated bind re-requests loading until
        // the loaded flag becomes true.
        if (!adEvent.loaded) {
            adEvent.load(adInfo.getActionUrl(), adInfo.getPackageName());
        }

        return adEvent;
    }

    /**
     * 包装外部监听，记录日志后转发回调
     */
    public static class LoggingListener implements AppDownloadListener {

        /**
         * Every callback dereferences this field; bindAd only constructs the wrapper with a
         * non-null callback.
         */
        public AppDownloadListener delegate;

        public LoggingListener(AppDownloadListener callback) {
            delegate = callback;
        }

        @Override
        public void onLoad() {
            AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 3),
                    Base64DecryptUtils.decrypt(new byte[]{}, 55));
            // Logging happens before forwarding, so the log entry precedes the delegate's
            // handling.
            delegate.onLoad();
        }

        @Override
        public void onProgress(int i) {
            // The progress value i is appended to the decrypted prefix, so each progress update
            // gets its own log message.
            String message = HexDecryptUtils.decrypt(new byte[]{}, 0) + i;
            AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 161), message);
            delegate.onProgress(i);
        }

        @Override
        public void onInstallStart() {
            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 24),
                    Base64DecryptUtils.decrypt(new byte[]{}, 153));
            delegate.onInstallStart();
        }

        @Override
        public void onInstallSuccess() {
            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 226),
                    Base64DecryptUtils.decrypt(new byte[]{}, 60));
            delegate.onInstallSuccess();
        }

        @Override
        public void bindAd(AppDownloader helper, int clickType) {
            // The empty array passes no arguments to logWithArgs, so helper and clickType are only
            // forwarded, not logged.
            Object[] objects = new Object[]{};
            AdLogger.logWithArgs(HexDecryptUtils.decrypt(new byte[]{}, 120), objects);
            delegate.bindAd(helper, clickType);
        }

        @Override
        public void onMessage(AppDownloader helper, String message) {
            Object[] objects = new Object[]{};
            AdLogger.logWithArgs(Base64DecryptUtils.decrypt(new byte[]{}, 38), objects);
            delegate.onMessage(helper, message);
        }

        @Override
        public void onCode(AppDownloader helper, int code) {
            Object[] objects = new Object[]{};
            AdLogger.logWithArgs(Base64DecryptUtils.decrypt(new byte[]{}, 160), objects);
            delegate.onCode(helper, code);
        }

        @Override
        public void cancelListener(AppDownloader helper) {
            AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                    Base64DecryptUtils.decrypt(new byte[]{}, 123));
            delegate.cancelListener(helper);
        }

        @Override
        public void onClose(AppDownloader helper) {
            AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 89),
                    HexDecryptUtils.decrypt(new byte[]{}, 223));
            delegate.onClose(helper);
        }

    }
}
