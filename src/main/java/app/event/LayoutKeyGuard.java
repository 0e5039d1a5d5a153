/*
 * Builds ActivityContextHolder instances step by step: each setter changes one field and returns
 * this for chaining. progressText() then copies the current fields into a new holder. Several
 * setter names differ from the field they set, so the body, not the name, shows which value
 * changes.
 */
package app.event;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

/**
 * 创建内容体
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public class LayoutKeyGuard {
    public long cancelListener;
    public String bindAd;
    public String confirmButton;
    public b appVersion;
    public c_2 MAX_RETRIES;
    public a_2 progressText;
    public long flushed;

    // The defaults are zero longs, empty strings, b.NO_VALUE, c_2.NO_VALUE and a_2.CLICK. A holder
    // built without setters therefore gives EventReporter objects to call a() on.
    public LayoutKeyGuard() {
        this.cancelListener = 0;
        this.bindAd = "";
        this.confirmButton = "";
        this.appVersion = b.NO_VALUE;
        this.MAX_RETRIES = c_2.NO_VALUE;
        this.progressText = a_2.CLICK;
        this.flushed = 0;
    }

    public LayoutKeyGuard confirmText(String confirmButton) {
        this.confirmButton = confirmButton;
        return this;
    }

    public LayoutKeyGuard cancelListener(long cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    // Sets appVersion, not confirmButton.
    public LayoutKeyGuard confirmButton(b appVersionEnum) {
        this.appVersion = appVersionEnum;
        return this;
    }

    // Each call makes a new holder from the current values, so later setter calls leave holders
    // already built unchanged.
    public ActivityContextHolder progressText() {
        return new ActivityContextHolder(cancelListener, bindAd, confirmButton, appVersion, MAX_RETRIES, progressText, flushed);
    }

    // Sets progressText.
    public LayoutKeyGuard bindAd(a_2 progressText) {
        this.progressText = progressText;
        return this;
    }

    public LayoutKeyGuard flushed(long flushed) {
        this.flushed = flushed;
        return this;
    }

    // Sets bindAd.
    public LayoutKeyGuard MAX_RETRIES(String bindAd) {
        this.bindAd = bindAd;
        return this;
    }

    // Sets MAX_RETRIES.
    public LayoutKeyGuard appVersion(c_2 cancelListenerEnum) {
        this.MAX_RETRIES = cancelListenerEnum;
        return this;
    }

}
