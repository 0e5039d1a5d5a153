package app.ads.sdk.lib.core.init;

import android.app.Application;

import app.ads.sdk.internal.core.util.FileUtils;

/** First module: gives the SDK's internals the application context. */
public class CoreModule implements SdkModule {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void cancelListener(Application application) {
        FileUtils.context = application;
    }
}
