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

    public List<ActivityContextHolder> headers = new ArrayList<>();
    public String host;
    public Method method = Method.GET;
    public List<ActivityContextHolder> params = new ArrayList<>();
    public String path;
    public String url;

    public static HttpRequest create(String str) {
        try {
            return new HttpRequest(str);
        } catch (Exception e) {
            Logger3.logError2(TAG, "Exception when building http request for " + str, e);
            return null;
        }
    }

    public HttpRequest(String str) {
        this.url = str;
        int indexOf = this.url.indexOf("://");
        if (indexOf >= 0) {
            String substring = this.url.substring(indexOf + 3, this.url.length());
            int indexOf2 = substring.indexOf("/");
            this.host = substring.substring(0, indexOf2);
            this.path = substring.substring(indexOf2, substring.contains("?") ? substring.indexOf("?") : substring.length());
        }
    }

    public String buildUrl() {
        if (this.method != Method.GET) {
            return this.url;
        }
        String encodeParams = HttpUtils.encodeParams(this.params);
        String str = this.url;
        if (!str.contains("?")) {
            str = str + "?";
        } else if (!encodeParams.isEmpty() && !str.endsWith("?")) {
            str = str + "&";
        }
        return str + encodeParams;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void addHeader(String str, String str2) {
        this.headers.add(new ActivityContextHolder(str, str2));
    }

    public List<ActivityContextHolder> getHeaders() {
        return this.headers;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void addParam(String str, String str2) {
        this.params.add(new ActivityContextHolder(str, str2));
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
            boolean z = true;
            String str = "";
            for (ActivityContextHolder httpParam : this.params) {
                if (z) {
                    z = false;
                } else {
                    str = str + "&";
                }
                str = str + httpParam.getFirstValue() + "=" + httpParam.getSecondValue();
            }
            String str2 = this.url;
            if (!str2.contains("?")) {
                str2 = str2 + "?";
            } else if (!str.isEmpty() && !str2.endsWith("?")) {
                str2 = str2 + "&";
            }
            return str2 + str;
        } catch (Exception e) {
            return this.url;
        }
    }
}
