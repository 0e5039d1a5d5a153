/*
 * Holds the seven values of one event as public fields with same-named accessors: two longs, two
 * strings, and one value each of types b, c_2 and a_2. LayoutKeyGuard.progressText() builds
 * instances, and EventReporter.cancelListener reads them into map entries.
 */
package app.event;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class ActivityContextHolder {

    /**
     * The fields are public and not final, so they can be changed after construction, and each
     * accessor returns the current value.
     */
    public long cancelListener;
    public String bindAd;
    public String confirmButton;
    public b appVersion;
    public c_2 MAX_RETRIES;
    public a_2 progressText;
    public long flushed;

    /**
     * Stores each argument as given, with no checks. A null appVersion, MAX_RETRIES or
     * progressText makes EventReporter.cancelListener throw when it calls a() on it.
     */
    public ActivityContextHolder(long cancelListener, String bindAd,
                                 String confirmButton,
                                 b appVersion,
                                 c_2 MAX_RETRIES,
                                 a_2 progressText,
                                 long flushed) {
        this.cancelListener = cancelListener;
        this.bindAd = bindAd;
        this.confirmButton = confirmButton;
        this.appVersion = appVersion;
        this.MAX_RETRIES = MAX_RETRIES;
        this.progressText = progressText;
        this.flushed = flushed;
    }

    public long flushed() {
        return this.flushed;
    }


    public long cancelListener() {
        return this.cancelListener;
    }

    public String bindAd() {
        return this.bindAd;
    }

    public String confirmButton() {
        return this.confirmButton;
    }

    public b appVersion() {
        return this.appVersion;
    }

    public c_2 MAX_RETRIES() {
        return this.MAX_RETRIES;
    }

    public a_2 progressText() {
        return this.progressText;
    }

}
