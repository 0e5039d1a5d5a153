/*
 * Asks the server for the current user's real-name status and, when the answer is conclusive,
 * starts the anti-addiction SDK with that status. run makes the request synchronously, so the
 * calling thread waits for the response. The reply is parsed into a MessageVerifyId. A success
 * marks the user verified, result code 407 marks them unverified, and every other result returns
 * without touching MiAntiSDK.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名验证结果上报任务
 * 主要过程：
 * 请求服务器，获得实名验证信息；
 * 将验证结果交给防沉迷SDK；
 */
public class VerifyIdTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiVerifyActivity activity;

    public VerifyIdTask(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], void.class).isSupported) {
            return;
        }
        // request() returns the raw response text; an empty or null result is handled just below
        // as a failed request.
        String serverResponse = new MessageRequestNewVerifyId(activity, MiVerifyActivity.getAccountType(activity),
                MiCommplatform.getInstance().getMiAppInfo().getAppId(),
                MiVerifyActivity.getUid(activity),
                MiVerifyActivity.getSession(activity),
                MiVerifyActivity.getOpenId(activity)).request();
        MessageVerifyId msgVerifyId = null;
        int resultCode;
        // Starts as false so that an empty response, a parse failure and a non-success reply all
        // fall through to the result-code checks.
        boolean success = false;
        String verify_key = "";
        // Negative local codes mark failures that happen before a server code is known; none of
        // them equals 407, so each of these paths ends in the early return.
        if (TextUtils.isEmpty(serverResponse)) {
            resultCode = -1;
        } else {
            try {
                JSONObject json = new JSONObject(serverResponse);
                msgVerifyId = new MessageVerifyId(json);
                resultCode = msgVerifyId.getResultCode();
                success = msgVerifyId.isSuccess();
                verify_key = msgVerifyId.getVerifyKey();
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 169), String.valueOf(resultCode));
            } catch (JSONException e) {
                e.printStackTrace();
                resultCode = -2;
            }
        }
        // Whenever no message was parsed, this replaces the -1 or -2 set above; an empty response,
        // for example, ends with resultCode -3.
        if (msgVerifyId == null) {
            resultCode = -3;
        }
        UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUid(activity)), String.valueOf(MiVerifyActivity.getOpenId(activity)), MiVerifyActivity.getSession(activity));
        userInfo.setVerifyKey(verify_key);
        // Success is checked first, so a successful reply marks the user verified and reports
        // event 2027 even when resultCode is 407.
        if (success) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setVerified(true);
        } else if (resultCode == 407) {
            userInfo.setVerified(false);
        } else {
            // Every other outcome, including all the local failure codes, returns before MiAntiSDK
            // is configured or started.
            return;
        }
        // The user info is handed over before start is called with the host app's package name.
        MiAntiSDK.setUserInfo(userInfo);
        MiAntiSDK.start(activity.getPackageName());
    }
}
