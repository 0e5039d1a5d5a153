/*
 * Parses a response body into a LayoutKeyGuard, keeping the full JSON plus an app-version array
 * and a retry-config object read from it. The array counts as data only when it is non-empty, and
 * getAppVersionIfValid returns it only if the inherited success check also passes.
 */
package sdk.core.internal.base.common.network.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.internal.base.common.network.http.BaseResponse;
import sdk.core.internal.base.common.util.LogUtils;

public class LayoutKeyGuard extends BaseResponse {
    public JSONObject retryConfig;
    public JSONArray appVersions;
    public JSONObject responseJson;

    public LayoutKeyGuard(String str) throws JSONException {
        super(str);
    }

    public static LayoutKeyGuard create(String str) throws JSONException {
        return new LayoutKeyGuard(str);
    }

    /**
     * Returns null for a failed response and also for a missing or empty array, so callers cannot
     * tell these cases apart.
     */
    public JSONArray getAppVersionIfValid() {
        if (isSuccess() && hasData()) {
            return this.appVersions;
        }
        return null;
    }

    @Override
    public void parseJson(JSONObject json) {
        try {
            this.responseJson = json;
            json.optString(HexDecryptUtils.decrypt(new byte[]{}, 7));
            // optJSONArray and optJSONObject return null for absent keys rather than throwing, so
            // a missing field leaves its member null.
            this.appVersions = this.responseJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 254));
            this.retryConfig = this.responseJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 89));
            this.responseJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 77));
        } catch (Exception e) {
            LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 212), e);
        }
    }

    @Override
    public boolean hasData() {
        JSONArray array = this.appVersions;
        return array != null && array.length() > 0;
    }

    public JSONObject getRetryConfig() {
        return this.retryConfig;
    }
}
