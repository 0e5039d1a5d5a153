/*
 * Abstract countdown that calls onTick at roughly fixed intervals and onFinish once the deadline
 * passes. Messages on a main-looper Handler drive it, timed with SystemClock.elapsedRealtime, so
 * wall-clock changes do not affect it. start sets an absolute deadline, pause saves the remaining
 * time and drops pending messages, and resume schedules again from that remainder. All state is
 * guarded by the instance monitor, and callbacks run while it is held.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {

    public final long millisInFuture;
    public final long countDownInterval;

    public boolean cancelled = false;
    public boolean paused = false;

    /**
     * Absolute deadline on the elapsedRealtime scale, set by scheduleAfter.
     */
    public long targetTime;
    /**
     * Remaining millis captured by pause; zero or negative if paused after the deadline, in which
     * case resume finishes at once.
     */
    public long pausedRemaining;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisRemaining);

    public abstract void onFinish();

    public final void start() {
        synchronized (this) {
            scheduleAfter(millisInFuture);
        }
    }

    private CountdownTimer scheduleAfter(long after) {
        synchronized (this) {
            cancelled = false;
            paused = false;
            // A non-positive duration calls onFinish synchronously on the calling thread with no
            // onTick; otherwise the first tick is posted immediately rather than after one
            // interval.
            if (after <= 0) {
                onFinish();
            } else {
                targetTime = SystemClock.elapsedRealtime() + after;
                handler.sendMessage(handler.obtainMessage(1));
            }
        }
        return this;
    }

    public final void cancel() {
        synchronized (this) {
            cancelled = true;
            handler.removeMessages(1);
        }
    }

    public final void pause() {
        synchronized (this) {
            // Ignored when cancelled or already paused, so a second pause cannot overwrite the
            // saved remainder.
            if (cancelled || paused) return;
            paused = true;
            pausedRemaining = targetTime - SystemClock.elapsedRealtime();
            handler.removeMessages(1);
        }
    }

    public final void resume() {
        synchronized (this) {
            // Acts only on a paused timer that was not cancelled.
            if (cancelled || !paused) return;
            paused = false;
            scheduleAfter(pausedRemaining);
        }
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                // Drops messages that were already queued when cancel or pause ran.
                if (cancelled || paused) return;

                final long millisLeft = targetTime - SystemClock.elapsedRealtime();

                // onFinish runs and no further message is posted, which ends the loop.
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;

                    // Example: with a 1000 ms interval, an onTick taking 300 ms gives a delay of
                    // 700; one taking 2300 ms gives -1300, raised to 700, skipping the missed
                    // ticks.
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    public static class ListenerCountdownTimer extends CountdownTimer {

        /**
         * Null means ticks and the finish are silently dropped; it can be set or replaced while
         * the timer runs.
         */
        public Listener listener;

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public ListenerCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) listener.onTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            if (listener != null) listener.onFinish();
        }
    }

    public interface Listener {

        public void onTick(long millisRemaining);

        public void onFinish();
    }
}
