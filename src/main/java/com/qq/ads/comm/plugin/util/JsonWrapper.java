package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject 的简单包装类，简化 put 操作。
 */
public class JsonWrapper {

    public JSONObject json;

    /**
     * 创建一个空的 JsonWrapper。
     */
    public JsonWrapper() {
        json = new JSONObject();
    }

    /**
     * 使用一个 JSON 字符串来初始化。
     * @param str JSON 字符串
     */
    public JsonWrapper(String str) {
        try {
            if (str == null
                    || str.trim().isEmpty()
                    || str.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[0], 17))) {
                json = new JSONObject();
            } else {
                json = new JSONObject(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
    }

    /**
     * 使用一个 JSONObject 来初始化。
     * @param json JSON 对象
     */
    public JsonWrapper(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        this.json = json;
    }

    /**
     * 获取底层 JSONObject。
     * @return JSON 对象
     */
    public JSONObject getJson() {
        return json;
    }

    /**
     * 存入一个双精度浮点数。
     * @param key 键名
     * @param d 双精度浮点数
     * @return this
     */
    public JsonWrapper putDouble(String key, double d) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, d);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 存入一个整型。
     * @param key 键名
     * @param i 整型数值
     * @return this
     */
    public JsonWrapper putInt(String key, int i) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 存入一个长整型。
     * @param key 键名
     * @param l 长整型数值
     * @return this
     */
    public JsonWrapper putLong(String key, long l) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, l);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 存入一个 Object。
     * @param key 键名
     * @param value 对象值
     * @return this
     */
    public JsonWrapper putObject(String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key)
                    && value != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 存入一个字符串。
     * @param key 键名
     * @param value 字符串值
     * @return this
     */
    public JsonWrapper putString(String key, String value) {
        try {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 返回 JSON 字符串表示。
     * @return JSON 字符串
     */
    @Override
    public String toString() {
        return json.toString();
    }

}
