/*
 * Detaches the manager's float view from its parent, logs under the manager's tag, and then marks
 * the manager as not showing.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class HideFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public HideFloatRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).a) {
            return;
        }
        FloatViewUtils.removeFromParent(manager.mFloatView);
        Logger.d(manager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 221));
        // The flag is cleared only after removal, so it turns false once the view is already off
        // its parent.
        manager.setFloatShowing(manager, false);
    }
}
