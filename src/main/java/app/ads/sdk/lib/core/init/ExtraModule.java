package app.ads.sdk.lib.core.init;

import android.app.Application;

/** Last optional module; the code shows no work for it, so it does nothing. */
public class ExtraModule implements SdkModule {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void cancelListener(Application application) {
    }
}
