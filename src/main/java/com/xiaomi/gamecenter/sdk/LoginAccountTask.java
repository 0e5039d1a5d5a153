package com.xiaomi.gamecenter.sdk;

import org.json.JSONObject;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * After a sign-in through the service: keeps the account's data for the next sign-in screen.
 */
public class LoginAccountTask implements Runnable {
    public final LoginTask2 task;
    public final MiAccountInfo account;

    public LoginAccountTask(LoginTask2 task, MiAccountInfo account) {
        this.task = task;
        this.account = account;
    }

    @Override
    public void run() {
        try {
            SDKAccountUtil.accountData = new JSONObject().put("uid", account.getUid())
                    .put("nikename", account.getNikename()).toString();
            SDKAccountUtil.saveLoginState();
        } catch (Exception ignored) {
        }
    }
}
