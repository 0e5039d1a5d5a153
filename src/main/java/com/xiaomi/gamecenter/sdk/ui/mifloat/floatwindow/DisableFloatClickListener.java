/*
 * Turns the floating feature off on click: it writes false to a private boolean preference,
 * unregisters the manager's sensor listener, dismisses the dialog and then notifies the optional
 * callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 禁用浮动窗口点击监听器。
 */
public class DisableFloatClickListener implements View.OnClickListener {
    /**
     * Static hook passed to PatchProxy.a; when the returned result's a field is true, onClick
     * returns before doing any work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.FloatCallback callback;
    
    public DisableFloatClickListener(MiFloatManager manager, Dialog dialog, 
            MiFloatManager.FloatCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.a(new Object[]{v}, this, changeQuickRedirect, false, 1251, new Class[]{View.class},
                void.class).a) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE; apply writes asynchronously, so the new value is visible
        // in memory at once but may not yet be on disk.
        SharedPreferences.Editor editor = MiFloatManager.getContext(manager)
            .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 29), 0)
            .edit();
        editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 187), false);
        editor.apply();
        
        // Stops events for the listener the enable click registers; getSensorManager must be
        // non-null here or this throws, and a null callback below is simply skipped.
        MiFloatManager.getSensorManager(manager).unregisterListener(
            MiFloatManager.getSensorListener(manager));
        dialog.dismiss();
        
        if (callback != null) {
            callback.onComplete();
        }
    }
}
