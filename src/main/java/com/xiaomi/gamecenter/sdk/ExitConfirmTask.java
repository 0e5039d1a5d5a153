/*
 * A Runnable that shows a dialog on the given activity with a title, a message and one positive
 * button, whose clicks go to a DialogButtonListener bound to this task. No negative button is set,
 * so besides that button only the builder's default cancel behaviour closes the dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ExitConfirmTask implements Runnable {

  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiCommplatform commplatform;
  /**
   * Serves as the dialog's context and, through DialogButtonListener, as the target passed to
   * FloatCheckUtils.open.
   */
  public final Activity activity;

  public ExitConfirmTask(MiCommplatform miCommplatform, Activity activity) {
      this.commplatform = miCommplatform;
      this.activity = activity;
  }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        final DialogButtonListener dialogButtonListener=new DialogButtonListener(this);
        builder.setTitle(HexDecryptUtils.decrypt(new byte[]{}, 90));
        builder.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 13));
        builder.setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 254), dialogButtonListener);
        builder.create().show();
    }
}
