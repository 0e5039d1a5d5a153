// Stand-in for the MiMo ad SDK's hand-guide button: a plain TextView.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandGuideBtn extends TextView {
    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
