/*
 * Click handler for the hide-ball dialog's confirm button. It removes the mask and the dialog
 * view, stores the ball as not allowed only when the box is checked, and hides the ball. Then it
 * asks whether shaking should bring the ball back, passing no callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPositionUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * Hide-ball dialog: hide it, for good when the box is checked, then offer shake-to-show.
 */
public class DialogConfirmClickListener implements View.OnClickListener {
    public final InitFloatViewRunnable owner;
    public final View mask;
    public final CheckBox checkBox;

    public DialogConfirmClickListener(InitFloatViewRunnable owner, View mask, CheckBox checkBox) {
        this.owner = owner;
        this.mask = mask;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        MiFloatManager manager = owner.manager;
        FloatViewUtils.removeFromParent(mask);
        FloatViewUtils.removeFromParent(MiFloatManager.getDialogView(manager));
        // When the box is unchecked, the allowed setting is left alone, so a later showFloat can
        // add the ball again.
        if (checkBox.isChecked()) {
            FloatPositionUtils.setFloatAllowed(MiFloatManager.getContext(manager), false);
        }
        manager.hideFloat();
        // askShakeToShow shows nothing when the manager's Activity is gone or finishing.
        manager.askShakeToShow(null);
    }
}
