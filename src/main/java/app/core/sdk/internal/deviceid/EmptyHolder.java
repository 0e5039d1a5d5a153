/*
 * Derives a device identifier, keeps it in this singleton's fields and persists it, together with
 * a label for its source, through the MMKV store. storeId first reads the stored id and keeps it
 * if it passes isValidId. Otherwise it hashes a supplied value into a name-based UUID, or calls
 * initIds, which tries device-property sources in a fixed order until one gives a valid id.
 * getCancelListener re-reads the stored id and, while it is empty and the app is ready, retries
 * storeId once 1.5 s have passed. resolveBindAd returns a digest of the source label.
 */
package app.core.sdk.internal.deviceid;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.deviceinfo.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.sdk.internal.context.ActivityContextHolder;
import app.core.sdk.common.util.PrefsStore;
import app.core.sdk.common.util.AdEvent2;
import app.sdk.core.lib.util.Logger4;

public class EmptyHolder {
    /**
     * Created lazily by getInstance; every method reads and writes the fields below on this one
     * object.
     */
    public static EmptyHolder instance;

    /**
     * The current id: a name-based UUID string once derived, or the constant set as the last
     * fallback in initIds.
     */
    public String cancelListener;
    /**
     * Label naming the source of the id; it is persisted beside the id.
     */
    public String bindAd;
    /**
     * Counter that lets storeId ignore its first call with an empty uuid; getCancelListener raises
     * it before each retry.
     */
    public int confirmButton;
    /**
     * Time of the first empty read in getCancelListener; zero means none has been recorded yet.
     */
    public long lastCheckMillis;

    public static EmptyHolder getInstance() {
        if (instance == null) {
            instance = new EmptyHolder();
        }
        return instance;
    }

