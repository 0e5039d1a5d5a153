package adsdk.core.internal.common.support.store;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad infos handed to screens by id (the in-app browser looks its ad up here).
 */
public final class AdInfoStore {
    public static final ConcurrentHashMap<Long, BaseAdInfo> STORE = new ConcurrentHashMap<>();

    public static void save(long id, BaseAdInfo info) {
        STORE.put(id, info);
    }
}
