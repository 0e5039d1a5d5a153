/*
 * Builds a native-ad overlay whose media, bottom and close areas are sized and placed from a JSON
 * layout config. initViews creates the views and the binder that maps their ids, so it must run
 * before the other methods, which all dereference those views. The two set...Params methods then
 * fill the media container. isReady applies the config's positions, sizes and colours, attaches
 * the logo container and registers the three areas in messageView.
 */
package app.ad.nativead.view.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.hcrgddz.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.lib.util.Logger4;

import app.ad.nativead.view.AdViewBinder;
import app.ad.nativead.view.DefaultAdView;

public class LayoutKeyGuard extends app.ad.nativead.view.widget.LayoutKeyGuard {


    /**
     * Plain view used only as a coloured rectangle for the bottom area, transparent unless the
     * config supplies a colour.
     */
    public View bottomLayout;
    /**
     * Its id is registered with the binder as the close button, so this text view serves as the
     * close target.
     */
    public TextView closeButton;
    /**
     * Container for the ad image or media view; its id is bound as the media layout.
     */
    public FrameLayout descriptionView;
    /**
     * Frame that holds the media, bottom and close views; it is also the root passed to
     * AdViewBinder.
     */
    public FrameLayout bottomLayoutId;
    /**
     * Horizontal row whose id is bound as the logo layout; isReady places it inside
     * descriptionView.
     */
    public LinearLayout closeButton2;

