/*
 * Runnable that tears the floating window down. It removes the content view and the float view,
 * clears the manager's float-view reference and marks it as not showing. If resetFlag is set it
 * refreshes the layout, and it finally removes the static float view if the manager still reports
 * it as added.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 清理任务，移除浮窗和内容视图。
 */
public class FloatCleanupTask implements Runnable {
    /**
     * Static hook passed to PatchProxy.a; a true a field in the result skips run entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatManager manager;
    public final boolean resetFlag;
    
    public FloatCleanupTask(MiFloatManager manager, boolean resetFlag) {
        this.manager = manager;
        this.resetFlag = resetFlag;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], void.class).a) {
            return;
        }
        // All steps share one try, so an exception skips every later step and is only logged with
        // its stack trace, never rethrown.
        try {
            FloatViewUtils.removeView(MiFloatManager.getContentView(manager));
            FloatViewUtils.removeView(MiFloatManager.getFloatView(manager));
            MiFloatManager.setFloatView(manager, null);
            MiFloatManager.setFloatShowing(manager, false);
            // With resetFlag true the layout refresh runs after both views are removed and the
            // showing flag is cleared.
            if (resetFlag) {
                MiFloatManager.updateFloatLayout(manager);
            }
            // 根据是否被添加，移除浮窗
            if (MiFloatManager.isFloatAdded(manager)) {
                MiFloatManager.mFloatView.removeFloatView();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getTag(),
                    HexDecryptUtils.decrypt(new byte[]{}, 180) + Logger.getStackTraceString(e));
        }
    }
}
