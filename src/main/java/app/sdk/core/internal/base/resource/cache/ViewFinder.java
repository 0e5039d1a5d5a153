/*
 * Downloads cached resources per placement id and tells registered listeners whether each download
 * succeeded. A load records the id as in flight in appVersion and passes its download target from
 * cancelListener to bindAd. The constructor registers MAX_RETRIES as bindAd's callback; that
 * callback clears the in-flight id, records the cache state on cancelListener and calls
 * notifyLoaded or notifyFailed. read returns a cached path, optionally after a disk cache proxy
 * step, and persist runs a proxy step on TaskExecutor.
 */
package app.sdk.core.internal.base.resource.cache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.sdk.ads.core.internal.common.Logger3;
import app.sdk.ads.core.internal.resource.download.AdEvent2;
import app.sdk.ads.core.internal.resource.download.CacheConfig;
import app.sdk.core.internal.base.util.FileUtils;
import app.sdk.core.internal.base.util.TaskExecutor;

public class ViewFinder {

    /**
     * Receives the placement id once per finished download, through onLoaded or onFailed.
     */
    public interface ActivityContextHolder {
        void onLoaded(String placementId);

        void onFailed(String placementId);
    }

    /**
     * Placement ids with a download in progress; loadInternal adds an id, and both MAX_RETRIES
     * callbacks remove it.
     */
    public List<String> appVersion;

    public app.core.ads.sdk.lib.download.cache.ActivityContextHolder bindAd;
    public CacheConfig cancelListener;
    /**
     * A set, so adding the same listener twice keeps one entry, and iteration works on a snapshot
     * even while listeners are added or removed.
     */
    public CopyOnWriteArraySet<ActivityContextHolder> confirmButton;

    public ViewFinder(CacheConfig cacheConfig, app.core.ads.sdk.lib.download.cache.ActivityContextHolder bindAd) {
        this.cancelListener = cacheConfig;
        this.bindAd = bindAd;
        this.appVersion = new ArrayList<>();
        this.confirmButton = new CopyOnWriteArraySet<>();
        // Field initializers run before the constructor body, so MAX_RETRIES is already non-null
        // when it is passed here.
        this.bindAd.setCancelListener(MAX_RETRIES);
    }

    public synchronized void addListener(ActivityContextHolder activityContextHolder) {
        confirmButton.add(activityContextHolder);
    }

    public void load(String placementId, boolean withAppVers) {
        loadInternal(placementId, withAppVers, false);
    }

    /**
     * If load("p1") is called twice before a callback arrives, the second call returns early and
     * no second handleResult is made. Once the callback removes "p1", a new load goes through.
     */
    public void loadInternal(String placementId, boolean needAppVersBlock, boolean isRetry) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        if (appVersion.contains(placementId)) {
            return;
        }
        appVersion.add(placementId);
        Logger3.logFormat(HexDecryptUtils.decrypt(new byte[] {}, 141), new Object[] {});
        bindAd.handleResult(placementId, cancelListener.getDownloadTarget(placementId), needAppVersBlock, isRetry);
    }

    // Returns the cached path, optionally restoring it from the disk cache first.
    public String read(String placementId, boolean dpVer) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }

        // If a path is already known, it is returned without touching the disk proxy.
        String cachedDir = cancelListener.getCachedPath(placementId);
        if (cachedDir != null) {
            Logger3.logUtils(Base64DecryptUtils.decrypt(new byte[] {}, 37), Base64DecryptUtils.decrypt(new byte[] {}, 1));
            return cachedDir;
        }

        if (dpVer) {
            try {
                int putSize = new MsaDiskLruCacheProxyService(FileUtils.getCacheDir()).b(cancelListener.getFilePath(placementId));
                // A result of 0 marks the placement as cached. Any other value is only logged, and
                // the result of getDownloadTarget here is discarded.
                if (putSize == 0) {
                    Logger3.logUtils(HexDecryptUtils.decrypt(new byte[] {}, 110), Base64DecryptUtils.decrypt(new byte[] {}, 187));
                    cancelListener.getDownloadTarget(placementId);
                    cancelListener.setCached(placementId, true);
                } else {
                    Logger3.logUtils(Base64DecryptUtils.decrypt(new byte[] {}, 246), HexDecryptUtils.decrypt(new byte[] {}, 80) + putSize);
                }
            } catch (Throwable e) {
                Logger3.logUtils(HexDecryptUtils.decrypt(new byte[] {}, 59), Base64DecryptUtils.decrypt(new byte[] {}, 197) + e.getMessage());
            }
        }
        // The path is looked up again so that a cached flag set in the branch above is reflected
        // in the result.
        return cancelListener.getCachedPath(placementId);
    }

    public final void persist(final String placementId) {
        // The work runs off the calling thread, so persist returns at once, and its outcome is
        // only logged.
        TaskExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                CacheConfig manager = cancelListener;
                try {
                    int diskSize = new MsaDiskLruCacheProxyService(FileUtils.getCacheDir()).a(manager.getFilePath(placementId));
                    if (diskSize == 0) {
                        Logger3.logUtils(HexDecryptUtils.decrypt(new byte[] {}, 43), HexDecryptUtils.decrypt(new byte[] {}, 145));
                    } else {
                        Logger3.logUtils(Base64DecryptUtils.decrypt(new byte[] {}, 175), Base64DecryptUtils.decrypt(new byte[] {}, 70) + diskSize);
                    }
                } catch (Throwable e) {
                    Logger3.logUtils(HexDecryptUtils.decrypt(new byte[] {}, 123), Base64DecryptUtils.decrypt(new byte[] {}, 241) + e.getMessage());
                }
            }
        });
    }

    /**
     * Synchronized on the same monitor as addListener and removeListener, so notifications do not
     * interleave with listener registration.
     */
    public final synchronized void notifyLoaded(String placementId) {
        Logger3.logMessage(HexDecryptUtils.decrypt(new byte[] {}, 72), Base64DecryptUtils.decrypt(new byte[] {}, 103) + placementId);
        for (ActivityContextHolder listener : confirmButton) {
            if (listener != null) {
                listener.onLoaded(placementId);
            }
        }
    }

    public final synchronized void notifyFailed(String placementId) {
        Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[] {}, 153), new Object[] {});
        for (ActivityContextHolder listener : confirmButton) {
            if (listener != null) {
                listener.onFailed(placementId);
            }
        }
    }

    public AdEvent2 MAX_RETRIES = new AdEvent2() {
        @Override
        public void onDownloaded(String placementId, boolean test) {
            // A true flag also starts a background persist for this placement.
            if (test) {
                persist(placementId);
            }
            // The id is removed before listeners are told, so a listener may call load again for
            // the same placement.
            appVersion.remove(placementId);
            // The return value of setCached decides whether the success is reported as loaded or
            // as failed.
            if (cancelListener.setCached(placementId, true)) {
                notifyLoaded(placementId);
            } else {
                notifyFailed(placementId);
            }
        }

        @Override
        public void onDownloadFailed(String placementId, int cursor) {
            appVersion.remove(placementId);
            // The placement is marked as not cached before listeners are told about the failure.
            cancelListener.setCached(placementId, false);
            notifyFailed(placementId);
        }
    };

    public synchronized void removeListener(ActivityContextHolder activityContextHolder) {
        confirmButton.remove(activityContextHolder);
    }

}
