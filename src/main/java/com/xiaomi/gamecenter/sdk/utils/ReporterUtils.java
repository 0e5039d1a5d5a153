package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

/**
 * Reports a numbered tracking point.
 */
public final class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int num) {
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(num).build());
    }
}
