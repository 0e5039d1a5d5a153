/*
 * Fires GET requests for a URL through the shared NetworkExecutor. The overloads default to high
 * priority, no headers and a logging-only callback. Each overload delegates down to the
 * four-argument form. That form drops an empty URL, builds a StringHttpRequest, copies any headers
 * onto it and submits it at High or Low priority.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.NetworkExecutor;
import com.qq.e.comm.plugin.net.RequestCallback;
import com.qq.e.comm.plugin.net.RequestPriority;
import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpResponse;
import com.qq.e.comm.plugin.net.http.StringHttpRequest;

import java.util.Map;

public class HttpRequestUtil {
	public static void loadUrl(final String url) {
		loadUrl(url, true, null);
	}

	public static void loadUrl(final String url, final boolean isHighPriority) {
		loadUrl(url, isHighPriority, null);
	}

	public static void loadUrl(final String url, final boolean isHighPriority,
			RequestCallback callback) {
		loadUrl(url, isHighPriority, null, callback);
	}

	public static void loadUrl(final String url, final boolean isHighPriority,
			final Map<String, String> headers, RequestCallback callback) {
		// A null or empty URL is only logged. The supplied callback is never called in that case,
		// so a caller waiting on it gets no signal.
		if (TextUtils.isEmpty(url)) {
			PluginLogger
					.debug(Base64DecryptUtils.decrypt(new byte[]{},203));
			return;
		}

		PluginLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 94)
				+ url);

		StringHttpRequest request = new StringHttpRequest(url,
				HttpRequest2.HttpMethod.GET, null);
		// Null headers means none are added; otherwise every map entry becomes a request header in
		// the map's iteration order.
		if (null != headers) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				request.addHeader(entry.getKey(), entry.getValue());
			}
		}

		String log = PluginLogger.formatRequest(request);
		PluginLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 123), log);
		// When the caller passes a null callback, an anonymous one is used instead. It only logs
		// the URL with the status code or the exception message.
		NetworkExecutor.getInstance().submit(request,
				isHighPriority ? RequestPriority.Priority.High
						: RequestPriority.Priority.Low,
				callback == null ? new RequestCallback() {

					@Override
					public void onResponse(HttpRequest2 request, HttpResponse response) {
						PluginLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 179)
								+ url
								+ Base64DecryptUtils.decrypt(new byte[]{}, 43) + response.getStatusCode());
					}

					@Override
					public void onException(Exception e) {
						PluginLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 86) + url
								+ Base64DecryptUtils.decrypt(new byte[]{}, 43) + e.getMessage());
					}
				} : callback);
	}
}
