/*
 * Supplies two config strings (held in the code as session and host), looking first in memory,
 * then in an encrypted stored copy, then on the network. fetchConfig makes a fresh AES key,
 * RSA-encrypts it, posts it to the config URL, and uses the same key to decrypt the session field
 * of the reply. The result is kept in cachedConfig and stored again, encrypted through
 * KeyStoreCipher, with an update time. One instance is created through a holder class, and
 * getConfigValues refills one shared array on every call.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    private static final String configKey = Base64DecryptUtils.decrypt(new byte[]{}, 179);
    private static final String sessionKey = Base64DecryptUtils.decrypt(new byte[]{}, 33);
    private static final String hostKey = HexDecryptUtils.decrypt(new byte[]{}, 130);
    public static final JSONObject emptyJson = new JSONObject();
    private static final String sharedPrefsKey = Base64DecryptUtils.decrypt(new byte[]{}, 206);
    /**
     * Two slots, session then host, reused by every getConfigValues call, so each caller gets the
     * same array and a later call overwrites it.
     */
    private String[] configValues = null;
    private Context context = null;
    /**
     * Set by loadConfig from the stored copy or by a successful fetchConfig, and never cleared
     * here, so after the first success no further network fetch happens through loadConfig.
     */
    private JSONObject cachedConfig = null;

    private ConfigManager() {
        this.configValues = new String[2];


        this.context = AppContext.getContext();
    }

    public static ConfigManager getInstance() {
        return ConfigManager.InstanceHolder.getInstance();
    }

    /**
     * Runs only when debug logging is on, and picks one of two messages by whether both slots are
     * non-empty.
     */
    private void logConfigValues() {
        if (Logger2.debugEnabled) {
            if (!TextUtils.isEmpty(this.configValues[0]) && !TextUtils.isEmpty(this.configValues[1])) {

                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 152),
                        Base64DecryptUtils.decrypt(new byte[]{}, 195));
            } else {

                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 48),
                        Base64DecryptUtils.decrypt(new byte[]{}, 38));
            }
        }

    }

    /**
     * Order is memory, then stored copy, then network. The stored copy is cached only when it
     * parses. The network result can be emptyJson when restricted, or null if the fetch fails and
     * nothing was cached.
     */
    private JSONObject loadConfig() {
        JSONObject configJson = this.cachedConfig;
        if (configJson == null) {
            configJson = this.readCachedConfig();
            if (configJson != null) {
                this.cachedConfig = configJson;
            }
        }

        // nothing stored locally, ask the server
        if (configJson == null) {
            configJson = this.fetchConfig();
        }

        return configJson;
    }

    /**
     * Returns null both when nothing is stored and when decryption or JSON parsing throws, so
     * loadConfig treats a damaged stored copy as a miss and fetches again.
     */
    private JSONObject readCachedConfig() {
        try {
            String encryptedConfig = AppInfo.getCachedConfig();
            if (TextUtils.isEmpty(encryptedConfig)) {
                return null;
            }

            String decryptedConfig = KeyStoreCipher.decrypt(this.context, encryptedConfig);
            return new JSONObject(decryptedConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null config gives "" in both slots, and optString also gives "" for a missing key.
     * Synchronized because both slots of the shared array are written here.
     */
    public synchronized String[] getConfigValues() {
        JSONObject configJson = this.loadConfig();
        String session = configJson != null ? configJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 120)) : "";
        this.configValues[0] = session;
        String host = configJson != null ? configJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 222)) : "";
        this.configValues[1] = host;
        this.logConfigValues();
        return this.configValues;
    }

    /**
     * Returns emptyJson without any request when restricted. Otherwise it returns cachedConfig,
     * which keeps its earlier value, possibly null, on an empty response, a non-zero code, missing
     * content, an empty field or any exception.
     */
    public JSONObject fetchConfig() {
        try {
            if (SystemInfo.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
                return emptyJson;
            }

            // The server's reply is decrypted with these same bytes, so the key must stay local
            // and be used unchanged at the decrypt step.
            byte[] random = AesUtil.generateKey();
            String randomB64 = Codec.encode(RsaEncryptor.encrypt(random));
            Map<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 150), randomB64);
            String responseStr = HttpClient.post(ConfigStore.getInstance().getConfigUrl(), params, true);
            if (!TextUtils.isEmpty(responseStr)) {
                JSONObject responseJson = new JSONObject(responseStr);
                int returnCode = responseJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 59));
                JSONObject jsonContent = responseJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 110));
                if (returnCode == 0 && jsonContent != null) {
                    String sessionEnc = jsonContent.optString(HexDecryptUtils.decrypt(new byte[]{}, 33));
                    String hostEnc = jsonContent.optString(HexDecryptUtils.decrypt(new byte[]{}, 233));
                    if (!TextUtils.isEmpty(sessionEnc) && !TextUtils.isEmpty(hostEnc)) {
                        // Only the session field is AES-decrypted and re-encoded; the host value
                        // is stored exactly as received.
                        String decryptSession = Codec.encode(AesUtil.decrypt(Codec.decode(sessionEnc), random));
                        JSONObject decryptJson = new JSONObject();
                        decryptJson.put(HexDecryptUtils.decrypt(new byte[]{}, 183), decryptSession);
                        decryptJson.put(HexDecryptUtils.decrypt(new byte[]{}, 188), hostEnc);
                        // Set before persisting, so if the KeyStoreCipher encryption or the save
                        // throws, the catch still returns the new in-memory config.
                        this.cachedConfig = decryptJson;
                        AppInfo.setCachedConfig(KeyStoreCipher.encrypt(this.context, decryptJson.toString()));
                        AppInfo.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 146),
                    HexDecryptUtils.decrypt(new byte[]{}, 23) + e.toString());
        }

        return this.cachedConfig;
    }

    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return ConfigManager.InstanceHolder.INSTANCE;
        }
    }
}
