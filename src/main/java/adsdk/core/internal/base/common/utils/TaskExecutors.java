package adsdk.core.internal.base.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
