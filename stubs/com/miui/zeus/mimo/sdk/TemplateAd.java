// Stand-in for the MiMo ad SDK's template-ad listener (com.miui.zeus.mimo.sdk.TemplateAd).
package com.miui.zeus.mimo.sdk;

public class TemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);
    }
}
