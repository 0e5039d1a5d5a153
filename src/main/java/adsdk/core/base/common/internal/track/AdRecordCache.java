/*
 * Keeps a list of AdRecord as JSON in a KeyValueStore that is created lazily, along with a stored
 * record count and a last-sync time. saveRecords merges incoming records into the stored list,
 * sorts them by ascending priority, and writes back both the list and the count. removeRecord
 * deletes a record by id. getFirstRecord returns the first non-null entry. commitStore calls apply
 * on the store.
 */
package adsdk.core.base.common.internal.track;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adsdk.core.base.common.internal.util.KeyValueStore;
import adsdk.core.base.common.internal.utils.Logger3;

public class AdRecordCache {

    public static KeyValueStore store;

    public static KeyValueStore getStore() {
        if (store == null) {
            store = new KeyValueStore(HexDecryptUtils.decrypt(new byte[]{}, 85));
        }
        return store;
    }

    /**
     * Returns the stored count, or 0 if it was never written. saveRecords and removeRecord keep it
     * equal to the list size.
     */
    public static int getCount() {
        return getStore().getInt(HexDecryptUtils.decrypt(new byte[]{}, 122), 0);
    }

    public static boolean isCacheEmpty() {
        return getCount() == 0;
    }

    /**
     * 获取上次同步时间
     */
    public static long getLastSyncTime() {
        return getStore().getLong(HexDecryptUtils.decrypt(new byte[]{}, 191), 0L);
    }

    /**
     * 设置上次同步时间
     */
    public static void setLastSyncTime(long time) {
        getStore().putLong(HexDecryptUtils.decrypt(new byte[]{}, 255), time);
    }

    /**
     * 提交存储
     */
    public static void commitStore() {
        getStore().apply();
    }

    /**
     * 获取缓存中的所有记录
     */
    public static List<AdRecord> loadRecords() {
        // Returns null when nothing is stored, and also when parsing fails, after logging the
        // error message.
        String recordsCache = getStore().getString(HexDecryptUtils.decrypt(new byte[]{}, 105), null);
        if (TextUtils.isEmpty(recordsCache)) {
            return null;
        }
        List<AdRecord> set = null;
        try {
            // The anonymous TypeToken subclass captures the generic List<AdRecord> type for Gson.
            set = GsonHolder.b().fromJson(recordsCache, new TypeToken<List<AdRecord>>(){}.getType());
        } catch (Exception e) {
            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 89), e.getMessage());
        }
        return set;
    }

    /**
     * 合并记录，按优先级排序后保存；isCustom 时先移除相同 id 的旧记录
     */
    public static void saveRecords(List<AdRecord> records,boolean isCustom) {
        if (records == null || records.isEmpty()) {
            return;
        }

        List<AdRecord> merge = loadRecords();
        if (merge == null) {
            // With nothing stored, the caller's own list becomes the merge target, so the sort
            // below reorders that list in place.
            merge = records;
        } else {
            // With isCustom, stored records that share an id with an incoming one are removed
            // first, so the incoming copies replace them. For example, stored ids [1,2] and
            // incoming [2,3] give [1,2,3]. Without isCustom they give [1,2,2,3].
            if (isCustom){
                List<AdRecord> rmList = new ArrayList<AdRecord>();
                for (AdRecord record : records) {
                    int index = indexOf(merge, record);
                    if (index != -1) {
                        rmList.add(merge.get(index));
                    }
                }
                // Matches are collected first and removed afterwards, so merge is not changed
                // while indexOf scans it.
                merge.removeAll(rmList);
            }
            merge.addAll(records);
        }

        // Collections.sort is stable, so records with equal priority keep their merged order, with
        // stored records ahead of incoming ones.
        Collections.sort(merge, new Comparator<AdRecord>() {
            @Override
            public int compare(AdRecord lhs, AdRecord rhs) {
                if (lhs.getPriority() == rhs.getPriority()) {
                    return 0;
                }
                if (lhs.getPriority() < rhs.getPriority()) {
                    return -1;
                }
                return 1;
            }
        });

        String value = GsonHolder.b().toJson(merge);
        getStore().putString(HexDecryptUtils.decrypt(new byte[]{}, 239), value);
        getStore().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 49), merge.size());
    }

    /**
     * 获取本地缓存中的第一条非空记录
     */
    public static AdRecord getFirstRecord() {
        List<AdRecord> records = loadRecords();
        if (records == null || records.isEmpty()) {
            return null;
        }
        int index = -1;
        // Lists written by saveRecords are sorted by priority, so this is the non-null record with
        // the lowest priority value.
        for (int i = 0; i < records.size(); i++) {
            AdRecord temp = records.get(i);
            if (temp != null) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        return records.get(index);
    }

    /**
     * 删除记录信息
     */
    public static void removeRecord(AdRecord record) {
        if (isCacheEmpty()) {
            return;
        }
        List<AdRecord> records = loadRecords();
        if (records == null || records.isEmpty()) {
            // The count says records exist, but the list is missing or could not be parsed, so the
            // count is reset to 0.
            getStore().putInt(HexDecryptUtils.decrypt(new byte[]{}, 60), 0);
            return;
        }
        // Matching is by id alone, and only the first match is removed.
        int index = indexOf(records, record);
        if (index == -1) {
            return;
        }
        records.remove(index);

        String value = GsonHolder.b().toJson(records);
        getStore().putString(Base64DecryptUtils.decrypt(new byte[]{}, 156), value);
        getStore().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 28), records.size());
    }

    public static int indexOf(List<AdRecord> records, AdRecord record) {
        for (int i = 0; i < records.size(); i++) {
            AdRecord temp = records.get(i);
            // Null entries are skipped, and ids are compared with ==. The record argument must not
            // be null.
            if (temp != null && temp.getId() == record.getId()) {
                return i;
            }
        }
        return -1;
    }
}
