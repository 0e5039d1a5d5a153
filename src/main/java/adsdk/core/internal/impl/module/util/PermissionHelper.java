package adsdk.core.internal.impl.module.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad views' background worker (image decoding, ad handling).
 */
public final class PermissionHelper {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
