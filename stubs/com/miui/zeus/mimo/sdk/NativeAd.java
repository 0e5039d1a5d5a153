// Stand-in for the MiMo ad SDK's native-ad listener (com.miui.zeus.mimo.sdk.NativeAd).
package com.miui.zeus.mimo.sdk;

public class NativeAd {
    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }
}
