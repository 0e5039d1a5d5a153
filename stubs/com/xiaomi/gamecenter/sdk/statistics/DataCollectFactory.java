/*
 * Stand-in for the game-service SDK's statistics collector: keeps the tracked numbers, clicks and the fuid in memory
 * (no upload).
 */
package com.xiaomi.gamecenter.sdk.statistics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();
    public final List<OneTrackNumBean> nums = new CopyOnWriteArrayList<>();
    public final List<OneTrackEventBean> clicks = new CopyOnWriteArrayList<>();
    public volatile String fuid;

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackNum(OneTrackNumBean bean) {
        nums.add(bean);
    }

    public void trackClick(OneTrackEventBean bean) {
        clicks.add(bean);
    }

    public void trackPV(OneTrackEventBean bean) {
    }

    public void updateFuid(String fuid) {
        this.fuid = fuid;
    }

    public boolean hasNum(int num) {
        for (OneTrackNumBean b : nums) {
            if (b.num == num) return true;
        }
        return false;
    }
}
