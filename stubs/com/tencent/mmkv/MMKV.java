/*
 * Stand-in for MMKV (AAR with a native library): a key/value store per id, kept in a properties
 * file under the directory given to initialize().
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();
    private final File file;
    private final Properties values = new Properties();

    /**
     * Data is kept in a Java Properties file that each put rewrites in full, and I/O errors are
     * silently dropped; the real MMKV stores its data in a memory-mapped file through its native
     * library.
     */
    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
            }
        }
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (instances) {
            if (!dir.getPath().equals(rootDir)) {
                instances.clear();
            }
            rootDir = dir.getPath();
        }
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String id) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(id);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, id));
                instances.put(id, kv);
            }
            return kv;
        }
    }

    public synchronized MMKV putString(String key, String value) {
        values.setProperty(key, value == null ? "" : value);
        save();
        return this;
    }

    public synchronized String getString(String key, String def) {
        return values.getProperty(key, def);
    }

    public synchronized MMKV putInt(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    public synchronized int getInt(String key, int def) {
        String v = values.getProperty(key);
        try {
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void save() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException ignored) {
        }
    }
}
