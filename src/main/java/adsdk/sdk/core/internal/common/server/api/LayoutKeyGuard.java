/*
 * Holds one HTTP response: the status code, an optional body string and the content stream that
 * CacheConfig.readBody consumes.
 */
package adsdk.sdk.core.internal.common.server.api;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * HTTP 响应：状态码、响应体和内容流
 */
public class LayoutKeyGuard {

    public int code;

    public String body;

    public InputStream stream;

    public LayoutKeyGuard(int code, String body, long contentLength, InputStream content) {
        this.code = code;
        this.body = body;
        this.stream = content;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        // Only exactly 200 counts as success; other 2xx codes such as 204 return false.
        return code == HttpURLConnection.HTTP_OK;
    }

    public InputStream getStream() {
        return stream;
    }

    public String getBody() {
        return body;
    }
}
