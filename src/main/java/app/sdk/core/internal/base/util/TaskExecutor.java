/*
 * One shared background thread that runs submitted tasks one at a time, in order.
 */
package app.sdk.core.internal.base.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
