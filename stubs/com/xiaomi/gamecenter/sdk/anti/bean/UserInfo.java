/* Stand-in for the anti-addiction SDK: the user it watches. */
package com.xiaomi.gamecenter.sdk.anti.bean;

public class UserInfo {
    public final String uid;
    public final String openId;
    public final String session;
    private String verifyKey;
    private boolean verified;

    public UserInfo(String uid, String openId, String session) {
        this.uid = uid;
        this.openId = openId;
        this.session = session;
    }

    public void setVerifyKey(String key) {
        verifyKey = key;
    }

    public String getVerifyKey() {
        return verifyKey;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }
}
