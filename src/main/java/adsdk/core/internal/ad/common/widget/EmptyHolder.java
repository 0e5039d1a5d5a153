/*
 * Reports an ad impression once a view has stayed at least half visible for a set time. The run
 * method is posted on the Handler and reposts itself at intervals while it polls isVisible. bindAd
 * holds the moment the current visible stretch began, and 0 means no stretch has started. When the
 * threshold is reached, run cancels further posts, sets the done flag and calls onAdShow once.
 */
package adsdk.core.internal.ad.common.widget;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;

public class EmptyHolder implements Runnable {
    /**
     * Start time of the current visible stretch in milliseconds, or 0 when none is running.
     */
    public long bindAd;
    /**
     * Done flag: once it is true, every later run returns at once.
     */
    public boolean cancelListener;
    public final int confirmButton;
    public Handler appVersion;
    public ImageLoadCallback MAX_RETRIES;
    public View progressText;

    public EmptyHolder(Handler handler, View view, ImageLoadCallback loadCallback) {
        this.bindAd = 0L;
        // The view must stay visible for half of TimeUtils.impressionWindowMs. The poll interval is a
        // tenth of that value, so several polls fall inside the threshold.
        this.confirmButton = adsdk.core.internal.ad.common.util.TimeUtils.impressionWindowMs / 2;
        this.cancelListener = false;
        this.appVersion = handler;
        this.MAX_RETRIES = loadCallback;
        this.progressText = view;
    }

    @Override
    public void run() {
        if (this.cancelListener) {
            return;
        }
        // A null view ends polling, because this branch does not repost.
        if (this.progressText == null) {
            this.bindAd = 0L;
            return;
        }
        if (isVisible(this.progressText, 0.5D)) {
            long now = System.currentTimeMillis();
            if (this.bindAd == 0) {
                this.bindAd = now;
            }
            if (adsdk.core.internal.ad.common.util.TimeUtils.hasElapsed(this.bindAd, this.confirmButton)) {
                // Drops any pending post of this runnable so it does not run again after firing.
                this.appVersion.removeCallbacks(this);
                this.cancelListener = true;
                notifyAdShow();
                return;
            }

            // The view is visible but not yet for long enough, so polling continues and the start
            // time is kept.
            this.appVersion.postDelayed(this, (long) (adsdk.core.internal.ad.common.util.TimeUtils.impressionWindowMs / 10));
            return;
        }
        // When the view is hidden, clearing the start time makes the visible stretch restart, so
        // only a continuous stretch counts.
        this.appVersion.postDelayed(this, (long) (adsdk.core.internal.ad.common.util.TimeUtils.impressionWindowMs / 10));
        this.bindAd = 0L;
        this.cancelListener = false;
    }

    public final void notifyAdShow() {
        this.MAX_RETRIES.onAdShow();
    }

    // A view that is not shown in its window or has no visible rect counts as not visible.
    public final boolean isVisible(View view, double d) {
        if (view == null) {
            return false;
        }

        // isAttachedToWindow is only called on API 19 and above. Older versions fall back to
        // isAttached, which checks for a window token.
        if (Build.VERSION.SDK_INT >= 19) {
            if (view.getWindowVisibility() == View.VISIBLE && view.isAttachedToWindow()) {
                Rect rect = new Rect();
                boolean b = view.getGlobalVisibleRect(rect);
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                if (b) {
                    // The view needs a nonzero size, and its visible height must be at least d
                    // times its measured height. For example, with height 200 and d 0.5, at least
                    // 100 pixels must show.
                    return measuredHeight > 0 && measuredWidth > 0 && (rect.bottom - rect.top) >= (measuredHeight) * d;
                }
            }
            return false;
        } else {
            if (view.getWindowVisibility() == View.VISIBLE && isAttached(view)) {
                Rect rect = new Rect();
                boolean b = view.getGlobalVisibleRect(rect);
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                if (b) {
                    return measuredHeight > 0 && measuredWidth > 0 && (rect.bottom - rect.top) >= (measuredHeight) * d;
                }
            }
            return false;
        }
    }

    public final boolean isAttached(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            return view.isAttachedToWindow();
        } else {
            return view.getWindowToken() != null;
        }
    }

    public interface ImageLoadCallback {
        void onAdShow();
    }
}
