package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/**
 * Timeout dialog: close it and keep waiting for the platform service.
 */
public class DismissDialogListener implements View.OnClickListener {
    public final SdkDialogController owner;
    public final AlertDialog dialog;

    public DismissDialogListener(SdkDialogController owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
