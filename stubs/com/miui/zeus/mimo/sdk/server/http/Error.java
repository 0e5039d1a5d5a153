// Stand-in for the MiMo ad SDK's request error kinds (com.miui.zeus.mimo.sdk.server.http.Error).
package com.miui.zeus.mimo.sdk.server.http;

public enum Error {
    NULL_RESPONSE, INVALID_RESPONSE, SERVER, NO_CONTENT, EXCEPTION
}
