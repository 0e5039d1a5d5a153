/*
 * One shared single-thread executor: submitted tasks run one at a time, in order.
 */
package app.links;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
