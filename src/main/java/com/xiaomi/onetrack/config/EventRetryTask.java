/*
 * Walks an array in the payload and, for each event type that qualifies, sends a delayed message
 * to CloudConfigFetcher's handler. A type qualifies when its max-times value is positive and above
 * the int ConfigManager2 holds for it, CloudConfigFetcher.shouldFetch allows it, and the shared
 * cached-flags map does not yet mark it true. Marking the type after sending keeps later runs from
 * scheduling it again.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventRetryTask implements Runnable {
    public final JSONObject payload;

    public EventRetryTask(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 244));
        JSONArray jsonArray = payload.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 80));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // A null entry yields an empty type and is skipped by the check below.
                String eventType = (jsonObject == null) ? "" : jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 245));
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 93) + eventType);
                if (!TextUtils.isEmpty(eventType)) {
                    int maxTimes = (jsonObject == null) ? 0 : jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 215));
                    int limit = ConfigManager2.getInstance().getInt(eventType);
                    boolean shouldFetch = CloudConfigFetcher.shouldFetch(eventType);
                    // A type mapped to false counts as not cached, the same as a missing type.
                    boolean isCached = CloudConfigFetcher.getCachedFlags().containsKey(eventType) && CloudConfigFetcher.getCachedFlags().get(eventType);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 103) + limit + Base64DecryptUtils.decrypt(new byte[]{}, 171) + maxTimes + Base64DecryptUtils.decrypt(new byte[]{}, 127) + shouldFetch + HexDecryptUtils.decrypt(new byte[]{}, 80) + isCached);
                    // schedule once per event, with a random delay of up to 30 minutes
                    if (maxTimes > 0 && maxTimes > limit && shouldFetch && !isCached) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = eventType;
                        // Uniform delay in [0, 1,800,000) ms.
                        long delay = (long) (Math.random() * (1000 * 30 * 60));
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 57) + delay + HexDecryptUtils.decrypt(new byte[]{}, 246));
                        CloudConfigFetcher.getHandler().sendMessageDelayed(msg, delay);
                        // Set only after sending, so this type is skipped on every later run.
                        CloudConfigFetcher.getCachedFlags().put(eventType, true);
                    }
                }
            }
        }
    }
}
