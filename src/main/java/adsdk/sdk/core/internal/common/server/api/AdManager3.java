/*
 * Base for parsed server responses. The constructor reads the code, message and sub-code from the
 * JSON text, then calls parseExtra on the same object before returning.
 */
package adsdk.sdk.core.internal.common.server.api;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端响应的基类，解析通用字段
 */
public abstract class AdManager3 {

    public int code = -1;
    public int subCode = 0;
    public String message;
    /**
     * Malformed JSON throws JSONException. Missing fields fall back to code -1, an empty message
     * and sub-code 0, so isOk holds only when a zero code is present.
     */
    public AdManager3(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        code = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 91), -1);
        message = obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 138), "");
        subCode = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 22), 0);
        // This runs inside the superclass constructor, so subclass field initializers run
        // afterwards and can overwrite what parseExtra set.
        parseExtra(obj);
    }

    /**
     * 由子类解析自己的字段，在构造时调用
     * @param json
     */
    public abstract void parseExtra(JSONObject json);

    public final boolean isOk() {
        return code == 0;
    }

    public abstract boolean isValid();

    public final int getSubCode() {
        return subCode;
    }
    public final String getMessage() {
        return message;
    }

}
