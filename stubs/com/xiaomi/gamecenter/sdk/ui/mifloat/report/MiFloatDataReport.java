/* Stand-in for the floating-ball reports (no upload). */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

public final class MiFloatDataReport {
    private MiFloatDataReport() {
    }

    public static void reportShow() {
    }

    public static void reportMenuShow() {
    }
}
