package adsdk.core.internal.impl.module.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activation module's workers: the popup loop, and the bookkeeping its popups ask for meanwhile.
 */
public final class TaskExecutor {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
