/*
 * Keeps the manager's bounds in step with the screen: height is screen height, minus the status
 * bar outside full screen, and width is the float container's measured width or else the screen
 * width. A configuration change refreshes screen info and, when the layout changed, resets queued
 * Handler messages, re-posts an edge message and relayouts. Any pending float layout is applied
 * afterwards in either case. Each step is logged at debug level.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

/**
 * 处理屏幕尺寸和方向变化的处理器实现。
 */
public class ScreenChangeHandler implements ScreenChangeListener {
    /**
     * Static hook passed to PatchProxy.a; a true a field in its result makes the handler return
     * immediately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatManager manager;
    public final Context context;
    
    public ScreenChangeHandler(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onScreenSizeChanged(int screenSize) {
        if (PatchProxy.a(new Object[]{new Integer(screenSize)}, this, changeQuickRedirect, false, 1261,
                new Class[]{int.class}, void.class).a) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 227));
        Logger.d(MiFloatManager.getTag(), 
            HexDecryptUtils.decrypt(new byte[]{}, 201) + screenSize);
        
        // The screenSize argument is only logged; the height below comes from ScreenUtils instead.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getTag(), 
            Base64DecryptUtils.decrypt(new byte[]{}, 9) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 176) 
            + screenHeight);
        
        ScreenUtils.isNotchScreen(context);
        ScreenUtils.hasNavigationBar(context);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        
        // 非全屏时高度需扣除该偏移
        if (!ScreenUtils.isFullScreen(context)) {
            // Example: a 2400 px screen with an 80 px status bar gives height 2320 outside full
            // screen, while full screen keeps all 2400.
            manager.bounds.height = screenHeight - statusBarHeight;
        } else {
            manager.bounds.height = screenHeight;
        }
        
        Logger.d(MiFloatManager.getTag(), 
            Base64DecryptUtils.decrypt(new byte[]{}, 55) + manager.bounds);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 224));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.a(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260,
                new Class[]{Configuration.class}, void.class).a) {
            return;
        }
        // Screen info is refreshed before isLayoutChanged is asked, so the check runs after the
        // refresh.
        MiFloatManager.refreshScreenInfo(manager, context);

        if (MiFloatManager.isLayoutChanged(manager)) {
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.mFloatView.clearHideState();
            
            // isLeftHide and isRightHide are read after clearHideState has run, and at most one of
            // 1009 or 1010 is sent; the layout is updated only after these messages are queued.
            if (MiFloatManager.mFloatView.isLeftHide()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isRightHide()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1010);
            }
            
            MiFloatManager.updateFloatLayout(manager);
        }

        // Runs whether or not the layout changed above.
        if (MiFloatManager.isFloatLayoutPending(manager)) {
            MiFloatManager.applyFloatPendingLayout(manager);
        }
    }

    @Override
    public void onFloatViewResized(int newSize) {
        if (PatchProxy.a(new Object[]{new Integer(newSize)}, this, changeQuickRedirect, false, 1262,
                new Class[]{int.class}, void.class).a) {
            return;
        }
        // newSize is only logged; the width below comes from the container's measurement or the
        // screen.
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 3));
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 111) + newSize);
        
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getTag(), 
            Base64DecryptUtils.decrypt(new byte[]{}, 141) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 6) 
            + screenHeight);
        
        // The status bar height is queried only when the screen has a notch or a navigation bar,
        // between updateRealSize and updateDisplaySize.
        boolean changed = ScreenUtils.isNotchScreen(context);
        boolean heightTouched = ScreenUtils.hasNavigationBar(context);
        
        ScreenUtils.updateRealSize(context);
        if (changed || heightTouched) {
            ScreenUtils.getStatusBarHeight(context);
        }
        
        ScreenUtils.updateDisplaySize(context);
        // getFloatContainer is dereferenced here, so it must return non-null for this method to
        // complete.
        Logger.d(MiFloatManager.getTag(), 
            Base64DecryptUtils.decrypt(new byte[]{}, 255) + MiFloatManager.getFloatContainer(manager).getMeasuredHeight());
        Logger.d(MiFloatManager.getTag(), 
            Base64DecryptUtils.decrypt(new byte[]{}, 149) + MiFloatManager.getFloatContainer(manager).getMeasuredWidth());
        
        // getMeasuredWidth is 0 until the container has been measured, so an unmeasured container
        // falls back to the screen width: a measured 160 gives 160, while 0 on a 1080 px screen
        // gives 1080.
        int floatWidth = MiFloatManager.getFloatContainer(manager)
            .getMeasuredWidth() > 0 
            ? (MiFloatManager.getFloatContainer(manager) != null 
               ? MiFloatManager.getFloatContainer(manager).getMeasuredWidth() 
               : 0) 
            : screenWidth;
        
        // Only width changes here; height is set by onScreenSizeChanged.
        manager.bounds.width = floatWidth;
        Logger.d(MiFloatManager.getTag(), 
            Base64DecryptUtils.decrypt(new byte[]{}, 237) + manager.bounds);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 87));
    }
}
