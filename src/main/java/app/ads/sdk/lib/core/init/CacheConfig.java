/*
 * Startup module that registers a broadcast receiver for two actions and, on receipt, switches the
 * debug state of ConfigCache and MimoSdk. isEnabled returns false, so AdManager3 runs it through
 * its executor path. The registered flag belongs to the instance. AdManager3 creates a fresh
 * instance on each bindAd call, so repeated bindAd calls register another receiver.
 */
package app.ads.sdk.lib.core.init;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;

import app.ads.sdk.lib.core.util.ConfigCache;

@SuppressLint("LongLogTag")
public class CacheConfig implements SdkModule {

    /**
     * Set before registering, so a second cancelListener call on the same instance does nothing.
     */
    public boolean registered;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void cancelListener(Application application) {
        if (!registered) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 183));
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 114));
            // The receiver is registered on the application context and is not unregistered
            // anywhere here.
            application.registerReceiver(new DebugToggleReceiver(), filter);
        }
    }

    public static final class DebugToggleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Switches the debug flag of ConfigCache and MimoSdk depending on the action
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            // An action that matches neither compared string falls through with no effect.
            if (TextUtils.equals(action, HexDecryptUtils.decrypt(new byte[]{}, 0))) {
                ConfigCache.configPath(false);
                MimoSdk.setDebugOn(false);
                Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 135));
            } else if (TextUtils.equals(action, Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
                ConfigCache.configPath(true);
                MimoSdk.setDebugOn(true);
                Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 128));
            }
        }
    }
}
