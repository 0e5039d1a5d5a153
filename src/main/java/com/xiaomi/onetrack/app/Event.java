/*
 * Event is a mutable record of one tracked event: timestamp, name, session, channel, type, extras
 * and duration. It is filled either through Builder, whose static accessors the private
 * constructor reads, or through plain setters. The static buildEventJson overloads do not read
 * Event at all. They assemble the JSON payload from device, app and Configuration data, and the
 * isLimited flag decides whether device identifiers, session, plugin id and SDK mode are added.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.CustomEvent;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.ClientInfoProvider;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Encoder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    /**
     * Values meant for the type field. Nothing shown checks them, so setType and Builder.setType
     * accept any int.
     */
    public static final int TYPE_APP = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_CUSTOM = 2;

    private static final String DEFAULT_TAG = null;

    /**
     * JSON field names used by buildEventJson, resolved once when EventKeys is first loaded. They
     * are public, static and non-final, so reassigning one changes the key for every later
     * payload.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME = HexDecryptUtils.decrypt(new byte[]{}, 61);
        public static String KEY_IMEI = HexDecryptUtils.decrypt(new byte[]{}, 80);
        public static String KEY_OAID = Base64DecryptUtils.decrypt(new byte[]{}, 154);
        public static String KEY_SDK_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 22);
        public static String KEY_RECOMMEND = Base64DecryptUtils.decrypt(new byte[]{}, 145);
        public static String KEY_DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 161);
        public static String KEY_SESSION_ID = HexDecryptUtils.decrypt(new byte[]{}, 43);
        public static String KEY_DEVICE_MODEL = Base64DecryptUtils.decrypt(new byte[]{}, 43);
        public static String KEY_OS_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 226);
        public static String KEY_SDK_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 237);
        public static String KEY_LOCALE = Base64DecryptUtils.decrypt(new byte[]{}, 216);
        public static String KEY_COUNTRY = HexDecryptUtils.decrypt(new byte[]{}, 13);
        public static String KEY_TIMEZONE = Base64DecryptUtils.decrypt(new byte[]{}, 254);

        public static String KEY_APP_ID = HexDecryptUtils.decrypt(new byte[]{}, 107);
        public static String KEY_PACKAGE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 199);
        public static String KEY_APP_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 75);
        public static String KEY_CHANNEL = HexDecryptUtils.decrypt(new byte[]{}, 236);
        public static String KEY_TIMESTAMP = Base64DecryptUtils.decrypt(new byte[]{}, 90);
        public static String KEY_SCREEN = Base64DecryptUtils.decrypt(new byte[]{}, 84);

        public static String KEY_NETWORK_INFO = HexDecryptUtils.decrypt(new byte[]{}, 29);
        public static String KEY_PROCESS_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 104);
        public static String KEY_PLUGIN_ID = Base64DecryptUtils.decrypt(new byte[]{}, 239);
        public static String KEY_SDK_NAME = HexDecryptUtils.decrypt(new byte[]{}, 96);
        public static String KEY_SERIAL = Base64DecryptUtils.decrypt(new byte[]{}, 106);
        public static String KEY_OAID_TOKEN = Base64DecryptUtils.decrypt(new byte[]{}, 89);

        public static String KEY_SDK_MODE = Base64DecryptUtils.decrypt(new byte[]{}, 130);

        public static String KEY_MODE = Base64DecryptUtils.decrypt(new byte[]{}, 103);
        public static String KEY_SIGNATURE = Base64DecryptUtils.decrypt(new byte[]{}, 75);
        public static String KEY_DEBUG = Base64DecryptUtils.decrypt(new byte[]{}, 53);
        public static String KEY_CLIENT_INFO = HexDecryptUtils.decrypt(new byte[]{}, 33);
        public static String KEY_ANDROID_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 29);
        public static String KEY_IS_AD_EVENT = Base64DecryptUtils.decrypt(new byte[]{}, 57);
        public static String KEY_IS_LIMITED = Base64DecryptUtils.decrypt(new byte[]{}, 32);
        public static String KEY_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 246);
        public static String KEY_EXTRA = Base64DecryptUtils.decrypt(new byte[]{}, 70);
    }

    /**
     * Copies the builder fields through Builder's static accessors without validation. Anything
     * never set stays at 0 or null.
     */
    private Event(Builder builder) {
        this.timestamp = Builder.getTimestamp(builder);
        this.name = Builder.getName(builder);
        this.sessionId = Builder.getSessionId(builder);
        this.channel = Builder.getChannel(builder);
        this.type = Builder.getType3(builder);
        this.extras = Builder.getExtras(builder);
        this.duration = Builder.getDuration(builder);
    }

    /**
     * Each setter returns the same builder for chaining. build may be called repeatedly, and each
     * Event gets the builder's current values, including the same extras JSONObject reference.
     */
    public static class Builder {
        private long timestamp;
        private String name;
        private String sessionId;
        private String channel;
        private int type;
        private JSONObject extras;
        private long duration;

        public Builder() {
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Event build() {
            Event event = new Event(this);
            return event;
        }

        /**
         * Static accessors used only by the private Event constructor to read the builder's
         * private fields.
         */
        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static int getType3(Builder builder) {
            return builder.type;
        }

        public static JSONObject getExtras(Builder builder) {
            return builder.extras;
        }

        public static long getDuration(Builder builder) {
            return builder.duration;
        }
    }

    private long timestamp;
    private String name;
    private String sessionId;
    private String channel;
    private int type;
    private JSONObject extras;
    private long duration;

    /**
     * Events stay mutable after build, so the timestamp can be restamped later.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getChannel() {
        return channel;
    }

    public int getType2() {
        return type;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Valid only when extras exists, extras contains both required keys, and name and sessionId
     * are non-empty. For example, name "" returns false even with complete extras. Any exception
     * raised while evaluating is logged and reported as invalid rather than propagated.
     */
    public boolean isValid() {
        try {
            return extras != null
                    && extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 188))
                    && extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 53))
                    && !TextUtils.isEmpty(name)
                    && !TextUtils.isEmpty(sessionId);
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 104), e);
            return false;
        }
    }

    /**
     * Leaves every field at its default, so isValid stays false until extras, name and sessionId
     * are set.
     */
    public Event() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public static JSONObject buildEventJson(String name, Configuration config,
                                            OneTrack.IEventHook hook,
                                            ClientInfoProvider clientInfo,
                                            boolean isLimited, boolean isAdEvent) throws JSONException {
        // Passes an empty plugin id. TextUtils.isEmpty("") is true, so addPluginId falls back to
        // config.getPluginId().
        return buildEventJson(name, config, hook, "", clientInfo, isLimited, isAdEvent);
    }

    public static JSONObject buildEventJson(String name, Configuration config,
                                            OneTrack.IEventHook hook, String cusPluginId,
                                            ClientInfoProvider clientInfo,
                                            boolean isLimited, boolean isAdEvent) throws JSONException {
        JSONObject object = new JSONObject();
        Context context = AppContext.getContext();
        object.put(EventKeys.KEY_EVENT_NAME, name);
        // With isLimited true, this block is skipped: no recommend id, IMEI, OAID, session id,
        // plugin id, serial/token or SDK mode is written. The device and app fields below are
        // still added.
        if (!isLimited) {
            // 根据条件判断获取不同的id
            boolean isInternational = SystemInfo.isInternationalDefined() ? SystemInfo.isInternational() : config.isInternational();
            //国际版采集
            if (isInternational) {
                // The recommend id is written only when a hook exists, the hook accepts this event
                // name, and the returned id is non-empty.
                if (hook != null) {
                    if (hook.isRecommendEvent(name)) {
                        String goodAdsId = DeviceUtil.getGaid(context);
                        if (!TextUtils.isEmpty(goodAdsId)) {
                            object.put(EventKeys.KEY_RECOMMEND, goodAdsId);
                        }
                    }
                }
            } else {
                //国内采集 imei/oaid
                String imei = DeviceUtil.getFirstDeviceId(context);
                // On Android, JSONObject.put with a null value removes the key, so a missing IMEI
                // or OAID leaves the field out instead of writing null.
                object.put(EventKeys.KEY_IMEI, imei);
                object.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            // The session id comes from the shared SessionManager, not from any Event object.
            object.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            addPluginId(object, config, cusPluginId);
            // Serial and token are written as a pair only when both are present in AppInfo.
            addOaidInfo(object, context);
            object.put(EventKeys.KEY_SDK_MODE, SystemInfo.getSdkMode());
        }

        object.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getModel());
        object.put(EventKeys.KEY_OS_VERSION, SystemInfo.getOsVersion());
        object.put(EventKeys.KEY_SDK_TYPE, HexDecryptUtils.decrypt(new byte[]{}, 33));
        object.put(EventKeys.KEY_LOCALE, SystemInfo.getLocale());
        object.put(EventKeys.KEY_COUNTRY, SystemInfo.getCountry());
        object.put(EventKeys.KEY_TIMEZONE, SystemInfo.getTimezone());
        object.put(EventKeys.KEY_PACKAGE_NAME, AppContext.getPackageName());
        // Stamped with the current wall-clock time when the JSON is built, unlike the CustomEvent
        // overload, which uses the event's own timestamp.
        object.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
        object.put(EventKeys.KEY_SCREEN, SystemInfo.getScreen());
        object.put(EventKeys.KEY_NETWORK_INFO, NetworkUtils.getNetType(context).toString());
        object.put(EventKeys.KEY_PROCESS_NAME, SystemInfo.getProcessName());
        object.put(EventKeys.KEY_SDK_NAME, HexDecryptUtils.decrypt(new byte[]{}, 1));

        // Ad events report the configured ad app id, all others the regular app id. The flag
        // itself is also recorded just below.
        if (isAdEvent) {
            object.put(EventKeys.KEY_APP_ID, config.getAdEventAppId());
        } else {
            object.put(EventKeys.KEY_APP_ID, config.getAppId());
        }
        object.put(EventKeys.KEY_IS_AD_EVENT, isAdEvent);
        object.put(EventKeys.KEY_APP_VERSION, AppContext.getAppVersion());
        // A null or empty configured channel is replaced by a fixed fallback string.
        object.put(EventKeys.KEY_CHANNEL,
                TextUtils.isEmpty(config.getChannel()) ? Base64DecryptUtils.decrypt(new byte[]{}, 191) : config.getChannel());
        // When the configuration has no mode, the APP mode type is used.
        String mode = config.getMode() != null ? config.getMode().getType() : OneTrack.Mode.APP.getType();
        object.put(EventKeys.KEY_MODE, mode);

        String packageName = AppInfo.getPackageName();
        // The signature is Encoder.encode applied to the package name from AppInfo, a separate
        // lookup from the AppContext package name written above.
        object.put(EventKeys.KEY_SIGNATURE, Encoder.encode(packageName));
        // The debug key is added only in debug mode. Otherwise it is absent rather than false.
        if (Logger2.debugMode) {
            object.put(EventKeys.KEY_DEBUG, true);
        }
        // clientInfo and config are dereferenced even for limited events, so both must be non-null
        // or a NullPointerException is thrown.
        object.put(EventKeys.KEY_CLIENT_INFO, clientInfo.getClientInfo());
        object.put(EventKeys.KEY_ANDROID_VERSION, SystemInfo.getBuildVersion());
        object.put(EventKeys.KEY_IS_LIMITED, isLimited);
        return object;
    }

    /**
     * Same payload as the name-based overload, with these differences: the name, timestamp, app
     * id, channel, serial and token come from the CustomEvent. The plugin id is always
     * config.getPluginId() in the unlimited path. isAdEvent only sets the flag and does not switch
     * the app id. A fixed extra field is added.
     */
    public static JSONObject buildEventJson(CustomEvent event, Configuration config,
                                            OneTrack.IEventHook hook,
                                            ClientInfoProvider clientInfo,
                                            boolean isLimited, boolean isAdEvent) throws JSONException {
        JSONObject object = new JSONObject();
        Context context = AppContext.getContext();
        object.put(EventKeys.KEY_EVENT_NAME, event.getName());
        if (!isLimited) {
            // 根据条件判断获取不同的id
            boolean isInternational = SystemInfo.isInternationalDefined() ? SystemInfo.isInternational() : config.isInternational();
            //国际版采集
            if (isInternational) {
                if (hook != null) {
                    if (hook.isRecommendEvent(event.getName())) {
                        String goodAdsId = DeviceUtil.getGaid(context);
                        if (!TextUtils.isEmpty(goodAdsId)) {
                            object.put(EventKeys.KEY_RECOMMEND, goodAdsId);
                        }
                    }
                }
            } else {
                //国内采集 imei/oaid
                String imei = DeviceUtil.getFirstDeviceId(context);
                object.put(EventKeys.KEY_IMEI, imei);
                object.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            object.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            object.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());

            // add oaid
            if (!TextUtils.isEmpty(event.getSerial()) && !TextUtils.isEmpty(event.getOaidToken())) {
                object.put(EventKeys.KEY_SERIAL, event.getSerial());
                object.put(EventKeys.KEY_OAID_TOKEN, event.getOaidToken());
            }

            object.put(EventKeys.KEY_SDK_MODE, SystemInfo.getSdkMode());
        }

        object.put(EventKeys.KEY_IS_AD_EVENT, isAdEvent);
        object.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getModel());
        object.put(EventKeys.KEY_OS_VERSION, SystemInfo.getOsVersion());
        object.put(EventKeys.KEY_SDK_TYPE, Base64DecryptUtils.decrypt(new byte[]{}, 3));
        object.put(EventKeys.KEY_LOCALE, SystemInfo.getLocale());
        object.put(EventKeys.KEY_COUNTRY, SystemInfo.getCountry());
        object.put(EventKeys.KEY_TIMEZONE, SystemInfo.getTimezone());
        object.put(EventKeys.KEY_PACKAGE_NAME, AppContext.getPackageName());
        object.put(EventKeys.KEY_TIMESTAMP, event.getTimestamp());
        object.put(EventKeys.KEY_SCREEN, SystemInfo.getScreen());
        object.put(EventKeys.KEY_NETWORK_INFO, NetworkUtils.getNetType(context).toString());
        object.put(EventKeys.KEY_PROCESS_NAME, SystemInfo.getProcessName());
        object.put(EventKeys.KEY_SDK_NAME, Base64DecryptUtils.decrypt(new byte[]{}, 174));

        // The app id comes from the event, so isAdEvent does not select between configured ids
        // here.
        object.put(EventKeys.KEY_APP_ID, event.getAppId());
        object.put(EventKeys.KEY_APP_VERSION, AppContext.getAppVersion());
        // An empty event channel falls back to a fixed string, mirroring the configured-channel
        // fallback above.
        object.put(EventKeys.KEY_CHANNEL,
                TextUtils.isEmpty(event.getChannel()) ? HexDecryptUtils.decrypt(new byte[]{}, 112) : event.getChannel());
        String mode = config.getMode() != null ? config.getMode().getType() : OneTrack.Mode.APP.getType();
        object.put(EventKeys.KEY_MODE, mode);

        String packageName = AppInfo.getPackageName();
        object.put(EventKeys.KEY_SIGNATURE, Encoder.encode(packageName));
        if (Logger2.debugMode) {
            object.put(EventKeys.KEY_DEBUG, true);
        }
        object.put(EventKeys.KEY_CLIENT_INFO, clientInfo.getClientInfo());
        object.put(EventKeys.KEY_ANDROID_VERSION, SystemInfo.getBuildVersion());
        object.put(EventKeys.KEY_IS_LIMITED, isLimited);
        // Only this overload writes the extra field, and its value is a fixed string rather than
        // anything taken from the event.
        object.put(EventKeys.KEY_EXTRA, HexDecryptUtils.decrypt(new byte[]{}, 115));

        return object;
    }

    /**
     * Reads serial and token from AppInfo. For example, serial set but token empty writes nothing,
     * so the payload never carries one without the other.
     */
    private static void addOaidInfo(JSONObject objects, Context context) throws JSONException {
        String oaid = AppInfo.getSerial();
        String tokenJson = AppInfo.getOaidToken();
        if (!TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(tokenJson)) {
            objects.put(EventKeys.KEY_SERIAL, oaid);
            objects.put(EventKeys.KEY_OAID_TOKEN, tokenJson);
        }
    }

    /**
     * A non-empty caller-supplied plugin id wins. null or "" falls back to the configured plugin
     * id.
     */
    private static void addPluginId(JSONObject objects, Configuration config, String cusPluginId) throws JSONException {
        if (!TextUtils.isEmpty(cusPluginId)) {
            objects.put(EventKeys.KEY_PLUGIN_ID, cusPluginId);
        } else {
            objects.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());
        }
    }

}
