/*
 * Drives the countdown overlay of a rewarded video. bindAd inflates the layout once, finds the
 * countdown text and the mute icon, and registers this object for mute-icon clicks and for the
 * video view's events. Each progress callback stores position and duration and rewrites the
 * remaining seconds, adding an extra label when the ad info allows skipping. bindAd must run
 * before any progress or mute callback, because those use the views without null checks.
 */
package adsdk.core.impl.media.video.reward.countdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.base.common.internal.utils.ResourceIds;
import adsdk.core.base.common.internal.utils.ViewFinder;

public class EmptyHolder implements View.OnClickListener, a_2.u8975u77d8u77d8u7e92u6b1au7e92_2 {
    public View bindAd;
    public ImageView appVersion;
    public TextView confirmButton;
    /**
     * Last reported duration, in milliseconds judging by the division by 1000 below.
     */
    public long flushed;

    /**
     * Last reported position, in the same unit, checked against 30000.
     */
    public long progressText;
    /**
     * Set true when the video ends and cleared again when it starts.
     */
    public boolean messageView;
    public a_2 MAX_RETRIES;
    public Context cancelListener;

    public EmptyHolder(Context context, a_2 baseVideoView) {
        cancelListener = context;
        MAX_RETRIES = baseVideoView;
    }

    public void bindAd(ViewGroup viewGroup) {
        if (bindAd == null) {
            bindAd = ViewFinder.inflate(cancelListener, ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 208)), viewGroup);
            confirmButton = (TextView) ViewFinder.findView(bindAd, ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 212)), ClickAreaType.TYPE_COUNTDOWN);
            appVersion = (ImageView) ViewFinder.findView(bindAd, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 7)));
            appVersion.setOnClickListener(this);
            MAX_RETRIES.setOnVideoAdListener(this);
        }
    }

    /**
     * Skip opens once the video has ended or progress reaches 30000, which is thirty seconds if
     * the unit is milliseconds.
     */
    public boolean isSkipAvailable() {
        return messageView || progressText >= (long) 30000;
    }

    /**
     * Returns false without a video view or ad info; otherwise the ad info decides from the
     * current progress and duration.
     */
    public boolean appVersion() {
        if (MAX_RETRIES == null) return false;
        BaseAdInfo adInfo = MAX_RETRIES.getAdInfo();
        if (adInfo == null) return false;
        return adInfo.isShowSkipButton(progressText, flushed, 30L, 30L, false);
    }

    public void cancelListener(View.OnClickListener onClickListener) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Mutes or unmutes the video and marks the icon selected only while sound is on.
     */
    public void confirmButton(boolean g) {
        MAX_RETRIES.setMute(g);
        appVersion.setSelected(!g);
    }

    @Override
    public void onVideoStart() {
        messageView = false;
    }

    @Override
    public void a(int progress, int duration) {
        // Stores the raw values used by the skip checks; for progress 3400 of 15000 the text
        // starts with 12, since 11600 / 1000.0 = 11.6 rounds to 12.
        progressText = progress;
        flushed = duration;

        // Remaining time in whole seconds, never negative
        String progressDesc = Math.round((double) Math.round(Math.max(duration - progress, 0) / 1000.0)) + HexDecryptUtils.decrypt(new byte[]{}, 21);
        if (appVersion()) {
            progressDesc += Base64DecryptUtils.decrypt(new byte[]{}, 132);
        }

        confirmButton.setText(progressDesc);
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoEnd() {
        messageView = true;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void d() {

    }

    @Override
    public void b(boolean g) {
        // Forwards the video view's mute change so the icon follows it.
        confirmButton(g);
    }

    @Override
    public void e() {
        if (appVersion != null) {
            appVersion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Toggles mute
        if (view.getId() == ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 38))) {
            // Sets mute to the negation of the video view's f field and updates the icon to match.
            confirmButton(!MAX_RETRIES.f);
        }
    }
}
