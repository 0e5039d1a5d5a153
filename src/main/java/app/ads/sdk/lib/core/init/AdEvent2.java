/*
 * Startup module that initializes the OneTrackManager singleton with the application. isEnabled
 * returns true, so AdManager3 sends it through the posting path.
 */
package app.ads.sdk.lib.core.init;

import android.app.Application;

public class AdEvent2 implements SdkModule {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void cancelListener(Application application) {
        com.xiaomi.ad.common.onetrack.OneTrackManager.getInstance()
                .init(application);
    }
}
