/* Stand-in for the real-name SDK's spending-limit notice: a dialog whose two buttons confirm or dismiss it. */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class PayLimitNoticeDialog {
    private PayLimitNoticeDialog() {
    }

    public interface PayLimitNoticeListener {
        void onConfirm();

        void onDismiss();
    }

    public static void show(Activity activity, String message, final PayLimitNoticeListener listener) {
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) listener.onConfirm();
                else listener.onDismiss();
            }
        };
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false).setPositiveButton("OK", buttons)
                .setNegativeButton("Close", buttons).show();
    }
}
