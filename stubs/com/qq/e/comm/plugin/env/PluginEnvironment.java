/*
 * Stand-in for the ad SDK's plug-in environment (one class for the env, core, manager, environment, threadpools and
 * ThreadPools names). init(context, ext) takes the host's config: sections "config", "settings", "sdkConfig",
 * "urlResolver" and "configManager" feed the stores; "appId" and "configId" are read as such.
 */
package com.qq.e.comm.plugin.env;

import android.content.Context;
import android.provider.Settings;

import com.qq.e.comm.plugin.config.AdConfigManager;
import com.qq.e.comm.plugin.core.config.AdUrlResolver;

import org.json.JSONObject;

public class PluginEnvironment {
    private static final PluginEnvironment INSTANCE = new PluginEnvironment();
    private volatile Context context;
    private volatile JSONObject ext = new JSONObject();
    private volatile AdUrlResolver config, settings, sdkConfig, urlResolver;
    private volatile AdConfigManager configManager;
    private final DeviceState deviceState = new DeviceState();

    private PluginEnvironment() {
        load(null, null);
    }

    public static PluginEnvironment getInstance() {
        return INSTANCE;
    }

    public void init(Context context, JSONObject ext) {
        this.context = context;
        load(context != null ? context.getPackageName() : null, ext);
    }

    private void load(String pkg, JSONObject ext) {
        this.ext = ext != null ? ext : new JSONObject();
        config = new AdUrlResolver(this.ext.optJSONObject("config"), pkg);
        settings = new AdUrlResolver(this.ext.optJSONObject("settings"), pkg);
        sdkConfig = new AdUrlResolver(this.ext.optJSONObject("sdkConfig"), pkg);
        urlResolver = new AdUrlResolver(this.ext.optJSONObject("urlResolver"), pkg);
        configManager = new AdConfigManager(new AdUrlResolver(this.ext.optJSONObject("configManager"), pkg));
    }

    public Context getContext() { return context != null ? context.getApplicationContext() : null; }
    public Context getAppContext() { return getContext(); }
    public AdUrlResolver getConfig() { return config; }
    public AdUrlResolver getSettings() { return settings; }
    public AdUrlResolver getSdkConfig() { return sdkConfig; }
    public AdUrlResolver getUrlResolver() { return urlResolver; }
    public AdConfigManager getConfigManager() { return configManager; }
    public DeviceState getDeviceState() { return deviceState; }

    public AppInfo getAppInfo() {
        return new AppInfo(ext.optString("appId"));
    }

    public PluginConfig getPluginConfig() {
        return new PluginConfig(ext.optString("configId"));
    }

    public Clock getClock() {
        return new Clock();
    }

    public Device getDeviceInfo() {
        return new Device();
    }

    public static class AppInfo {
        private final String appId;
        AppInfo(String appId) { this.appId = appId; }
        public String getAppId() { return appId; }
    }

    public static class PluginConfig {
        private final String configId;
        PluginConfig(String configId) { this.configId = configId; }
        public String getConfigId() { return configId; }
    }

    public static class Clock {
        // server time in seconds
        public int getCurrentTime() { return (int) (System.currentTimeMillis() / 1000); }
    }

    public class Device {
        public String getDeviceId() {
            Context c = getContext();
            String id = c != null ? Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
            return id != null ? id : "";
        }
    }

    public static class DeviceState {
        private volatile String userAgent;
        public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
        public String getUserAgent() { return userAgent; }
    }
}
