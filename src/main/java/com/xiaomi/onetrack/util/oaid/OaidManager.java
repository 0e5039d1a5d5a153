/*
 * Lazily created singleton that fetches the OAID and caches it. getOaid returns an empty string in
 * a restricted environment and returns the cached value once it is non-empty. Otherwise each call
 * makes one lookup: through IdentifierUtils when SystemInfo reports support for identifiers, or
 * else through the settings helper and then the provider helper. Every lookup increments
 * retryCount, and after three lookups calls return the stored value without querying again.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.EnvironmentUtils;
import com.xiaomi.onetrack.util.IdentifierUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.oaid.helpers.ProviderOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidHelper;

public class OaidManager {
    private static final String TAG = "";
    private volatile boolean loading = false;
    private volatile static OaidManager instance = null;

    /**
     * An empty string means no OAID has been found yet.
     */
    private volatile String oaid = "";
    private final int maxRetry = 3;
    private volatile int retryCount = 0;

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    private boolean isRetryExceeded() {
        return retryCount >= maxRetry;
    }

    public String getOaid(Context context) {
        synchronized (oaid) {
            // In debug mode this throws, and otherwise it logs. Either way the cache and
            // retryCount are left untouched.
            if (EnvironmentUtils.isRestricted()) {
                if (Logger2.debugMode) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 187));
                } else {
                    Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 150));
                }
                return "";
            }
            if (null != oaid && !oaid.equals("")) {
                return oaid;
            }
            // Example: three calls that found nothing leave retryCount at 3, so the fourth call
            // returns the empty value at once.
            if (isRetryExceeded()) {
                Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 60));
                return oaid;
            }
            if (SystemInfo.isIdentifierSupported()) {
                // The result is cached even if it is empty, and the helpers are not tried on this
                // path.
                oaid = IdentifierUtils.getOaid(context);
                retryCount++;
                return oaid;
            } else {
                {
                    // The provider helper is tried only when this one yields null or empty.
                    String oaid = new SettingsOaidHelper().getOaid(context);
                    if (oaid != null && !oaid.equals("")) {
                        this.oaid = oaid;
                        retryCount++;
                        return oaid;
                    }
                }

                String oaid = new ProviderOaidHelper().getOaid(context);
                if (oaid != null && !oaid.equals("")) {
                    this.oaid = oaid;
                    retryCount++;
                    return oaid;
                }
            }
            retryCount++;
            return oaid;
        }
    }
}
