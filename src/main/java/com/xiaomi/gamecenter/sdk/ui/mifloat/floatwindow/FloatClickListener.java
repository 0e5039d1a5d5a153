/*
 * Turns a click on the float view into a call to the float listener's onFloatClick, logging the
 * listener first. The click is dropped while the view is animating, while its status is
 * NOTHING_CAN_DO, or when no listener is set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatClickListener implements View.OnClickListener {
   public final MiFloatView view;
   public static ChangeQuickRedirect changeQuickRedirect;

   public FloatClickListener(MiFloatView view) {
      this.view = view;
   }

   @Override
   public void onClick(View clickedView) {
      if (!PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE).isSupported) {
         Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 206) + MiFloatView.getFloatListener(this.view));
         if (!MiFloatView.isAnimating(this.view)) {
            MiFloatView floatView = this.view;
            if (floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO) {
               // The null check covers views with no listener attached; the log line above still
               // works in that case, because string concatenation prints a null listener as
               // "null".
               if (MiFloatView.getFloatListener(floatView) != null) {
                  MiFloatView.getFloatListener(this.view).onFloatClick();
               }

            }
         }
      }
   }
}
