/* Stand-in for the ad SDK's request whose answer is read as text. */
package com.qq.e.comm.plugin.net.http;

public class StringHttpRequest extends HttpRequest2 {
    public StringHttpRequest(String url, HttpMethod method, byte[] body) {
        super(url, method, body);
    }
}
