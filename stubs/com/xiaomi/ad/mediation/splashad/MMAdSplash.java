// Stand-in for the Xiaomi mediation SDK's splash: hands the load on to its ad network's splash (the ad SDK's SplashAd)
// in the given container, reports it shown once loaded, and dismisses it after 5 s.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdClicked();

        void onAdSkip();
    }

    public static final long SHOW_MILLIS = 5000L;
    public final String tagId;

    public MMAdSplash(Activity activity, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = MMAdError.check(tagId);
        if (error == null && config.splashContainer == null) {
            error = new MMAdError(-1, "no container");
        }
        if (error != null) {
            listener.onError(error);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new SplashAd().loadAndShow(config.splashContainer, tagId, new SplashAd.SplashAdListener() {
            @Override
            public void onAdLoaded() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
                    }
                });
                // Dismissal always comes after a fixed SHOW_MILLIS of 5000 ms, and onAdClicked and
                // onAdSkip are never called, unlike the real splash, which reacts to the user's
                // clicks and skips.
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onAdLoadFailed(final int code, final String message) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new MMAdError(code, message));
                    }
                });
            }
        });
    }
}
