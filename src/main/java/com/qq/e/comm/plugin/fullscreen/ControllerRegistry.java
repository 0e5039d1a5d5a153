package com.qq.e.comm.plugin.fullscreen;

import android.util.SparseArray;

/**
 * Hands a reward page's controller to the Activity that shows it: the ad registers its controller and passes
 * the id as the int extra "objectId". The page removes it again when it is destroyed.
 */
public class ControllerRegistry {
    private static final SparseArray<SectionHolder> HOLDERS = new SparseArray<>();
    private static int nextId = 1;

    public static synchronized int register(SectionHolder holder) {
        int id = nextId++;
        HOLDERS.put(id, holder);
        return id;
    }

    public static synchronized SectionHolder get(int id) {
        return HOLDERS.get(id);
    }

    public static synchronized void remove(int id) {
        HOLDERS.remove(id);
    }
}
