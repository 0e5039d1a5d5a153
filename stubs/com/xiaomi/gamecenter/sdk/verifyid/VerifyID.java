/* Stand-in for the real-name SDK: answers from the user the anti-addiction SDK holds. */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

public final class VerifyID {
    private VerifyID() {
    }

    public interface VerifyListener {
        void onVerifyResult(boolean verified);
    }

    public static void verify(Context context, String scene, int code, VerifyListener listener) {
        UserInfo user = MiAntiSDK.getUserInfo();
        listener.onVerifyResult(user != null && user.isVerified());
    }
}
