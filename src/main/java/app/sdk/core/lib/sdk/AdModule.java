package app.sdk.core.lib.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.sdk.core.lib.sdk.config.FinishListener;

/**
 * One ad module (a wrapper around one ad SDK) driven by DiskCache through the slots of AdConfig.
 * Each hook does nothing unless the module overrides it.
 */
public abstract class AdModule {
    public void attach(Application application, Context base) {
    }

    public void onApplicationCreate(Application application) {
    }

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onDestroy() {
    }

    public void onEvent(Context context) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    /** Asks for what the module needs, then calls the listener back. */
    public void request(FinishListener listener) {
        listener.onFinish();
    }
}
