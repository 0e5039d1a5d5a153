package app.ads.sdk.lib.core.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public static final Executor executor = Executors.newCachedThreadPool();
}
