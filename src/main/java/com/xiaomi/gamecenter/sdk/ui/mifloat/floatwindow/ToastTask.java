/*
 * Runnable that shows a long toast with a fixed message on the manager's context; Toast needs a
 * thread with a Looper, such as the main thread, when run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 用于展示提示的简单任务。
 */
public class ToastTask implements Runnable {
    /**
     * Static hook passed to PatchProxy.a; a true a field skips the toast.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatManager manager;
    
    public ToastTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], void.class).a) {
            return;
        }
        Toast.makeText(MiFloatManager.getContext(manager), 
            Base64DecryptUtils.decrypt(new byte[]{}, 66), Toast.LENGTH_LONG).show();
    }
}
