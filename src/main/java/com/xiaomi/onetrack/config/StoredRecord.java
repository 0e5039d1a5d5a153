/*
 * Holds the fields of one event row loaded by RecordLoadTask, and toString joins them with labels
 * into a single line for logging.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class StoredRecord {
    public String eventName;
    public JSONObject extras;
    /**
     * Filled from the sample percentage computed from extras, not read from a column of its own.
     */
    public long priority;
    public String content;
    public long timestamp;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 152) + eventName + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 85) + priority +
                Base64DecryptUtils.decrypt(new byte[]{}, 217) + timestamp +
                HexDecryptUtils.decrypt(new byte[]{}, 122) + content + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 60) + extras +
                "'}";
    }
}
