// Stand-in for the Xiaomi mediation SDK's splash: shows a view in the container and dismisses itself after 5 s.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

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
        View view = new View(config.splashContainer.getContext());
        view.setOnClickListener(v -> listener.onAdClicked());
        config.splashContainer.addView(view);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, SHOW_MILLIS);
    }
}
