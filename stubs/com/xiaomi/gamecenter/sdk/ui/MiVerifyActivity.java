/*
 * Stand-in for the game-service platform's real-name screen: sends the check for the account it was started with,
 * then closes and hands the answer to the real-name SDK's waiting check.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

public class MiVerifyActivity extends Activity {
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_SESSION = "session";
    public static final String EXTRA_OPEN_ID = "openId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText idNumber = new EditText(this);
        idNumber.setOnFocusChangeListener(new VerifyFocusListener(this));
        setContentView(idNumber);
        final VerifyIdTask task = new VerifyIdTask(this);
        AppExecutors.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        VerifyID.onVerifyDone();
                    }
                });
            }
        });
    }

    public static AccountType getAccountType(MiVerifyActivity a) {
        return AccountType.AccountType_Mi;
    }

    public static String getUid(MiVerifyActivity a) {
        return a.getIntent().getStringExtra(EXTRA_UID);
    }

    public static String getSession(MiVerifyActivity a) {
        return a.getIntent().getStringExtra(EXTRA_SESSION);
    }

    public static String getOpenId(MiVerifyActivity a) {
        return a.getIntent().getStringExtra(EXTRA_OPEN_ID);
    }
}
