package ad.nativead.manager.listener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.core.common.util.log.Logger4;
import ad.nativead.manager.base.HttpHelper;
import ad.nativead.manager.base.ad.EmptyHolder;

public class MainThreadHandler {

    public static String bindAd = "NativeDispachProxy";

    public EmptyHolder cancelListener = null;

    {
        try {
            cancelListener = new EmptyHolder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MainThreadHandler confirmButton = null;

    public static MainThreadHandler getInstance() {
        if (confirmButton == null) {
            confirmButton = new MainThreadHandler();
        }
        return confirmButton;
    }

    public void removeData(int id) {
        Logger4.log(bindAd, Base64DecryptUtils.decrypt(new byte[]{}, 33));
        if (cancelListener != null) {
            try {
                cancelListener.removeNativeData(id);
            } catch (Throwable e) {
            }
        }
    }

    public void callBack(int id) {
        if (cancelListener != null) {
            try {
                cancelListener.eventCallBack(id, 1, null);
            } catch (Throwable e) {
            }
        }
    }

    public void closeNativeAd(String id) {
        if (cancelListener != null) {
            try {
                cancelListener.closeNativeAD(id);
            } catch (Throwable e) {
            }
        }
    }

    public void putData(int id, Object object) {
        if (cancelListener != null) {
            try {
                cancelListener.putNativeData(id, object);
            } catch (Throwable e) {
            }
        }
    }

    public boolean dispatchAd(DiskCache view, AdListener nativeAd) {
        if (cancelListener != null) {
            try {
                cancelListener.dispatchNativeAd(view, nativeAd);
            } catch (Throwable e) {
                Logger4.log(bindAd, HexDecryptUtils.decrypt(new byte[]{}, 150) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public Object getDataById(int id) {
        if (cancelListener != null) {
            try {
                return cancelListener.getNativeDataById(id);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public boolean closeEmbedded(DiskCache nativeAd) {
        if (cancelListener != null) {
            try {
                return cancelListener.closeEmbeddedAd(nativeAd);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void closeAdById(int id) {
        if (cancelListener != null) {
            try {
                cancelListener.closeNativeAdById(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public boolean openEmbedded(HttpHelper activity, AdListener nativeAd) {
        if (cancelListener != null) {
            try {
                return cancelListener.openEmbeddedAd(activity, nativeAd);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }
}
