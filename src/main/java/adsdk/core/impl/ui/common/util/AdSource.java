package adsdk.core.impl.ui.common.util;

import android.text.TextUtils;

import adsdk.core.base.common.internal.utils.ResourceIds;

/**
 * Ad templates: a template type names the layout that renders it.
 */
public final class AdSource {
    public static int getLayoutId(String templateType) {
        return TextUtils.isEmpty(templateType) ? 0 : ResourceIds.getLayoutId(templateType);
    }

    // an ad is rendered by a template view when its template type names a layout
    public static boolean isTemplate(String templateType) {
        return getLayoutId(templateType) != 0;
    }
}
