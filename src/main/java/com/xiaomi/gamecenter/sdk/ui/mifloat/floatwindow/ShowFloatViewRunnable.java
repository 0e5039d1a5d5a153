/*
 * Opens the menu content beside the float view. It resets pending handler messages, refreshes the
 * float view's position and layout, then picks a left and top margin for a menu sized by MenuSize.
 * The mask view and content view are added to the root layout, the manager is marked as showing
 * the menu, and a menu-show report is sent. Any exception is caught and printed, so views added
 * before the failure stay in place.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuSize;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class ShowFloatViewRunnable implements Runnable {
   public final MiFloatManager manager;
   public final View contentView;
   public final MiFloatView floatView;
   public static ChangeQuickRedirect changeQuickRedirect;

   public ShowFloatViewRunnable(MiFloatManager manager, MiFloatView floatView, View contentView) {
      this.manager = manager;
      this.floatView = floatView;
      this.contentView = contentView;
   }

   @Override
   public void run() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).isSupported) {
         try {
            // 1000 is removed and then sent once, leaving a single 1000 queued; 1012 and 1001 are
            // only cancelled.
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1000);
            int menuWidth = MenuSize.getInstance().getMenuWidth();
            int menuHeight = MenuSize.getInstance().getMenuHeight();
            // Position and layout are refreshed before the reads below so that X, Y and width
            // reflect the float view's current state.
            this.floatView.updatePosition();
            this.floatView.updateLayout();
            int floatX = this.floatView.getFloatX();
            int topMargin = this.floatView.getFloatY();
            // Starts as the float view's width; kept as the left margin when the menu opens on the left side
            int leftMargin = this.floatView.getFloatWidth();
            this.floatView.getFloatHeight();
            int boundsWidth = this.manager.bounds.width;
            int boundsHeight = this.manager.bounds.height;
            // If the float view's center is at or past the middle of the bounds, or the view
            // reports it is on the right side, the menu ends one float-width from the right edge.
            // For example, with boundsWidth 1080, float width 120 at X 900 and menuWidth 600:
            // 900+60 >= 540, so leftMargin = 1080-120-600 = 360. Otherwise the menu starts one
            // float-width from the left.
            if (floatX + leftMargin / 2 >= boundsWidth / 2 || this.floatView.isOnRightSide()) {
               leftMargin = boundsWidth - leftMargin - menuWidth;
            }

            // Keep the menu above the bottom edge
            if (boundsHeight <= topMargin + menuHeight) {
               topMargin = boundsHeight - menuHeight;
            }

            // A reused content view is detached first so that addView below does not throw for a
            // child that already has a parent.
            FloatViewUtils.removeFromParent(this.contentView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(menuWidth, menuHeight);
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 253) + leftMargin + HexDecryptUtils.decrypt(new byte[]{}, 164) + topMargin);
            // The mask goes in before the content, so the menu is drawn above the mask.
            MiFloatManager.getRootLayout(this.manager).addView(MiFloatManager.getMaskView(this.manager));
            MiFloatManager.getRootLayout(this.manager).addView(this.contentView, params);
            MiFloatManager.setMenuShowing(this.manager, true);
            MiFloatManager.mFloatView.updatePosition();
            MiFloatDataReport.reportMenuShow();
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }
}
