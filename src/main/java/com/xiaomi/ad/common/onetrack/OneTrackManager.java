/*
 * Holds one lazily created, process-wide analytics client. init enables network access, builds a
 * configuration with a decrypted channel and app id, creates the client on the application context
 * and sets its debug, disable and test flags. trackEvent forwards an event and its properties and
 * logs the event name; init must run first, since oneTrack is null until then.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.Map;

import sdk.runtime.config.settings.DiskCache;

public class OneTrackManager {

    /**
     * volatile so the double-checked creation publishes a fully constructed instance to other
     * threads.
     */
    public static volatile OneTrackManager instance;
    public OneTrack oneTrack;

    public static OneTrackManager getInstance() {
        if (instance == null) {
            synchronized (OneTrackManager.class) {
                if (instance == null) instance = new OneTrackManager();
            }
        }
        return instance;
    }

    public void init(Context context) {
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);

        Configuration configuration = new Configuration.Builder().setExceptionCatcherEnable(true).setMode(OneTrack.Mode.SDK).setChannel(HexDecryptUtils.decrypt(new byte[]{}, 119))
                .setAutoTrackActivityAction(false).setAppId(Base64DecryptUtils.decrypt(new byte[]{}, 144))
                .build();

        // Calling init again replaces the client created earlier.
        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        // Debug mode follows the cancelListener flag of DiskCache.ads().
        OneTrack.setDebugMode(DiskCache.ads().cancelListener);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 59));
    }

    public void trackEvent(String event, Map<String, Object> map) {
        oneTrack.track(event, map);
        MLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 142) + event);
    }
}
