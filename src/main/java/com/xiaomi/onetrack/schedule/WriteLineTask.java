package com.xiaomi.onetrack.schedule;

/**
 * Appends one (type, package) line to the day-file log.
 */
public class WriteLineTask implements Runnable {
    public final String type;
    public final String packageName;

    public WriteLineTask(String type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        EventFileStore.write(type, packageName);
    }
}
