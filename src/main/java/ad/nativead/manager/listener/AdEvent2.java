package ad.nativead.manager.listener;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.nativead.listener.manager.base.SingletonBase;
import ads.core.common.util.log.Logger4;

public class AdEvent2 extends SingletonBase {
    public final HashMap<String, EmptyHolder> cancelListener = new HashMap<>();
    public final HashMap<String, LayoutKeyGuard> bindAd = new HashMap<>();
    public final HashMap<Integer, LayoutKeyGuard> confirmButton = new HashMap<>();

    public static AdEvent2 instance() {
        return (AdEvent2) SingletonBase.getInstance(AdEvent2.class);
    }


    public void onStart(DiskCache stem) {
        LayoutKeyGuard help = findLayoutKeyGuard(stem);
        Logger4.d(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 240));
        if (help != null) {
            Logger4.d(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 60));
            help.onPrepare(stem);
        }
    }

    public void onStop(DiskCache stem) {
        LayoutKeyGuard help = findLayoutKeyGuard(stem);
        if (help != null) {
            help.onError(stem);
        }
    }

    public void onDestroy(DiskCache stem) {
        EmptyHolder cancel = findCancelListener(stem);
        if (cancel != null) {
            cancel.onRemove(stem);
        }
    }


    public AdListener findListener(String key) {
        return AdManager.get().getListener(key);
    }

    // Looks up by id first, then falls back to the key.
    public final LayoutKeyGuard findLayoutKeyGuard(DiskCache info) {
        if (info != null) {
            if (confirmButton.size() > 0 && confirmButton.containsKey(info.getId())) {
                return confirmButton.get(info.getId());
            }else if (bindAd.size() > 0 && !TextUtils.isEmpty(info.getKey())) {
                return bindAd.get(info.getKey());
            }
        }
        return null;
    }

    public void showAd(DiskCache stem) {
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 208) + bindAd.size();
        Logger4.d(HexDecryptUtils.decrypt(new byte[]{}, 47), key);
        LayoutKeyGuard help = findLayoutKeyGuard(stem);
        if (help != null) {
            Logger4.d(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 7));
            help.onShow(stem);
            removeConfirm(stem);
        }
    }


    public void dismiss(DiskCache stem, ActivityContextHolder view) {
        EmptyHolder cancel = findCancelListener(stem);
        if (cancel != null) {
            cancel.onCancel(stem, view);
        }
    }

    public void close(DiskCache stem) {
        LayoutKeyGuard help = findLayoutKeyGuard(stem);
        if (help != null) {
            help.onClose(stem);
        }
    }

    public final EmptyHolder findCancelListener(DiskCache info) {
        if (info != null && !TextUtils.isEmpty(info.getKey())) {
            return cancelListener.get(info.getKey());
        }
        return null;
    }

    public final void removeConfirm(DiskCache info) {
        if (info != null && confirmButton.size() > 0) {
            confirmButton.remove(Integer.valueOf(info.getId()));
        }
    }

    public void confirm(DiskCache adInfo, ActivityContextHolder view) {
        LayoutKeyGuard help = findLayoutKeyGuard(adInfo);
        if (help != null) {
            help.onAction(adInfo, view);
        }
    }

    public void cancel(String key) {
        EmptyHolder cancel = cancelListener.get(key);
        if (cancel != null) {
            cancel.onReady();
        }
    }

    public interface LayoutKeyGuard {

        void onShow(DiskCache adInfo);

        void onPrepare(DiskCache adInfo);

        void onError(DiskCache adInfo);

        void onClose(DiskCache adInfo);

        void onAction(DiskCache adInfo, ActivityContextHolder advertModel);

    }

    public interface EmptyHolder {

        void onReady();

        void onCancel(DiskCache info, ActivityContextHolder activity);

        void onRemove(DiskCache stem);
    }
}
