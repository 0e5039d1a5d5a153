/*
 * A single shared instance that hands out the Application by asking Sdk on each call; it keeps no
 * state of its own.
 */
package ads.core.base.app.sdk;

import android.app.Application;

import adsdk.core.base.common.internal.utils.Sdk;

public class HttpHelper {
    private static final HttpHelper INSTANCE = new HttpHelper();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return Sdk.getApplication();
    }
}
