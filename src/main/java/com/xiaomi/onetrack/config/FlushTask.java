/*
 * When run, passes the event list to ConfigManager2.saveEntries for the owner, logging the list
 * first only if Logger2.debugEnabled is set, so the list is not turned into a string otherwise.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class FlushTask implements Runnable {
    public final ConfigManager2 owner;
    /**
     * Raw list; the element type is not fixed here and is whatever saveEntries accepts.
     */
    public final ArrayList events;

    /**
     * Constructor.
     *
     * @param owner  ConfigManager2
     * @param events events
     */
    public FlushTask(ConfigManager2 owner, ArrayList events) {
        this.owner = owner;
        this.events = events;
    }

    @Override
    public void run() {
        if (Logger2.debugEnabled) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 200) + events);
        }
        ConfigManager2.saveEntries(owner, events);
    }
}
