/*
 * Stores one Event and then passes it to EventDatabase.queryEventsAsync. It then logs the event's
 * channel and extras and posts to EventUploader with the event's getType2 value. All steps share
 * one try, so a failure stops the remaining steps and is logged.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.util.Logger2;

public class WriteEventTask implements Runnable {
    public final EventStore store;

    public final Event event;

    public WriteEventTask(EventStore store, Event event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // If writeEvent throws, the query, the log and the upload post are all skipped.
            EventStore.writeEvent(store, event);
            EventDatabase.getInstance().queryEventsAsync(event);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 204),
                    Base64DecryptUtils.decrypt(new byte[0], 67) + this.event.getChannel() + HexDecryptUtils.decrypt(new byte[0], 171) + this.event.getExtras().toString());
            // getType2 supplies the post type here, while ReceiverTask uses fixed values of 0 or
            // 2.
            int type = event.getType2();
            EventUploader.getInstance().post(type, false);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[0], 90), HexDecryptUtils.decrypt(new byte[0], 1), e);
        }
    }
}