    /**
     * Logs the ad view this overlay is built for.
     */
    public LayoutKeyGuard(@NonNull Context paramContext, DefaultAdView defaultAdView) {
        super(paramContext, defaultAdView);
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 118) + defaultAdView);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Fills descriptionView with a centred, fit-to-centre image; descriptionView is null until
        // initViews has run.
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.xwx);
        imageView.setImageBitmap(bitmap);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        descriptionView.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View view) {
        // Like setImageViewParams, but adds a ready-made media view matching its parent's size.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        descriptionView.addView(view, params);
    }

    /**
     * 初始化
     */
    @Override
    public void initViews() {
        // A FrameLayout draws later children on top, so descriptionView goes in first and the
        // bottom area and close button lie over the media.
        descriptionView = new FrameLayout(getContext());
        bottomLayout = new View(getContext());
        closeButton = new TextView(getContext());
        bottomLayoutId = new FrameLayout(getContext());
        closeButton2 = new LinearLayout(getContext());
        closeButton2.setOrientation(LinearLayout.HORIZONTAL);

        bottomLayoutId.addView(descriptionView);
        bottomLayoutId.addView(bottomLayout);
        bottomLayoutId.addView(closeButton);
        // Wrap-content here; the real size comes from the layout params that isReady sets on each
        // child.
        addView(bottomLayoutId, new FrameLayout.LayoutParams(-2, -2));
        descriptionView.setId(R.id.bj6);
        bottomLayout.setId(R.id.jhf);
        closeButton.setId(R.id.k_a);
        bottomLayout.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton2.setId(R.id.irf);
        // The binder ties the close, media and logo ids to bottomLayoutId and is kept in the
        // inherited flushed field.
        AdViewBinder adViewCallback = new AdViewBinder(bottomLayoutId);
        adViewCallback.setCloseButtonId(R.id.k_a);

        adViewCallback.setMediaLayoutId(R.id.bj6);
        adViewCallback.setLogoLayoutId(R.id.irf);
        flushed = adViewCallback;
    }

    @Override
    public boolean isReady() {
        // Reads the config string from appVersion and parses it; without a logo object and a
        // non-empty array, every layout-param step is skipped, but the logo row is still attached
        // and true returned.
        try {
            String config = appVersion.getString(Base64DecryptUtils.decrypt(new byte[]{}, 68));
            // Malformed JSON throws JSONException, which jumps to the handler below and leaves the
            // default wrap-content layout.
            JSONObject object = new JSONObject(config);
            Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 120) + config);
            JSONObject logoObject = object.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 33));
            JSONArray array = object.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 134));
            if (array != null && array.length() > 0 && logoObject != null) {
                // The first array element describes the bottom area.
                JSONObject object1 = array.optJSONObject(0);
                JSONObject closeObject = null;
                // The second element is optional; without it the close area reuses the bottom
                // area's bounds.
                if (array.length() > 1) {
                    closeObject = array.optJSONObject(1);
                    if (closeObject != null) {
                        String of = closeObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                        // A colour is applied only when the string is non-empty and contains the
                        // expected marker.
                        if (!TextUtils.isEmpty(of) && of.contains(HexDecryptUtils.decrypt(new byte[]{}, 69))) {
                            closeButton.setBackgroundColor(Color.parseColor(of));
                        }
                    }
                }
                String of = object1.optString(Base64DecryptUtils.decrypt(new byte[]{}, 107));
                if (!TextUtils.isEmpty(of) && of.contains(HexDecryptUtils.decrypt(new byte[]{}, 76))) {
                    bottomLayout.setBackgroundColor(Color.parseColor(of));
                }
                // optInt yields 0 for missing keys, so an absent coordinate places the area at the
                // origin with zero size.
                int bottomX = object1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 82));
                int bottomY = object1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 186));
                int bottomWidth = object1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 41));
                int bottomHeight = object1.optInt(HexDecryptUtils.decrypt(new byte[]{}, 17));
                int closeX = bottomX;
                int closeY = bottomY;
                int closeWidth = bottomWidth;
                int closeHeight = bottomHeight;
                if (closeObject != null) {
                    closeX = closeObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 92));
                    closeY = closeObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                    closeWidth = closeObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 224));
                    closeHeight = closeObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 215));
                }
                int logoX = logoObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                int logoY = logoObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 92));
                int logoWidth = logoObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                int logoHeight = logoObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                // The root view spans the union of the three areas; children are offset relative to it
                int minX = Math.min(Math.min(bottomX, closeX), logoX);
                int minY = Math.min(Math.min(bottomY, closeY), logoY);
                // Example: logo (x10, y20, w300, h100), bottom (10, 120, 300, 50), close (290, 10,
                // 20, 20) give minX 10 and minY 10. The width is max(310, 310, 310) - 10 = 300 and
                // the height is max(170, 30, 120) - 10 = 160.
                int rootWidth = Math.max(Math.max(bottomX + bottomWidth, closeX + closeWidth), logoX + logoWidth) - minX;
                int rootHeight = Math.max(Math.max(bottomY + bottomHeight, closeY + closeHeight), logoY + logoHeight) - minY;
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(rootWidth, rootHeight);
                rootParams.topMargin = minY;
                rootParams.leftMargin = minX;
                setLayoutParams(rootParams);
                FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(bottomWidth, bottomHeight);
                // Continuing the example, the bottom margins are top 110 and left 0, the close
                // margins are top 0 and left 280, and the logo margins are top 10 and left 0.
                bottomLayoutParams.topMargin = bottomY - minY;
                bottomLayoutParams.leftMargin = bottomX - minX;
                bottomLayout.setLayoutParams(bottomLayoutParams);
                FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(closeWidth, closeHeight);
                closeLayoutParams.topMargin = closeY - minY;
                closeLayoutParams.leftMargin = closeX - minX;
                closeButton.setLayoutParams(closeLayoutParams);
                FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(logoWidth, logoHeight);
                logoParams.topMargin = logoY - minY;
                logoParams.leftMargin = logoX - minX;
                descriptionView.setLayoutParams(logoParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Pins the logo row to the bottom-right corner of the media area. A second call would add
        // closeButton2 to a parent it already has, and addView throws IllegalStateException for
        // that, so this runs only once per instance.
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        descriptionView.addView(closeButton2, logoLayoutParams);
        setGGLogo(closeButton2);
        messageView.add(bottomLayout);
        messageView.add(descriptionView);
        messageView.add(closeButton);
        return true;
    }

    @Override
    public String getAdType() {
        // Returns a fixed type string for this overlay.
        return HexDecryptUtils.decrypt(new byte[]{}, 174);
    }

}
