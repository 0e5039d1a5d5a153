/*
 * Builds a dialog and shows it over the manager's root layout. A full-screen mask view and the
 * dialog view are added on top, and the dialog's checkbox, cancel and confirm controls get their
 * listeners. The dialog view is inflated once and reused on later runs, so it is detached from any
 * old parent before it is added again. Each listener gets this runnable, and the cancel and
 * confirm listeners also get the mask (confirm also gets the checkbox), so they act on the same
 * manager and views. Pending handler messages 1000 and 1012 are cleared last.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class InitFloatViewRunnable implements Runnable {
   public final MiFloatManager manager;
   public static ChangeQuickRedirect changeQuickRedirect;

   public InitFloatViewRunnable(MiFloatManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
         // Inflates only when no dialog view is cached yet; passing a null parent creates the view
         // unattached.
         if (MiFloatManager.getDialogView(this.manager) == null) {
            MiFloatManager.setDialogView(this.manager, LayoutInflater.from(MiFloatManager.getContext(this.manager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(this.manager), HexDecryptUtils.decrypt(new byte[]{}, 38)), (ViewGroup)null));
         }

         // Detaching first is required because Android's addView throws IllegalStateException for
         // a child that still has a parent, which a reused dialog view from an earlier run would
         // have.
         FloatViewUtils.removeFromParent(MiFloatManager.getDialogView(this.manager));
         View maskView = new View(MiFloatManager.getContext(this.manager));
         // -1 and -1 are MATCH_PARENT in both directions, so the mask covers the whole root layout
         // and its touch listener sees touches outside the dialog.
         maskView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
         int resId = ResourceUtils.getBackgroundId(MiFloatManager.getContext(this.manager), Base64DecryptUtils.decrypt(new byte[]{}, 11));
         maskView.setBackgroundResource(resId);
         maskView.setOnTouchListener(new DialogMaskTouchListener(this));
         // The mask is added before the dialog, so the dialog is drawn above it and receives
         // touches first where the two overlap.
         MiFloatManager.getRootLayout(this.manager).addView(maskView);
         MiFloatManager.getRootLayout(this.manager).addView(MiFloatManager.getDialogView(this.manager));
         resId = ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), HexDecryptUtils.decrypt(new byte[]{}, 229));
         CheckBox checkBox = (CheckBox)MiFloatManager.getDialogView(this.manager).findViewById(resId);
         // The checkbox is reset to unchecked on every run, even when the dialog view is reused.
         checkBox.setChecked(false);
         checkBox.setOnClickListener(new DialogCheckClickListener(this));
         resId = ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), Base64DecryptUtils.decrypt(new byte[]{}, 107));
         MiFloatManager.getDialogView(this.manager).findViewById(resId).setOnClickListener(new DialogCancelClickListener(this, maskView));
         resId = ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), HexDecryptUtils.decrypt(new byte[]{}, 1));
         MiFloatManager.getDialogView(this.manager).findViewById(resId).setOnClickListener(new DialogConfirmClickListener(this, maskView, checkBox));
         ImageView iconView = (ImageView)MiFloatManager.getDialogView(this.manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), Base64DecryptUtils.decrypt(new byte[]{}, 4)));
         resId = ResourceUtils.getDrawableId(MiFloatManager.getContext(this.manager), HexDecryptUtils.decrypt(new byte[]{}, 222));
         iconView.setImageResource(resId);
         ((AnimationDrawable)iconView.getDrawable()).start();
         // Drops any 1000 or 1012 messages already queued on the manager's handler so they do not
         // run after the dialog is shown.
         MiFloatManager.getHandler(this.manager).removeMessages(1000);
         MiFloatManager.getHandler(this.manager).removeMessages(1012);
      }
   }
}
