/*
 * Reads configuration strings from a native method, but only while ActivityContextHolder reports
 * the feature as enabled, and logs each lookup through Logger4. resolveValue is the single gate:
 * getConfig and getValue both route through it. getValue treats one resolved value as a JSON
 * object and extracts a single key from it. A static listener slot lets native-side readiness be
 * forwarded to Java code.
 */
package com.daltelix;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.context.holder.ActivityContextHolder;
import app.core.common.support.log.Logger4;

/**
 * 配置信息从native层获取
 */
public final class wvottx {

    /**
     * Only one listener is held: setListener replaces any earlier one, and fireListener does
     * nothing until one is set.
     */
    private static Listener listener;

    private wvottx() {
    }

    public static void init() {
        NativeBridge.initNative();
    }

    public static void fireListener() {
        if (null != listener) {
            listener.onReady();
        }
    }

    public static String getConfig() {
        return resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 217));
    }

    /**
     * 启用时从native层读取key对应的值，否则返回空串
     */
    public static String resolveValue(String key) {
        String message1 = Base64DecryptUtils.decrypt(new byte[]{}, 152) + key;
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 117), message1);
        // When the holder is disabled, this returns before the native call, so only the first log
        // line is written and the result is "".
        if (!ActivityContextHolder.getInstance().isEnabled()) return "";

        String value = DzyhyyXN(key);
        String message = HexDecryptUtils.decrypt(new byte[]{}, 122) + key
                + HexDecryptUtils.decrypt(new byte[]{}, 96) + value;
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 206), message);
        // A null native result is turned into "", so callers never receive null from this method.
        return value != null ? value : "";
    }

    public static native String DzyhyyXN(String key);

    public static void setListener(Listener listener) {
        wvottx.listener = listener;
    }

    public static String getValue(String key) {
        String value = "";
        // The whole JSON document arrives as one resolved string, so a disabled holder or an empty
        // value skips parsing and the method returns "".
        String config = resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has(key)) {
                    // String.valueOf renders any JSON type as text; for example, the number 5
                    // becomes "5" and a nested object becomes its JSON text.
                    value = String.valueOf(jsonObject.get(key));
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, so value stays "" and the log line below still
                // runs.
                e.printStackTrace();
            }
        }
        String value1 = Base64DecryptUtils.decrypt(new byte[]{}, 139) + key
                + HexDecryptUtils.decrypt(new byte[]{}, 58) + value;
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 167), value1);
        return value;
    }

    public interface Listener {
        void onReady();
    }
}
