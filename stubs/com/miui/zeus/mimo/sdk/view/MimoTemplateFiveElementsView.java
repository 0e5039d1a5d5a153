// Stand-in for the MiMo ad SDK's "five elements" row (app name, developer, version, privacy, permissions).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends LinearLayout {
    public interface g {
        void a(View v, String url);

        void b(View v, String url);
    }

    private final TextView[] items = new TextView[5];
    private g listener;

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < items.length; i++) {
            items[i] = new TextView(context);
            addView(items[i]);
        }
    }

    public void setTextColor(int color) {
        for (TextView t : items) {
            t.setTextColor(color);
        }
    }

    public void a(String name, String developer, String version, final String privacy, final String permission,
                  boolean showAll, boolean shadow) {
        String[] texts = {name, developer, version, privacy, permission};
        for (int i = 0; i < items.length; i++) {
            items[i].setText(texts[i]);
            items[i].setVisibility(showAll || i < 3 ? VISIBLE : GONE);
            if (shadow) {
                items[i].setShadowLayer(1f, 0f, 1f, 0x80000000);
            }
        }
        items[3].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.a(v, privacy);
            }
        });
        items[4].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.b(v, permission);
            }
        });
    }

    public void setOnItemClickListener(g l) {
        listener = l;
    }
}
