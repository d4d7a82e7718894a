/*
 * onto() draws the target view group into a bitmap shrunk by the sampling factor, blurs it with
 * two box-blur passes, may tint it, and adds it as a full-size ImageView child marked with TAG;
 * delete() finds that child by the tag and removes it. The Composer gathers color, radius,
 * sampling and async before onto() runs. With async, only the blur runs on a new thread, and the
 * overlay is posted back to the view's thread.
 */
package com.i2c.mobile.base.blurry_helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lays a blurred, tinted copy of a view group's current picture over that view group, and takes it
 * off again.
 */
public class Blurry {

    /**
     * Tag put on the overlay view, by which addOverlay and delete find it.
     */
    private static final String TAG = Blurry.class.getSimpleName();

    public static Composer with(Context context) {
        return new Composer(context);
    }

    /**
     * Removes the blurred overlay added by onto(), if any.
     */
    public static void delete(ViewGroup target) {
        View view = target.findViewWithTag(TAG);
        if (view != null) {
            target.removeView(view);
        }
    }

    public static class Composer {

        private final Context context;
        private int color = Color.TRANSPARENT;
        private int radius = 25;
        private int sampling = 1;
        private boolean async;

        Composer(Context context) {
            this.context = context;
        }

        public Composer color(int color) {
            this.color = color;
            return this;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            // Clamped to at least 1 so the size divisions in onto() and blur() never divide by
            // zero.
            this.sampling = Math.max(1, sampling);
            return this;
        }

        public Composer async() {
            this.async = true;
            return this;
        }

        public void onto(final ViewGroup target) {
            // A view not laid out yet has no size, and a bitmap with a zero side cannot be
            // created, so nothing is added.
            if (target.getWidth() == 0 || target.getHeight() == 0) {
                return;
            }
            final Bitmap source = Bitmap.createBitmap(target.getWidth() / sampling, target.getHeight() / sampling,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            // Scales drawing so the whole view fits the smaller bitmap; for example, 1080x1920 at
            // sampling 4 gives 270x480.
            canvas.scale(1f / sampling, 1f / sampling);
            target.draw(canvas);
            if (async) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap blurred = blur(source);
                        // Views may only be changed on their UI thread, so the result is posted
                        // back to the target.
                        target.post(new Runnable() {
                            @Override
                            public void run() {
                                addOverlay(target, blurred);
                            }
                        });
                    }
                }).start();
            } else {
                addOverlay(target, blur(source));
            }
        }

        private void addOverlay(ViewGroup target, Bitmap blurred) {
            // Removes any earlier overlay first, so repeated onto() calls leave just one.
            delete(target);
            ImageView imageView = new ImageView(context);
            imageView.setTag(TAG);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(blurred);
            // MATCH_PARENT together with FIT_XY stretches the down-sampled bitmap back over the
            // whole target.
            target.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        private Bitmap blur(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // The radius is divided by sampling because the blur runs on shrunk pixels; radius 25
            // at sampling 4 gives r = 6, a window of up to 13 pixels.
            int r = Math.max(1, radius / sampling);
            int[] pass = boxBlur(pixels, width, height, r, true);
            int[] result = boxBlur(pass, width, height, r, false);
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.setPixels(result, 0, width, 0, 0, width, height);
            // drawColor composes source-over, so a translucent tint shades the blur and an opaque
            // one covers it.
            if (color != Color.TRANSPARENT) {
                new Canvas(out).drawColor(color);
            }
            return out;
        }

        private static int[] boxBlur(int[] in, int width, int height, int r, boolean horizontal) {
            int[] out = new int[in.length];
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < length; i++) {
                    int a = 0, red = 0, green = 0, blue = 0, count = 0;
                    // The window is clamped at the ends of the line and count tracks how many
                    // pixels it holds, so edge pixels average fewer neighbours; at i = 0 with r =
                    // 6 that is 7 pixels.
                    for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                        int p = horizontal ? in[line * width + k] : in[k * width + line];
                        a += Color.alpha(p);
                        red += Color.red(p);
                        green += Color.green(p);
                        blue += Color.blue(p);
                        count++;
                    }
                    int index = horizontal ? line * width + i : i * width + line;
                    out[index] = Color.argb(a / count, red / count, green / count, blue / count);
                }
            }
            return out;
        }
    }
}
