// Stand-in for the MiMo ad SDK's interstitial templates (com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType).
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_DEFAULT, TEMPLATE_CD, TEMPLATE_CD_HORIZONTAL, TEMPLATE_DEFAULT_CD, TEMPLATE_DEFAULT_CD_HORIZONTAL;

    public static InterstitialTemplateType typeOf(BaseAdInfo info) {
        for (InterstitialTemplateType t : values()) {
            if (info != null && t.name().equals(info.getTemplateType())) {
                return t;
            }
        }
        return null;
    }
}
