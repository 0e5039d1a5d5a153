/*
 * Describes one HTTP call as a URL, a method, header pairs and parameter pairs. The constructor
 * splits the URL into host and path once. buildUrl adds URL-encoded parameters to the URL for GET
 * requests only. toString builds a similar string with raw parameters, whatever the method.
 */
package com.miui.zeus.mimo.sdk.server.http;

import java.util.ArrayList;
import java.util.List;

import sdk.core.internal.base.common.network.http.ActivityContextHolder;
import adsdk.core.base.common.internal.utils.Logger3;
import mimo.sdk.internal.core.base.utils.net.HttpUtils;

public class HttpRequest {

    public static final String TAG = "HttpRequest";

    public enum Method {
        POST,
        GET
    }

    /**
     * Headers and params are public mutable lists, and the getters return these same lists rather
     * than copies.
     */
    public List<ActivityContextHolder> headers = new ArrayList<>();
    public String host;
    public Method method = Method.GET;
    public List<ActivityContextHolder> params = new ArrayList<>();
    public String path;
    public String url;

    /**
     * Returns null instead of throwing when parsing fails. Examples are a null url, or a scheme
     * with no '/' after the host, where indexOf gives -1 and substring throws.
     */
    public static HttpRequest create(String url) {
        try {
            return new HttpRequest(url);
        } catch (Exception e) {
            Logger3.logError2(TAG, "Exception when building http request for " + url, e);
            return null;
        }
    }

    public HttpRequest(String url) {
        this.url = url;
        int schemeEnd = this.url.indexOf("://");
        // Without "://", host and path stay null.
        if (schemeEnd >= 0) {
            String afterScheme = this.url.substring(schemeEnd + 3, this.url.length());
            int pathStart = afterScheme.indexOf("/");
            this.host = afterScheme.substring(0, pathStart);
            this.path = afterScheme.substring(pathStart, afterScheme.contains("?") ? afterScheme.indexOf("?") : afterScheme.length());
        }
    }

    public String buildUrl() {
        // Non-GET requests return the URL unchanged, and params are not appended.
        if (this.method != Method.GET) {
            return this.url;
        }
        String query = HttpUtils.encodeParams(this.params);
        String prefix = this.url;
        if (!prefix.contains("?")) {
            prefix = prefix + "?";
        } else if (!query.isEmpty() && !prefix.endsWith("?")) {
            prefix = prefix + "&";
        }
        return prefix + query;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void addHeader(String name, String value) {
        this.headers.add(new ActivityContextHolder(name, value));
    }

    public List<ActivityContextHolder> getHeaders() {
        return this.headers;
    }

    /**
     * Only url changes here; host and path keep the values parsed in the constructor.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void addParam(String name, String value) {
        this.params.add(new ActivityContextHolder(name, value));
    }

    public String getHost() {
        return this.host;
    }

    public Method getMethod() {
        return this.method;
    }

    public String getPath() {
        return this.path;
    }

    public List<ActivityContextHolder> getParams() {
        return this.params;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        try {
            boolean first = true;
            String query = "";
            for (ActivityContextHolder param : this.params) {
                if (first) {
                    first = false;
                } else {
                    query = query + "&";
                }
                // Pairs are joined without encoding, unlike in buildUrl, which makes this string
                // suitable for display only.
                query = query + param.getFirstValue() + "=" + param.getSecondValue();
            }
            String prefix = this.url;
            if (!prefix.contains("?")) {
                prefix = prefix + "?";
            } else if (!query.isEmpty() && !prefix.endsWith("?")) {
                prefix = prefix + "&";
            }
            return prefix + query;
        } catch (Exception e) {
            // Any exception while building the string falls back to the bare url.
            return this.url;
        }
    }
}
