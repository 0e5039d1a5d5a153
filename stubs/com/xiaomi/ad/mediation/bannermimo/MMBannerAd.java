// Stand-in for the Xiaomi mediation SDK's loaded banner: show() shows its ad network's banner in the load's container.
package com.xiaomi.ad.mediation.bannermimo;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    private final BannerAd bannerAd;
    private final MMAdConfig config;

    MMBannerAd(BannerAd bannerAd, MMAdConfig config) {
        this.bannerAd = bannerAd;
        this.config = config;
    }

    public void show(final AdBannerActionListener l) {
        bannerAd.showAd(config.bannerActivity, config.bannerContainer, 1f, new BannerAd.BannerInteractionListener() {
            @Override
            public void onAdClick() {
                l.onAdClicked();
            }

            @Override
            public void onAdDismiss() {
                l.onAdDismissed();
            }

            @Override
            public void onAdShow() {
                l.onAdShow();
            }

            @Override
            public void onRenderFail(int code, String message) {
                l.onAdRenderFail(code, message);
            }

            @Override
            public void onRenderSuccess() {
            }
        });
    }
}
