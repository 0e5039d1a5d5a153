package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BitmapUtil2 {

    public static Bitmap decodeBitmap(String base64Data) {
        Bitmap result = null;

        if (!TextUtils.isEmpty(base64Data)) {
            byte[] buffer = Base64.decode(base64Data, Base64.DEFAULT);
            if (buffer != null && buffer.length > 0) {
                result = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            }
        }

        return result;
    }

    public static Bitmap decodeScaledBitmap(String base64Data, int w, int h) {
        Bitmap result = decodeBitmap(base64Data);

        if (result != null) {
            if (w > 0 && h > 0 && (result.getWidth() != w || result.getHeight() != h)) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(result, w, h, true);
                if (scaledBitmap != result) {
                    result.recycle();

                    result = scaledBitmap;
                }
            }
        }

        return result;
    }

    public static Drawable getDrawableByName(Context context, String name) {
        Drawable dw = null;
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources res = context.getResources();
            if (res != null) {
                String type = Base64DecryptUtils.decrypt(new byte[]{}, 6);
                try {
                    int id = res.getIdentifier(name, type, context.getPackageName());
                    dw = res.getDrawable(id);
                } catch (Exception e) {
                    ErrorLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 91));
                }
            }
        }

        return dw;
    }
}
