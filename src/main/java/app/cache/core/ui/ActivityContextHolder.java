/*
 * Bundles a long, an int and either an int or a String into one holder; every constructor sets
 * cancelListener and bindAd, and the getters return the public fields.
 */
package app.cache.core.ui;

public class ActivityContextHolder {
    public ActivityContextHolder(long cancelListener, int userId, int fileSize, int reserved) {
        this.cancelListener = cancelListener;
        this.bindAd = userId;
        this.confirmButton = fileSize;
    }

    public ActivityContextHolder(long cancelListener, int userId, int appVersion, long fileSize) {
        this.cancelListener = cancelListener;
        this.bindAd = userId;
        this.confirmButton = appVersion;
    }

    /**
     * Here confirmButton keeps the int default of 0 and appVersion stays null.
     */
    public ActivityContextHolder(long cancelListener, int userId, int appVersion, String optionNameKey) {
        this.cancelListener = cancelListener;
        this.bindAd = userId;
    }

    /**
     * appVersion is set only by this constructor, so holders built any other way return null from
     * getAppVersion.
     */
    public ActivityContextHolder(long cancelListener, int userId, String appVersion) {
        this.cancelListener = cancelListener;
        this.bindAd = userId;
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getBindAd() {
        return bindAd;
    }

    public long getCancelListener() {
        return cancelListener;
    }

    public int getConfirmButton() {
        return confirmButton;
    }

    /**
     * These fields are public and not final, so any caller can change them after construction.
     */
    public String appVersion;
    public int bindAd;
    public long cancelListener;
    public int confirmButton;
}
