/*
 * Builds every touch stroke into one Path and draws it with a black, round-capped, 5-pixel stroke.
 * The empty flag turns false once any line is added. clear() resets both the path and the flag and
 * then redraws.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A signature pad: the finger's strokes are drawn as lines; clear() wipes them, isEmpty() tells
 * whether anything has been signed yet.
 */
public class SignatureView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean empty = true;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5f);
    }

    public void clear() {
        path.reset();
        empty = true;
        invalidate();
    }

    public boolean isEmpty() {
        return empty;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // getAction is compared unmasked, so actions carrying pointer-index bits, and cancel,
        // reach default and are not consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A MOVE event can batch several points. Adding them in order before the current
                // point keeps fast strokes from turning into straight chords.
                for (int i = 0; i < event.getHistorySize(); i++)
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                // A tap with no movement still adds a zero-length line on UP, so it marks the view
                // non-empty.
                path.lineTo(x, y);
                empty = false;
                invalidate();
                return true;
            default:
                return false;
        }
    }
}
