/*
 * Resolves the class names of the ad screens and of a download service. Each name comes from
 * CustomPkgConstants when it is set, and falls back to a default decoded inline only when that
 * value is null.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.constants.CustomPkgConstants;

public class ActivityNames {
    /**
     * An empty string from CustomPkgConstants is returned as is, because only null triggers the
     * fallback default.
     */
    public static String getAdActivityName() {
        String adActivityName = CustomPkgConstants.getADActivityName();
        if (adActivityName == null) {
            adActivityName = Base64DecryptUtils.decrypt(new byte[]{}, 2);
        }
        return adActivityName;
    }

    /**
     * Works like getAdActivityName, with its fallback also decoded through Base64DecryptUtils.
     */
    public static String getPortraitAdActivityName() {
        String portraitActivityName = CustomPkgConstants.getPortraitADActivityName();
        if (portraitActivityName == null) {
            portraitActivityName =
                    Base64DecryptUtils.decrypt(new byte[]{}, 221);
        }
        return portraitActivityName;
    }


    public static String getLandscapeAdActivityName() {
        String landActivityName = CustomPkgConstants.getLandscapeADActivityName();
        if (landActivityName == null) {
            landActivityName =
                    Base64DecryptUtils.decrypt(new byte[]{}, 184);
        }
        return landActivityName;
    }

    /**
     * Here and in getRewardvideoLandscapeAdActivityName the fallback is decoded with
     * HexDecryptUtils instead of Base64DecryptUtils. In every method of this class the fallback is
     * decoded again on each null result and is never cached.
     */
    public static String getDownloadServiceName() {
        String serviceName = CustomPkgConstants.getDownLoadServiceName();
        if (serviceName == null) {
            serviceName = HexDecryptUtils.decrypt(new byte[]{}, 117);
        }
        return serviceName;
    }

    public static String getRewardvideoPortraitAdActivityName() {
        String portraitActivityName = CustomPkgConstants.getRewardvideoPortraitADActivityName();
        if (portraitActivityName == null) {
            portraitActivityName =
                    Base64DecryptUtils.decrypt(new byte[]{}, 33);
        }
        return portraitActivityName;
    }

    public static String getRewardvideoLandscapeAdActivityName() {
        String landActivityName = CustomPkgConstants.getRewardvideoLandscapeADActivityName();
        if (landActivityName == null) {
            landActivityName =
                    HexDecryptUtils.decrypt(new byte[]{}, 91);
        }
        return landActivityName;
    }
}
