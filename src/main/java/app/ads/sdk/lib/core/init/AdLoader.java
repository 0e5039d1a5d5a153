/*
 * Startup module that hands the application to LoaderSetup.init. isEnabled returns true, so
 * AdManager3 sends it through the posting path.
 */
package app.ads.sdk.lib.core.init;

import android.app.Application;

public final class AdLoader implements SdkModule {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void cancelListener(Application application) {
        app.ads.sdk.lib.core.loader.setup.LoaderSetup.init(application);
    }
}
