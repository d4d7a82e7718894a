/*
 * Builds a no-records view with a message label and an image, then styles them from the widget's
 * property map. getView inflates the layout and keeps both child views; applyProperties then sets
 * font, size, text, color, top padding and image on them. Because applyProperties uses both views
 * without null checks, getView must have run first. setDescription can replace the label text
 * later.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

/**
 * Generic NRF widget for no data fetch as well as no data found scenarios.
 */
public class NRFWidget extends AbstractWidget {

    /**
     * Stores the text view that shows the message label of the widget.
     */
    private TextView tvDescription;
    /**
     * Shows the drawable named by the IMG_NAME property; assigned only in getView.
     */
    private ImageView ivNoRecordFound;

    public NRFWidget(Context context, Map<String, String> widgetProperties,
                     BaseFragment fragment) {
        super(context, widgetProperties, fragment);
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();

        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
            tvDescription
                    .setTypeface(BaseMethods.getTypeface(context,
                            getPropertyValue(PropertyId.FONT_NAME
                                    .getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
            tvDescription.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
        }
        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            // The property value is shown as-is, not looked up as a message id.
            tvDescription.setText(getPropertyValue(PropertyId.LBL_MSG_ID
                    .getPropertyId()));
        }
        if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
            // Color.parseColor throws IllegalArgumentException for a malformed value; "#0000ff"
            // parses.
            tvDescription.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
        }
        String distanceInvc = "13.3";
        // This top padding is applied whether or not any property is configured.
        tvDescription.setPadding(0, heightAdjustment(distanceInvc), 0, 0);
        if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())) {
            String value = getPropertyValue(PropertyId.IMG_NAME.getPropertyId());
            // getIdentifier returns 0 when no drawable has this name in the app package.
            int resId = getResources().getIdentifier(value, "drawable",
                    context.getPackageName());
            ivNoRecordFound.setImageResource(resId);

        }

    }

    @Override
    protected View getView() {
        View view = getLayoutInflater().inflate(R.layout.nrf_widget, null);
        tvDescription = view.findViewById(R.id.tvDescription);
        ivNoRecordFound = view.findViewById(R.id.ivNoRecordFound);
        // The tags join vcId and widgetId, and the "Label:" and "Image:" prefixes keep the two
        // views' tags apart.
        tvDescription.setTag("Label:" + vcId + widgetId);
        ivNoRecordFound.setTag("Image:" + vcId + widgetId);

        return view;
    }

    /**
     * This method updates the NRF widget message label text.
     *
     * @param description text to show; ignored when null or empty
     */
    public void setDescription(String description) {
        // The null check lets this be called before getView without failing.
        if (!BaseMethods.isNullOrEmptyString(description) && tvDescription != null) {
            tvDescription.setText(description);
        }
    }
}
