// Stand-in for the MiMo ad SDK's activation popup view, style A: a title with cancel and open buttons.
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewA extends LinearLayout {
    public final TextView title;
    public final Button cancel, open;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        cancel = new Button(context);
        open = new Button(context);
        cancel.setText(android.R.string.cancel);
        open.setText(android.R.string.ok);
        addView(title);
        addView(cancel);
        addView(open);
    }

    public static ActivatePopupStyleViewA a(Context context) {
        return new ActivatePopupStyleViewA(context);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setClickCancelBtn(OnClickListener l) {
        cancel.setOnClickListener(l);
    }

    public void setClickOpenBtn(OnClickListener l) {
        open.setOnClickListener(l);
    }
}
