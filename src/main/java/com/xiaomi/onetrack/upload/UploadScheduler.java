/*
 * A lazily created singleton that owns one background HandlerThread, on which UploadHandler runs
 * all upload work in order. requestUpload posts message 0 after an interval from TrackConfig,
 * unless one is already pending. When message 0 fires, EventUploader.uploadEvents runs on that
 * thread. Message 10 checks connectivity and, if the device is online, reposts message 0 after one
 * second. Construction also registers a broadcast receiver, built around this instance, with the
 * application context.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class UploadScheduler {
    private static final String TAG = null;
    private static final int MSG_UPLOAD = 0xa;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile UploadScheduler instance;
    private UploadHandler handler;
    /**
     * Field initializers run before the constructor body, so the receiver already exists when
     * registerNetworkReceiver uses it.
     */
    private BroadcastReceiver receiver = new NetworkChangeReceiver(this);

    private UploadScheduler() {
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 227));
        thread.start();
        this.handler = new UploadHandler(thread.getLooper());
        this.registerNetworkReceiver(AppContext.getContext());
    }

    /**
     * A static accessor that lets outside code, such as the receiver, post to this scheduler's
     * handler.
     */
    public static UploadHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    public void requestUpload() {
        this.handler.schedule(0);
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null)
                    instance = new UploadScheduler();
            }
        }
        return instance;
    }

    private void registerNetworkReceiver(Context context) {
        // A null context skips registration, but scheduling still works.
        if (context == null)
            return;
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 4));
            // A registration failure is only logged, so construction still completes.
            context.registerReceiver(this.receiver, intentFilter);
        } catch (Exception exception) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 250) + exception);
        }
    }

    public static final class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        public void schedule(int what) {
            // A pending message keeps its original due time. With an interval of 60000 ms, a
            // second call made 10 s later leaves the upload due at 60 s, not 70 s.
            if (!hasMessages(what)) {
                long interval = TrackConfig.getUploadInterval(what);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 207) + what + Base64DecryptUtils.decrypt(new byte[]{}, 175) + interval);
                scheduleDelayed(what, interval);
            } else {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 3) + what);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 88) + msg.what);
            // Every code other than 10, including 0, runs the upload.
            if (msg.what == MSG_UPLOAD) {
                boolean available = NetworkUtils.isNetworkConnected();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 16) + available);
                // If the device is offline, nothing is scheduled.
                if (available)
                    scheduleDelayed(0, 1000L);
            } else {
                // The upload runs on the handler thread, so later messages wait until it returns.
                EventUploader.uploadEvents();
            }
        }

        public void cancel() {
            // A null token removes every pending callback and message on this handler.
            removeCallbacksAndMessages((Object)null);
        }

        private void scheduleDelayed(int what, long delay) {
            // Removing first leaves at most one pending message per code, and the new delay
            // replaces any earlier one.
            removeMessages(what);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 94) + what + HexDecryptUtils.decrypt(new byte[]{}, 123) + delay);
            this.sendEmptyMessageDelayed(what, delay);
        }
    }


}
