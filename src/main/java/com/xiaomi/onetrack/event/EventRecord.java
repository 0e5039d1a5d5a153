/*
 * Builds an analytics event from a name, session, channel and a JSON string of extras. It stamps
 * the current time and looks up a per-event integer from ConfigManager2 as the type, defaulting to
 * 1. Any failure is logged and leaves the remaining fields unset.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class EventRecord extends Event {
    private static final String tag = null;

    public EventRecord(String eventName, String eventSession, String eventChannel, String eventExtras) {
        try {
            this.setName(eventName);
            this.setChannel(eventChannel);
            this.setSessionId(eventSession);
            // Stores wall-clock milliseconds through setDuration.
            this.setDuration(System.currentTimeMillis());
            // Invalid extras JSON throws here, so name, channel and session stay set but type is
            // never assigned.
            this.setExtras(new JSONObject(eventExtras));

            String rateKey = HexDecryptUtils.decrypt(new byte[]{}, 79);

            // Defaults to 1 when the config has no value for this name and channel.
            this.setType(ConfigManager2.getInstance().getInt(eventName, eventChannel, rateKey, 1));
        } catch (Exception e) {

            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 4),
                    Base64DecryptUtils.decrypt(new byte[]{}, 19) + e.toString());
        }

    }
}
