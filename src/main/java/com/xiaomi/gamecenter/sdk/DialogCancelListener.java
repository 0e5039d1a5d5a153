/*
 * Click handler for the exit dialog's stay button. It closes the dialog and reports EXIT_CANCELED
 * to the platform object of the owning dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Dialog;
import android.view.View;

/**
 * Exit dialog: stay in the game.
 */
public class DialogCancelListener implements View.OnClickListener {
    public final ExitConfirmDialog owner;
    public final Dialog dialog;

    public DialogCancelListener(ExitConfirmDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog is dismissed before the choice is reported, so the callback runs with the
        // dialog already closed.
        owner.commplatform.onExitChosen(MiCommplatform.EXIT_CANCELED);
    }
}
