package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * The mask under the hide-ball dialog keeps touches from the game.
 */
public class DialogMaskTouchListener implements View.OnTouchListener {
    public final InitFloatViewRunnable owner;

    public DialogMaskTouchListener(InitFloatViewRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
