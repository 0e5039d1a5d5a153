/* Stand-in for the real-name SDK's spending-limit notice: only its listener. */
package com.xiaomi.gamecenter.sdk.verifyid;

public final class PayLimitNoticeDialog {
    private PayLimitNoticeDialog() {
    }

    public interface PayLimitNoticeListener {
        void onConfirm();

        void onDismiss();
    }
}
