package adsdk.core.impl.ui.common.util;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;

import adsdk.core.base.common.internal.utils.ResourceIds;

/**
 * Ad templates: the SDK's banner templates are drawn by its template views; any other template type
 * names the layout that renders it.
 */
public final class AdSource {
    public static int getLayoutId(String templateType) {
        return TextUtils.isEmpty(templateType) ? 0 : ResourceIds.getLayoutId(templateType);
    }

    public static boolean isTemplate(String templateType) {
        for (BannerAdTemplateType t : BannerAdTemplateType.values()) {
            if (t.name().equals(templateType)) {
                return true;
            }
        }
        return false;
    }
}
