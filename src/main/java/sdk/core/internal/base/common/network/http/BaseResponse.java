package sdk.core.internal.base.common.network.http;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON server answer: {@code code} 0 is success; subclasses read the rest in parseJson. */
public abstract class BaseResponse {
    public int code = -1;
    public String message;

    public BaseResponse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        code = object.optInt("code", -1);
        message = object.optString("message");
        parseJson(object);
    }

    public abstract void parseJson(JSONObject json);

    public boolean isSuccess() {
        return code == 0;
    }

    public abstract boolean hasData();
}
