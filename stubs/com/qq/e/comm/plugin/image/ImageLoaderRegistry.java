/* Stand-in for the ad SDK's image loader: fetches the URL on a thread and sets the decoded bitmap on the main thread. */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderRegistry {
    private static final ImageLoaderRegistry INSTANCE = new ImageLoaderRegistry();
    private final ExecutorService pool = Executors.newSingleThreadExecutor();

    public static ImageLoaderRegistry getInstance() { return INSTANCE; }

    public void load(final String url, final ImageView view) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
