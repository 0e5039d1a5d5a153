/* Stand-in for the ad SDK's request callback. */
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpResponse;

public interface RequestCallback {
    void onResponse(HttpRequest2 request, HttpResponse response);

    void onException(Exception e);
}
