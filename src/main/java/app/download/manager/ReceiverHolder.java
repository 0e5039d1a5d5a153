/*
 * Holds one BroadcastReceiver. For each intent with a data URI and an action, it stores the action
 * in DownloadManager2.installedApps under the package name taken from the URI's scheme-specific
 * part, so a later event replaces an earlier one.
 */
package app.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The package-event receiver: records each package's last package action. */
public class ReceiverHolder {
    public static volatile ReceiverHolder instance;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getData() == null || intent.getAction() == null) {
                return;
            }
            String pkg = intent.getData().getSchemeSpecificPart();
            if (pkg != null) {
                DownloadManager2.installedApps.put(pkg, intent.getAction());
            }
        }
    };
}
