/*
 * Lazily created shared handler that takes an ad request task and checks the device's network.
 * When offline it reports an error to the task's callback, and otherwise it passes the task to its
 * AdRequestExecutor. A connection that is neither Wi-Fi nor 4G only triggers a warning log. Any
 * exception along the way is caught and logged rather than propagated.
 */
package app.ads.sdk.internal.core.request.loader;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import app.ads.sdk.internal.core.request.AdRequestExecutor;
import app.ads.sdk.internal.core.request.task.AdRequestTask;
import app.ads.sdk.internal.core.util.FileUtils;
import app.sdk.ads.core.internal.common.Logger3;
import app.ads.sdk.internal.core.util.error.AdError;
import app.ads.sdk.internal.core.util.network.NetworkUtils;

public class LayoutKeyGuard implements EmptyHolder {
    /**
     * Each instance holds one executor, so every task routed through the instance returned by
     * bindAd shares it.
     */
    public AdRequestExecutor listener = new AdRequestExecutor();

    public static LayoutKeyGuard instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed it from each creating an instance.
     */
    public static EmptyHolder bindAd() {
        if (instance == null) {
            synchronized (LayoutKeyGuard.class) {
                if (instance == null) {
                    instance = new LayoutKeyGuard();
                }
            }
        }
        return instance;
    }

    @Override
    public void cancelListener(AdRequestTask navigator) {
        Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 156),
                Base64DecryptUtils.decrypt(new byte[]{}, 104));
        try {
            Context context = FileUtils.getContext();
            if (!NetworkUtils.isConnected(context)) {
                Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 140),
                        HexDecryptUtils.decrypt(new byte[]{}, 35));
                AdError downloadRequest = new AdError();
                downloadRequest.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 0));
                // When offline, the task fails through its own callback and the executor is never
                // invoked.
                navigator.callback.onError(downloadRequest);
            } else {
                boolean needCancelRequest = !NetworkUtils.isNetworkType(context, AdNetType.NETWORK_WIFI.value())
                        && !NetworkUtils.isNetworkType(context,
                        AdNetType.NETWORK_4G.value());
                if (needCancelRequest) {
                    // neither Wi-Fi nor 4G: only warn, the request still goes ahead
                    Logger3.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 218),
                            HexDecryptUtils.decrypt(new byte[]{},
                            166));
                }
                Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 132),
                        Base64DecryptUtils.decrypt(new byte[]{}, 247));
                listener.execute(navigator);
            }
        } catch (Exception e) {
            // Failures, including ones thrown by the callback or the executor, are only logged, so
            // the caller never sees an exception.
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 246),
                    HexDecryptUtils.decrypt(new byte[]{}, 110), e);
        }
    }
}
