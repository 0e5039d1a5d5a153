/*
 * Holds the popup settings of a single ad, taken from a BaseAdInfo and its Parameters, and turns
 * the string-valued timing and scene settings into numbers. fromAdInfo fills every field through
 * the setters and keeps the server strings unchanged. The parse methods read those strings later
 * and fall back to fixed defaults when a value is missing, unparsable or out of range. All fields
 * are public as well as having accessors, so callers can also read or change them directly.
 */
package mimo.sdk.ad.core.common.popup;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo.sdk.ad.core.common.util.LogUtils;
import mimo.sdk.ad.core.common.util.TimeConstants;

public class LayoutKeyGuard {

    /**
     * 深度链接
     */
    public String bottomLayout;

    /**
     * 校验信息
     */
    public String descriptionView;

    /**
     * 弹窗场景
     */
    public String topLayoutId;

    /**
     * 品牌
     */
    public String flushed;

    /**
     * 包名
     */
    public String bindAd;

    /**
     * 下载开始时启动的 Activity 类名
     */
    public String closeButton;

    /**
     * 弹窗曝光间隔时长
     */
    public String MAX_RETRIES;

    /**
     * upId
     */
    public String adjustTextLines;

    /**
     * 弹窗曝光时长
     */
    public String appVersion;

    /**
     * 安装缓存时长
     */
    public String progressText;

    /**
     * 广告id
     */
    public long cancelListener;

    /**
     * 弹窗样式
     */
    public String confirmButton;

    /**
     * Unlike the other fields, this value does not come from the ad info; the caller of fromAdInfo
     * passes it in.
     */
    public long bottomLayoutId;

    /**
     * 应用 icon 地址
     */
    public String messageView;


    /**
     * Returns null when either the ad info or its Parameters is null, so callers must check the
     * result. Otherwise the values are copied without any validation.
     */
    public static LayoutKeyGuard fromAdInfo(BaseAdInfo adInfo, long bottomLayoutId) {
        if (adInfo == null) {
            return null;
        }
        BaseAdInfo.Parameters parameters = adInfo.getParameters();
        if (parameters == null) {
            return null;
        }
        LayoutKeyGuard layoutKeyGuard = new LayoutKeyGuard();
        // The ad id is stored in cancelListener and read back through getCancelListener.
        layoutKeyGuard.setCancelListener(adInfo.getId());
        layoutKeyGuard.setBindAd(adInfo.getPackageName());
        layoutKeyGuard.setBottomLayoutId(bottomLayoutId);
        layoutKeyGuard.setFlushed(adInfo.getBrand());


        layoutKeyGuard.setMessageView(adInfo.getIconUrl());
        layoutKeyGuard.setBottomLayout(adInfo.getDeeplink());
        layoutKeyGuard.setDescriptionView(adInfo.getValidationInfo());
        layoutKeyGuard.setAdjustTextLines(adInfo.getUpId());
        layoutKeyGuard.setCloseButton(adInfo.getDownloadStartActivityClassName());

        // The popup parameters are stored as raw strings. The parse methods below convert them and
        // apply defaults on each call.
        layoutKeyGuard.setConfirmButton(parameters.popStyle );
        layoutKeyGuard.setAppVersion(parameters.popExposedTime);
        // The exposure interval goes into the MAX_RETRIES field, which parseMaxRetries reads.
        layoutKeyGuard.setMaxRetries(parameters.popExposedIntervalTime);
        layoutKeyGuard.setProgressText(parameters.installCacheTime);
        layoutKeyGuard.setTopLayoutId(parameters.popScene);

        return layoutKeyGuard;
    }

