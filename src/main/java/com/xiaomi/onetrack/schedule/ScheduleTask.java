/*
 * Works on the retry handler held by a ConnectionReceiver, using the same message codes 0, 1 and 2
 * that handleMessage treats as upload priorities.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

/**
 * Restarts the retry handler and, when the network is connected, schedules an upload
 * for each priority that has none pending.
 */
public class ScheduleTask implements Runnable {
    public final ConnectionReceiver owner;

    public ScheduleTask(ConnectionReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This call sits before the try, so an exception from start propagates instead of being
        // logged.
        owner.retryHandler.start();
        try {
            final boolean isConnected = NetworkUtils.isNetworkConnected();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{75, 108, 111, 50, 87, 84, 104, 99, 67, 71, 69, 77, 97, 82, 115, 61, 10}, 127),
                    HexDecryptUtils.decrypt(new byte[]{}, 93) + isConnected);
            if (isConnected) {
                int[] priorities = {0, 1, 2};
                for (int priority : priorities) {
                    final int delay = TrackConfig.getUploadInterval(priority);
                    // Unlike scheduleMessage, this ignores a pending retry check and never
                    // replaces a queued upload, so an existing message keeps its earlier time.
                    if (!owner.retryHandler.hasMessages(priority)) {
                        owner.retryHandler.sendEmptyMessageDelayed(priority, delay);
                    }
                }
            }
        } catch (Exception e) {
            // A failure here skips the remaining priorities after it has been logged.
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 190),
                    Base64DecryptUtils.decrypt(new byte[]{}, 52) + e);
        }
    }
}
