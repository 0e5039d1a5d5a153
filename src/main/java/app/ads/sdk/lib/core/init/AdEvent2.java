package app.ads.sdk.lib.core.init;

import android.app.Application;

public class AdEvent2 implements SdkModule {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void cancelListener(Application application) {
        app.ads.sdk.lib.core.event.EventManager.getInstance()
                .init(application);
    }
}
