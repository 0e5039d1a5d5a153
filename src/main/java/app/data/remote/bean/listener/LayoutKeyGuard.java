/*
 * Turns JSON ad configuration into EmptyHolder records kept in a shared list, each holding AdItem
 * entries parsed from a nested array. The path runs from update to parseItems, and then to bindAd
 * for items at position 4. All callers share one object from getInstance, so they share the list
 * and the loaded and confirmButton flags. After update applies a non-empty array with key 2, every
 * later non-empty update is skipped.
 */
package app.data.remote.bean.listener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.remote.bean.model.EmptyHolder;
import app.data.remote.bean.model.item.AdItem;
import app.sdk.core.lib.util.Logger4;

public class LayoutKeyGuard {
    public static LayoutKeyGuard instance;

    /**
     * Each accepted update clears this list and refills it. Because it is copy-on-write, a reader
     * iterating it during the refill sees a snapshot.
     */
    public CopyOnWriteArrayList<EmptyHolder> cancelListener = new CopyOnWriteArrayList<>();
    /**
     * Set only after the whole array has been parsed without an exception. It is never reset here.
     */
    public boolean loaded = false;
    public boolean confirmButton = false;

    /**
     * The object is created on the first call, and every later call returns it, so state set by
     * update is visible to all callers.
     */
    public static LayoutKeyGuard getInstance() {
        if (instance == null) {
            instance = new LayoutKeyGuard();
        }
        return instance;
    }


    /**
     * Collects the key names of every object in the nested array, in the order each iterator
     * yields them, and keeps duplicates. For example, objects with keys a,b and then c give the
     * three names a, b, c.
     */
    public final void bindAd(AdItem adItem, JSONObject jsonObject) {
        try {
            JSONArray itemsArray = jsonObject.optJSONArray(new String(HexDecryptUtils.decrypt(new byte[]{0x45, 0x26, 0x52, 0x3B, 0x54, 0x3A, 0x65, 0x15, 0x74, 0x6, 0x67, 0xA, 0x79,}, 0x24)));
            // If the field is missing, optJSONArray gives null and length() throws. The catch
            // below then leaves the item's list unset, as it also does for an empty array.
            if (itemsArray.length() > 0) {
                List<String> lists = new CopyOnWriteArrayList<>();
                for (int j = 0; j < itemsArray.length(); j++) {
                    Iterator iterator = itemsArray.getJSONObject(j).keys();
                    while (iterator.hasNext())
                        lists.add((String) iterator.next());
                }
                adItem.setItems(lists);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void showDialog(boolean show) {
        // Passes null as the second argument.
        StateController.getInstance().setState(show, null);
    }

    public void update(JSONArray advArray, int key) {
        String logstr = key + Base64DecryptUtils.decrypt(new byte[]{}, 0x76) + advArray;
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 0x4a), logstr);
        try {
            if (advArray.length() > 0) {
                // once a key-2 update has been applied, later updates are ignored
                if (confirmButton) {
                    Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 0x8a), HexDecryptUtils.decrypt(new byte[]{}, 0x3c));
                    return;
                }
                // The key-2 update that sets the latch is itself still applied.
                if (key == 2) {
                    confirmButton = true;
                }
                // Clearing first makes the list hold only this array's entries. If a later step
                // throws, the list keeps the records added so far and loaded stays false.
                if (cancelListener != null && cancelListener.size() > 0) {
                    cancelListener.clear();
                }
                for (int i = 0, l = advArray.length(); i < l; i++) {
                    JSONObject jsonObject = advArray.getJSONObject(i);
                    if (jsonObject != null) {
                        EmptyHolder adManager = new EmptyHolder();
                        // getInt and getString throw when a field is missing. That ends the whole
                        // loop through the outer catch rather than skipping one entry.
                        adManager.setId(jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0xb4)));
                        adManager.setIndex(jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0xa7)));
                        adManager.setKey(jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 0x3f)));
                        adManager.setItems(parseItems(jsonObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 0x24))));
                        adManager.fillFrom(jsonObject);
                        cancelListener.add(adManager);
                    }
                }
                Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 0x04), HexDecryptUtils.decrypt(new byte[]{}, 0x44));
                loaded = true;
            } else if (key == 1) {
                showDialog(true);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns null for an empty array or on any exception, and otherwise returns a list with one
     * AdItem per object.
     */
    public final List<AdItem> parseItems(JSONArray adItemArray) {
        try {
            List<AdItem> items = null;
            if (adItemArray.length() > 0) {
                items = new CopyOnWriteArrayList<>();
                // These collections are shared by every item parsed in this call, not created per
                // item. map2 and map3 stay empty here.
                ConcurrentHashMap<String, AdItem> map = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, AdItem> map0 = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<AdItem> map1 = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, AdItem> map2 = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, AdItem> map3 = new ConcurrentHashMap<>();
                for (int i = 0; i < adItemArray.length(); i++) {
                    JSONObject itemObj = adItemArray.getJSONObject(i);
                    if (itemObj != null) {
                        AdItem adItem = new AdItem();
                        // The opt getters yield an empty string or 0 for absent fields, so a
                        // missing field never aborts parsing.
                        adItem.setTitle(itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 0xd1)));
                        adItem.setType(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x40)));
                        adItem.setWidth(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x5a)));
                        adItem.setHeight(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x1c)));
                        adItem.setUrl(itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 0xc9)));
                        int p = itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0xa1));
                        adItem.setPosition(p);

                        // Only position-4 items also get the key names from their nested array.
                        if (p == 4) {
                            bindAd(adItem, itemObj);
                        }

                        String key = itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 0xc3));
                        adItem.setTag(key);
                        adItem.setContent(itemObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 0x1c)));
                        adItem.setDuration(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x74)));
                        adItem.setLabel(itemObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 0x61)));
                        String namestr = itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 0xeb));
                        adItem.setName(namestr);
                        adItem.setDesc(itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 0x3a)));
                        adItem.setPriority(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x99)));
                        adItem.setWeight(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x08)));
                        adItem.setFlag(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 0xd3)));
                        adItem.setCode(itemObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 0x11)));
                        // Each position-1 item is appended before setChildren, so all of them
                        // reference one list that ends up holding all of them. For positions
                        // 1,2,1, items 0 and 2 share a list of size 2.
                        if (p == 1) {
                            map1.add(adItem);
                            adItem.setChildren(map1);
                        }
                        // Items are split by name into two maps keyed by tag. A repeated tag
                        // replaces the earlier map entry, but both items remain in the returned
                        // list.
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 0x38).equals(namestr)) {
                            map.put(key, adItem);
                            adItem.setMap(map);
                        } else {
                            map0.put(key, adItem);
                            adItem.setMap1(map0);
                        }
                        adItem.setMap2(map2);
                        adItem.setMap3(map3);
                        items.add(adItem);
                    }
                }
            }
            return items;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Reached only after an exception.
        return null;
    }
}
