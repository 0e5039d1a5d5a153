/*
 * Handles the positive button of the dialog built by ExitConfirmTask: after the patch check, it
 * calls FloatCheckUtils.open with that task's activity, a decoded constant and an empty string,
 * then dismisses the dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCheckUtils;

public class DialogButtonListener implements DialogInterface.OnClickListener {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Supplies the activity the dialog was shown on.
   */
  public final ExitConfirmTask exitTask;

  public DialogButtonListener(ExitConfirmTask exitConfirmTask) {
        this.exitTask = exitConfirmTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 217, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The clicked button index is not read, so any button wired to this listener acts the
        // same.
        FloatCheckUtils.open(this.exitTask.activity, Base64DecryptUtils.decrypt(new byte[]{}, 238), "");
        dialog.dismiss();
    }
}
