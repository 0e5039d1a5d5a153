/*
 * Bundles page settings so they can travel between activities inside an Intent. writeToParcel and
 * the Parcel constructor must handle fields in the same order. CREATOR rebuilds instances through
 * that constructor and allocates arrays through newArray. Fields the sender never sets keep their
 * defaults, for example 1 for appVersion and closeButton.
 */
package app.core.model.model.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 可通过Intent传递的页面参数
 */
public class EmptyHolder implements Parcelable {

    public String title = HexDecryptUtils.decrypt(new byte[]{63}, 15);

    public int confirmButton = 0;

    public int appVersion = 1;

    public int MAX_RETRIES = 0;

    public int flushed = 1;

    public int progressText = 1;

    public String bindAd = Base64DecryptUtils.decrypt(new byte[]{}, 227);

    public String messageView = "", adjustTextLines = "";

    public String topLayoutId = null;

    public Bitmap bottomLayout = null;

    public String descriptionView = null;

    public int closeButton = 1;

    public String bottomLayoutId;

    public EmptyHolder() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: title, bindAd, five ints, five
     * strings, the bitmap, then closeButton. Changing only one side shifts every later field.
     */
    public EmptyHolder(Parcel in) {
        title = in.readString();
        bindAd = in.readString();
        confirmButton = in.readInt();
        appVersion = in.readInt();
        MAX_RETRIES = in.readInt();
        progressText = in.readInt();
        // progressText is read before flushed, matching the write order rather than the order in
        // which the fields are declared.
        flushed = in.readInt();
        messageView = in.readString();
        adjustTextLines = in.readString();
        topLayoutId = in.readString();
        bottomLayoutId = in.readString();
        descriptionView = in.readString();
        // A null bottomLayout is written by writeParcelable as a null marker and comes back as
        // null.
        bottomLayout = in.readParcelable(Bitmap.class.getClassLoader());
        closeButton = in.readInt();

    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(bindAd);
        dest.writeInt(confirmButton);
        dest.writeInt(appVersion);
        dest.writeInt(MAX_RETRIES);
        dest.writeInt(progressText);
        dest.writeInt(flushed);
        dest.writeString(messageView);
        dest.writeString(adjustTextLines);
        dest.writeString(topLayoutId);
        dest.writeString(bottomLayoutId);
        dest.writeString(descriptionView);
        dest.writeParcelable(bottomLayout, 0);
        dest.writeInt(closeButton);
    }

    @SuppressWarnings("unused")
    public static final Creator<app.core.model.model.bean.EmptyHolder> CREATOR = new Creator<app.core.model.model.bean.EmptyHolder>() {
        @Override
        public app.core.model.model.bean.EmptyHolder createFromParcel(Parcel in) {
            return new app.core.model.model.bean.EmptyHolder(in);
        }

        @Override
        public app.core.model.model.bean.EmptyHolder[] newArray(int size) {
            return new app.core.model.model.bean.EmptyHolder[size];
        }
    };
}
