/*
 * Click handler for the timeout dialog's cancel button. It closes the dialog, then tells the
 * shared platform connection to disconnect.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/**
 * Timeout dialog: give up connecting to the platform service.
 */
public class CancelDialogListener implements View.OnClickListener {
    public final SdkDialogController owner;
    public final AlertDialog dialog;

    public CancelDialogListener(SdkDialogController owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog is dismissed first, so it is already gone even if the disconnect call throws.
        SDKConnection.getInstance().disconnect();
    }
}
