/*
 * Bitmap and GIF helpers for decoding from Base64, resources, byte arrays and files, plus scaling,
 * sizing for an ImageView and PNG encoding. The file path runs through decodePathToView:
 * computeTargetSize picks a target size from the view's laid-out size or layout params, falling
 * back to the screen size. calculateInSampleSize then picks a subsampling factor, the file is
 * decoded, and scaleBitmap rescales the result to the exact size when scaleFlag is set. For
 * animated GIFs, decodeMovie first checks the six-byte header with isGif, then reads the whole
 * file into memory and rejects movies with zero width or height. The decode helpers mostly return
 * null and log on bad input instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import sdk.ads.core.common.base.utils.device.DeviceUtils;

public class BitmapUtil2 {

    /**
     * Returns null for null or empty input, or when BitmapFactory cannot decode the bytes;
     * malformed Base64 makes Base64.decode throw IllegalArgumentException, and this method does
     * not catch it.
     */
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

    /**
     * Scales only when both w and h are positive and differ from the decoded size; otherwise the
     * decoded bitmap, or null, is returned as is.
     */
    public static Bitmap decodeScaledBitmap(String base64Data, int w, int h) {
        Bitmap result = decodeBitmap(base64Data);

        if (result != null) {
            if (w > 0 && h > 0 && (result.getWidth() != w || result.getHeight() != h)) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(result, w, h, true);
                // createScaledBitmap may return the same instance, and recycling it would then
                // destroy the result, so the original is recycled only when a new bitmap was made.
                if (scaledBitmap != result) {
                    result.recycle();

                    result = scaledBitmap;
                }
            }
        }

        return result;
    }

    /**
     * Resolves a drawable by resource name within the app's own package, using a stored resource
     * type string. It returns null for a null context or empty name. An unknown name gives id 0
     * from getIdentifier, getDrawable(0) then throws, and the catch turns that into a null result.
     */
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
                    PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 91));
                }
            }
        }

        return dw;
    }

    /**
     * Target size produced by computeTargetSize; scaleFlag tells decodePathToView to rescale the
     * subsampled bitmap to exactly width by height.
     */
    public static class ImageSize {
        public int width;
        public int height;
        public boolean scaleFlag;

        public final int getBoundHeight() {
            return this.height;
        }

        public final int getBoundWidth() {
            return this.width;
        }
    }

    /**
     * Returns 1 when the source fits within the request in both dimensions, otherwise the larger
     * of the two rounded size ratios. Example: 4000x3000 into 1080x1920 gives round(3.70)=4 and
     * round(1.56)=2, so 4. Because the ratios are rounded rather than floored, the decoded image
     * can come out slightly smaller than requested. BitmapFactory may also lower the factor to a
     * power of two.
     */
    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= reqWidth && height <= reqHeight) {
            return 1;
        }
        float ratioWidth = ((float) width) * 1.0f;
        float ratioHeight = ((float) height) * 1.0f;
        return Math.max(Math.round(ratioWidth / ((float) reqWidth)), Math.round(ratioHeight / ((float) reqHeight)));
    }

    /**
     * Only positive resource ids are tried; exceptions are logged and become null.
     */
    public static Bitmap decodeResource(Context context, int drawableId) {
        if (drawableId > 0) {
            try {
                return BitmapFactory.decodeResource(context.getResources(), drawableId);
            } catch (Exception e) {
                PluginLogger.error(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Returns the source unchanged for null, a zero target dimension, or a size that already
     * matches. Otherwise it builds a new bitmap through a scale matrix and does not recycle the
     * source, so the caller owns both. Example: 200x100 scaled to 100x100 uses factors 0.5 and
     * 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap sourceBitmap, int dstWidth, int dstHeight) {
        if (sourceBitmap == null) {
            return sourceBitmap;
        }
        if (dstWidth == 0 || dstHeight == 0) {
            return sourceBitmap;
        }
        int srcWidth = sourceBitmap.getWidth();
        int srcHeight = sourceBitmap.getHeight();
        if (srcWidth == dstWidth && dstHeight == srcHeight) {
            return sourceBitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(((float) dstWidth) / ((float) srcWidth), ((float) dstHeight) / ((float) srcHeight));
        return Bitmap.createBitmap(sourceBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    /**
     * file must be non-null because its path is read directly.
     */
    public static Bitmap decodeFileToView(File file, ImageView view) {
        return decodePathToView(file.getAbsolutePath(), view);
    }

    public static Bitmap decodePathToView(String path, ImageView view) {
        // Two-pass decode: the first pass reads only the image bounds, and the second decodes
        // pixels with the computed sample size.
        Options options = new Options();
        options.inJustDecodeBounds = true;
        // The same Options object is reused, so RGB_565 (2 bytes per pixel, no alpha) also applies
        // to the real decode in the second pass.
        options.inPreferredConfig = Config.RGB_565;
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight; computeTargetSize uses the source aspect ratio only when both are positive.
        BitmapFactory.decodeFile(path, options);
        ImageSize imageSize = computeTargetSize(view, options.outWidth, options.outHeight);
        options.inSampleSize = calculateInSampleSize(options, imageSize.width, imageSize.height);
        // Must be cleared before the second decode, or that call would again return only bounds.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // scaleFlag is set only when one view dimension is wrap_content and the source is larger
        // than the other, fixed dimension; the subsampled bitmap is then scaled to the computed
        // size.
        if (imageSize.scaleFlag) {
            return scaleBitmap(bitmap, imageSize.width, imageSize.height);
        }
        return bitmap;
    }

    /**
     * Returns null for null or empty arrays, on a failed decode, or on an exception, which is
     * logged.
     */
    public static Bitmap decodeByteArray(byte[] byteArray) {
        if (byteArray != null) {
            int length = byteArray.length;
            if (length > 0) {
                try {
                    return BitmapFactory.decodeByteArray(byteArray, 0, length);
                } catch (Exception e) {
                    PluginLogger.error(e.getMessage(), e);
                }
            }
        }
        return null;
    }

    /**
     * Returns null if the file is not a GIF, if reading or decoding fails, or if the decoded movie
     * has zero width or height.
     */
    public static Movie decodeMovie(File f) {
        // The timer starts before the header check, so the logged cost includes isGif, the file
        // read and the decode.
        long startTimeDecode = System.currentTimeMillis();
        if (!isGif(f)) {
            return null;
        }
        FileInputStream inputStream = null;
        ByteArrayOutputStream byteArray = null;
        Movie movie = null;
        try {
            inputStream = new FileInputStream(f);
            byteArray = new ByteArrayOutputStream(1024);
            // The file is copied into memory in 1 KB chunks, because Movie.decodeByteArray needs
            // the whole content in one array.
            byte[] buffer = new byte[1024];
            while (true) {
                int len = inputStream.read(buffer);
                // read returns -1 at end of file, which ends the loop.
                if (len <= 0) {
                    break;
                }
                byteArray.write(buffer, 0, len);
            }
            byteArray.flush();
            byte[] bytes = byteArray.toByteArray();
            movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            // Streams are closed here on success; the catch below closes them on failure. Because
            // any Throwable is caught, including OutOfMemoryError on large files, movie stays null
            // in that case.
            try {
                inputStream.close();
            } catch (Exception e) {
                PluginLogger.error(e.getMessage(), e);
            }
            try {
                byteArray.close();
            } catch (Exception e2) {
                PluginLogger.error(e2.getMessage(), e2);
            }
        } catch (Throwable th) {
            try {
                PluginLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 38) + th.getMessage(), th);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e3) {
                        PluginLogger.error(e3.getMessage(), e3);
                    }
                }
                if (byteArray != null) {
                    try {
                        byteArray.close();
                    } catch (Exception e4) {
                        PluginLogger.error(e4.getMessage(), e4);
                    }
                }
            }
        }
        if (movie == null) {
            return movie;
        }
        long endTimeDecode = System.currentTimeMillis();
        long decodeCost = endTimeDecode - startTimeDecode;
        // File size is logged in KB (bytes divided by 1024) together with the dimensions,
        // duration, decode cost and path.
        float size = ((float) f.length()) / 1024.0f;
        int width = movie.width();
        int height = movie.height();
        PluginLogger.debugFormat(String.format(HexDecryptUtils.decrypt(new byte[]{}, 79), new Object[]{Float.valueOf(size), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(movie.duration()), Long.valueOf(decodeCost), f.getAbsoluteFile()}), new Object[0]);
        // A movie with a zero dimension cannot be drawn, so it is treated as a failed decode.
        if (width == 0 || height == 0) {
            PluginLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 89) + width + Base64DecryptUtils.decrypt(new byte[]{}, 106) + height);
            return null;
        }
        return movie;
    }

    /**
     * Returns true only when the file has at least 6 bytes and begins with the ASCII header GIF87a
     * or GIF89a. A null, missing, too-short or unreadable file gives false.
     */
    public static boolean isGif(File file) {
        boolean isGif = false;
        String message;
        if (file == null) {
            message = HexDecryptUtils.decrypt(new byte[]{}, 98);
        } else if (!file.exists()) {
            message = file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 80);
        } else if (file.length() < 6L) {
            message = file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 164) + file.length();
        } else {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                byte[] header = new byte[6];
                // A single read is used; if it returns fewer than 6 bytes, the file is logged and
                // treated as not a GIF rather than read again.
                int read = inputStream.read(header);
                if (read < 6) {
                    PluginLogger.debug(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 144) + read
                            + Base64DecryptUtils.decrypt(new byte[]{}, 188));
                } else if (header[0] == 71 && header[1] == 73 && header[2] == 70 && header[3] == 56
                        && (header[4] == 55 || header[4] == 57) && header[5] == 97) {
                    // header is "GIF87a" or "GIF89a"
                    isGif = true;
                }
            } catch (Exception e) {
                PluginLogger.error(e.getMessage(), e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        PluginLogger.error(e.getMessage(), e);
                    }
                }
            }
            // Returns here after closing the stream; the shared debug log below covers only the
            // three early rejections.
            return isGif;
        }
        PluginLogger.debug(message);
        return isGif;
    }

    /**
     * Starts from the view's laid-out size and replaces any unknown dimension with a positive
     * layout-param value; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive. If exactly one
     * dimension is wrap_content and the other is known, the unknown one is derived from the source
     * aspect ratio. Anything still unknown becomes the screen size in pixels. Example: view 0x0
     * with params width 300 and height -2, source 600x400, gives 300 x round(300*400/600) = 200,
     * with scaleFlag true because 600 > 300.
     */
    public static ImageSize computeTargetSize(ImageView imageView, int originWidth, int originHeight) {
        int layoutParamHeight;
        int layoutParamWidth;
        int imageWidth = 0;
        int imageHeight = 0;
        ImageSize size = new ImageSize();
        if (imageView != null) {
            imageWidth = imageView.getWidth();
            imageHeight = imageView.getHeight();
            LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                if (imageWidth <= 0 && (layoutParamWidth = layoutParams.width) > 0) {
                    imageWidth = layoutParamWidth;
                }
                if (imageHeight <= 0 && (layoutParamHeight = layoutParams.height) > 0) {
                    imageHeight = layoutParamHeight;
                }
                if (originWidth > 0 && originHeight > 0) {
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the height is derived from the
                    // width only when the width is fixed and the height wraps.
                    if (imageWidth > 0 && layoutParams.width != -2 && layoutParams.height == -2) {
                        imageHeight = Math.round((((float) imageWidth) * ((float) originHeight)) / ((float) originWidth));
                        boolean z = false;
                        if (originWidth > imageWidth) {
                            z = true;
                        }
                        size.scaleFlag = z;
                    } else if (imageHeight > 0 && layoutParams.height != -2 && layoutParams.width == -2) {
                        imageWidth = Math.round((((float) imageHeight) * ((float) originWidth)) / ((float) originHeight));
                        boolean z2 = false;
                        if (originHeight > imageHeight) {
                            z2 = true;
                        }
                        size.scaleFlag = z2;
                    }
                }
            }
        }
        // The fallback uses the application context from AppContextHolder, not the view's context,
        // and gives screen pixels.
        Context appContext = AppContextHolder.getInstance().getContext();
        if (imageWidth <= 0) {
            imageWidth = DeviceUtils.getScreenWidth(appContext);
        }
        if (imageHeight <= 0) {
            imageHeight = DeviceUtils.getScreenHeight(appContext);
        }
        size.width = imageWidth;
        size.height = imageHeight;
        return size;
    }

    /**
     * bitmap must be non-null. Quality 100 is only a hint, because PNG is lossless. With isRecycle
     * true, the bitmap is recycled after compression and the caller must not use it afterwards.
     */
    public static byte[] bitmapToPng(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream outPngStream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.PNG, 100, outPngStream);
        if (isRecycle) {
            bitmap.recycle();
        }
        byte[] result = outPngStream.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the array was already copied out
            // above.
            outPngStream.close();
        } catch (Exception e) {
            PluginLogger.error(e.getMessage(), e);
        }
        return result;
    }
}
