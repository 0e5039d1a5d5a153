/*
 * Builds and sizes a native ad view inside a container inherited from LayoutKeyGuard. initViews
 * picks between a bare white FrameLayout holding only the media container and an inflated layout
 * with several image views, binds their listeners and adds the result centered; the bitmap or
 * media view is later placed into fillMediaView. isReady then reads size, position, device type
 * and platform from appVersion to choose layout params, returning false when the position is off
 * screen or any step throws. configValue is set in initViews and read by isReady and onClick, so
 * initViews must run before either of them.
 */
package app.sdk.ad.nativead.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sjkwlt.AdFrameContainer;
import com.yh.hcrgddz.mi.R;

import app.sdk.ad.media.MediaViewTracker;
import app.ad.nativead.view.AdViewBinder;
import app.ad.nativead.view.DefaultAdView;
import app.sdk.ad.runtime.AdRuntime;
import app.sdk.core.common.device.AdLogger;
import app.sdk.core.common.device.ScreenInfo;
import app.sdk.core.common.device.ScreenInfoProvider;
import sdk.ads.core.common.base.utils.device.DeviceUtils;
import app.sdk.core.common.ui.OrientationUtil;
import app.sdk.core.env.app.AppContextHolder;
import app.sdk.core.env.display.DisplaySettings;

public class AdManager2 extends app.ad.nativead.view.widget.LayoutKeyGuard {
    /**
     * Log tag for every AdLogger call in this class, assigned once in the constructor before any
     * logging can happen.
     */
    public String bottomLayoutId;
    /**
     * This layout and the image views below are looked up only in the inflated branch of
     * initViews; in the plain FrameLayout branch they stay null, which is why bindClickListeners
     * null-checks each one.
     */
    public RelativeLayout inflateMediaLayout;
    public ImageView closeButton;
    public ImageView closeButton2;
    public ImageView secondaryImage;
    public ImageView bottomLayout;
    public ImageView flushedImage;
    public ViewGroup descriptionView;
    /**
     * Ad style copied from appVersion in initViews; the fallback branch of isReady overwrites it,
     * which changes what onClick later compares against.
     */
    public String configValue;
    /**
     * Receives the bitmap or media view; it exists in both initViews branches, so the two setters
     * can rely on it.
     */
    public AdFrameContainer fillMediaView;

    public AdManager2(@NonNull Context context, DefaultAdView adView) {
        super(context, adView);
        this.bottomLayoutId = Base64DecryptUtils.decrypt(new byte[]{}, 233);

    }

    /**
     * Makes flushedImage a square of f dp; it needs the inflated layout, since flushedImage is
     * null otherwise. For f of 10 or less it first swaps in fresh params with 22 px top and left
     * margins, so a call with 10 gets margins and a call with 20 only grows.
     */
    private void setMiColseClick(float f) {
        if (f <= 10.0f) {
            // The copy keeps only width and height from the old params, so any earlier margins or
            // rules are dropped before the 22 px margins are set.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(flushedImage.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            flushedImage.setLayoutParams(layoutParams);
        }
        // Width and height are changed in place on the current params rather than through
        // setLayoutParams, so requestLayout is what makes the new size take effect.
        flushedImage.getLayoutParams().width = DeviceUtils.dp2px(AppContextHolder.getInstance().getApplication(), f);
        flushedImage.getLayoutParams().height = DeviceUtils.dp2px(AppContextHolder.getInstance().getApplication(), f);
        flushedImage.requestLayout();
    }

    // Static accessor for the log tag, used by the listeners
    public static String getLogTag(AdManager2 view) {
        return view.bottomLayoutId;
    }

    @Override
    public void onClick() {
        // TextUtils.isEmpty accepts null, so a missing platform becomes an empty string and the
        // comparison below cannot throw.
        String lowerCase = !TextUtils.isEmpty(this.appVersion.getPlatform()) ? this.appVersion.getPlatform().toLowerCase() : "";
        // Both the platform and the style stored by initViews must match; only then is the view
        // grown to 20 dp.
        if (TextUtils.equals(lowerCase, HexDecryptUtils.decrypt(new byte[]{}, 65)) && Base64DecryptUtils.decrypt(new byte[]{}, 50).equals(this.configValue)) {
            AdLogger.log(this.bottomLayoutId, HexDecryptUtils.decrypt(new byte[]{}, 151));
            setMiColseClick(20.0f);
        }
    }

