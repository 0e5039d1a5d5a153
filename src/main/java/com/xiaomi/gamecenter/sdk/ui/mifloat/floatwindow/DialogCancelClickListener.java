/*
 * Click handler for the hide-ball dialog's cancel button. It detaches the mask and the manager's
 * current dialog view from their parents and does not touch the ball or its allowed setting.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * Hide-ball dialog: keep the ball.
 */
public class DialogCancelClickListener implements View.OnClickListener {
    public final InitFloatViewRunnable owner;
    public final View mask;

    public DialogCancelClickListener(InitFloatViewRunnable owner, View mask) {
        this.owner = owner;
        this.mask = mask;
    }

    @Override
    public void onClick(View v) {
        FloatViewUtils.removeFromParent(mask);
        FloatViewUtils.removeFromParent(MiFloatManager.getDialogView(owner.manager));
    }
}
