// Stand-in for the MiMo ad SDK's error table (com.miui.zeus.mimo.sdk.utils.error.MimoAdError).
package com.miui.zeus.mimo.sdk.utils.error;

public enum MimoAdError {
    ERROR_2001(2001, "no ad"), ERROR_3000(3000, "image load failed"), ERROR_3001(3001, "render failed"),
    ERROR_3008(3008, "no template");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String msg) {
        ERROR_CODE = code;
        ERROR_MSG = msg;
    }
}
