/*
 * Tests image helpers with real PNG bytes made by ImageIO. AdImageLoader.loadImage fetches the
 * logo URL set in the settings section from a Loopback server and puts it on an ImageView
 * asynchronously. BitmapUtil2 decodes Base64 bitmaps, scales them and tells GIF files apart.
 * AdSizeUtils.clampAdSize turns full-width, auto-height and oversized widths into screen-width
 * values in dp.
 */
package com.qq.ads.comm.plugin.util;

import static com.qq.ads.comm.plugin.util.PluginInitializerTest.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.Pair;
import android.widget.ImageView;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import sdk.ads.core.common.base.utils.device.DeviceUtils;

/** C10: ad logos into image views, bitmap decoding, ad size clamping. */
@RunWith(RobolectricTestRunner.class)
public class AdImageLoaderTest {
    /**
     * Encodes a w by h RGB image as PNG, so the decoded bitmap sizes can be checked against w and
     * h.
     */
    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void loadImage_setsTheConfiguredLogoOnTheView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (Loopback server = new Loopback()) {
            // Each answers entry maps a path to its status, body and redirect location; the
            // location is null here.
            server.answers.put("/logo.png", new Object[]{200, png(4, 3), null});
            PluginEnvironment.getInstance().init(app, new JSONObject()
                    .put("settings", new JSONObject().put(KEY, server.url("/logo.png"))));
            final ImageView view = new ImageView(app);

            AdImageLoader.loadImage(view, AdType.REWARDVIDEOAD);

            // loadImage returns before the download finishes, so the test polls until a
            // BitmapDrawable appears on the view.
            assertTrue(Wait.until(() -> view.getDrawable() instanceof BitmapDrawable));
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(4, bitmap.getWidth());
            assertEquals(3, bitmap.getHeight());
        }
    }

    @Test
    public void bitmapHelpers_decodeBase64_scale_andTellGifs() throws Exception {
        String base64 = Base64.encodeToString(png(6, 2), Base64.DEFAULT);
        assertEquals(6, BitmapUtil2.decodeBitmap(base64).getWidth());
        // Decoding the 6x2 image toward a 3x1 target gives a width of 3.
        Bitmap scaled = BitmapUtil2.decodeScaledBitmap(base64, 3, 1);
        assertEquals(3, scaled.getWidth());
        // An empty Base64 string gives null instead of throwing.
        assertNull(BitmapUtil2.decodeBitmap(""));

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File gif = new File(dir, "a.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // Only the GIF89a header is real GIF content, and isGif still accepts the file, so the
            // check rests on the leading bytes.
            out.write("GIF89a-----".getBytes());
        }
        File png = new File(dir, "a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(png(2, 2));
        }
        assertTrue(BitmapUtil2.isGif(gif));
        assertFalse(BitmapUtil2.isGif(png));
        // decodeMovie gives null for the PNG file.
        assertNull(BitmapUtil2.decodeMovie(png));
    }

    @Test
    public void adSize_isClampedToTheScreenInDp() {
        Application app = RuntimeEnvironment.getApplication();
        // The expected width comes from the same DeviceUtils conversions, so the test holds at any
        // configured screen density.
        int widthDp = DeviceUtils.px2dp(app, DeviceUtils.getScreenWidth(app));
        // FULL_WIDTH becomes the screen width in dp, and AUTO_HEIGHT becomes 0.
        assertEquals(Pair.create(widthDp, 0), AdSizeUtils.clampAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), app));
        assertEquals(Pair.create(100, 50), AdSizeUtils.clampAdSize(new ADSize(100, 50), app));
        // A width far beyond the screen is cut to the screen width in dp; the height is not
        // checked here.
        assertEquals(widthDp, (int) AdSizeUtils.clampAdSize(new ADSize(100000, 50), app).first);
    }
}
