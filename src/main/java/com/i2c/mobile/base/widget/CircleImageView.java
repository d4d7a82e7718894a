/*
 * Clips the image to the largest circle that fits the view and can draw a ring of the stroke color
 * on top. The setters store the stroke color and width and then redraw. No ring is drawn while the
 * width is 0, which is the initial value.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to a circle, with an optional ring of the stroke color and width.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    /**
     * Kept separately from the paint so onDraw can test it and inset the ring by half of it.
     */
    private int strokeWidth;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, so the circle fits non-square views.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is saved and restored around the image, so the ring drawn after it is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (strokeWidth > 0) {
            // Insetting by half the stroke keeps the ring inside the view; with 100 by 100 px and
            // stroke 4, it is centered on radius 48 and spans 46 to 50.
            canvas.drawCircle(cx, cy, radius - strokeWidth / 2f, strokePaint);
        }
    }
}
