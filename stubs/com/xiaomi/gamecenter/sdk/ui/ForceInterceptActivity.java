/* Stand-in for the game-service platform's crash-notice screen that stops play: shows the notice's text. */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

public class ForceInterceptActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitResult.CrashNotice n = (SdkInitResult.CrashNotice) getIntent().getSerializableExtra(MiCommplatform.EXTRA_CRASH_NOTICE);
        TextView text = new TextView(this);
        text.setText(n == null ? "" : n.message);
        setContentView(text);
    }
}
