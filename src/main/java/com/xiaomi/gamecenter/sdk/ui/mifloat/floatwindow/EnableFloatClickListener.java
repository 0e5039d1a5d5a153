/*
 * Turns the floating feature on when clicked. It dismisses the dialog, stores a SensorManager in
 * the manager and registers the manager's sensor listener on the first accelerometer, logging the
 * outcome at error level. It then writes true to a private boolean preference and notifies the
 * optional callback. The preference write and callback still happen when no SensorManager is
 * available, which skips only the sensor and logging steps.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

/**
 * 启用浮动窗口点击监听器。
 */
public class EnableFloatClickListener implements View.OnClickListener {
    /**
     * Static hook passed to PatchProxy.a; a true a field in its result makes onClick return at
     * once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.FloatCallback callback;
    
    public EnableFloatClickListener(MiFloatManager manager, Dialog dialog, 
            MiFloatManager.FloatCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.a(new Object[]{v}, this, changeQuickRedirect, false, 1252, new Class[]{View.class},
                void.class).a) {
            return;
        }
        // Dismissing first closes the dialog even if a later sensor or preference step throws.
        dialog.dismiss();
        
        MiFloatManager.setSensorManager(
            manager, (SensorManager) MiFloatManager.getContext(manager)
                .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 105)));

        if (MiFloatManager.getSensorManager(manager) != null) {
            // Type 1 is Sensor.TYPE_ACCELEROMETER, and only the first sensor in the list is used.
            List<Sensor> sensors = MiFloatManager.getSensorManager(manager)
                .getSensorList(1);
            String message;
            
            // Each of the three cases picks its own log message: a null list, a registration
            // attempt whose boolean result is appended to the text, or an empty list; rate 2 is
            // SensorManager.SENSOR_DELAY_UI.
            if (sensors == null) {
                message = HexDecryptUtils.decrypt(new byte[]{}, 200);
            } else if (sensors.size() != 0) {
                boolean registered = MiFloatManager.getSensorManager(manager)
                    .registerListener(
                        MiFloatManager.getSensorListener(manager), 
                        sensors.get(0), 
                        2);
                message = Base64DecryptUtils.decrypt(new byte[]{}, 240) + registered;
            } else {
                message = Base64DecryptUtils.decrypt(new byte[]{}, 46);
            }
            Logger.e(message);
        }
        
        // Mode 0 is Context.MODE_PRIVATE, and apply commits asynchronously.
        SharedPreferences.Editor editor = MiFloatManager.getContext(manager)
            .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 3), 0)
            .edit();
            
        editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 64), true);
        editor.apply();

        if (callback != null) {
            callback.onComplete();
        }
    }
}
