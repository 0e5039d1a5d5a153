/*
 * Declares six methods: one takes an Application, one an Activity with an int and flag, three an
 * AdType.
 */
package ads.api;

import android.app.Activity;
import android.app.Application;

public interface LayoutKeyGuard {
    void MAX_RETRIES(Application application);

    void bindAd();

    void appVersion(Activity activity, int i2, boolean z);

    boolean progressText(AdType adType);

    void confirmButton(AdType adType);

    void cancelListener(AdType adType);
}