    public void setTopLayoutId(String topLayoutId) {
        this.topLayoutId = topLayoutId;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public long getCancelListener() {
        return cancelListener;
    }

    public String getMessageView() {
        return messageView;
    }

    public void setBottomLayout(String bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    /**
     * Writes the instance field MAX_RETRIES, which holds the popup exposure interval string.
     */
    public void setMaxRetries(String maxRetries) {
        MAX_RETRIES = maxRetries;
    }


    public void setDescriptionView(String descriptionView) {
        this.descriptionView = descriptionView;
    }

    public void setAdjustTextLines(String adjustTextLines) {
        this.adjustTextLines = adjustTextLines;
    }

    /**
     * 弹窗曝光间隔秒数换算后的时长，无效时返回默认值
     */
    public long parseMaxRetries() {
        // A blank value skips parsing and goes straight to the default.
        if (!TextUtils.isEmpty(MAX_RETRIES)) {
            // Starting at -1 means a parse failure fails the positive check and falls through to
            // the default. For example, "20" gives 20 × ONE_SECOND, while "0", "-3" or "abc" give
            // 15 × ONE_SECOND.
            long splashClickRepeatTime = -1;
            try {
                splashClickRepeatTime = TimeConstants.ONE_SECOND * Long.parseLong(MAX_RETRIES);
            } catch (Exception e) {
                LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 50), e.getMessage());
            }
            if (splashClickRepeatTime > 0) {
                return splashClickRepeatTime;
            }
        }
        // Default interval used for blank, unparsable, zero or negative input.
        return TimeConstants.ONE_SECOND * 15;
    }

    /**
     * 弹窗曝光秒数换算后的时长，无效时返回默认值
     */
    public long parseAppVersion() {
        // Same scheme as parseMaxRetries but with a default of 5 × ONE_SECOND. For example, "3"
        // gives 3 × ONE_SECOND and "x" gives 5 × ONE_SECOND.
        if (!TextUtils.isEmpty(appVersion)) {
            long splashClickTimeThreshold = -1;
            try {
                splashClickTimeThreshold = TimeConstants.ONE_SECOND * Long.parseLong(appVersion);
            } catch (Exception e) {
                LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 167), e.getMessage());
            }
            if (splashClickTimeThreshold > 0) {
                return splashClickTimeThreshold;
            }
        }
        return TimeConstants.ONE_SECOND * 5;
    }

    public String getFlushed() {
        return flushed;
    }

    /**
     * 安装缓存秒数换算后的时长，无效时返回默认值
     */
    public long parseProgressText() {
        // Same scheme again, except that invalid or non-positive values fall back to
        // TimeConstants.DEFAULT_INSTALL_CACHE_TIME instead of a multiple of ONE_SECOND.
        if (!TextUtils.isEmpty(progressText)) {
            long splashClickMinTime = -1;
            try {
                splashClickMinTime = TimeConstants.ONE_SECOND * Long.parseLong(progressText);
            } catch (Exception e) {
                LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 20), e.getMessage());
            }
            if (splashClickMinTime > 0) {
                return splashClickMinTime;
            }
        }
        return TimeConstants.DEFAULT_INSTALL_CACHE_TIME;
    }

    public String getBindAd() {
        return bindAd;
    }

    public String getBottomLayout() {
        return bottomLayout;
    }

    public void setCloseButton(String closeButton) {
        this.closeButton = closeButton;
    }

    public String getConfirmButton() {
        return confirmButton;
    }

    public void setFlushed(String flushed) {
        this.flushed = flushed;
    }

    public long getBottomLayoutId() {
        return bottomLayoutId;
    }

    public void setBottomLayoutId(long bottomLayoutId) {
        this.bottomLayoutId = bottomLayoutId;
    }

    /**
     * 弹窗场景，只接受 0 或 1，其余情况返回 0
     */
    public int parseTopLayoutId() {
        // A missing scene counts as scene 0.
        if (TextUtils.isEmpty(topLayoutId)) {
            return 0;
        }
        // Starting at -1 means an unparsable string fails the range check below and yields 0. For
        // example, "1" gives 1, "2" gives 0 and "abc" gives 0.
        int value = -1;
        try {
            value = Integer.parseInt(topLayoutId);
        } catch (Exception e) {
            LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 97), e.getMessage());
        }
        // Only 0 and 1 pass through; every other parsed number collapses to 0.
        if (value < 0 || value > 1) {
            return 0;
        }
        return value;
    }

    /**
     * Holds the ad id from BaseAdInfo.getId, as set by fromAdInfo.
     */
    public void setCancelListener(long cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setBindAd(String bindAd) {
        this.bindAd = bindAd;
    }

    public String getAdjustTextLines() {
        return adjustTextLines;
    }

    public void setConfirmButton(String confirmButton) {
        this.confirmButton = confirmButton;
    }

    public void setMessageView(String messageView) {
        this.messageView = messageView;
    }

    public String getDescriptionView() {
        return descriptionView;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCloseButton() {
        return closeButton;
    }
}
