/*
 * Loads one ad through the shared AdRequestManager and shows it with the presenter. load builds an
 * AdRequest whose callback keeps the first returned ad in adInfo and passes success, or the
 * error's code and message, to the caller's listener. show then hands adInfo to the presenter. A
 * successful load must come before show, because adInfo stays null until the callback sets it.
 */
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import adsdk.core.internal.impl.module.common.AdCallback;
import adsdk.core.internal.impl.module.common.model.AdRequest;
import adsdk.core.internal.impl.module.common.request.AdRequestManager;
import adsdk.core.internal.impl.module.util.error.AdError;
import renbezo.platform.core.ads.internal.template.render.ActivityContextHolder;

/**
 * The ad SDK's H5 template front: loads one ad for a tag id from the ad server and shows its template in the
 * container, through the template presenter.
 */
public class TemplateAd {
    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);
    }

    public final ActivityContextHolder presenter = new ActivityContextHolder();
    /**
     * Set by the load callback and read by show; a later successful load replaces it.
     */
    public BaseAdInfo adInfo;

    public void load(String tagId, final TemplateAdLoadListener listener) {
        AdRequest request = new AdRequest();
        request.tagId = tagId;
        request.callback = new AdCallback() {
            @Override
            public void onAdLoaded(List<BaseAdInfo> ads) {
                // Only the first ad of the returned list is kept.
                adInfo = ads.get(0);
                listener.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                // The AdError is unpacked into the plain code and message the public listener
                // takes.
                listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
            }
        };
        AdRequestManager.getInstance().load(request);
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        presenter.show(adInfo, container, listener);
    }
}
