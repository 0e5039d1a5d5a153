/*
 * One shared instance holds a Context in a volatile field, so a value set on one thread is seen on
 * others. isAppReady reports whether a context has been set. getAppMetadata asks the package
 * manager again on every call. It returns null when no context is set, when the package is not
 * found, or when the manifest has no meta-data.
 */
package app.core.sdk.internal.context;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The application context of the SDK core, and the app's manifest meta-data. */
public class ActivityContextHolder {
    private static final ActivityContextHolder instance = new ActivityContextHolder();
    private volatile Context context;

    public static ActivityContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isAppReady() {
        return context != null;
    }

    public Bundle getAppMetadata() {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
