/* Stand-in for the game-service SDK: why the service refused a connection. */
package com.xiaomi.gamecenter.sdk.entry;

public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
