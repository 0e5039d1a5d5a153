package app.sdk.ads.core.internal.resource.http;

import java.io.InputStream;

/** The answer to one HTTP request: whether it succeeded, its status, message and body. */
public class HttpResult {
    public final int statusCode;
    public final String message;
    public final InputStream body;

    public HttpResult(int statusCode, String message, InputStream body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public InputStream getBody() {
        return body;
    }
}
