package adsdk.core.internal.impl.module.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activation module's worker: one thread, so queued work runs after the loop that holds it.
 */
public final class TaskExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
