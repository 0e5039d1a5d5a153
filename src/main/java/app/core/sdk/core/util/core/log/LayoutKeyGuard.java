/*
 * Adds to a shared AtomicLong only while the FastBlur config from DiskCacheKeys enables counting,
 * reading the config on every call.
 */
package app.core.sdk.core.util.core.log;

import java.util.concurrent.atomic.AtomicLong;

import app.core.sdk.core.util.core.DiskCacheKeys;
import app.core.sdk.core.util.core.FastBlur;

public class LayoutKeyGuard {

    /**
     * Adds value to counter only when counting is enabled in the current config.
     *
     * @param counter counter to update, may be null
     * @param value   amount to add
     */
    public static void addIfEnabled(AtomicLong counter, int value) {
        FastBlur fastBlur = DiskCacheKeys.getInstance().getConfig();
        // A missing config means counting is off, and getAndAdd is atomic, so concurrent callers
        // never lose increments.
        if (fastBlur != null && fastBlur.isCounterEnabled() && counter != null) {
            counter.getAndAdd(value);
        }
    }
}
