/*
 * Two static checks on an ad's template, each returning false for a null ad instead of throwing.
 * The first accepts the raw template-type string only if it equals one of eight fixed values. The
 * second maps the ad to an InterstitialTemplateType and accepts only the four CD variants.
 */
package sdk.core.core.core.core.utils;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class AdManager3 {
    public static boolean isSupportedTemplateType(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        String templateType = adInfo.getTemplateType();
        // A null or empty type is rejected here, so hashCode below is never called on null.
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        // The hash code selects the candidate, the exact comparison confirms it.
        switch (templateType.hashCode()) {
            case -791633789:
                return templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 28));
            case -791633788:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 207));
            case -791633787:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 185));
            case -791633786:
                return templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 119));
            case 1733928085:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 199));
            case 1733928086:
                return templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 18));
            case 1733928087:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 115));
            case 1733928088:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 90));
            // Any hash outside the eight listed falls through to false. A string that shares a
            // listed hash but differs in content still fails the equals check inside its case.
            default:
                return false;
        }
    }

    public static boolean cancelListener(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        InterstitialTemplateType interstitialTemplateType = InterstitialTemplateType.typeOf(adInfo);
        // A null result would make the enum switch below throw NullPointerException, so this check
        // must stay before it.
        if (interstitialTemplateType == null) {
            return false;
        }
        switch (interstitialTemplateType) {
            case TEMPLATE_CD:
            case TEMPLATE_CD_HORIZONTAL:
            case TEMPLATE_DEFAULT_CD:
            case TEMPLATE_DEFAULT_CD_HORIZONTAL:
                return true;
            // Every other template, including a recognised non-CD one, counts as not matching.
            default:
                return false;
        }
    }
}
