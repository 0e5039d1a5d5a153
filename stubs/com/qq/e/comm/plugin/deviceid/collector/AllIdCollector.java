/* Stand-in for the ad SDK's collector of all device ids. */
package com.qq.e.comm.plugin.deviceid.collector;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.IdType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AllIdCollector extends IdType.Provider {
    public static final AllIdCollector INSTANCE = new AllIdCollector();
    public final Map<IdType, String> ids = new ConcurrentHashMap<>();

    private AllIdCollector() {
        super(IdType.ALLID);
    }

    public void collect(Context context, boolean force) {
        for (IdType t : new IdType[]{IdType.IMEI, IdType.ANDROIDID}) {
            String v = t.getValue(context);
            if (v != null) {
                ids.put(t, v);
            }
        }
    }
}