    public void storeId(String uuid, boolean retry) {
        cancelListener = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 201), "");
        // A stored id that already passes isValidId wins, and nothing is recomputed or
        // overwritten.
        if (isValidId(cancelListener)) return;
        // Example: with the counter at 0 and an empty uuid, the counter becomes 1 and the method
        // returns; a second empty call goes on, fails isValidId and reaches the fallback branch.
        if (confirmButton <= 0 && TextUtils.isEmpty(uuid)) {
            confirmButton++;
            return;
        }
        Logger4.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 218) + uuid);
        if (isValidId(uuid)) {
            bindAd = Base64DecryptUtils.decrypt(new byte[]{}, 205);
            // nameUUIDFromBytes builds an MD5-based UUID, so the same input always maps to the
            // same id.
            cancelListener = UUID.nameUUIDFromBytes(uuid.getBytes()).toString();
            MMKV mmkv = PrefsStore.getMMKV();
            mmkv.putString(Base64DecryptUtils.decrypt(new byte[]{}, 136), cancelListener);
            MMKV mmkv1 = PrefsStore.getMMKV();
            mmkv1.putString(Base64DecryptUtils.decrypt(new byte[]{}, 76), bindAd);
        } else if (ActivityContextHolder.getInstance().getAppMetadata() != null || retry) {
            initIds();
        }
    }

    public boolean isValidId(String uuid) {
        // Null and empty strings are invalid; otherwise a string is valid only when it does not
        // fully match the pattern, which is compiled on every call.
        if (TextUtils.isEmpty(uuid)) return false;
        Pattern p = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 162));
        Matcher m = p.matcher(uuid);
        return !m.matches();
    }

    public String resolveBindAd() {
        // bindAd is filled from the store, then from a constant, so it is non-null before getBytes
        // is called.
        if (TextUtils.isEmpty(bindAd)) {
            bindAd = PrefsStore.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 62), "");
            if (TextUtils.isEmpty(bindAd)) {
                bindAd = HexDecryptUtils.decrypt(new byte[]{}, 197);
            }
        }
        String md5cancelListener = AdEvent2.bindAd(bindAd.getBytes());
        Logger4.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 46) + md5cancelListener);
        return md5cancelListener;
    }

    // While no id is stored, retries resolution once more than 1.5 s have passed since the first empty read.
    public String getCancelListener() {
        // The field is overwritten with the stored value on every call, so the returned value is
        // the persisted one.
        cancelListener = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 226), "");
        if (TextUtils.isEmpty(cancelListener) && ActivityContextHolder.getInstance().isAppReady()) {
            final long cancelListener1 = lastCheckMillis;
            long current = System.currentTimeMillis();
            // Example: an empty read at 10000 ms records the time; one at 11000 ms does nothing;
            // one at 11600 ms retries. The time is never reset, so every later empty read also
            // retries.
            if (cancelListener1 == 0) {
                lastCheckMillis = current;
            } else if (current - lastCheckMillis > 1500) {
                confirmButton++;
                storeId(DeviceInfo.getPrimaryId(), true);
            }
        }
        return cancelListener;
    }


    public void updateId(String uuid) {
        // Passes retry as false, so initIds runs only when app metadata is present.
        storeId(uuid, false);
    }


    // Tries the device sources in turn until one yields a valid id, then persists the result.
    public final void initIds() {
        String id;
        // Before Android O this stage runs whatever the field holds, and it may overwrite the
        // field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // A null part turns into the text "null", so the id is empty only when both parts are
            // empty strings.
            id = DeviceInfo.getFallbackId() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(id)) {
                bindAd = DeviceInfo.getHardware() + Base64DecryptUtils.decrypt(new byte[]{}, 229);
                cancelListener = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            Logger4.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 2) + id);
        }

        if (!isValidId(cancelListener)) {
            // An empty result leaves the previous id and label in place, but the log line is still
            // written.
            id = DeviceInfo.getCachedId2();
            if (!TextUtils.isEmpty(id)) {
                bindAd = id + HexDecryptUtils.decrypt(new byte[]{}, 26);
                cancelListener = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }

            Logger4.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 42) + id);
        }

        if (!isValidId(cancelListener)) {
            id = DeviceInfo.getUniqueId();
            if (!TextUtils.isEmpty(id)) {
                bindAd = id + Base64DecryptUtils.decrypt(new byte[]{}, 160);
                cancelListener = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }

            Logger4.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 37) + id);
        }

        if (!isValidId(cancelListener)) {
            String brand = DeviceInfo.getBrand();
            // Runs only for two brands, compared in lower case.
            if (!TextUtils.isEmpty(brand) && (brand.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 85)) || brand.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 22)))) {
                id = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
                if (!TextUtils.isEmpty(id)) {
                    bindAd = DeviceInfo.getHardware() + Base64DecryptUtils.decrypt(new byte[]{}, 9);
                    cancelListener = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                }

                Logger4.bindAd(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 89) + id);
            }
        }

        if (!isValidId(cancelListener) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = DeviceInfo.getSerialNumber();
            // The serial must be non-empty and differ from a constant before the serial and build
            // id are hashed together.
            if (!TextUtils.isEmpty(id) && !id.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
                id = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(id)) {
                    bindAd = DeviceInfo.getBuildId() + Base64DecryptUtils.decrypt(new byte[]{}, 111);
                    cancelListener = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                }

                Logger4.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 104) + id);
            }
        }

        if (!isValidId(cancelListener)) {
            id = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(id)) {
                bindAd = DeviceInfo.getHardware() + Base64DecryptUtils.decrypt(new byte[]{}, 238);
                cancelListener = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }

            Logger4.bindAd(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 100) + id);
        }

        if (!isValidId(cancelListener)) {
            // The last fallback assigns a constant without checking it.
            Logger4.bindAd(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 25));
            cancelListener = HexDecryptUtils.decrypt(new byte[]{}, 176);
        }

        // The id is non-null here, since it either passed isValidId or was just set to the
        // fallback; the id and label are stored unless the id equals a constant.
        if (!cancelListener.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
            MMKV mmkv = PrefsStore.getMMKV();
            mmkv.putString(Base64DecryptUtils.decrypt(new byte[]{}, 178), cancelListener);
            MMKV mmkv1 = PrefsStore.getMMKV();
            mmkv1.putString(HexDecryptUtils.decrypt(new byte[]{}, 162), bindAd);
        }
    }

}
