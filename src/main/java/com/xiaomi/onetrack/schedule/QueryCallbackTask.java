/*
 * Reads the day's stored events on a worker thread and reports each one to the callback as a
 * package name and a type. Afterwards it deletes all event files and clears the pending flag, so
 * queryAsync can start another read.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class QueryCallbackTask implements Runnable {

    public final EventCallback callback;

    public QueryCallbackTask(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> events = EventFileStore.loadEvents();
            if (events != null && events.size() > 0) {
                for (JSONObject event : events) {
                    // optString returns an empty string when a key is missing, so incomplete
                    // events are still passed on.
                    String packageName = event.optString(HexDecryptUtils.decrypt(new byte[0], 27));
                    String type = event.optString(HexDecryptUtils.decrypt(new byte[0], 56));
                    this.callback.onEvent(packageName, type);
                }
            }
            // This runs even when loadEvents returned null or an empty list; if a callback throws,
            // the catch skips it and the files are kept.
            EventFileStore.clearFiles(true);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[0], 115), HexDecryptUtils.decrypt(new byte[0], 204) + e.toString());
        }
        // This sits outside the try so pending is always reset; otherwise canRead would stay false
        // after a failure.
        EventFileStore.setPending(false);
    }
}
