/*
 * Holds the width, height and X and Y offset of the float window area as four public ints. Its
 * text form writes them in that order, separated by decoded labels and closed with a brace, unless
 * a patch redirect answers first.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FloatBounds {
   public int width;
   public int height;
   public int offsetX;
   public int offsetY;
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public String toString() {
      // When the patch redirect reports the call as supported, its result is returned and the
      // builder below never runs.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder;
         (builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 76))).append(this.width);
         builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 251));
         builder.append(this.height);
         builder.append(HexDecryptUtils.decrypt(new byte[]{}, 205));
         builder.append(this.offsetX);
         builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 93));
         builder.append(this.offsetY);
         builder.append("}");
         return builder.toString();
      }
   }
}
