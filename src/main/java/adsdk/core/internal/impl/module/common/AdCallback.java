/*
 * Callback for an ad request: the loaded ads on success, an AdError on failure.
 */
package adsdk.core.internal.impl.module.common;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import adsdk.core.internal.impl.module.util.error.AdError;

public interface AdCallback {
    void onAdLoaded(List<BaseAdInfo> ads);

    void onAdLoadFailed(AdError error);
}
