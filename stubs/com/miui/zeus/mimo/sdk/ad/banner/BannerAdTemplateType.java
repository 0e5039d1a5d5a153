// Stand-in for the MiMo ad SDK's banner templates (com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType).
package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.yh.hcrgddz.mi.R;

public enum BannerAdTemplateType {
    TEMPLATE_1, TEMPLATE_2;

    public static BannerAdTemplateType typeOf(BaseAdInfo info) {
        return info != null && TEMPLATE_2.name().equals(info.getTemplateType()) ? TEMPLATE_2 : TEMPLATE_1;
    }

    public int getLayoutId(boolean useAppElements) {
        return R.layout.mimo_banner_template;
    }

    public int getFiveElementsTextColor() {
        return this == TEMPLATE_2 ? Color.WHITE : Color.GRAY;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return this == TEMPLATE_2;
    }
}
