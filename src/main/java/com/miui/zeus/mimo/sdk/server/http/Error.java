package com.miui.zeus.mimo.sdk.server.http;

/**
 * Why an ad-server request gave no usable answer.
 */
public enum Error {
    NULL_RESPONSE,
    INVALID_RESPONSE,
    SERVER,
    NO_CONTENT,
    EXCEPTION
}
