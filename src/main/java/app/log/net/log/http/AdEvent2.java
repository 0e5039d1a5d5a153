/*
 * Value holder whose seven values are set once in the constructor and read through getters, while
 * flushed starts null and can be replaced later through setFlushed.
 */
package app.log.net.log.http;

import java.io.File;
import java.util.Map;

public class AdEvent2 {
    public final boolean mnemonicView;
    public final int cancelListener;
    public final String bindAd;
    public final Map<String, String> confirmButton;
    public final String appVersion;
    public final long MAX_RETRIES;
    public final long progressText;
    /**
     * Not final and not a constructor argument, so getFlushed returns null until setFlushed is
     * called.
     */
    public File flushed = null;

    public AdEvent2(boolean mnemonicView, int cancelListener, String bindAd, Map<String, String> confirmButton, String appVersion, long maxRetries, long progressText) {
        this.mnemonicView = mnemonicView;
        this.cancelListener = cancelListener;
        this.bindAd = bindAd;
        // The map reference is stored as passed, so later changes the caller makes to it show
        // through getConfirmButton.
        this.confirmButton = confirmButton;
        this.appVersion = appVersion;
        // Despite its constant-style name, MAX_RETRIES is a per-instance value taken from the
        // maxRetries argument.
        this.MAX_RETRIES = maxRetries;
        this.progressText = progressText;
    }

    // Difference between the sixth and the seventh constructor value.
    public long getRemaining() {
        // For example, 100 and 40 give 60; the result is negative when progressText is larger, and
        // nothing checks for overflow.
        return this.MAX_RETRIES - this.progressText;
    }

    public long getProgressText() {
        return this.progressText;
    }

    public void setFlushed(File file) {
        this.flushed = file;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * Reads the mnemonicView field, despite the different name.
     */
    public boolean isMessageView() {
        return this.mnemonicView;
    }

    public Map<String, String> getConfirmButton() {
        return this.confirmButton;
    }

    public long getMaxRetries() {
        return this.MAX_RETRIES;
    }

    public int getCancelListener() {
        return this.cancelListener;
    }

    public String getBindAd() {
        return this.bindAd;
    }

    public File getFlushed() {
        return this.flushed;
    }
}
