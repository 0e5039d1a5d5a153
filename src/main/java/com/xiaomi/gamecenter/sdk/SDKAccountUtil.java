/*
 * Static account helpers shared by the sign-in tasks. accountData holds the last account's JSON
 * text. saveLoginState writes it, with the current uid, to a private preferences file. retryLogin
 * runs a new LoginTask2 on the background executor, and handlePaySuccess clears the payment flag
 * before posting a toast to the UI thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

/**
 * Account state kept between sign-ins: the last account's data, the saved login state, retries.
 */
public final class SDKAccountUtil {
    private static final String PREFS = "gamesdk_account";
    /**
     * Volatile, so a value written on one thread is visible to a reader on another.
     */
    public static volatile String accountData;

    private SDKAccountUtil() {
    }

    public static void handlePaySuccess(Activity activity) {
        // The pay flag is cleared before the toast is queued, so a new payment can start even
        // before the toast appears.
        SDKPaymentUtil.clearPayState();
        activity.runOnUiThread(new ShowToastRunnable(activity));
    }

    public static void saveLoginState() {
        Context context = MiCommplatform.getApplicationContext();
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        // Without an application context or a signed-in account nothing is written, and any
        // previously saved state stays as it was.
        if (context == null || account == null) {
            return;
        }
        context.getSharedPreferences(PREFS, 0).edit().putString("uid", account.getUid())
                .putString("accountData", accountData).apply();
    }

    public static void retryLogin(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        AppExecutors.getInstance().getBackgroundExecutor().execute(new LoginTask2(activity, listener, loginType, extra));
    }
}
