/* Stand-in for the game-service platform's init answer: a code and an optional crash notice. */
package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

public class SdkInitResult {
    private final int code;
    private final CrashNotice crashNotice;

    public SdkInitResult(JSONObject json) {
        code = json == null ? -1 : json.optInt("code", -1);
        JSONObject n = json == null ? null : json.optJSONObject("crashNotice");
        crashNotice = n == null ? null : new CrashNotice(n.optInt("status"), n.optInt("type"), n.optString("message"));
    }

    public int getCode() {
        return code;
    }

    public CrashNotice getCrashNotice() {
        return crashNotice;
    }

    public static class CrashNotice implements java.io.Serializable {
        private final int status;
        private final int type;
        public final String message;

        public CrashNotice(int status, int type, String message) {
            this.status = status;
            this.type = type;
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }
}
