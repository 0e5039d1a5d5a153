package app.ads.sdk.lib.core.init;

import android.app.Application;

import adsdk.core.base.common.internal.utils.Sdk;
import app.ads.sdk.internal.core.util.FileUtils;
import app.core.ads.sdk.lib.download.cache.AdController;

/** First module: gives the SDK's core and internals the application context, and builds its resource cache. */
public class CoreModule implements SdkModule {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void cancelListener(Application application) {
        Sdk.init(application);
        FileUtils.context = application;
        AdController.init(application);
    }
}
