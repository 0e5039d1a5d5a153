package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import adsdk.core.internal.base.module.splash.loader.SplashAdLoader;

/**
 * The ad SDK's splash front: loads one splash ad for a tag id and shows it in the container, through SplashAdLoader.
 */
public class SplashAd {
    public interface SplashAdListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);
    }

    public final SplashAdLoader loader = new SplashAdLoader();

    public void loadAndShow(ViewGroup container, String tagId, SplashAdListener listener) {
        loader.load(container, tagId, listener);
    }
}
