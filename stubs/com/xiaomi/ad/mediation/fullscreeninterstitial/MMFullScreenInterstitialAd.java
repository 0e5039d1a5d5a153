// Stand-in for the Xiaomi mediation SDK's loaded full-screen interstitial; close() is the user closing it.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;
    public boolean shown, destroyed;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener l) {
        listener = l;
    }

    /**
     * Draws nothing. It only sets shown and calls onAdShown, and does nothing at all if no
     * listener is set or the ad was destroyed. The real SDK shows a full-screen ad.
     */
    public void showAd(Activity activity) {
        if (destroyed || listener == null) {
            return;
        }
        if (activity.isFinishing()) {
            listener.onAdRenderFail(this, -1, "activity finishing");
            return;
        }
        shown = true;
        listener.onAdShown(this);
    }

    public void close() {
        if (shown) {
            shown = false;
            listener.onAdClosed(this);
        }
    }

    public void onDestroy() {
        destroyed = true;
    }
}
