/*
 * Startup module that initializes LandingPageSDK with the application. isEnabled returns true, so
 * AdManager3 sends it through the posting path.
 */
package app.ads.sdk.lib.core.init;

import android.app.Application;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

public class DiskCache implements SdkModule {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void cancelListener(Application application) {
        LandingPageSDK.init(application);
    }
}
