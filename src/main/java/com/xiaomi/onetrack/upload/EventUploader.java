/*
 * Uploads stored events in batches. First it checks that uploads are not restricted, that the
 * network is connected and that stored events exist. Each round then clears rows already handled,
 * fetches a batch, checks every record with HttpClient.checkRedirect by its app id, and removes or
 * flags the records by their type. The run ends on an empty batch, on a batch flagged as last, or
 * after the round limit. Any Throwable is caught and logged with its message, so callers never see
 * a failure.
 */
package com.xiaomi.onetrack.upload;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class EventUploader {
    private static final String TAG = null;

    public static void uploadEvents() {
        try {
            if (!checkPreconditions())
                return;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 55));
            // Handle at most 21 batches per run.
            for (int round = 0;; round++) {
                // When round reaches 21 the method returns before another query, so any remaining
                // events wait for the next scheduled run.
                if (round > 20)
                    return;
                EventDatabase.getInstance().deleteUploaded();
                EventBatch eventBatch = EventDatabase.getInstance().queryEvents();
                // A null batch, a null event list and an empty list all end the run the same way.
                if (eventBatch == null || eventBatch.events == null || eventBatch.events.size() <= 0) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 49));
                    return;
                }
                ArrayList<Integer> uploadedIds = new ArrayList();
                ArrayList<Integer> failedIds = new ArrayList();
                Iterator<EventRecord> iterator = eventBatch.events.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        EventRecord eventRecord = iterator.next();
                        // This boolean alone decides which list the record's type joins, so each
                        // record lands in exactly one of the two lists.
                        boolean uploaded = HttpClient.checkRedirect(eventRecord.getAppId());
                        int type = eventRecord.getType();
                        if (uploaded) {
                            uploadedIds.add(Integer.valueOf(type));
                            continue;
                        }
                        failedIds.add(Integer.valueOf(type));
                        continue;
                    }
                    // The size checks skip database calls when a list is empty.
                    if (uploadedIds.size() > 0)
                        EventDatabase.getInstance().deleteByIds(uploadedIds);
                    if (failedIds.size() > 0)
                        EventDatabase.getInstance().markAsUploaded(failedIds);
                    if (eventBatch.isLastBatch) {
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 85));
                        return;
                    }
                    // Leaving the inner loop returns control to the for loop, which increments
                    // round and starts another batch.
                    break;
                }
            }
        } catch (Throwable throwable) {
            // Throwable catches errors as well as exceptions.
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 157) + throwable.getMessage());
        }
    }

    /**
     * The checks run in a fixed order and the first one that fails logs and returns false. The
     * stored-event count is therefore queried only when uploads are allowed and the device is
     * online.
     */
    private static boolean checkPreconditions() {

        if (SystemInfo.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 120));
            return false;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 37));
            return false;
        }
        if (EventDatabase.getInstance().getEventCount() == 0L) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 10));
            return false;
        }
        return true;
    }
}
