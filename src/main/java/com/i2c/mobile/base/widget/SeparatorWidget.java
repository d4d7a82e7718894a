/*
 * Draws a horizontal dashed or solid line from widget properties. getView inflates the layout and
 * keeps the root in view. applyProperties then reads the line color, line height and dash pattern,
 * and paints the line. paintDashedLines puts an ImageView into the layout's main LinearLayout,
 * with a stroked ShapeDrawable as its background. Because view is set only in getView, getView
 * must run before applyProperties.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;

import java.util.Map;

public class SeparatorWidget extends AbstractWidget {
    private String lineColor;
    private int lineHeight;
    private String dashWidth;
    private String spaceWidth;
    private View view;

    /**
     * Instantiates a new separator widget.
     *
     * @param ctx           the ctx
     * @param _widgetSchema the widget schema
     */
    public SeparatorWidget(final Context ctx, final Map<String, String> _widgetSchema, final BaseFragment _parentFragement) {
        super(ctx, _widgetSchema, _parentFragement);
        context = ctx;
        this.parentFragment = _parentFragement;
    }

    /**
     * This Methods CreateDashedLine Method Draws Border Effects Based on specified length and Space
     *
     * @return the dashed line drawable
     */
    public Drawable CreateDashedLined() {
        // lineColor, dashWidth and spaceWidth are null when not configured. The color is parsed by
        // Color.parseColor, for example "#FF0000", and the widths are parsed as floats.
        final ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        final Paint paint = shapeDrawable.getPaint();
        if (lineColor != null) {
            paint.setColor(Color.parseColor(lineColor));
        }
        // The stroke width is fixed and does not follow lineHeight.
        paint.setStrokeWidth(35);
        paint.setStyle(Paint.Style.STROKE);
        // Without a pattern the stroke stays solid.
        if (dashWidth != null && spaceWidth != null) {
            paint.setPathEffect(new DashPathEffect(new float[]{Float.parseFloat(dashWidth), Float.parseFloat(spaceWidth)}, 0));
        }
        return shapeDrawable;
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();
        if (isPropertyConfigured(PropertyId.LINE_COLOR.getPropertyId())) {
            lineColor = getPropertyValue(PropertyId.LINE_COLOR.getPropertyId());
        }
        if (isPropertyConfigured(PropertyId.LINE_HEIGHT.getPropertyId())) {
            // Must be an integer string. When it is not configured, lineHeight stays 0.
            lineHeight = Integer.parseInt(getPropertyValue(PropertyId.LINE_HEIGHT.getPropertyId()));
        }
        if (isPropertyConfigured(PropertyId.PATTERN_ANDROID.getPropertyId())) {
            // Read as dash width, comma, space width. For example, "10,4" gives 10-pixel dashes
            // with 4-pixel gaps.
            String[] pattern = getPropertyValue(PropertyId.PATTERN_ANDROID.getPropertyId()).split(",");
            dashWidth = pattern[0];
            spaceWidth = pattern[1];
        }
        // Each call appends another ImageView to the layout rather than replacing the earlier one.
        paintDashedLines(view);
    }

    @Override
    protected View getView() {
        view = getLayoutInflater().inflate(R.layout.separator_widget, null, false);
        return view;
    }

    public void paintDashedLines(View view) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.main);
        ImageView img = new ImageView(context);
        // The image is lineHeight + 2 pixels tall, so an unset height of 0 gives a 2-pixel line.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight + 2);

        img.setLayoutParams(layoutParam);
        img.setBackground(CreateDashedLined());
        linearLayout.addView(img);
    }
}
