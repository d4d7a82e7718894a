/*
 * Renders a message box from a layout, with an icon, a text label and an optional close button.
 * Its background's border, fill and corner radius come from configured properties. getView
 * inflates the layout and finds the child views. applyProperties then reads the style values into
 * fields, applies them to the background, and styles and fills the label. When the close button is
 * enabled it hides the enclosing BaseWidgetView, and setInfoText lets callers replace the message
 * later.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.AppUtil;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class InfoWgt extends AbstractWidget {

    private ImageView imgInfo;
    private ImageView imgCross;
    private RelativeLayout layoutInfoWidget;
    private TextView lblInfo;
    /**
     * Raw property strings held for setLayoutBorder. Each stays null when its property is not
     * configured.
     */
    private String bgColor;
    private String borderColor;
    private String borderWidth;
    private String radius;

    public InfoWgt(Context context, Map<String, String> config,
                   BaseFragment baseFragment) {
        super(context, config, baseFragment);
    }

    private void initializeView(View view) {
        layoutInfoWidget = view.findViewById(R.id.layoutInfoWidget);
        lblInfo = view.findViewById(R.id.lblInfo);
        imgInfo = view.findViewById(R.id.imgInfo);
        imgCross = view.findViewById(R.id.imgCross);
    }

    private void setLayoutBorder() {
        // The layout background must be a GradientDrawable; a value left unset keeps the drawable's
        // own setting. A border width of "2.7" becomes a 2 px stroke.
        GradientDrawable gradientDrawable = (GradientDrawable) layoutInfoWidget.getBackground();
        // The stroke needs both width and color; only one of the two is ignored.
        if (borderWidth != null && borderColor != null) {
            gradientDrawable.setStroke((int) Float.parseFloat(borderWidth), Color.parseColor(borderColor));
        }
        if (bgColor != null) {
            gradientDrawable.setColor(Color.parseColor(bgColor));
        }
        if (radius != null) {
            gradientDrawable.setCornerRadius(Float.parseFloat(radius));
        }
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();
        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId())) {
            borderWidth = getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId())) {
            borderColor = getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())) {
            bgColor = getPropertyValue(PropertyId.BG_COLOR.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId())) {
            radius = getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId());
        }
        // Runs after all four values are read, so the background gets them in one pass. It needs
        // getView to have set layoutInfoWidget.
        setLayoutBorder();

        if (isPropertyConfigured(PropertyId.LBL_FONT.getPropertyId())) {
            lblInfo.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.LBL_FONT.getPropertyId())));

        }

        if (isPropertyConfigured(PropertyId.LBL_FONT_SIZE.getPropertyId())) {
            lblInfo.setTextSize(textSizeAdjustment(PropertyId.LBL_FONT_SIZE.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            String lblText = getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId());
            // Turns each backslash followed by n in the configured text into a real line break.
            // The regex needs four backslashes in Java source to match one literal backslash, so a
            // value typed as A, backslash, n, B shows A and B on two lines.
            if (lblText.contains("\\n")){
                lblText = lblText.replaceAll("\\\\n", "\n");
            }
            lblInfo.setText(lblText);
        }

        if (isPropertyConfigured(PropertyId.LBL_FONT_COLOR.getPropertyId())) {
            lblInfo.setTextColor(Color.parseColor(getPropertyValue(PropertyId.LBL_FONT_COLOR.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.TEXT_LINE_SPACING.getPropertyId())) {
            // The configured spacing goes through heightAdjustment and then convertPixelsToDp. It
            // is added as extra spacing with multiplier 1, meaning normal line height plus that
            // amount.
            lblInfo.setLineSpacing(convertPixelsToDp(heightAdjustment(getPropertyValue(PropertyId.TEXT_LINE_SPACING.getPropertyId())), context), 1f);
        }

        if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())) {
            imgInfo.setImageResource(AppUtil.getDrawableId(context, getPropertyValue(PropertyId.IMG_NAME.getPropertyId())));
        }

        // Only the value Y, in any letter case, shows the close icon. Any other value leaves the
        // icon's layout visibility unchanged.
        if (isPropertyConfigured(PropertyId.SHOW_CANCEL.getPropertyId()) && "Y".equalsIgnoreCase(getPropertyValue(PropertyId.SHOW_CANCEL.getPropertyId()))) {
            imgCross.setVisibility(View.VISIBLE);
            imgCross.setImageDrawable(context.getResources().getDrawable(R.drawable.cross));
            imgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the whole enclosing widget container, not just this view. Nothing
                    // happens when the parent is some other type.
                    if (getParent() instanceof BaseWidgetView) {
                        ((BaseWidgetView) getParent()).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected View getView() {
        // The layout is inflated without a parent, so its root layout params are dropped.
        // Full-size FrameLayout params are set on this widget instead.
        View view = getLayoutInflater().inflate(R.layout.info_widget, null, false);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        initializeView(view);
        return view;
    }

    /**
     * Throws when text is null. Otherwise it applies the same backslash-n conversion as
     * LBL_MSG_ID.
     */
    public void setInfoText(String text) {
        if (text.contains("\\n")){
            text = text.replaceAll("\\\\n", "\n");
        }
        lblInfo.setText(text);
    }
}
