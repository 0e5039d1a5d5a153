/* Stand-in for the real-name SDK: the server's answer to a real-name check. */
package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

public class MessageVerifyId {
    private final int resultCode;
    private final String verifyKey;

    public MessageVerifyId(JSONObject json) {
        resultCode = json.optInt("retCode", -1);
        verifyKey = json.optString("verifyKey");
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return resultCode == 200;
    }

    public String getVerifyKey() {
        return verifyKey;
    }
}
