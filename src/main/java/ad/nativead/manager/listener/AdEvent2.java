/*
 * Routes events for a DiskCache ad to listeners kept in three maps on one singleton instance.
 * Event callbacks (prepare, error, show, close, action) go to an EventListener found by the ad's
 * id, or else by its key. Lifecycle callbacks (ready, cancel, remove) go to a LifecycleListener
 * found by key alone. This class only reads these public maps and never adds to them; its one
 * removal is the id entry dropped after a show.
 */
package ad.nativead.manager.listener;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.nativead.listener.manager.base.SingletonBase;
import ads.core.common.util.log.Logger4;

public class AdEvent2 extends SingletonBase {
    public final HashMap<String, LifecycleListener> lifecycleListenersByKey = new HashMap<>();
    public final HashMap<String, EventListener> eventListenersByKey = new HashMap<>();
    public final HashMap<Integer, EventListener> eventListenersById = new HashMap<>();

    /**
     * Casts whatever SingletonBase.getInstance holds for this class; all dispatch state lives in
     * that object's maps.
     */
    public static AdEvent2 instance() {
        return (AdEvent2) SingletonBase.getInstance(AdEvent2.class);
    }


    public void onStart(DiskCache ad) {
        EventListener listener = findEventListener(ad);
        Logger4.d(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 240));
        if (listener != null) {
            Logger4.d(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 60));
            // Starting an ad is reported to the listener as onPrepare.
            listener.onPrepare(ad);
        }
    }

    public void onStop(DiskCache ad) {
        EventListener listener = findEventListener(ad);
        if (listener != null) {
            // A stop is reported as onError, since EventListener has no stop callback.
            listener.onError(ad);
        }
    }

    public void onDestroy(DiskCache ad) {
        LifecycleListener lifecycleListener = findLifecycleListener(ad);
        if (lifecycleListener != null) {
            lifecycleListener.onRemove(ad);
        }
    }


    public AdListener findListener(String key) {
        // Unlike the other lookups, this asks AdManager instead of the local maps.
        return AdManager.get().getListener(key);
    }

    // Looks up by id first, then falls back to the key.
    public final EventListener findEventListener(DiskCache ad) {
        if (ad != null) {
            // An id match wins even when a key listener also exists: an ad with id 7 and key "a"
            // goes to the id-7 entry if one is present.
            if (eventListenersById.size() > 0 && eventListenersById.containsKey(ad.getId())) {
                return eventListenersById.get(ad.getId());
            }else if (eventListenersByKey.size() > 0 && !TextUtils.isEmpty(ad.getKey())) {
                return eventListenersByKey.get(ad.getKey());
            }
        }
        return null;
    }

    public void showAd(DiskCache ad) {
        // The logged message ends with the count of key-registered event listeners.
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 208) + eventListenersByKey.size();
        Logger4.d(HexDecryptUtils.decrypt(new byte[]{}, 47), message);
        EventListener listener = findEventListener(ad);
        if (listener != null) {
            Logger4.d(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 7));
            listener.onShow(ad);
            // Dropping the id entry makes it one-shot: later events for this ad fall back to the
            // key listener, or to none.
            removeEventListenerById(ad);
        }
    }


    public void dismiss(DiskCache ad, ActivityContextHolder view) {
        LifecycleListener lifecycleListener = findLifecycleListener(ad);
        if (lifecycleListener != null) {
            lifecycleListener.onCancel(ad, view);
        }
    }

    public void close(DiskCache ad) {
        EventListener listener = findEventListener(ad);
        if (listener != null) {
            listener.onClose(ad);
        }
    }

    public final LifecycleListener findLifecycleListener(DiskCache ad) {
        if (ad != null && !TextUtils.isEmpty(ad.getKey())) {
            // An ad without a key never reaches a lifecycle listener, whatever its id.
            return lifecycleListenersByKey.get(ad.getKey());
        }
        return null;
    }

    public final void removeEventListenerById(DiskCache ad) {
        if (ad != null && eventListenersById.size() > 0) {
            eventListenersById.remove(Integer.valueOf(ad.getId()));
        }
    }

    public void notifyAction(DiskCache ad, ActivityContextHolder view) {
        EventListener listener = findEventListener(ad);
        if (listener != null) {
            listener.onAction(ad, view);
        }
    }

    public void notifyReady(String key) {
        // Takes a raw key rather than an ad, so there is no empty-key check here.
        LifecycleListener lifecycleListener = lifecycleListenersByKey.get(key);
        if (lifecycleListener != null) {
            lifecycleListener.onReady();
        }
    }

    public interface EventListener {

        void onShow(DiskCache adInfo);

        void onPrepare(DiskCache adInfo);

        void onError(DiskCache adInfo);

        void onClose(DiskCache adInfo);

        void onAction(DiskCache adInfo, ActivityContextHolder view);

    }

    /**
     * onReady carries no ad because notifyReady has only the key.
     */
    public interface LifecycleListener {

        void onReady();

        void onCancel(DiskCache adInfo, ActivityContextHolder view);

        void onRemove(DiskCache adInfo);
    }
}
