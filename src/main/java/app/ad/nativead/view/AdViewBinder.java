package app.ad.nativead.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Records which child views of a template's root are the media frame, the ad-logo row, the title, the
 * description, the button and the close button (one type for every template).
 */
public class AdViewBinder {
    public final View root;
    public int mediaLayoutId;
    public int logoLayoutId;
    public int titleId;
    public int descId;
    public int buttonId;
    public int closeButtonId;

    public AdViewBinder(View root) {
        this.root = root;
    }

    public void setMediaLayoutId(int id) {
        mediaLayoutId = id;
    }

    public void setLogoLayoutId(int id) {
        logoLayoutId = id;
    }

    public void setTitleId(int id) {
        titleId = id;
    }

    public void setDescId(int id) {
        descId = id;
    }

    public void setButtonId(int id) {
        buttonId = id;
    }

    public void setCloseButtonId(int id) {
        closeButtonId = id;
    }

    /** The bitmap the media frame already shows (its first image), or null. */
    public Bitmap getMediaBitmap() {
        View media = root == null || mediaLayoutId == 0 ? null : root.findViewById(mediaLayoutId);
        if (media instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) media;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ImageView) {
                    media = group.getChildAt(i);
                    break;
                }
            }
        }
        if (media instanceof ImageView) {
            Drawable d = ((ImageView) media).getDrawable();
            if (d instanceof BitmapDrawable) {
                return ((BitmapDrawable) d).getBitmap();
            }
        }
        return null;
    }
}
