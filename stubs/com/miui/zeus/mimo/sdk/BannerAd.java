// Stand-in for the MiMo ad SDK's banner-ad listeners (com.miui.zeus.mimo.sdk.BannerAd).
package com.miui.zeus.mimo.sdk;

public class BannerAd {
    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdDismiss();

        void onAdShow();

        void onRenderFail(int code, String message);

        void onRenderSuccess();
    }
}
