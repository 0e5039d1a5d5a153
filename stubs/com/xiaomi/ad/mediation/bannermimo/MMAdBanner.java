// Stand-in for the Xiaomi mediation SDK's banner loader: hands the load on to its ad network's banner (the ad SDK's
// BannerAd) and answers with it on the main thread.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    public final String tagId;

    public MMAdBanner(Activity activity, String tagId) {
        this.tagId = tagId;
    }

    /**
     * This does nothing, so load works whether or not it was called; the real SDK needs onCreate()
     * called after construction and before load.
     */
    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        MMAdError error = MMAdError.check(tagId);
        if (error != null) {
            listener.onBannerAdLoadError(error);
            return;
        }
        final BannerAd bannerAd = new BannerAd();
        bannerAd.loadAd(tagId, new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(bannerAd, config)));
            }

            @Override
            public void onAdLoadFailed(final int code, final String message) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBannerAdLoadError(new MMAdError(code, message));
                    }
                });
            }
        });
    }
}
