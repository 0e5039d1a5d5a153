/*
 * Stand-in for the real-name SDK: answers from the user the anti-addiction SDK holds. With none held and an account
 * signed in, it opens the platform's real-name screen for that account and answers once the screen is done.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

public final class VerifyID {
    private static volatile VerifyListener pending;

    private VerifyID() {
    }

    public interface VerifyListener {
        void onVerifyResult(boolean verified);
    }

    public static void verify(Context context, String scene, int code, VerifyListener listener) {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        if (MiAntiSDK.getUserInfo() != null || account == null) {
            listener.onVerifyResult(isVerified());
            return;
        }
        pending = listener;
        // the stand-in account has no own open id: the platform's open id for the game is its uid
        context.startActivity(new Intent(context, MiVerifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(MiVerifyActivity.EXTRA_UID, account.getUid())
                .putExtra(MiVerifyActivity.EXTRA_SESSION, account.getSessionId())
                .putExtra(MiVerifyActivity.EXTRA_OPEN_ID, account.getUid()));
    }

    /** The real-name screen is done: the waiting check gets the answer the anti-addiction SDK now holds. */
    public static void onVerifyDone() {
        VerifyListener listener = pending;
        pending = null;
        if (listener != null) listener.onVerifyResult(isVerified());
    }

    private static boolean isVerified() {
        UserInfo user = MiAntiSDK.getUserInfo();
        return user != null && user.isVerified();
    }
}
