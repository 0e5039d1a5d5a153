/*
 * Sends application-wide broadcasts through the application object returned by
 * Sdk.getApplication(). Each of the two static methods chooses between two intent actions by its
 * boolean argument. The class keeps no state, so the methods can be called in any order and any
 * number of times.
 */
package adsdk.core.internal.base.common.utils.analytics;

import android.content.Intent;

import adsdk.core.base.common.internal.utils.Sdk;

public class LayoutKeyGuard {

    public static void bindAd(boolean netWorkChange) {
        if (netWorkChange) {
            Sdk.getApplication().sendBroadcast(new Intent(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 74)));
        } else {
            Sdk.getApplication().sendBroadcast(new Intent(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 12)));
        }
    }

    public static void cancelListener(boolean netWorkChange) {
        if (netWorkChange) {
            Sdk.getApplication().sendBroadcast(new Intent(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 40)));
        } else {
            Sdk.getApplication().sendBroadcast(new Intent(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 245)));
        }
    }
}
