/* Stand-in for the ad SDK's collector of all device ids: it collects none. */
package com.qq.e.comm.plugin.deviceid.collector;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.IdType;

public class AllIdCollector extends IdType.Provider {
    public static final AllIdCollector INSTANCE = new AllIdCollector();

    private AllIdCollector() {
        super(IdType.ALLID);
    }

    public void collect(Context context, boolean force) {
    }
}
