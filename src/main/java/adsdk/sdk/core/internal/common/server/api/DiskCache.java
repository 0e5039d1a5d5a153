/*
 * Sends an HttpRequest over HttpURLConnection and wraps the status, message, length and body
 * stream in the result; the caller reads and closes that stream.
 */
package adsdk.sdk.core.internal.common.server.api;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import sdk.core.internal.base.common.network.http.ActivityContextHolder;
import mimo.sdk.internal.core.base.utils.net.HttpUtils;

/** The HTTP client over HttpURLConnection: GET puts the parameters in the query, POST sends them as a form. */
public class DiskCache implements EmptyHolder {
    @Override
    public LayoutKeyGuard execute(HttpRequest request) throws IOException {
        boolean post = request.getMethod() == HttpRequest.Method.POST;
        // GET opens buildUrl, which carries the parameters in the query; POST opens the bare URL
        // and writes the parameters in the body below.
        HttpURLConnection conn = (HttpURLConnection) new URL(post ? request.getUrl() : request.buildUrl()).openConnection();
        // Connecting and reading each give up after 10 seconds with an IOException to the caller.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod(request.getMethod().name());
        // addRequestProperty keeps repeated header names instead of replacing them.
        for (ActivityContextHolder header : request.getHeaders()) {
            conn.addRequestProperty(header.getFirstValue(), header.getSecondValue());
        }
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(HttpUtils.encodeParams(request.getParams()).getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = conn.getResponseCode();
        // A status below 400 gives the body stream, and 400 or above gives the error stream; the
        // length is -1 when unknown.
        return new LayoutKeyGuard(code, conn.getResponseMessage(), conn.getContentLengthLong(),
                code < 400 ? conn.getInputStream() : conn.getErrorStream());
    }
}