    @Override
    public void setImageViewParams(Bitmap image) {
        // The bitmap scales to fit the full width with height following its content, and is
        // centered (17 is Gravity.CENTER).
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = 17;
        this.fillMediaView.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view keeps its own size and is centered; it is registered with
        // MediaViewTracker only after it is attached to the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        this.fillMediaView.addView(mediaView, params);
        MediaViewTracker.register(mediaView);
    }

    @Override
    public void initViews() {
        FrameLayout.LayoutParams params;
        // The ad style decides which of the two view trees is built.
        this.configValue = this.appVersion.getAdStyle();
        if (TextUtils.equals(this.configValue, HexDecryptUtils.decrypt(new byte[]{}, 131))) {
            // Plain branch: a white (-1) frame with only the media container, so every other view
            // field stays null.
            FrameLayout frameLayout = new FrameLayout(getContext());
            this.descriptionView = frameLayout;
            frameLayout.setBackgroundColor(-1);
            this.fillMediaView = new AdFrameContainer(getContext());
            this.descriptionView.addView(this.fillMediaView);
            params = new FrameLayout.LayoutParams(-2, -2);
        } else {
            LayoutInflater from = LayoutInflater.from(getContext());
            // Inflating with a null root ignores the root's XML layout params; params are supplied
            // at addView instead.
            this.descriptionView = (ViewGroup) from.inflate(R.layout.so8, null);
            this.inflateMediaLayout = (RelativeLayout) this.descriptionView.findViewById(R.id.jhf);
            this.fillMediaView = (AdFrameContainer) this.descriptionView.findViewById(R.id.bj6);
            this.bottomLayout = (ImageView) this.descriptionView.findViewById(R.id.f49);
            this.closeButton = (ImageView) this.descriptionView.findViewById(R.id.f9);
            this.closeButton2 = (ImageView) this.descriptionView.findViewById(R.id.deo);
            this.secondaryImage = (ImageView) this.descriptionView.findViewById(R.id.a5s);
            this.flushedImage = (ImageView) this.descriptionView.findViewById(R.id.jia);
            params = new FrameLayout.LayoutParams(-2, -2);
        }
        // The binder's media id is the same id used to look up fillMediaView, and the binder is
        // kept in the inherited field flushed.
        AdViewBinder binderBuilder = new AdViewBinder(descriptionView);
        binderBuilder.setMediaLayoutId(R.id.bj6);
        flushed = binderBuilder;
        // Must run after the lookups above, because it reads the view fields they assign.
        bindClickListeners();
        // In the plain branch inflateMediaLayout is null, so a null entry is added here.
        this.messageView.add(this.inflateMediaLayout);
        this.messageView.add(this.fillMediaView);
        params.gravity = 17;
        addView(this.descriptionView, params);
    }

