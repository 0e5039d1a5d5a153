/*
 * Wraps one EmptyHolder in a lazily created shared instance and forwards each ad operation to it:
 * storing, fetching and removing data by integer id, reporting shows, closing ads by key, id or
 * DiskCache, and opening or dispatching ads with an AdListener. Every forward first checks that
 * the holder exists and catches any Throwable, so errors from the holder never reach callers. They
 * surface only as a null or false result, a printed or logged message, or nothing at all.
 */
package ad.nativead.manager.listener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.core.common.util.log.Logger4;
import ad.nativead.manager.base.HttpHelper;
import ad.nativead.manager.base.ad.EmptyHolder;

public class MainThreadHandler {

    public static String TAG = "NativeDispachProxy";

    /**
     * Stays null if constructing the holder throws, and then every method below does nothing and
     * returns null or false.
     */
    public EmptyHolder dispatcher = null;

    {
        try {
            dispatcher = new EmptyHolder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MainThreadHandler instance = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static MainThreadHandler getInstance() {
        if (instance == null) {
            instance = new MainThreadHandler();
        }
        return instance;
    }

    public void removeData(int id) {
        Logger4.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 33));
        if (dispatcher != null) {
            try {
                dispatcher.removeNativeData(id);
            } catch (Throwable e) {
            }
        }
    }

    public void notifyShown(int id) {
        if (dispatcher != null) {
            try {
                dispatcher.eventCallBack(id, EmptyHolder.EVENT_SHOW, null);
            } catch (Throwable e) {
            }
        }
    }

    public void closeNativeAd(String key) {
        if (dispatcher != null) {
            try {
                dispatcher.closeNativeAD(key);
            } catch (Throwable e) {
            }
        }
    }

    public void putData(int id, Object object) {
        if (dispatcher != null) {
            try {
                dispatcher.putNativeData(id, object);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns false on every path, including after a dispatch that completes normally; a thrown
     * error is logged with its message and printed.
     */
    public boolean dispatchAd(DiskCache ad, AdListener listener) {
        if (dispatcher != null) {
            try {
                dispatcher.dispatchNativeAd(ad, listener);
            } catch (Throwable e) {
                Logger4.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 150) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Null means there is no holder, the holder threw, or the holder itself returned null for this
     * id.
     */
    public Object getDataById(int id) {
        if (dispatcher != null) {
            try {
                return dispatcher.getNativeDataById(id);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public boolean closeEmbedded(DiskCache ad) {
        if (dispatcher != null) {
            try {
                return dispatcher.closeEmbeddedAd(ad);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void closeAdById(int id) {
        if (dispatcher != null) {
            try {
                dispatcher.closeNativeAdById(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors are dropped without logging and reported as false, the same result as a missing
     * holder.
     */
    public boolean openEmbedded(HttpHelper host, AdListener listener) {
        if (dispatcher != null) {
            try {
                return dispatcher.openEmbeddedAd(host, listener);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }
}
