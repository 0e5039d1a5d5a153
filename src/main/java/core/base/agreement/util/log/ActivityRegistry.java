package core.base.agreement.util.log;

import android.app.Activity;

/** Notes each agreement screen that comes up. */
public final class ActivityRegistry {
    private ActivityRegistry() {
    }

    public static void register(Activity activity) {
        Logger4.bindAd("Registry", "agreement screen shown: " + activity.getClass().getName());
    }
}
