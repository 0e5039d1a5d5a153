package app.config.core.parse;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.NativeBridge;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.config.common.base.store.ConfigStore;
import app.config.common.tools.util.HashUtils;
import app.sdk.core.lib.util.Logger4;
import app.config.core.model.AdPlacement;

public class AdLoader {

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static AdManager2 createAdManager(AdPlacement pool) {
        if (pool == null) return null;

        AdManager2 adManager = new AdManager2();

        final String adFormat = pool.getCount2();
        final String minApiLevelString = pool.getAppVersion();
        final String maxVersionString = pool.getCode();
        adManager.setSourceId(pool.getConfirmButton());
        int adWidth = TextUtils.isEmpty(adFormat) ? 0 : Integer.valueOf(adFormat).intValue();
        adManager.setWidth(adWidth);
        int adHeight = TextUtils.isEmpty(minApiLevelString) ? 0 : Integer.valueOf(minApiLevelString).intValue();
        adManager.setHeight(adHeight);
        adManager.setSlot(pool.getSlot());
        int priority = TextUtils.isEmpty(maxVersionString) ? -1 : Integer.valueOf(maxVersionString).intValue();
        adManager.setOrder(priority);
        adManager.setVersion(HexDecryptUtils.decrypt(new byte[]{}, 6));
        adManager.setRetry(0);
        return adManager;
    }

    public static int readVersionCode(Context context) {
        String ZZTop = HexDecryptUtils.decrypt(new byte[]{}, 231) + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 114);
        InputStream in = null;
        String ZZTop_R = null;
        try {
            in = context.getAssets().open(ZZTop);
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            ZZTop_R = new String(buffer, Base64DecryptUtils.decrypt(new byte[]{}, 224));
        } catch (IOException e) {
        } finally {
            if(null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String s = Base64DecryptUtils.decrypt(new byte[]{}, 0) + ZZTop_R;
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 98), s);
        if(TextUtils.isEmpty(ZZTop_R)) {
            return 0;
        }

        ZZTop_R = ZZTop_R.replace(HexDecryptUtils.decrypt(new byte[]{}, 88), "");
        ZZTop_R = ZZTop_R.trim();
        int version = Integer.valueOf(ZZTop_R);
        String s2 = Base64DecryptUtils.decrypt(new byte[]{}, 163) + version;
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 45), s2);
        return version;
    }

    public static String buildSignature(HashMap<String, String> map) {
        //排序
        StringBuffer stringBuffer = new StringBuffer();
        TreeMap<String, String> treeMap = new TreeMap<String, String>(map);
        Iterator<Map.Entry<String, String>> iterator = treeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 6).equals(entry.getKey())) {
                    stringBuffer.append(entry.getKey());
                    stringBuffer.append(HexDecryptUtils.decrypt(new byte[]{}, 2));
                    stringBuffer.append(entry.getValue());
                    stringBuffer.append(HexDecryptUtils.decrypt(new byte[]{}, 212));
                }
            }
        }
        stringBuffer.append(HexDecryptUtils.decrypt(new byte[]{}, 82));
        stringBuffer.append(NativeBridge.getSignSecret());
        final String str = stringBuffer.toString();
        return HashUtils.hash(str).toUpperCase();
    }

    public static boolean isBlocked() {
        String zztop = ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 212));
        String s1 = HexDecryptUtils.decrypt(new byte[]{}, 171) + zztop;
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 91), s1);
        if (TextUtils.isEmpty(zztop)) {
            return true;
        }
        zztop = zztop.toLowerCase();
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 59), zztop)) {
            return true;
        }
        return false;
    }

    public static String resolveDeviceId() {
        String cachedId2 = NativeBridge.getCachedId2();
        if (!TextUtils.isEmpty(cachedId2)) {
            return cachedId2;
        } else {
            String realtimeDeviceId = NativeBridge.fetchDeviceId();
            if (!TextUtils.isEmpty(realtimeDeviceId)) {
                return realtimeDeviceId;
            } else {
                String fallbackId = NativeBridge.getFallbackId();
                if (!TextUtils.isEmpty(fallbackId)) {
                    return fallbackId;
                } else {
                    String uuid = NativeBridge.getOrCreateUuid();
                    if (!TextUtils.isEmpty(uuid)) {
                        return uuid;
                    }
                    return "";
                }
            }
        }
    }
}
