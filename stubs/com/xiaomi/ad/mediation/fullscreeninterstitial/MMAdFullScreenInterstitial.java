// Stand-in for the Xiaomi mediation SDK's full-screen interstitial loader.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public final String tagId;

    public MMAdFullScreenInterstitial(Application app, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    /**
     * Answers at once, on the calling thread, with an ad that needs no download; the real SDK
     * fetches the ad over the network and answers later.
     */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        MMAdError error = MMAdError.check(tagId);
        if (error != null) {
            listener.onFullScreenInterstitialAdLoadError(error);
        } else {
            listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
        }
    }
}
