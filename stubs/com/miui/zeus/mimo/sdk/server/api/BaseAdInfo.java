// Stand-in for the MiMo ad SDK's ad info (com.miui.zeus.mimo.sdk.server.api.BaseAdInfo): a Gson bean.
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.json.JSONArray;

import java.util.List;

public class BaseAdInfo {
    public long id;
    public String packageName, templateType, assetImageUrl, imgLocalPath, iconLocalPath, iconUrl, summary, adMark,
            brand, buttonName, bannerText, actionUrl, deeplink, validationInfo, downloadStartActivityClassName,
            h5Template, adPassBack, upId, dspWeight, appName, appDeveloper, appVersion, appPrivacy, appPermission;
    public long refreshInterval, downloadStartTime;
    public int circulationMaxTime;
    public Integer skipMode;
    public long expireTime;
    public boolean useMsaDiskLruCache, useAppElements, popupActivate, rewardAutoSkip;
    public List<String> assetUrls, clickMonitorUrls, viewMonitorUrls, playMonitorUrls, stopMonitorUrls, finishMonitorUrls;
    public Parameters parameters;
    public transient Activity launchActivity;

    public static class Parameters {
        public String popStyle, popExposedTime, popExposedIntervalTime, installCacheTime, popScene;
    }

    public long getId() { return id; }
    public long getExpireTime() { return expireTime; }
    public String getPackageName() { return packageName; }
    public String getTemplateType() { return templateType; }
    public String getAssetImageUrl() { return assetImageUrl; }
    public String getImgLocalPath() { return imgLocalPath; }
    public void setImgLocalPath(String path) { imgLocalPath = path; }
    public String getIconLocalPath() { return iconLocalPath; }
    public String getIconUrl() { return iconUrl; }
    public String getSummary() { return summary; }
    public String getAdMark() { return adMark; }
    public CharSequence getAdMarkSpannable() { return adMark; }
    public String getBrand() { return brand; }
    public String getButtonName() { return buttonName; }
    public String getBannerText() { return bannerText; }
    public String getActionUrl() { return actionUrl; }
    public String getDeeplink() { return deeplink; }
    public String getValidationInfo() { return validationInfo; }
    public String getDownloadStartActivityClassName() { return downloadStartActivityClassName; }
    public String getH5Template() { return h5Template; }
    public String getAdPassBack() { return adPassBack; }
    public String getUpId() { return upId; }
    public String getAppName() { return appName; }
    public String getAppDeveloper() { return appDeveloper; }
    public String getAppVersion() { return appVersion; }
    public String getAppPrivacy() { return appPrivacy; }
    public String getAppPermission() { return appPermission; }
    public String getFirstAssetUrl() { return assetUrls == null || assetUrls.isEmpty() ? assetImageUrl : assetUrls.get(0); }
    public List<String> getClickMonitorUrls() { return clickMonitorUrls; }
    public List<String> getViewMonitorUrls() { return viewMonitorUrls; }
    public List<String> getPlayMonitorUrls() { return playMonitorUrls; }
    public List<String> getStopMonitorUrls() { return stopMonitorUrls; }
    public List<String> getFinishMonitorUrls() { return finishMonitorUrls; }
    public Parameters getParameters() { return parameters; }
    public long getRefreshInterval() { return refreshInterval; }
    public int getCirculationMaxTime() { return circulationMaxTime; }
    public long getDownloadStartTime() { return downloadStartTime; }
    public void setDownloadStartTime(long time) { downloadStartTime = time; }
    public boolean isUseMsaDiskLruCache() { return useMsaDiskLruCache; }
    public boolean isUseAppElements() { return useAppElements; }
    public boolean isPopupActivate() { return popupActivate; }
    public boolean rewardAutoSkip() { return rewardAutoSkip; }
    public Activity getLaunchActivity() { return launchActivity; }
    public void setLaunchActivity(Activity activity) { launchActivity = activity; }

    public JSONArray getDspWeight() {
        try {
            return dspWeight == null ? null : new JSONArray(dspWeight);
        } catch (Exception e) {
            return null;
        }
    }

    // skip allowed once the played time reaches skipSeconds, or when forced
    public boolean isShowSkipButton(long progress, long duration, long skipSeconds, boolean force) {
        return force || progress >= skipSeconds * 1000L || (duration > 0 && progress >= duration);
    }

    public boolean isShowSkipButton(long progress, long duration, long skipSeconds, long maxSeconds, boolean force) {
        return isShowSkipButton(progress, duration, Math.min(skipSeconds, maxSeconds), force);
    }

    public static int getSkipMode(BaseAdInfo info, int def) {
        return info == null || info.skipMode == null ? def : info.skipMode;
    }

    public BaseAdInfo cloneByJson() {
        BaseAdInfo copy = GsonHolder.b().fromJson(GsonHolder.b().toJson(this), BaseAdInfo.class);
        copy.launchActivity = launchActivity;
        return copy;
    }
}
