/*
 * Stand-in for the game-service platform's sign-in screen: answers cancelled, or with the account test code sets.
 * The answer's bundle keys are the ones LoginTask reads.
 */
package com.xiaomi.gamecenter.sdk.ui.login;

import android.app.Activity;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;

public class MiLoginActivity extends Activity {
    public static final int CANCELLED = -12;
    public static volatile MiAccountInfo account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String callKey = getIntent().getStringExtra(ActionTransferUtils.EXTRA_CALL_KEY);
        MiAccountInfo a = account;
        if (a == null) {
            ActionTransferUtils.answer(callKey, CANCELLED, null);
        } else {
            Bundle data = new Bundle();
            data.putParcelable(Base64DecryptUtils.decrypt(new byte[]{}, 144), a);
            ActionTransferUtils.answer(callKey, 0, data);
        }
        finish();
    }
}
