/* Stand-in for the game-service platform's fault-notice screen: shows the notice's text. */
package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;

import java.io.Serializable;

public class ViewFaultNoticeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder sb = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        for (String key : extras == null ? java.util.Collections.<String>emptySet() : extras.keySet()) {
            Serializable v = getIntent().getSerializableExtra(key);
            if (v instanceof FaultInfo) sb.append(((FaultInfo) v).message);
        }
        TextView text = new TextView(this);
        text.setText(sb);
        setContentView(text);
    }
}
