// Stand-in for the BlurKit library's io.alterac.blurkit.BlurKit (not served by Maven Central): blurs a bitmap in place.
// The library used RenderScript; this does three box-blur passes in software, which come close to a Gaussian blur.
package io.alterac.blurkit;

import android.graphics.Bitmap;

public class BlurKit {

    private static BlurKit instance;

    public static synchronized BlurKit getInstance() {
        if (instance == null) {
            instance = new BlurKit();
        }
        return instance;
    }

    /** Blurs the (mutable) bitmap with the radius in pixels and returns it. */
    public Bitmap blur(Bitmap src, int radius) {
        if (radius < 1) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        src.setPixels(pixels, 0, w, 0, 0, w, h);
        return src;
    }

    /** One box-blur pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                if (i >= 0 && i < len) {
                    int p = in[index(line, i, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = (int) ((a / count) << 24 | (red / count) << 16 | (g / count) << 8 | (b / count));
                int leaving = i - r;
                int entering = i + r + 1;
                if (leaving >= 0) {
                    int p = in[index(line, leaving, w, horizontal)];
                    a -= p >>> 24; red -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                if (entering < len) {
                    int p = in[index(line, entering, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
