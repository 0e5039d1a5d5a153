/* Stand-in for the ad SDK's ad info: the app-info bean and the reward video's ad (an AdData). */
package com.qq.e.comm.plugin.model;

public class AdInfo extends AdData {
    public AdExtraInfo extraInfo;
    public String packageName, appName, versionName, description, nativeVideoUrl, cacheKey;
    public int score, appStatus, videoDuration, rewardType;
    public long versionCode, fileSize;
    public double rating;

    public void setExtraInfo(AdExtraInfo v) { extraInfo = v; }
    public void setPackageName(String v) { packageName = v; }
    public void setScore(int v) { score = v; }
    public void setVersionCode(long v) { versionCode = v; }
    public void setRating(double v) { rating = v; }
    public void setAppName(String v) { appName = v; }
    public void setVersionName(String v) { versionName = v; }
    public void setDescription(String v) { description = v; }
    public void setFileSize(long v) { fileSize = v; }
    public void setAppStatus(int v) { appStatus = v; }
    public String getPackageName() { return packageName; }
    public String getNativeVideoUrl() { return nativeVideoUrl; }
    public int getVideoDuration() { return videoDuration; }
    public int getRewardType() { return rewardType; }
    public String getCacheKey() { return cacheKey; }
}
