/*
 * Startup module that registers an ActionReceiver for two actions limited to one data scheme.
 * isEnabled returns false, so AdManager3 runs it through its executor path.
 */
package app.ads.sdk.lib.core.init;

import android.app.Application;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.sdk.lib.core.receiver.ActionReceiver;

public class LayoutKeyGuard implements SdkModule {

    public boolean registered;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void cancelListener(Application application) {
        // Register the receiver only once per instance
        if (!registered) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 183));
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 42));
            // Once a data scheme is added, the filter only matches intents whose data has that
            // scheme, so intents without data are not delivered.
            filter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            application.registerReceiver(new ActionReceiver(), filter);
        }
    }
}
