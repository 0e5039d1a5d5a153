package app.ads.sdk.lib.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sdk.ads.core.internal.common.Logger3;

/** Package events for the ad SDK: logs the action and the package. */
public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        Logger3.logInfo("ActionReceiver", intent.getAction() + " " + pkg);
    }
}
