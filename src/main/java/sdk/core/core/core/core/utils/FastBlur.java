/*
 * Blurs a bitmap with a stack blur in two passes over a pixel array. The horizontal pass walks
 * each row and writes the averaged channels into separate red, green and blue planes. The vertical
 * pass walks each column of those planes and writes the result back into the array, keeping each
 * pixel's alpha. Both passes slide a circular stack of 2r+1 pixels, so each pixel costs constant
 * work whatever the radius. The source bitmap is not written to; the result goes into the copy.
 */
package sdk.core.core.core.core.utils;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class FastBlur {
    // Stack blur with a fixed radius of 25 on a mutable copy of the bitmap.
    public static Bitmap cancelListener(Bitmap sentBitmap) {
        if (sentBitmap == null) {
            return null;
        }
        float radius = 25.0f;
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int r = (int) radius;
        int wm = w - 1;
        int hm = h - 1;
        // With r = 25 the window spans offsets -25..+25, which is 51 stack entries.
        int div = (r + r) + 1;
        int[] r2 = new int[w * h];
        int[] g2 = new int[w * h];
        int[] b2 = new int[w * h];
        int[] vmin = new int[Math.max(w, h)];
        // 676 = (r+1)² = 26², the total of the triangular weights 1..26..1 across the window. The
        // largest weighted channel sum is 255 × 676, below 676 × 256, so every lookup into dv
        // stays in range and returns that sum's average.
        int divsum = 676;
        int[] dv = new int[divsum * 256];
        for (int i = 0; i < divsum * 256; i++) {
            dv[i] = i / divsum;
        }
        int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        int r1 = r + 1;
        int yi = 0;
        int yw = 0;
        for (int y = 0; y < h; y++) {
            int bsum = 0;
            int gsum = 0;
            int rsum = 0;
            int boutsum = 0;
            int goutsum = 0;
            int routsum = 0;
            int binsum = 0;
            int ginsum = 0;
            int rinsum = 0;
            for (int i = -r; i <= r; i++) {
                // Offsets left of the row start all read column 0, and offsets past the end read
                // column wm. Edges are extended rather than wrapped.
                int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int[] sir2 = stack[i + r];
                sir2[0] = (16711680 & p) >> 16;
                sir2[1] = (65280 & p) >> 8;
                sir2[2] = p & 255;
                // The weight falls from 26 at the centre to 1 at each end of the window.
                int rbs = r1 - Math.abs(i);
                rsum += sir2[0] * rbs;
                gsum += sir2[1] * rbs;
                bsum += sir2[2] * rbs;
                // The in-sums hold the right half of the window; the out-sums hold the left half
                // plus the centre.
                if (i > 0) {
                    rinsum += sir2[0];
                    ginsum += sir2[1];
                    binsum += sir2[2];
                } else {
                    routsum += sir2[0];
                    goutsum += sir2[1];
                    boutsum += sir2[2];
                }
            }
            int stackpointer = r;
            for (int x = 0; x < w; x++) {
                r2[yi] = dv[rsum];
                g2[yi] = dv[gsum];
                b2[yi] = dv[bsum];
                int rsum2 = rsum - routsum;
                int gsum2 = gsum - goutsum;
                int bsum2 = bsum - boutsum;
                // (stackpointer - r + div) % div is the oldest, leftmost entry. Its colour leaves
                // the out-sum, and the slot is reused for the incoming pixel.
                int[] sir3 = stack[((stackpointer - r) + div) % div];
                int routsum2 = routsum - sir3[0];
                int goutsum2 = goutsum - sir3[1];
                int boutsum2 = boutsum - sir3[2];
                // The clamped incoming column depends only on x, so it is computed on the first
                // row and reused for every later row.
                if (y == 0) {
                    vmin[x] = Math.min(x + r + 1, wm);
                }
                int p2 = pix[yw + vmin[x]];
                sir3[0] = (16711680 & p2) >> 16;
                sir3[1] = (65280 & p2) >> 8;
                sir3[2] = p2 & 255;
                int rinsum2 = rinsum + sir3[0];
                int ginsum2 = ginsum + sir3[1];
                int binsum2 = binsum + sir3[2];
                rsum = rsum2 + rinsum2;
                gsum = gsum2 + ginsum2;
                bsum = bsum2 + binsum2;
                // After the pointer advances, the new centre entry moves from the in-sums to the
                // out-sums.
                stackpointer = (stackpointer + 1) % div;
                int[] sir4 = stack[stackpointer % div];
                routsum = routsum2 + sir4[0];
                goutsum = goutsum2 + sir4[1];
                boutsum = boutsum2 + sir4[2];
                rinsum = rinsum2 - sir4[0];
                ginsum = ginsum2 - sir4[1];
                binsum = binsum2 - sir4[2];
                yi++;
            }
            yw += w;
        }
        for (int x2 = 0; x2 < w; x2++) {
            int gsum3 = 0;
            int bsum3 = 0;
            int rsum3 = 0;
            int binsum3 = 0;
            int boutsum3 = 0;
            int goutsum3 = 0;
            int routsum3 = 0;
            int ginsum3 = 0;
            int rinsum3 = 0;
            // yp starts r rows above the top. max(0, yp) maps those rows to row 0, repeating the
            // top edge.
            int yp = -r * w;
            for (int i = -r; i <= r; i++) {
                int yi2 = Math.max(0, yp) + x2;
                int[] sir5 = stack[i + r];
                sir5[0] = r2[yi2];
                sir5[1] = g2[yi2];
                sir5[2] = b2[yi2];
                int rbs2 = r1 - Math.abs(i);
                rsum3 += r2[yi2] * rbs2;
                gsum3 += g2[yi2] * rbs2;
                bsum3 += b2[yi2] * rbs2;
                if (i > 0) {
                    rinsum3 += sir5[0];
                    ginsum3 += sir5[1];
                    binsum3 += sir5[2];
                } else {
                    routsum3 += sir5[0];
                    goutsum3 += sir5[1];
                    boutsum3 += sir5[2];
                }
                if (i < hm) {
                    yp += w;
                }
            }
            int stackpointer2 = r;
            int yi3 = x2;
            for (int y2 = 0; y2 < h; y2++) {
                // The top byte keeps the original alpha, and the three lower bytes take the
                // averaged red, green and blue.
                pix[yi3] = ((dv[rsum3] << 16) & 16711680) | ((pix[yi3] & -16777216) | ((dv[gsum3] << 8) & 65280)) | (dv[bsum3] & 255);
                int rsum4 = rsum3 - routsum3;
                int gsum4 = gsum3 - goutsum3;
                int bsum4 = bsum3 - boutsum3;
                int[] sir6 = stack[((stackpointer2 - r) + div) % div];
                int routsum4 = routsum3 - sir6[0];
                int goutsum4 = goutsum3 - sir6[1];
                int boutsum4 = boutsum3 - sir6[2];
                if (x2 == 0) {
                    // In this pass vmin is reused to hold row offsets (clamped row × w). They are
                    // filled on the first column and read for every later column, which is why
                    // vmin was sized max(w, h).
                    vmin[y2] = Math.min(y2 + r1, hm) * w;
                }
                int p3 = x2 + vmin[y2];
                sir6[0] = r2[p3];
                sir6[1] = g2[p3];
                sir6[2] = b2[p3];
                int rinsum4 = rinsum3 + sir6[0];
                int ginsum4 = ginsum3 + sir6[1];
                int binsum4 = binsum3 + sir6[2];
                rsum3 = rsum4 + rinsum4;
                gsum3 = gsum4 + ginsum4;
                bsum3 = bsum4 + binsum4;
                stackpointer2 = (stackpointer2 + 1) % div;
                int[] sir7 = stack[stackpointer2];
                routsum3 = routsum4 + sir7[0];
                goutsum3 = goutsum4 + sir7[1];
                boutsum3 = boutsum4 + sir7[2];
                rinsum3 = rinsum4 - sir7[0];
                ginsum3 = ginsum4 - sir7[1];
                binsum3 = binsum4 - sir7[2];
                yi3 += w;
            }
        }
        // The blurred pixels go into the mutable copy made at the start.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
