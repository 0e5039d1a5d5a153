/*
 * Drives event uploads from a Handler message loop, where any code other than the retry check is
 * an upload priority passed to EventUploader.uploadRecords. A failed upload queues a single retry
 * check. Each check retries priority 2, doubling its wait on failure up to MAX_DELAY and resetting
 * it on success. While a check is pending, scheduleMessage queues no new uploads. The constructor
 * registers a ConnectionReceiver so that its broadcasts are delivered on the same thread as
 * handleMessage.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkRetryHandler extends Handler {
    private static final String logTag = null;
    private static final int SHORT_DELAY = 5000;
    private static final int MEDIUM_DELAY = 15000;
    private static final int MAX_DELAY = 1200000;
    // Message code of the retry check; the other codes are upload priorities.
    private final int checkWhat = 1000;
    private final int defaultDelay = 10000;
    private final int maxRetryDelay = 1200000;
    /**
     * Backoff wait for the next retry check, in ms. It starts at 10000, doubles after each failed
     * check and returns to defaultDelay after a success.
     */
    private int currentDelay = defaultDelay;
    private AtomicBoolean running = new AtomicBoolean(false);
    private BroadcastReceiver receiver;

    public NetworkRetryHandler(Looper looper) {
        super(looper);
        // The receiver must exist before registerReceiver runs, since that method registers this
        // field.
        this.receiver = new ConnectionReceiver(this);
        registerReceiver(AppContext.getContext());
    }

    /**
     * Returns the live flag object, not a copy, so callers see and change the same state.
     */
    public static AtomicBoolean getRunning(NetworkRetryHandler handler) {
        return handler.running;
    }

    /**
     * Hands StartTask to TaskExecutor, so the work does not run on the caller's thread.
     */
    public void start() {
        TaskExecutor.execute(new StartTask(this));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages are acted on only when identity is available, policy allows it and getEnabled
        // returns false. Otherwise the three values are logged and the message is dropped.
        if (TrackConfig.isIdentityAvailable() && TrackConfig.isPolicyAllowed() && !TrackConfig.getEnabled()) {
            int what = msg.what;
            if (what == checkWhat) {
                scheduleRetry();
            } else {
                boolean ret = EventUploader.getInstance().uploadRecords(what);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 125),
                        Base64DecryptUtils.decrypt(new byte[]{}, 1) + ret
                        + Base64DecryptUtils.decrypt(new byte[]{}, 221) + what);
                if (!ret) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 148),
                            HexDecryptUtils.decrypt(new byte[]{}, 250));
                    // Only one retry check is queued at a time, so further failures neither
                    // duplicate it nor shorten its wait. The first failure queues it after 10000
                    // ms.
                    if (!this.hasMessages(checkWhat)) {
                        this.sendEmptyMessageDelayed(checkWhat, currentDelay);
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 132),
                                Base64DecryptUtils.decrypt(new byte[]{}, 168) + currentDelay);
                    }
                }
            }
        } else {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 104),
                    HexDecryptUtils.decrypt(new byte[]{}, 54) + TrackConfig.isIdentityAvailable()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 120) + TrackConfig.isPolicyAllowed()
                    + HexDecryptUtils.decrypt(new byte[]{}, 126) + TrackConfig.getEnabled());
        }
    }

    /**
     * With removePrevious, any queued message for msgWhat is replaced by one sent at once. Without
     * it, an already queued message keeps its time. If none is queued, one is sent after
     * getUploadInterval(msgWhat).
     */
    public void scheduleMessage(int msgWhat, boolean removePrevious) {
        // A pending retry check makes new uploads get skipped, not deferred.
        if (hasMessages(checkWhat)) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 202),
                    HexDecryptUtils.decrypt(new byte[]{}, 37) + msgWhat);
            return;
        }
        if (removePrevious) removeMessages(msgWhat);
        if (!hasMessages(msgWhat)) {
            long delay = removePrevious ? 0 : TrackConfig.getUploadInterval(msgWhat);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                    Base64DecryptUtils.decrypt(new byte[]{}, 18) + msgWhat
                    + HexDecryptUtils.decrypt(new byte[]{}, 220) + delay);
            postDelayedMessage(msgWhat, delay);
        }
    }

    /**
     * On failure, re-arms the check with a doubled delay: 10000, 20000, 40000, and so on up to
     * 640000. The next value, 1280000, is capped to 1200000. On success no check is queued, which
     * unblocks scheduleMessage.
     */
    private void scheduleRetry() {
        if (!EventUploader.getInstance().uploadRecords(2)) {
            // stop previous retry if exists.
            removeMessages(checkWhat);
            currentDelay = currentDelay * 2;
            if (currentDelay > MAX_DELAY) {
                currentDelay = MAX_DELAY;
            }
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 193),
                    HexDecryptUtils.decrypt(new byte[]{}, 109) + currentDelay);
            this.sendEmptyMessageDelayed(checkWhat, currentDelay);
        } else {
            currentDelay = defaultDelay;
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 55),
                    Base64DecryptUtils.decrypt(new byte[]{}, 74));
        }
    }

    /**
     * Passing this handler as the scheduler runs onReceive on its looper. A null context leaves
     * the receiver unregistered, and registration errors are logged and swallowed.
     */
    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 102));
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                    Base64DecryptUtils.decrypt(new byte[]{}, 150) + e);
        }
    }

    private void postDelayedMessage(int what, long delay) {
        removeMessages(what);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                HexDecryptUtils.decrypt(new byte[]{}, 186) + what
                + Base64DecryptUtils.decrypt(new byte[]{}, 1) + delay);
        this.sendEmptyMessageDelayed(what, delay);
    }
}
