package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import adsdk.core.internal.impl.module.banner.controller.BannerAdController;

/**
 * The ad SDK's banner front: loads a banner for a tag id and shows it in the container, through BannerAdController.
 */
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

    public final BannerAdController controller = new BannerAdController();

    public void loadAd(String tagId, BannerLoadListener listener) {
        controller.loadBannerAd(tagId, listener);
    }

    public void showAd(Activity activity, ViewGroup container, float scale, BannerInteractionListener listener) {
        controller.showBanner(activity, container, scale, listener);
    }
}
