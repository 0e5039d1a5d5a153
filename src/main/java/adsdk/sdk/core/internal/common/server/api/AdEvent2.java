/*
 * Carries one request outcome as a payload, an Error, or both. CacheConfig.parseResponse builds it
 * through the three factories, and callers check isSuccess or read the fields directly.
 */
package adsdk.sdk.core.internal.common.server.api;

public class AdEvent2<T> {

    public final T data;
    public final com.miui.zeus.mimo.sdk.server.http.Error error;

    public AdEvent2(T data) {
        this.data = data;
        this.error = null;
    }

    public AdEvent2(com.miui.zeus.mimo.sdk.server.http.Error error) {
        this.data = null;
        this.error = error;
    }

    public AdEvent2(T data, com.miui.zeus.mimo.sdk.server.http.Error error) {
        this.data = data;
        this.error = error;
    }

    public static <T> AdEvent2<T> success(T content) {
        return new AdEvent2<>(content);
    }

    public static <T> AdEvent2<T> failure(com.miui.zeus.mimo.sdk.server.http.Error error) {
        return new AdEvent2<>(error);
    }

    public static <T> AdEvent2<T> partial(T data, com.miui.zeus.mimo.sdk.server.http.Error error) {
        return new AdEvent2<>(data, error);
    }

    public T getData() {
        return data;
    }

    public com.miui.zeus.mimo.sdk.server.http.Error getError() {
        return error;
    }

    public boolean isSuccess() {
        // A partial result has both fields set, so it reports false even though data is present;
        // success(null) also reports false.
        return data != null && error == null;
    }
}
