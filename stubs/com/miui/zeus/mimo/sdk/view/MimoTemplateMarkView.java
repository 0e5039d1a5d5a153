// Stand-in for the MiMo ad SDK's template widget MimoTemplateMarkView: a plain LinearLayout.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateMarkView extends LinearLayout {
    public MimoTemplateMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
