/*
 * Builds a contact card that shows an optional title, a phone number formatted from configured
 * properties and a call image, and opens the phone dialer when tapped. getView inflates the layout
 * and binds the child views through initializeView, so it has to run before applyProperties, which
 * would otherwise touch null views. applyProperties styles the views, resolves the number from the
 * label property, the widget cache or the parent fragment's callback, formats it for display and
 * sets a rounded background. The click listener reads the phoneNumber field at tap time, so it
 * dials the number resolved by the latest applyProperties.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.ImageScale;
import com.i2c.mobile.base.enums.TextGravity;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.BaseModuleContainerCallback;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class ContactWidget extends AbstractWidget {

    private TextView tvLabel;
    private TextView tvNumber;
    private ImageView imgCall;
    private LinearLayout contactContainer;
    private CardView cardView;
    /**
     * Holds the unformatted number that the dial intent uses; the formatted text is only shown in
     * tvNumber.
     */
    private String phoneNumber;

    public ContactWidget(Context context, Map<String, String> properties, BaseFragment baseFragment) {
        super(context, properties, baseFragment);
        this.context = context;
        this.parentFragment = baseFragment;
    }

    private void initializeView(View view) {
        tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        tvNumber = (TextView) view.findViewById(R.id.tvNumber);
        imgCall = (ImageView) view.findViewById(R.id.imgCall);
        contactContainer = (LinearLayout) view.findViewById(R.id.contact_container);
        cardView = (CardView) view.findViewById(R.id.contactCardView);

    }

    @Override
    protected View getView() {

        // Inflating with a null root means the layout's root parameters take effect only once the
        // caller adds the view to a parent.
        View view = getLayoutInflater().inflate(R.layout.contact_widget, null, false);
        initializeView(view);
        return view;
    }

    @Override
    public void applyProperties() {
        // Base properties are applied first; the settings below then style this widget's own child
        // views.
        super.applyProperties();
        // Stays null unless formatting or the alternate text produces display text; null later
        // means the raw number is shown.
        StringBuilder builder = null;
        if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
            tvNumber.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
        }
        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
            tvNumber.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // configured colors must be valid color strings.
            tvNumber.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.TEXT_ALIGNMENT.getPropertyId())) {
            tvNumber.setGravity(TextGravity.getEnum(getPropertyValue(PropertyId.TEXT_ALIGNMENT.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.TITLE_FONT_SIZE.getPropertyId())) {
            tvLabel.setTextSize(textSizeAdjustment(PropertyId.TITLE_FONT_SIZE.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.TITLE_FONT_COLOR.getPropertyId())) {
            tvLabel.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TITLE_FONT_COLOR.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.TITLE_FONT_NAME.getPropertyId())) {
            tvLabel.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.TITLE_FONT_NAME.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.TITLE_TEXT_ALIGNMENT.getPropertyId())) {
            tvLabel.setGravity(TextGravity.getEnum(getPropertyValue(PropertyId.TITLE_TEXT_ALIGNMENT.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.TITLE_LBL_MSG_ID.getPropertyId())) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(getPropertyValue(PropertyId.TITLE_LBL_MSG_ID.getPropertyId()));
        } else {
            // GONE rather than INVISIBLE, so an unconfigured title takes no space in the card.
            tvLabel.setVisibility(View.GONE);
        }
        if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())) {
            String imageName = getPropertyValue(PropertyId.IMG_NAME.getPropertyId());
            // The image is looked up by drawable name in the app's own package at runtime;
            // getIdentifier returns 0 when no drawable has that name.
            int imageResource = getResources().getIdentifier(imageName, "drawable",
                    context.getPackageName());
            imgCall.setImageResource(imageResource);
        }
        if (isPropertyConfigured(PropertyId.SCALE_TYPE.getPropertyId())) {

            // The scale type must be an integer string, since Integer.parseInt throws
            // NumberFormatException on anything else.
            imgCall.setScaleType(ImageScale.getEnum(Integer.parseInt(getPropertyValue(PropertyId.SCALE_TYPE.getPropertyId()))));
        }

        // Reset so that repeated calls start from the configured sources instead of keeping an
        // earlier number.
        phoneNumber = null;
        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            phoneNumber = getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId());
        }
        // The SOURCE value is used as a key; a hit in the widget cache wins over the fragment
        // callback, and either one replaces the label number.
        if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId()) && CacheManager.getInstance().getWidgetData() != null &&
                CacheManager.getInstance().getWidgetData().containsKey(
                        getPropertyValue(PropertyId.SOURCE.getPropertyId())
                )
        ) {
            phoneNumber = CacheManager.getInstance().getWidgetData().get(
                    getPropertyValue(PropertyId.SOURCE.getPropertyId())
            );
        } else if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId())
                && parentFragment != null
                && parentFragment.baseModuleCallBack != null
                && !BaseMethods.isNullOrEmptyString(
                parentFragment.baseModuleCallBack.getWidgetSharedData(
                        getPropertyValue(PropertyId.SOURCE.getPropertyId()))
        )) {
            // The callback value is used only when it is non-empty, so an empty result leaves the
            // label number in place.
            phoneNumber = parentFragment.baseModuleCallBack.getWidgetSharedData(
                    getPropertyValue(PropertyId.SOURCE.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.TEXT_FORMAT.getPropertyId())) {
            String format = getPropertyValue(PropertyId.TEXT_FORMAT.getPropertyId());
            // This app property lists the format characters that act as digit placeholders; when
            // it is missing it becomes empty, and every format character is then a literal.
            String textFormatterChars = AppManager.getCacheManager().getAppProperties().get("text_formatter_replace_chars");
            if (textFormatterChars == null) {
                textFormatterChars = "";
            }
            String data = phoneNumber;
            if (!BaseMethods.isNullOrEmptyString(data)) {
                if (!BaseMethods.isNullOrEmptyString(format)) {
                    builder = new StringBuilder();
                    // Characters of the format found in textFormatterChars are placeholders for
                    // the number's digits; all other format characters are copied as literals.
                    int i = 0, j = 0;
                    // Each data character uses up one placeholder, and any run of literals before
                    // that placeholder is copied first. With placeholders "#", format "(###)
                    // ###-####" and data "5551234567", the result is "(555) 123-4567". Literals
                    // after the last data character are dropped, and data left over once the
                    // format runs out is appended unformatted.
                    while (i < data.length()) {
                        if (j < format.length() && !textFormatterChars.contains(format.charAt(j) + "")) {
                            do {
                                builder.append(format.charAt(j));
                                j++;
                            } while (j < format.length() && !textFormatterChars.contains(format.charAt(j) + ""));
                        }
                        builder.append(data.charAt(i));
                        i++;
                        j++;
                    }
                }
            }
        }
        // Alternate text replaces the display only when no number was resolved; the formatting
        // step never builds text in that case, so nothing is lost.
        if (isPropertyConfigured(PropertyId.ALTRNT_MSG_ID.getPropertyId()) &&
                BaseMethods.isNullOrEmptyString(phoneNumber)) {
            builder = new StringBuilder(getPropertyValue(PropertyId.ALTRNT_MSG_ID.getPropertyId()));
        }

        if (null == builder) {

            // With no format and no alternate text, the raw number is shown, or an empty string
            // when none was found.
            builder = new StringBuilder(phoneNumber == null ? "" : phoneNumber);

        }
        tvNumber.setText(builder.toString());
        // A new drawable is created on each apply, so a radius or color that is no longer
        // configured drops back to the drawable's defaults.
        GradientDrawable gDrawable = new GradientDrawable();
        if (isPropertyConfigured(PropertyId.CONTAINER_CORNER_RADIUS.getPropertyId())) {

            // The configured radius is passed through widthAdjustment before it is applied to the
            // corners.
            gDrawable.setCornerRadius(widthAdjustment(getPropertyValue(PropertyId.CONTAINER_CORNER_RADIUS.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())) {
            gDrawable.setColor(Color.parseColor(getPropertyValue(PropertyId.BG_COLOR.getPropertyId())));
        }
        contactContainer.setBackground(gDrawable);

        boolean readOnly = false;
        if (isPropertyConfigured(PropertyId.IS_READ_ONLY.getPropertyId())) {
            String isReadOnly = getPropertyValue(PropertyId.IS_READ_ONLY.getPropertyId());
            // Only the value "1" makes the card read-only; any other value leaves it tappable.
            if (!BaseMethods.isNullOrEmptyString(isReadOnly) && isReadOnly.equalsIgnoreCase("1")) {

                readOnly = true;
            }
        }
        if (!readOnly) {

            // No listener is attached here for read-only cards, so tapping one does not start a
            // dial from this method.
            contactContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (!BaseMethods.isNullOrEmptyString(phoneNumber)) {

                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }


}
