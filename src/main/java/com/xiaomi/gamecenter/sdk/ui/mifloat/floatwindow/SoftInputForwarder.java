/*
 * Relays keyboard show and hide events from the soft input workaround to whichever soft input
 * listener the float view holds at the time of each event. Each callback logs the value, then
 * forwards it unchanged. If no listener is set, the event is only logged. The listener is read
 * fresh for each event, so one set after this forwarder was created still gets later events.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class SoftInputForwarder implements AndroidBug54971Workaround.SoftInputListener {
   public final MiFloatView view;
   public static ChangeQuickRedirect changeQuickRedirect;

   public SoftInputForwarder(MiFloatView view) {
      this.view = view;
   }

   @Override
   public void onKeyboardShown(int value) {
      // The int is boxed only to fill the patch redirect's argument array; when no redirect
      // handles the call, the body below runs.
      if (!PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
         Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 17) + value);
         // The listener is fetched again for the call, so a listener cleared between the check and
         // the call is not guarded against.
         if (MiFloatView.getSoftInputListener(this.view) != null) {
            MiFloatView.getSoftInputListener(this.view).onKeyboardShown(value);
         }

      }
   }

   @Override
   public void onKeyboardHidden(int value) {
      // Same steps as onKeyboardShown for the hide event, with its own log text and patch id.
      if (!PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
         StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 42));
         Logger.d(MiFloatView.getLogTag(), builder.append(value).toString());
         if (MiFloatView.getSoftInputListener(this.view) != null) {
            MiFloatView.getSoftInputListener(this.view).onKeyboardHidden(value);
         }

      }
   }
}
