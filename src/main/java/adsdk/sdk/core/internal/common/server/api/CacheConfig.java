package adsdk.sdk.core.internal.common.server.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.json.JSONObject;

import adsdk.core.base.common.internal.utils.Logger3;
import adsdk.sdk.core.internal.common.utils.KeyNames;
import adsdk.sdk.core.internal.common.utils.io.StreamUtils;
import adsdk.sdk.core.internal.common.utils.sign.SignUtils;

/**
 * Runs one request cycle for a response type T. load stores appId and secret, takes the request
 * from createRequest, adds the app key, signs it, executes it through the given client, passes the
 * raw response to onRequestFinished, then turns the body into an AdEvent2 via parse. Subclasses
 * supply the log name, the request and the parser. Any exception in that chain becomes an
 * EXCEPTION failure.
 */
public abstract class CacheConfig<T extends AdManager3> {

    public final String apiName;
    public String appId;
    public String secret;

    /**
     * A null or empty apiName fails fast with IllegalArgumentException.
     */
    public CacheConfig(String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 145));
        }
        this.apiName = apiName;
        System.currentTimeMillis();
    }

    public final String getAppKey() {
        return KeyNames.getKey();
    }

    public abstract String getLogName();

    public final String logTag() {
        return (new StringBuilder())
                .append(getLogName())
                .append(HexDecryptUtils.decrypt(new byte[]{}, 153))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 2))
                .toString();
    }

    public abstract HttpRequest createRequest();

    /**
     * Returns null when the response, its stream or the bytes read are null. Otherwise the bytes
     * are decoded with the platform default charset and the whole body is logged at debug level.
     */
    public final String readBody(LayoutKeyGuard response) {
        String body = null;
        if (response != null && response.getStream() != null) {
            byte[] bytes = StreamUtils.readBytes(response.getStream());
            if (bytes != null) {
                body = new String(bytes);
                Logger3.logDebug(logTag(), String.format(HexDecryptUtils.decrypt(new byte[]{}, 145), body));
            }
        }

        return body;
    }

    public abstract T parse(String content);

    /**
     * The checks run in a fixed order. An empty body gives NULL_RESPONSE, a null parse gives
     * INVALID_RESPONSE, a nonzero code gives SERVER, and isValid false gives NO_CONTENT; only
     * after all four is it a success. For example, code 0 with isValid false yields
     * partial(parsed, NO_CONTENT).
     */
    public final AdEvent2<T> parseResponse(LayoutKeyGuard response) {
        String body = readBody(response);
        if (TextUtils.isEmpty(body)) {
            Logger3.logWarn(logTag(), HexDecryptUtils.decrypt(new byte[]{}, 99));
            return AdEvent2.failure(com.miui.zeus.mimo.sdk.server.http.Error.NULL_RESPONSE);
        }

        T parsed = parse(body);

        if (parsed == null) {
            Logger3.logWarn(logTag(), HexDecryptUtils.decrypt(new byte[]{}, 75));
            return AdEvent2.failure(com.miui.zeus.mimo.sdk.server.http.Error.INVALID_RESPONSE);
        }

        // 服务端返回错误码：保留解析结果并附带错误
        if (!parsed.isOk()) {
            Logger3.logWarn(logTag(), HexDecryptUtils.decrypt(new byte[]{}, 127) + parsed.getSubCode());
            return AdEvent2.partial(parsed, com.miui.zeus.mimo.sdk.server.http.Error.SERVER);
        }

        // 响应无有效内容
        if (!parsed.isValid()) {
            Logger3.logWarn(logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 84));
            return AdEvent2.partial(parsed, com.miui.zeus.mimo.sdk.server.http.Error.NO_CONTENT);
        }

        return AdEvent2.success(parsed);
    }

    /**
     * Hook with an empty default. start is taken just before execute, so an override can measure
     * the round-trip time.
     */
    public void onRequestFinished(LayoutKeyGuard response, long start) {

    }

    /**
     * A null request passes through as null, and sign then only logs a warning.
     */
    public final HttpRequest addAppKey(HttpRequest request) {
        if (request == null) {
            return null;
        }

        request.addParam(HexDecryptUtils.decrypt(new byte[]{}, 128), getAppKey());

        return request;
    }

    public final void sign(HttpRequest request) {
        if (request == null) {
            Logger3.logWarn(logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 138));
            return;
        }
        // Without both credentials the request goes out unsigned instead of failing.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
            Logger3.logWarn(logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 73));
            return;
        }

        request.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 223), appId);
        // The signature is computed from the method, path, current params (already holding the app
        // key and appId) and secret. The signature param itself is added only after that.
        String signature = SignUtils.sign(request.getMethod(), request.getPath(), request.getParams(), secret);
        request.addParam(HexDecryptUtils.decrypt(new byte[]{}, 25), signature);
    }

    public final AdEvent2<T> load(EmptyHolder client, Context context, String appId, String secret) {
        try {
            this.appId = appId;
            this.secret = secret;
            // If createRequest returns null, sign only logs, and request.toString() below throws;
            // the catch turns that into an EXCEPTION failure.
            HttpRequest request = addAppKey(createRequest());
            sign(request);
            Logger3.logDebug(logTag(), HexDecryptUtils.decrypt(new byte[]{}, 248) + request.toString());
            final long start = System.currentTimeMillis();
            LayoutKeyGuard response = client.execute(request);
            onRequestFinished(response, start);
            return parseResponse(response);
        } catch (Exception e) {
            Logger3.logError2(logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 94), e);
            return AdEvent2.failure(com.miui.zeus.mimo.sdk.server.http.Error.EXCEPTION);
        }
    }

    public final AdEvent2<T> send(Context context, String appId, String secret, /* nullable extras */JSONObject extras) {
        // Each call creates a new DiskCache and passes it to load as the client.
        return load(new DiskCache(), context, appId, secret);
    }

    public final AdEvent2<T> send(Context context, String appId, String secret) {
        return send(context, appId, secret, null);
    }

}
