/*
 * Contract for turning an HTTP request's result into a LayoutKeyGuard response object.
 */
package sdk.core.internal.base.common.network.http;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import sdk.core.internal.base.common.network.model.LayoutKeyGuard;

public interface ResponseParser {
    LayoutKeyGuard parse(HttpRequest httpRequest);
}
