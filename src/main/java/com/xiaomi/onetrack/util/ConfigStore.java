package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * Server addresses of the tracker. The base comes from the system property "onetrack.server",
 * which points at this machine (default http://127.0.0.1:8088).
 */
public class ConfigStore {
    public static final String SERVER_PROPERTY = "onetrack.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8088";
    private static final ConfigStore INSTANCE = new ConfigStore();
    private volatile JSONObject ruleInfo;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    private static String base() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    public String getConfigUrl() {
        return base() + "/config";
    }

    public String getUploadUrl() {
        return base() + "/upload";
    }

    public void setRuleInfo(JSONObject ruleInfo) {
        this.ruleInfo = ruleInfo;
    }
}
