/* Stand-in for the ad SDK's ad bean (one class for the data and model names): plain fields. */
package com.qq.e.comm.plugin.model;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdType;

public class AdData {
    public String placementId, configId, configKey, serviceKey, extraJson, posId, creativeId;
    public String resultUrl, exposureUrl, reportUrl, videoUrl;
    public long loadTime;
    public boolean loadTimeValid, appAd, specialType, reportNeeded;
    public int expireMinutes, interactionType, creativeType, type, videoWidth, videoHeight, selectedType;
    public AdType adType;
    public AdPlacement placement;
    public PluginAdInfo pluginAdInfo;
    public AdInfo appInfo;
    public final AdSlot adSlot = new AdSlot();

    public String getPlacementId() { return placementId; }
    public String getConfigId() { return configId; }
    public String getConfigKey() { return configKey; }
    public String getServiceKey() { return serviceKey; }
    public String getExtraJson() { return extraJson; }
    public String getPosId() { return posId; }
    public String getCreativeId() { return creativeId; }
    public String getResultUrl() { return resultUrl; }
    public String getExposureUrl() { return exposureUrl; }
    public String getReportUrl() { return reportUrl; }
    public String getVideoUrl() { return videoUrl; }
    public long getLoadTime() { return loadTime; }
    public boolean isLoadTimeValid() { return loadTimeValid; }
    public int getExpireMinutes() { return expireMinutes; }
    public int getInteractionType() { return interactionType; }
    public int getCreativeType() { return creativeType; }
    public boolean isAppAd() { return appAd; }
    public boolean isSpecialType() { return specialType; }
    public boolean isReportNeeded() { return reportNeeded; }
    public boolean isVideo() { return !TextUtils.isEmpty(videoUrl); }
    public int getType() { return type; }
    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public AdType getAdType() { return adType; }
    public AdPlacement getPlacement() { return placement; }
    public PluginAdInfo getPluginAdInfo() { return pluginAdInfo; }
    public AdInfo getAppInfo() { return appInfo; }
    public AdSlot getAdSlot() { return adSlot; }
    public void setSelectedType(int selectedType) { this.selectedType = selectedType; }

    public static class AdSlot {
        public int slotId;
    }
}
