/*
 * Holds one configuration entry, either as a ready JSON object or as separate name, version and
 * value fields, and renders it as a JSON string.
 */
package sdk.core.internal.base.common.network.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

import sdk.core.internal.base.common.network.RequestInfo;
import sdk.core.internal.base.common.util.LogUtils;

public class AdConfig {
    public int version = 1;
    public RequestInfo request;
    public JSONObject json;
    public String name;
    public String value;

    @Override
    public String toString() {
        // A stored JSON object takes priority, and the separate fields are then ignored entirely.
        JSONObject object = this.json;
        if (object != null) {
            return object.toString();
        }
        // Without a stored JSON object, build one from the individual fields
        try {
            JSONObject fallback = new JSONObject();
            fallback.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), this.name);
            fallback.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), this.version);
            fallback.put(HexDecryptUtils.decrypt(new byte[]{}, 60), this.value);
            return fallback.toString();
        } catch (Exception e) {
            LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 150), e);
            return null;
        }
    }
}
