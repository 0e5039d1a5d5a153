package adsdk.core.internal.base.common.utils.analytics;

import android.content.Intent;

import adsdk.core.internal.base.common.utils.FileUtils;

public class LayoutKeyGuard {

    public static void bindAd(boolean netWorkChange) {
        if (netWorkChange) {
            FileUtils.getApplication().sendBroadcast(new Intent(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 74)));
        } else {
            FileUtils.getApplication().sendBroadcast(new Intent(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 12)));
        }
    }

    public static void cancelListener(boolean netWorkChange) {
        if (netWorkChange) {
            FileUtils.getApplication().sendBroadcast(new Intent(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 40)));
        } else {
            FileUtils.getApplication().sendBroadcast(new Intent(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 245)));
        }
    }
}
