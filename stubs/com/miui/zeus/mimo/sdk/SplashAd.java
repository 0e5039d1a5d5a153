// Stand-in for the MiMo ad SDK's splash-ad listener (com.miui.zeus.mimo.sdk.SplashAd).
package com.miui.zeus.mimo.sdk;

public class SplashAd {
    public interface SplashAdListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);
    }
}
