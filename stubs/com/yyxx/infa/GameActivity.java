/*
 * Stand-in for the host game's main screen (the game engine is not part of this build): shows what it was started with.
 */
package com.yyxx.infa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextSize(20);
        text.setPadding(32, 32, 32, 32);
        StringBuilder sb = new StringBuilder("Game screen (stand-in)");
        if (getIntent().getData() != null) {
            sb.append("\ndata: ").append(getIntent().getData());
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append('\n').append(key).append(" = ").append(extras.get(key));
            }
        }
        text.setText(sb);
        setContentView(text);
    }
}
