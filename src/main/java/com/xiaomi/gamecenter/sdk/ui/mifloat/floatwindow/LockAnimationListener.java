/*
 * Locks the float view for the length of an animation. At the start it marks the view as
 * animating, sets status to DISABLE, and turns off enabled and clickable. At the end it re-enables
 * the view, clears the animating flag, sets status to NORMAL, notifies the float listener and
 * clears the background color.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class LockAnimationListener implements Animation.AnimationListener {
   public final MiFloatView view;
   public static ChangeQuickRedirect changeQuickRedirect;

   public LockAnimationListener(MiFloatView view) {
      this.view = view;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE).isSupported) {
         Logger.i(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 123));
         // The animating flag makes FloatClickListener ignore taps until onAnimationEnd clears it.
         MiFloatView.setAnimating(this.view, true);
         this.view.status = MiFloatView.STATUS.DISABLE;
         this.view.setEnabled(false);
         this.view.setClickable(false);
      }
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE).isSupported) {
         Logger.i(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 30));
         this.view.setEnabled(true);
         MiFloatView.setAnimating(this.view, false);
         this.view.status = MiFloatView.STATUS.NORMAL;
         // A float listener must be set before the animation ends, because this call has no null
         // check; by this point status is already back to NORMAL.
         MiFloatView.getFloatListener(this.view).onAnimationFinished();
         // Color 0 is fully transparent, so any background color the view had is removed.
         this.view.setBackgroundColor(0);
      }
   }
}
