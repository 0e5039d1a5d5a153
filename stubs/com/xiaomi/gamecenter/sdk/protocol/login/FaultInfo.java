/* Stand-in for the game-service platform: a fault (outage) notice; error code 0 means one is active. */
package com.xiaomi.gamecenter.sdk.protocol.login;

import java.io.Serializable;

public class FaultInfo implements Serializable {
    private final int errorCode;
    public final String message;

    public FaultInfo(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "FaultInfo{" + errorCode + "}";
    }
}
