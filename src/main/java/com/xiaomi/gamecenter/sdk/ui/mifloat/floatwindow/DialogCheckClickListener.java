package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * Hide-ball dialog: the "don't show the ball again" box was toggled.
 */
public class DialogCheckClickListener implements View.OnClickListener {
    public final InitFloatViewRunnable owner;

    public DialogCheckClickListener(InitFloatViewRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getTag(), "hide for good: " + ((CheckBox) v).isChecked());
    }
}
