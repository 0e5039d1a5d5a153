/*
 * Re-adds the float layout to the manager's root layout at the width and height held in the
 * manager's bounds. It then restores the layout's saved state and re-queues handler message 1008
 * to fire 500 ms later. Removing and adding the view again applies fresh layout params at the
 * current size.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class RelayoutRunnable implements Runnable {
   public final MiFloatManager manager;
   public static ChangeQuickRedirect changeQuickRedirect;

   public RelayoutRunnable(MiFloatManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
         MiFloatManager.getRootLayout(this.manager).removeView(MiFloatManager.getFloatLayout(this.manager));
         ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(this.manager.bounds.width, this.manager.bounds.height);
         // After the removal above the float layout should have no parent. If it still has one, an
         // error is logged, and the addView that follows fails with IllegalStateException.
         if (MiFloatManager.getFloatLayout(this.manager).getParent() != null) {
            Logger.e(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 205));
         }

         MiFloatManager.getRootLayout(this.manager).addView(MiFloatManager.getFloatLayout(this.manager), params);
         MiFloatManager.getFloatLayout(this.manager).restoreState(MiFloatManager.getSavedState(this.manager));
         // Removing before sending keeps a single pending 1008. For example, two runs 200 ms apart
         // leave one message, due 500 ms after the second run.
         MiFloatManager.getHandler(this.manager).removeMessages(1008);
         MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1008, 500L);
      }
   }
}
