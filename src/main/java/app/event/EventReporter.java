/*
 * Flattens an ActivityContextHolder into a string map and then into a JSONObject. cancelListener
 * writes eight entries into the caller's map, seven from the holder and one constant pair. It then
 * hands the map to bindAd, which copies the entries into a new JSONObject.
 */
package app.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import org.json.JSONObject;

public class EventReporter {

    /**
     * Changes the passed map in place, overwriting any entry already under one of these keys. The
     * longs are written as decimal text, so 1500 becomes "1500".
     */
    public static JSONObject cancelListener(ActivityContextHolder contextHolder, Map<String, String> map) {
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), contextHolder.cancelListener() + "");
        String bindAd = contextHolder.bindAd();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 166), bindAd);
        // The three typed values contribute the string from their a() call, so each must be
        // non-null here.
        String appVersion = contextHolder.appVersion().a();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), appVersion);
        String maxRetries = contextHolder.MAX_RETRIES().a();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 122), maxRetries);
        String progressText = contextHolder.progressText().a();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 93), progressText);
        String confirmButton = contextHolder.confirmButton();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), confirmButton);
        String flushed = contextHolder.flushed() + "";
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), flushed);
        // 固定的一项
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 200));
        return bindAd(map);
    }

    public static JSONObject bindAd(Map<String, String> map) {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put removes a key whose value is null, so a null string from the holder
            // leaves that key out. An exception stops the loop, and the JSON built up to that
            // point is still returned.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
