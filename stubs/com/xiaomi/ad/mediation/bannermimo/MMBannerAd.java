// Stand-in for the Xiaomi mediation SDK's loaded banner: show() puts a view in the container.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    private final ViewGroup container;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener l) {
        if (container == null) {
            l.onAdRenderFail(-1, "no container");
            return;
        }
        View view = new View(container.getContext());
        view.setOnClickListener(v -> l.onAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        l.onAdShow();
    }
}
