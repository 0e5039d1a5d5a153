/*
 * Marks the float view NORMAL the moment an animation starts, so status reads NORMAL for the whole
 * animation rather than only after it ends. The end callback only logs, behind a patch redirect
 * check, and repeats are ignored. The steps are the same as ShowNormalAnimationListener; only the
 * log text and patch id differ.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class NormalStateAnimationListener implements Animation.AnimationListener {
   public final MiFloatView view;
   public static ChangeQuickRedirect changeQuickRedirect;

   public NormalStateAnimationListener(MiFloatView view) {
      this.view = view;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      this.view.status = MiFloatView.STATUS.NORMAL;
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1306, new Class[]{Animation.class}, Void.TYPE).isSupported) {
         Logger.i(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 2));
      }
   }
}
