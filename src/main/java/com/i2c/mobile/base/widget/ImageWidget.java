/*
 * Shows a single image inside a configurable widget. The drawable is chosen from configured
 * properties or from data shared through the parent fragment's callback. getView creates the
 * ImageView that every other method uses, so it has to run first. applyProperties loads the
 * IMG_NAME drawable, may replace it with one named by shared data, tints it, then sets the scale
 * type. Callers can also switch between the normal and alternate image, set bitmaps or drawables
 * directly, or request a circular crop sized from the configured height.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.ImageScale;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.BaseModuleContainerCallback;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class ImageWidget extends AbstractWidget {

    /**
     * Assigned only in getView and null before that.
     */
    ImageView imageView;

    public ImageWidget(Context context, Map<String, String> config, BaseFragment baseFragment) {
        super(context, config, baseFragment);
    }

    /**
     * Null or zero-sized bitmaps are skipped, which leaves the current image unchanged.
     */
    private void drawCircle(Bitmap bitmap, int radius) {
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
            Bitmap roundedBitmap;
            roundedBitmap = getRoundedCornerImage(bitmap, radius);
            imageView.setImageBitmap(roundedBitmap);
        }
    }

    /**
     * Scales the source to a radius-by-radius square and draws a filled circle of diameter radius.
     * With SRC_IN it then keeps only the bitmap pixels inside that circle, and the output is
     * transparent outside it. For radius 100, the circle is centered at (50, 50) with radius 50,
     * so the value acts as the side length.
     */
    private static Bitmap getRoundedCornerImage(Bitmap source, int radius) {
        if (source.getWidth() != radius || source.getHeight() != radius) {
            source = Bitmap.createScaledBitmap(source, radius, radius, false);
        }

        final int height = source.getHeight();
        final int width = source.getWidth();
        final Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        // After scaling, both sides equal radius, so this rect covers the whole source and serves
        // as both source and destination.
        final Rect rect = new Rect(0, 0, radius, height);

        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
        // SRC_IN takes its alpha from what is already drawn. The circle must therefore be painted
        // before the bitmap, or the bitmap would not be clipped.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }


    @Override
    public void applyProperties() {
        super.applyProperties();
        String imgName;
        if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())) {
            imgName = getPropertyValue(PropertyId.IMG_NAME.getPropertyId());
            // getIdentifier looks the name up among this package's drawables and returns 0 when no
            // such drawable exists.
            int imageResource = getResources().getIdentifier(imgName, "drawable",
                    context.getPackageName());
            imageView.setImageResource(imageResource);
            if (isPropertyConfigured(PropertyId.IMG_COLOR.getPropertyId())) {
                String color = getPropertyValue(PropertyId.IMG_COLOR.getPropertyId());
                // The tint targets the drawable just set, so it must come after setImageResource.
                // Color.parseColor throws on a malformed color string.
                DrawableCompat.setTint(imageView.getDrawable(), Color.parseColor(color));
            }
        }
        // Runs after the IMG_NAME block. A non-empty shared value named by SOURCE therefore
        // overrides that image. The value is fetched once for the check and again below.
        if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId()) && parentFragment != null
                && parentFragment.baseModuleCallBack != null
                && !BaseMethods.isNullOrEmptyString(parentFragment.baseModuleCallBack
                .getWidgetSharedData(getPropertyValue(PropertyId.SOURCE
                        .getPropertyId())))) {
            imgName = parentFragment.baseModuleCallBack
                    .getWidgetSharedData(getPropertyValue(PropertyId.SOURCE
                            .getPropertyId()));


            int imageResource = getResources().getIdentifier(imgName, "drawable",
                    context.getPackageName());
            imageView.setImageResource(imageResource);
            if (isPropertyConfigured(PropertyId.IMG_COLOR.getPropertyId())) {
                String color = getPropertyValue(PropertyId.IMG_COLOR.getPropertyId());
                DrawableCompat.setTint(imageView.getDrawable(), Color.parseColor(color));
            }
        }
        if (isPropertyConfigured(PropertyId.SCALE_TYPE.getPropertyId())) {
            // SCALE_TYPE holds an integer code that ImageScale maps to a scale type. A non-numeric
            // value makes parseInt throw.
            imageView.setScaleType(ImageScale.getEnum(Integer.parseInt(getPropertyValue(PropertyId.SCALE_TYPE.getPropertyId()))));
        }

    }

    @Override
    protected void validateProperties() {

    }

    public ImageView getImageView() {
        return imageView;
    }


    /**
     * Expects the current drawable to be a BitmapDrawable, as setBitmapImage produces. Returns
     * null when there is no view or no drawable.
     */
    public Bitmap getSetImageBitmap() {
        if(imageView != null && imageView.getDrawable() != null) {
            return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        }else{
            return null;
        }
    }
    @Override
    protected View getView() {
        imageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        // The tag joins vcId and widgetId after an "Image:" prefix. For example, 3 and 12 give
        // "Image:312".
        imageView.setTag("Image:" + vcId + widgetId);
        return imageView;
    }

    public void setBitmapImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Does nothing unless BUTTON_HEIGHT is configured. That height, passed through
     * widthAdjustment, becomes the side of the square crop.
     */
    public void setBitmapImageCircular(Bitmap bitmap) {
        if (isPropertyConfigured(PropertyId.BUTTON_HEIGHT.getPropertyId())) {
            String height = getPropertyValue(PropertyId.BUTTON_HEIGHT.getPropertyId());
            drawCircle(bitmap, widthAdjustment(height));
        }
    }

    public void setImage(int drawableId) {
        imageView.setImageResource(drawableId);
    }

    public void setImageResource(int drawableId) {
        // Ids of zero or below are ignored, keeping the current image. Unlike applyProperties, the
        // tint is skipped when IMG_COLOR is configured but empty.
        if (drawableId > 0) {
            imageView.setImageResource(drawableId);
            if (isPropertyConfigured(PropertyId.IMG_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMG_COLOR.getPropertyId()))) {
                DrawableCompat.setTint(imageView.getDrawable(), Color.parseColor(getPropertyValue(PropertyId.IMG_COLOR.getPropertyId())));
            }
        }
    }

    public void showImage(boolean show) {
        String imgName;
        // true shows the alternate image from ATL_IMG_NAME and false restores IMG_NAME. Either
        // branch leaves the image as it is when its property is not configured.
        if (show) {
            if (isPropertyConfigured(PropertyId.ATL_IMG_NAME.getPropertyId())) {
                imgName = getPropertyValue(PropertyId.ATL_IMG_NAME.getPropertyId());
                int imageResource = getResources().getIdentifier(imgName, "drawable",
                        context.getPackageName());
                imageView.setImageResource(imageResource);
                if (isPropertyConfigured(PropertyId.IMG_COLOR.getPropertyId())) {
                    String color = getPropertyValue(PropertyId.IMG_COLOR.getPropertyId());
                    DrawableCompat.setTint(imageView.getDrawable(), Color.parseColor(color));
                }
            }

        } else {
            if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())) {
                imgName = getPropertyValue(PropertyId.IMG_NAME.getPropertyId());
                int imageResource = getResources().getIdentifier(imgName, "drawable",
                        context.getPackageName());
                imageView.setImageResource(imageResource);
                if (isPropertyConfigured(PropertyId.IMG_COLOR.getPropertyId())) {
                    String color = getPropertyValue(PropertyId.IMG_COLOR.getPropertyId());
                    DrawableCompat.setTint(imageView.getDrawable(), Color.parseColor(color));
                }
            }
        }

    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
