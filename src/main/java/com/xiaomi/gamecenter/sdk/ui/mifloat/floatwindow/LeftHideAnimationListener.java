/*
 * Tracks the float view's left-hide animation. Status becomes LEFT_HIDE as soon as the animation
 * starts, not when it ends, so any check of status during the animation already sees LEFT_HIDE.
 * The end callback only logs, and repeats are ignored.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class LeftHideAnimationListener implements Animation.AnimationListener {
   public final MiFloatView view;
   public static ChangeQuickRedirect changeQuickRedirect;

   public LeftHideAnimationListener(MiFloatView view) {
      this.view = view;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      // Unlike the end callback, this step runs without a patch redirect check.
      this.view.status = MiFloatView.STATUS.LEFT_HIDE;
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1314, new Class[]{Animation.class}, Void.TYPE).isSupported) {
         Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 108));
      }
   }
}
