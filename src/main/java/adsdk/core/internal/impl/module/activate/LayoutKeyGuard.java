package adsdk.core.internal.impl.module.activate;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * One queued activation popup: the popup parameters of an ad (the popup config, installed at the given time) plus
 * what the config lacks: the app version and the showings so far.
 */
public class LayoutKeyGuard {
    public final mimo.sdk.ad.core.common.popup.LayoutKeyGuard config;
    public String version;
    public long lastShown;
    public int count;

    public LayoutKeyGuard(mimo.sdk.ad.core.common.popup.LayoutKeyGuard config, String version) {
        this.config = config;
        this.version = version;
    }

    // null when the ad has no popup parameters
    public static LayoutKeyGuard create(BaseAdInfo info, long time) {
        mimo.sdk.ad.core.common.popup.LayoutKeyGuard config = mimo.sdk.ad.core.common.popup.LayoutKeyGuard.fromAdInfo(info, time);
        return config == null ? null : new LayoutKeyGuard(config, info.getAppVersion());
    }

    public Long getKey() { return config.getCancelListener(); }
    public String getAdId() { return String.valueOf(config.getCancelListener()); }
    public String getPackageName() { return config.getBindAd(); }
    public String getVersion() { return version; }
    public String getToken() { return config.getDescriptionView(); }
    public String getActivityName() { return config.getCloseButton(); }
    public String getStyleType() { return config.getConfirmButton(); }
    // the gap kept after the previous popup went away
    public long getDelay() { return config.parseMaxRetries(); }
    // the gap kept between two showings of this popup
    public long getInterval() { return config.parseMaxRetries(); }
    // how long the popup stays up
    public long getDuration() { return config.parseAppVersion(); }
    public long getLastShown() { return lastShown; }
    public int getCount() { return count; }

    public boolean isExpired(long now) {
        return now - config.getBottomLayoutId() > config.parseProgressText();
    }

    public void onShown(long now) {
        lastShown = now;
        count++;
    }
}
