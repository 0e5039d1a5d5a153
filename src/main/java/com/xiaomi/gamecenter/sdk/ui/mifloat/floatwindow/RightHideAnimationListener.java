/*
 * Tracks the float view's right-hide animation. Status becomes RIGHT_HIDE at the start; at the
 * end, the icon image is swapped for a named drawable, but only if the icon is visible. The end
 * step sits behind a patch redirect check, and repeats are ignored. Unlike the left-hide listener,
 * this one changes the icon when the animation finishes.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class RightHideAnimationListener implements Animation.AnimationListener {
   public final MiFloatView view;
   public static ChangeQuickRedirect changeQuickRedirect;

   public RightHideAnimationListener(MiFloatView view) {
      this.view = view;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      this.view.status = MiFloatView.STATUS.RIGHT_HIDE;
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).isSupported) {
         // 0 is View.VISIBLE, so an icon that is INVISIBLE or GONE keeps its current image.
         if (MiFloatView.getIconView(this.view).getVisibility() == 0) {
            // The drawable id is looked up by name through the view's context each time the
            // animation ends.
            int drawableId = ResourceUtils.getDrawableId(this.view.getContext(), HexDecryptUtils.decrypt(new byte[]{}, 104));
            MiFloatView.getIconView(this.view).setImageResource(drawableId);
         }

         Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 244));
      }
   }
}
