/*
 * Stand-in for the ad SDK's disk-LRU cache service: keeps a copy of a file under <cacheDir>/msa and puts it back.
 * a(path) stores, b(path) restores; 0 means done.
 */
package com.miui.zeus.mimo.sdk.server.cache;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MsaDiskLruCacheProxyService {
    private final File dir;

    public MsaDiskLruCacheProxyService(String cacheDir) {
        dir = new File(cacheDir, "msa");
    }

    public int a(String filePath) {
        File src = new File(filePath);
        return copy(src, new File(dir, src.getName()));
    }

    public int b(String filePath) {
        File dst = new File(filePath);
        return copy(new File(dir, dst.getName()), dst);
    }

    private static int copy(File from, File to) {
        if (!from.isFile()) {
            return -1;
        }
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }
}
