/*
 * Startup module contract: isEnabled selects AdManager3's dispatch path, and cancelListener does
 * the work.
 */
package app.ads.sdk.lib.core.init;

import android.app.Application;

public interface SdkModule {

    boolean isEnabled();

    void cancelListener(Application application);

}
