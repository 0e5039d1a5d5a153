package app.ads.sdk.lib.core.loader.setup;

import android.app.Application;

/** The SDK's loader setup: keeps the application its loaders run in. */
public class LoaderSetup {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
