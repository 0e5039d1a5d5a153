package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.app.ReceiverRegistrar;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.EventStore;
import com.xiaomi.onetrack.util.ClientInfoProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.TaskExecutor;

import org.json.JSONObject;

import java.util.Map;

/**
 * The tracker's public front: creates the instance, starts the store, receivers and config refresh,
 * and turns each tracked event into a stored event on the background worker.
 */
public class OneTrack {
    private static final String TAG = Logger2.tag("OneTrack");
    private static volatile boolean accessNetworkEnable = false;
    private static volatile boolean disable = false;

    private final Configuration configuration;
    private final ClientInfoProvider clientInfo;
    private volatile boolean privacyPolicyAccepted = false;

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP("app"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        UNKNOWN("UNKNOWN"), WIFI("WIFI"), MOBILE_2G("2G"), MOBILE_3G("3G"), MOBILE_4G("4G"), MOBILE_5G("5G"),
        ETHERNET("ETHERNET"), NOT_CONNECTED("NONE");

        private final String value;

        NetType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    private OneTrack(Context context, Configuration configuration) {
        this.configuration = configuration;
        this.clientInfo = new ClientInfoProvider(context);
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        AppContext.init(context, configuration.getAppId());
        Context appContext = AppContext.getContext();
        OneTrack tracker = new OneTrack(appContext, configuration);
        EventStore.init(appContext);
        ReceiverRegistrar.initialize(appContext);
        ConfigManager.scheduleUpload();
        return tracker;
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        accessNetworkEnable = enable;
    }

    public static boolean isAccessNetworkEnable() {
        return accessNetworkEnable;
    }

    public static void setDisable(boolean isDisable) {
        disable = isDisable;
    }

    public static boolean isDisable() {
        return disable;
    }

    public static void setDebugMode(boolean debug) {
        Logger2.debugEnabled = debug;
        Logger2.debugMode = debug;
    }

    public static void setTestMode(boolean test) {
        Logger2.DEBUG = test;
    }

    /** Until accepted, events are built limited: without device ids. */
    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyPolicyAccepted = accepted;
    }

    public void track(final String eventName, final Map<String, Object> params) {
        if (disable) {
            Logger2.debug(TAG, "tracking disabled, dropped " + eventName);
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = Event.buildEventJson(eventName, configuration, null, clientInfo,
                            !privacyPolicyAccepted, false);
                    if (params != null) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            data.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                        }
                    }
                    Event event = new EventRecord(eventName, SessionManager.getInstance().getSessionId(),
                            configuration.getChannel(), data.toString());
                    EventStore.getInstance().addEvent(event);
                } catch (Exception e) {
                    Logger2.error(TAG, "track " + eventName + " failed", e);
                }
            }
        });
    }
}
