/*
 * Keeps one append-only text file per day, with one line per event. Each line is a JSON object
 * holding a type and a package name, encrypted by EventStore and encoded by Codec. Writes come in
 * through write, or through post, which hands a WriteLineTask to TaskExecutor. Reads start in
 * queryAsync, which launches a QueryCallbackTask only when canRead holds and the marker file is
 * absent. That task calls loadEvents, then clearFiles(true), then setPending(false). Two volatile
 * flags gate reads: available means the files may still hold events, and pending means a read task
 * is running.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.util.HexEncoder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventFileStore {
    public static final long STATE_IDLE = 0;
    public static final long STATE_READY = 1;
    public static final long STATE_BUSY = 2;

    /**
     * A file name is built by formatting today's date and inserting it into this pattern, so every
     * write on the same calendar day lands in the same file.
     */
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[0], 107);
    /**
     * Every use of this formatter in the class is inside a static synchronized method, which
     * matters because SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[0], 37));
    /**
     * Only isEnabled and setEnabled touch this flag; writeLine does not check it.
     */
    private static boolean enabled = false;

    /**
     * 文件中是否可能还有事件
     */
    private static volatile boolean available = true;

    /**
     * 是否有读取任务在进行
     */
    private static volatile boolean pending = false;

    private static final String LOG_FILE_PREFIX = HexDecryptUtils.decrypt(new byte[0], 183);

    private static final String LOG_FILE_SUFFIX = Base64DecryptUtils.decrypt(new byte[0], 115);

    public static final String FIELD_NAME = HexDecryptUtils.decrypt(new byte[0], 149);

    public static final String FIELD_VALUE = Base64DecryptUtils.decrypt(new byte[0], 28);

    public static boolean isEnabled() {
        return enabled;
    }

    public static void write(String type, String packageName) {
        writeLine(type, packageName);
    }

    /**
     * It is static synchronized, so it shares the class lock with clearFiles and loadEvents and an
     * append never interleaves with a delete or a read.
     */
    private static synchronized void writeLine(String type, String packageName) {
        String formattedDate = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, formattedDate);
        File file = new File(getLogDir(), fileName);
        FileWriter writer = null;
        BufferedWriter bufferedWriter = null;
        try {
            // If the parent directory is missing, it is created first, because createNewFile would
            // fail without it.
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject event = new JSONObject();
            event.put(HexDecryptUtils.decrypt(new byte[0], 37), type);
            event.put(HexDecryptUtils.decrypt(new byte[0], 191), packageName);
            // Encrypting and then encoding turns the event into one text line; loadEvents reverses
            // this with Codec.decode and then EventStore.decrypt.
            byte[] bytes = EventStore.encrypt(event.toString());
            writer = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(Codec.encode(bytes));
            bufferedWriter.newLine();
            // Set only after a successful write, so a later canRead can become true again.
            available = true;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[0], 74), Base64DecryptUtils.decrypt(new byte[0], 110) + e.toString());
            e.printStackTrace();
        } finally {
            // The buffered writer is closed first so its buffer is flushed into the underlying
            // FileWriter.
            HexEncoder.closeQuietly(bufferedWriter);
            HexEncoder.closeQuietly(writer);
        }
    }

    /**
     * Returns the value it was given, so a caller can use it inline.
     */
    public static boolean setPending(boolean value) {
        pending = value;
        return value;
    }

    private static String getLogDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[0], 229);
    }

    public static void setEnabled(boolean enabled) {
        EventFileStore.enabled = enabled;
    }

    public static boolean isMarkerAbsent() {
        return !new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[0], 67)).exists();
    }

    public static boolean canRead() {
        // True only when no read task is running and the files may still hold events.
        return !pending && available;
    }

    public static void post(String type, String packageName) {
        TaskExecutor.execute(new WriteLineTask(type, packageName));
    }

    /**
     * 异步遍历文件中的所有事件
     */
    public static synchronized void queryAsync(EventCallback callback) {
        // Returning early while a read is pending keeps a second QueryCallbackTask from starting.
        if (!canRead()) {
            return;
        }

        if (callback != null) {
            // A read starts only when this marker file does not exist, and nothing happens when
            // callback is null.
            if (isMarkerAbsent()) {
                // Because pending is set under the class lock before the task is queued, a
                // concurrent call sees canRead as false.
                pending = true;
                // 启动task遍历所有事件
                TaskExecutor.execute(new QueryCallbackTask(callback));
            }
        }
    }


    /**
     * 按参数创建两个标记文件之一，并删除另一个
     */
    public static void setMarker(boolean create) {
        // After a successful call exactly one of the two markers exists; createNewFile on an
        // existing file just returns false.
        File marker = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[0], 235));
        File invalidMarker = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[0], 133));
        try {
            if (create) {
                marker.createNewFile();
                if (invalidMarker.exists()) {
                    invalidMarker.delete();
                }
            } else {
                invalidMarker.createNewFile();
                if (marker.exists()) {
                    marker.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[0], 196), Base64DecryptUtils.decrypt(new byte[0], 232) + create + Base64DecryptUtils.decrypt(new byte[0], 140), e);
        }
    }

    /**
     * 删除事件文件，参数为 false 时保留当天的文件
     */
    public static synchronized void clearFiles(boolean includeLastDay) {
        try {
            File folder = new File(getLogDir());
            // A missing directory means there is nothing to read, so available is cleared.
            if (!folder.exists() || !folder.isDirectory()) {
                available = false;
                return;
            }
            String today = dateFormat.format(new Date());
            String todayFile = String.format(fileNameFormat, today);
            File[] listFiles = folder.listFiles();

            // 文件格式不对，也会自动删掉无法识别的格式
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isFile()) {
                    // With true, every regular file is deleted; with false, only a file whose name
                    // equals today's name, ignoring case, is kept. Subdirectories are never
                    // deleted.
                    if (includeLastDay) {
                        listFiles[i].delete();
                    } else if (!listFiles[i].getName().equalsIgnoreCase(todayFile)) {
                        listFiles[i].delete();
                    }
                }
            }
            File[] listFiles2 = folder.listFiles();
            // available is cleared only when the folder is fully empty; a kept day file or any
            // subdirectory leaves it unchanged.
            if (listFiles2.length == 0) {
                available = false;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[0], 128), HexDecryptUtils.decrypt(new byte[0], 6) + e.toString());
            e.printStackTrace();
        }
    }

    public static synchronized List<JSONObject> loadEvents() {
        String today = dateFormat.format(new Date());
        String todayFile = String.format(fileNameFormat, today);
        File file = new File(getLogDir(), todayFile);
        FileReader reader = null;
        BufferedReader bufferedReader = null;
        // Returns null rather than an empty list when today's file is absent, and only today's
        // file is read, never older day files.
        if (!file.exists()) {
            return null;
        }
        List<JSONObject> events = new ArrayList<>();
        try {
            reader = new FileReader(file);
            bufferedReader = new BufferedReader(reader);
            String line;
            // A line that fails to decode or parse ends the loop through the catch, keeping the
            // events parsed before it.
            while ((line = bufferedReader.readLine()) != null) {
                String eventStr = EventStore.decrypt(Codec.decode(line));
                JSONObject object = new JSONObject(eventStr);
                events.add(object);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[0], 141), HexDecryptUtils.decrypt(new byte[0], 181) + e.toString());
            e.printStackTrace();
        } finally {
            HexEncoder.closeQuietly(bufferedReader);
            HexEncoder.closeQuietly(reader);
        }
        // Lines are appended in order, so this keeps the newest 100: with 130 lines, indices 30 to
        // 129 remain.
        if (events.size() > 100) {
            events = events.subList(events.size() - 100, events.size());
        }
        // Sets available when events were found but never clears it here.
        if (events.size() > 0) {
            available = true;
        }
        return events;
    }
}
