/*
 * Reports an ad impression once a view has stayed at least half visible for a set time. The run
 * method is posted on the Handler and reposts itself at intervals while it polls ViewFinder.isVisible.
 * visibleSince holds the moment the current visible stretch began, and 0 means no stretch has
 * started. When the threshold is reached, run cancels further posts, sets the done flag and calls
 * onAdShow once.
 */
package adsdk.core.internal.ad.common.widget;

import android.os.Handler;
import android.view.View;

import adsdk.core.base.common.internal.utils.ViewFinder;

public class ExposureTracker implements Runnable {
    /**
     * Start time of the current visible stretch in milliseconds, or 0 when none is running.
     */
    public long visibleSince;
    /**
     * Done flag: once it is true, every later run returns at once.
     */
    public boolean done;
    public final int thresholdMs;
    public Handler handler;
    public ShowCallback callback;
    public View view;

    public ExposureTracker(Handler handler, View view, ShowCallback callback) {
        this.visibleSince = 0L;
        // The view must stay visible for half of TimeUtils.impressionWindowMs. The poll interval is a
        // tenth of that value, so several polls fall inside the threshold.
        this.thresholdMs = adsdk.core.internal.ad.common.util.TimeUtils.impressionWindowMs / 2;
        this.done = false;
        this.handler = handler;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        if (this.done) {
            return;
        }
        // A null view ends polling, because this branch does not repost.
        if (this.view == null) {
            this.visibleSince = 0L;
            return;
        }
        if (ViewFinder.isVisible(this.view, 0.5D)) {
            long now = System.currentTimeMillis();
            if (this.visibleSince == 0) {
                this.visibleSince = now;
            }
            if (adsdk.core.internal.ad.common.util.TimeUtils.hasElapsed(this.visibleSince, this.thresholdMs)) {
                // Drops any pending post of this runnable so it does not run again after firing.
                this.handler.removeCallbacks(this);
                this.done = true;
                notifyAdShow();
                return;
            }

            // The view is visible but not yet for long enough, so polling continues and the start
            // time is kept.
            this.handler.postDelayed(this, adsdk.core.internal.ad.common.util.TimeUtils.impressionWindowMs / 10);
            return;
        }
        // When the view is hidden, clearing the start time makes the visible stretch restart, so
        // only a continuous stretch counts.
        this.handler.postDelayed(this, adsdk.core.internal.ad.common.util.TimeUtils.impressionWindowMs / 10);
        this.visibleSince = 0L;
        this.done = false;
    }

    public final void notifyAdShow() {
        this.callback.onAdShow();
    }

    public interface ShowCallback {
        void onAdShow();
    }
}
