/*
 * Picks the splash ad layout for an activity, and each constant resolves its layout resource ID by
 * name through ResourceIds. Landscape activities, null activities and activities for which
 * AdEvent2.bindAd returns true get the horizontal template; all others get the portrait one.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;

import mimo.sdk.internal.core.base.utils.AdEvent2;
import adsdk.core.base.common.internal.utils.ResourceIds;

public enum SplashAdTemplateType {
    TEMPLATE {
        public int getAppElementsTextColor() {
            return Color.parseColor("");
        }

        @Override // com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType
        public int getLayoutId() {
            return ResourceIds.getLayoutId("mimo_splash_view_ad_template");
        }
    },
    TEMPLATE_HORIZONTAL {
        @Override // com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType
        public int getLayoutId() {
            return ResourceIds.getLayoutId("mimo_splash_view_ad_template_horizontal");
        }
    };

    public abstract int getLayoutId();

    public static SplashAdTemplateType typeOf(Activity activity) {
        // This test comes first so that a null activity never reaches getResources().
        if (activity == null || AdEvent2.bindAd(activity)) {
            return TEMPLATE_HORIZONTAL;
        }
        // Any orientation other than landscape, including undefined, falls back to the portrait
        // TEMPLATE.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? TEMPLATE_HORIZONTAL : TEMPLATE;
    }
}
