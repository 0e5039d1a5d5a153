/*
 * Pulses a view's scale up and back. attach must come before start, otherwise start does nothing.
 * stop cancels the animator and clears it, so isRunning is false afterwards.
 */
package adsdk.core.internal.common.support.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * A breathing animation on the download button; once or repeating.
 */
public class LayoutKeyGuard {
    public final boolean once;
    public View target;
    public ObjectAnimator animator;

    public LayoutKeyGuard(boolean once) {
        this.once = once;
    }

    public void attach(View view) {
        target = view;
    }

    public void start() {
        if (target == null) {
            return;
        }
        // Both axes run 1 → 1.08 → 1 in one cycle, so a 100 px button peaks at 108 px and returns
        // to 100 px.
        animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f));
        animator.setDuration(1200L);
        // With once set, the repeat count is 0, giving a single 1200 ms pulse; otherwise the pulse
        // repeats until stop is called.
        animator.setRepeatCount(once ? 0 : ValueAnimator.INFINITE);
        animator.start();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