    /**
     * bottomLayout and closeButton forward clicks to logClick, and flushedImage logs then does the
     * same. closeButton2 gets a touch listener that logs and returns true, so it consumes every
     * touch and no click handler on that view ever fires.
     */
    public final void bindClickListeners() {
        ImageView imageView = this.bottomLayout;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager2.this.logClick();
                }
            });
        }
        ImageView imageView2 = this.closeButton;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager2.this.logClick();
                }
            });
        }
        ImageView imageView3 = this.closeButton2;
        if (imageView3 != null) {
            imageView3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    AdLogger.log(AdManager2.getLogTag(AdManager2.this), HexDecryptUtils.decrypt(new byte[]{}, 233));
                    return true;
                }
            });
        }
        ImageView imageView4 = this.flushedImage;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdLogger.log(AdManager2.getLogTag(AdManager2.this), Base64DecryptUtils.decrypt(new byte[]{}, 124));
                    AdManager2.this.logClick();
                }
            });
        }
        // Setting even an empty listener makes the container clickable, so taps on its bare area
        // are absorbed here instead of reaching views behind it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public boolean isReady() {
        FrameLayout.LayoutParams layoutParams;
        try {
            // Integer.parseInt below throws on a missing or non-numeric value; the catch turns
            // that into a tracked failure and a false result.
            ScreenInfo deviceScreen = ScreenInfoProvider.getScreenInfo(AdRuntime.getInstance().getApplication());
            int adWidth = Integer.parseInt(this.appVersion.getString(Base64DecryptUtils.decrypt(new byte[]{}, 5)));
            int adHeight = Integer.parseInt(this.appVersion.getString(Base64DecryptUtils.decrypt(new byte[]{}, 93)));
            int adLeft = Integer.parseInt(this.appVersion.getString(Base64DecryptUtils.decrypt(new byte[]{}, 251)));
            int adTop = Integer.parseInt(this.appVersion.getString(Base64DecryptUtils.decrypt(new byte[]{}, 191)));
            // Default params: full width with wrapped height, unless the device type matches
            // either constant, in which case both sides wrap.
            if (!this.appVersion.getDeviceType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 62)) && !this.appVersion.getDeviceType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
                layoutParams = new FrameLayout.LayoutParams(-1, -2);
            } else {
                layoutParams = new FrameLayout.LayoutParams(-2, -2);
            }
            AdLogger.logInfo(this.bottomLayoutId, Base64DecryptUtils.decrypt(new byte[]{}, 33) + this.appVersion.getVersion());
            String lowerCase = !TextUtils.isEmpty(this.appVersion.getPlatform()) ? this.appVersion.getPlatform().toLowerCase() : "";
            // Lay out according to the ad style
            String style = this.configValue;
            // First style: full width, centered, replacing the device-type default.
            if (style.equals(HexDecryptUtils.decrypt(new byte[]{}, 207))) {
                layoutParams = new FrameLayout.LayoutParams(-1, -2);
                layoutParams.gravity = 17;
            } else if (style.equals(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
                int dp = DeviceUtils.dp2px(getContext(), 10.0f);
                AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 117) + this.appVersion.getDeviceType());
                // Matching device types get wrapped height and centering; any other device type
                // gets a full-height container with a colored background.
                if (this.appVersion.getDeviceType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 188)) || this.appVersion.getDeviceType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 45))) {
                    layoutParams.height = -2;
                    layoutParams.gravity = 17;
                } else {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 59)));
                    layoutParams.height = -1;
                }
                // Square media area as wide as the screen, e.g. a 1080 px width gives 1080x1080.
                if (TextUtils.equals(lowerCase, HexDecryptUtils.decrypt(new byte[]{}, 203))) {
                    ViewGroup.LayoutParams layoutParams2 = this.inflateMediaLayout.getLayoutParams();
                    layoutParams2.width = deviceScreen.getScreenWidth();
                    layoutParams2.height = layoutParams2.width;
                    this.inflateMediaLayout.setLayoutParams(layoutParams2);
                }
                String locale = this.appVersion.getLocale();
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; a null current activity
                // throws here and ends in the catch.
                int orientation = AppContextHolder.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(lowerCase, Base64DecryptUtils.decrypt(new byte[]{}, 213)) && locale.contains(Base64DecryptUtils.decrypt(new byte[]{}, 189)) && orientation == 2) {
                    ViewGroup.LayoutParams layoutParams3 = this.inflateMediaLayout.getLayoutParams();
                    // Integer math, e.g. a 1920 px screen gives width 1440 and height 1080.
                    layoutParams3.width = ((deviceScreen.getScreenWidth() * 3) / 4);
                    layoutParams3.height = (layoutParams3.width * 3) / 4;
                    this.inflateMediaLayout.setLayoutParams(layoutParams3);
                }
                if (TextUtils.equals(lowerCase, Base64DecryptUtils.decrypt(new byte[]{}, 80)) || TextUtils.equals(lowerCase, Base64DecryptUtils.decrypt(new byte[]{}, 45)) || TextUtils.equals(lowerCase, Base64DecryptUtils.decrypt(new byte[]{}, 121))) {
                    this.inflateMediaLayout.setPadding(dp, dp, dp, dp);
                    this.inflateMediaLayout.setBackgroundResource(R.drawable.c_q);
                    // Display type 0 reveals closeButton; any other type reveals another view and
                    // bottomLayout instead.
                    if (DisplaySettings.getInstance().getDisplayType() == 0) {
                        this.closeButton.setVisibility(0);
                    } else {
                        this.descriptionView.findViewById(R.id.uo0).setVisibility(0);
                        this.bottomLayout.setVisibility(0);
                    }
                }
                if (TextUtils.equals(lowerCase, Base64DecryptUtils.decrypt(new byte[]{}, 106))) {
                    int configInt = this.appVersion.getInt(HexDecryptUtils.decrypt(new byte[]{}, 197));
                    AdLogger.log(this.bottomLayoutId, Base64DecryptUtils.decrypt(new byte[]{}, 102) + configInt);
                    // A value of zero or less leaves the three views hidden and their size
                    // unchanged; for example 25 becomes 20, 5 becomes 10, and 15 is kept.
                    if (configInt > 0) {
                        this.closeButton2.setVisibility(0);
                        this.secondaryImage.setVisibility(0);
                        this.flushedImage.setVisibility(0);
                        // Clamp the close button size to 10..20 dp
                        if (configInt >= 20) {
                            configInt = 20;
                        } else if (configInt < 10) {
                            configInt = 10;
                        }
                        setMiColseClick(configInt);
                    }
                }
            } else {
                // Fallback style: configValue is replaced and the ad is placed at the configured
                // position.
                this.configValue = Base64DecryptUtils.decrypt(new byte[]{}, 94);
                // An ad running past the bottom is cut to fit and centered horizontally, e.g.
                // screen 1080x1920, top 1500, height 600, width 800 gives height 420 and left 140.
                // The else-if is tested only when the first check fails.
                if (adTop + adHeight > deviceScreen.getScreenHeight()) {
                    adHeight = deviceScreen.getScreenHeight() - adTop;
                    adLeft = (deviceScreen.getScreenWidth() - adWidth) / 2;
                } else if (adTop > deviceScreen.getScreenHeight()) {
                    this.appVersion.track(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 120), "", "");
                    return false;
                }
                // For this platform, widths under 240 dp become a 240 dp square.
                if (TextUtils.equals(lowerCase, Base64DecryptUtils.decrypt(new byte[]{}, 154)) && adWidth < DeviceUtils.dp2px(AppContextHolder.getInstance().getContext(), 240.0f)) {
                    adHeight = DeviceUtils.dp2px(AppContextHolder.getInstance().getContext(), 240.0f);
                    adWidth = adHeight;
                }
                layoutParams.width = adWidth;
                layoutParams.height = adHeight;
                layoutParams.topMargin = adTop;
                layoutParams.leftMargin = adLeft;
                // The inner view's height becomes 90 percent of the width, e.g. 1000 gives 900,
                // and the outer height is matched to it.
                if (TextUtils.equals(lowerCase, HexDecryptUtils.decrypt(new byte[]{}, 110))) {
                    FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) this.descriptionView.getLayoutParams();
                    layoutParams4.height = (int) (((double) layoutParams.width) * 0.9d);
                    layoutParams.height = layoutParams4.height;
                    this.descriptionView.setLayoutParams(layoutParams4);
                }
                // The adjusted geometry is written back to appVersion under its keys, so later
                // readers see the corrected values.
                this.appVersion.putEntry(HexDecryptUtils.decrypt(new byte[]{}, 57), adWidth + "");
                this.appVersion.putEntry(Base64DecryptUtils.decrypt(new byte[]{}, 73), adHeight + "");
                this.appVersion.putEntry(HexDecryptUtils.decrypt(new byte[]{}, 55), adLeft + "");
                this.appVersion.putEntry(Base64DecryptUtils.decrypt(new byte[]{}, 191), adTop + "");
                if (TextUtils.equals(lowerCase, Base64DecryptUtils.decrypt(new byte[]{}, 146)) || TextUtils.equals(lowerCase, HexDecryptUtils.decrypt(new byte[]{}, 235))) {
                    int dp2 = DeviceUtils.dp2px(getContext(), 5.0f);
                    this.inflateMediaLayout.setPadding(dp2, dp2, dp2, dp2);
                    this.inflateMediaLayout.setBackgroundResource(R.drawable.c_q);
                    this.closeButton.setVisibility(0);
                }
                ViewGroup.LayoutParams layoutParams5 = this.fillMediaView.getLayoutParams();
                // Outside portrait the container is forced to a 1.0 ratio with orientation 0; in
                // both cases it fills the width.
                if (!OrientationUtil.isPortrait(AppContextHolder.getInstance().getCurrentActivity())) {
                    layoutParams5.width = -1;
                    this.fillMediaView.setRatio(1.0f);
                    this.fillMediaView.setScreenOrientation(0);
                } else {
                    layoutParams5.width = -1;
                }
                this.fillMediaView.setLayoutParams(layoutParams5);
            }
            // Reached only when no branch returned early or threw, so params are applied only on
            // success.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            this.appVersion.track(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 201), "", "");
            AdLogger.logError(this.bottomLayoutId, HexDecryptUtils.decrypt(new byte[]{}, 230) + this.appVersion.getVersion() + Base64DecryptUtils.decrypt(new byte[]{}, 162), e);
            return false;
        }
    }

    @Override
    public String getAdType() {
        // Reads the style again from appVersion rather than configValue, so the fallback overwrite
        // in isReady does not change the reported type.
        return appVersion.getAdStyle();
    }


}
