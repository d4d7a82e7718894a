package com.i2c.mobile.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable and bitmap helpers.
 */
public class BitmapUtil {

    /**
     * Tints the drawable (mutated first, so other users of the same resource keep their color) and
     * returns it.
     */
    public static Drawable changeDrawableColor(Context context, Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Tints the image view's drawable.
     */
    public static void changeDrawableColor(Context context, ImageView imageView, int color) {
        imageView.setImageDrawable(changeDrawableColor(context, imageView.getDrawable(), color));
    }

    /**
     * Draws the drawable (e.g. a vector) at its intrinsic size into a new bitmap.
     */
    public static Bitmap convertVectorDrawableToBitmap(Drawable drawable) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
