/*
 * Click handler for the connect-failed dialog's retry button. It closes the dialog and asks the
 * shared connection to reconnect, passing the Activity it was given at construction.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Connect-failed dialog: try to connect to the platform service again.
 */
public class RetryConnectListener implements View.OnClickListener {
    public final SdkDialogController owner;
    public final Activity activity;
    public final AlertDialog dialog;

    public RetryConnectListener(SdkDialogController owner, Activity activity, AlertDialog dialog) {
        this.owner = owner;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog is dismissed before the reconnect call starts.
        SDKConnection.getInstance().reconnect(activity);
    }
}
