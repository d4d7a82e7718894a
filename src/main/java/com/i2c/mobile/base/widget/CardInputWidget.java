/*
 * Builds a card-number entry view driven by a properties map. getView inflates the layout and
 * initializeView binds the child views, tags them and sets their spacing. applyProperties then
 * styles those views and picks single-length or multi-length mode from the accepted card lengths.
 * On each text change, onInputTextChanged redraws an overlay text view that lies over the input,
 * marks the card type and clears any error. When the secure-input property is "1", the widget
 * keeps both the masked and the unmasked text, and the toggle's pressed and released callbacks
 * swap the field between them.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.CardStates;
import com.i2c.mobile.base.enums.CardType;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.ToggleInputWidgetInterface;
import com.i2c.mobile.base.ui.CustomTypefaceSpan;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CardInputWidget extends AbstractInputWidget implements ActionMode.Callback, ToggleInputWidgetInterface {
    /**
     * Placeholder character. It is repeated cardMaxLength times to build the single-card hint
     * pattern, and it pads the typed digits up to that pattern's length.
     */
    public static final String HINT_CHARACTER = "X";
    private MultiStatesWidget multiStatesWidget;
    private RelativeLayout lytCardWidgetView, backgroundView;
    /**
     * Last masked display string seen while secure input is on. released() puts it back into the
     * field after pressed() has shown originalString.
     */
    private String maskedString;
    private LinearLayout lytCardWidgetError;
    private TextView tvCardWidgetError, tvCardWidgetHeader, customHintText;
    private ImageView ivCardWidgetViewType, ivCardWidgetViewLogo;
    /**
     * Raw CUSTOM_SECURE_INPUT value. "1" turns on masking and the toggle, and "0" hides the
     * toggle. It stays null when the property is absent.
     */
    private String customSecureInput;
    /**
     * validateProperties fills the colors with defaults when their properties are missing, and
     * applyProperties sets them from the properties when they are present.
     */
    private int bg_color, border_color, borderWidth;
    /**
     * SINGLE_CARD when exactly one accepted length exists, MULTIPLE_CARDS when there are more.
     * Only single mode draws the X pattern and pads the input in onInputTextChanged.
     */
    private CardStates selectedCardState;
    /**
     * Accepted digit counts, held as strings: for example "15,16" gives ["15","16"]. validate
     * matches String.valueOf(length) against these, so entries must be written without spaces to
     * match.
     */
    private List cardLengths;

    public CardInputWidget(Context context, Map<String, String> properties, BaseFragment baseFragment) {
        super(context, properties, baseFragment);
    }

    @Override
    public View getView() {
        // The view is inflated without a parent, and this widget is given its own fill-parent
        // params instead.
        View view = getLayoutInflater().inflate(R.layout.card_input_widget, null, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        // This must run before applyProperties or onInputTextChanged, because both use the child
        // views assigned here.
        initializeView(view);
        return view;
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();

        // In single-card mode this hint is blanked again further down, because the overlay text
        // view shows the pattern instead.
        if (isPropertyConfigured(PropertyId.HINT_MSG.getPropertyId())) {
            edInputField.setHint(getPropertyValue(PropertyId.HINT_MSG.getPropertyId()));
        }

        // A missing property or the value "0" hides the toggle here. Any value other than "1" is
        // hidden again in the later secure-input block.
        if (isPropertyConfigured(PropertyId.CUSTOM_SECURE_INPUT.getPropertyId())) {
            customSecureInput = getPropertyValue(PropertyId.CUSTOM_SECURE_INPUT.getPropertyId());
            if (customSecureInput.equalsIgnoreCase("0")) {
                multiStatesWidget.setVisibility(GONE);
            }
        } else
            multiStatesWidget.setVisibility(GONE);

        // Example: "15,16" gives two entries and so MULTIPLE_CARDS. Without the property,
        // cardMaxLength is the only length.
        if (isPropertyConfigured(PropertyId.CARD_LENGTHS.getPropertyId())) {
            cardLengths = Arrays.asList(getPropertyValue(PropertyId.CARD_LENGTHS.getPropertyId()).split(","));
        } else {
            // Without the property, cardMaxLength is the only accepted length.
            cardLengths = Arrays.asList(String.valueOf(cardMaxLength));
        }

        // Arrays.asList over a split never yields an empty list ("".split gives one element), so
        // in practice the list size alone decides the mode.
        selectedCardState = (!cardLengths.isEmpty() && cardLengths.size() > 1) ? CardStates.MULTIPLE_CARDS : CardStates.SINGLE_CARD;

        if (selectedCardState == CardStates.MULTIPLE_CARDS) {
            // In multi mode the overlay is hidden only when a hint message exists; otherwise it
            // keeps the visibility the layout gave it.
            if (isPropertyConfigured(PropertyId.HINT_MSG.getPropertyId())) {
                edInputField.setHint(getPropertyValue(PropertyId.HINT_MSG.getPropertyId()));
                customHintText.setVisibility(View.GONE);
            }
        } else {
            // Single mode blanks the field's own hint and shows cardMaxLength X characters, run
            // through applyFormatter, in the overlay. For example, 16 gives sixteen X characters
            // plus whatever separators the formatter adds.
            edInputField.setHint("");
            customHintText.setVisibility(View.VISIBLE);
            customHintText.setInputType(InputType.TYPE_NULL);

            String hint = "";
            for (int i = 0; i < cardMaxLength; i++) {
                hint = hint.concat(HINT_CHARACTER);
            }
            hint = applyFormatter(hint);
            customHintText.setText(hint);

            // Longer numbers and a visible toggle get smaller text so the pattern fits. Up to 16
            // digits use 20 with the toggle and 23 without; longer numbers use 18 or 20.
            // Visibility is read before the secure-input block below, so only the hiding done
            // above counts. Both views get the same size so typed digits line up with the overlay.
            if (cardMaxLength <= 16) {
                float fontSize = multiStatesWidget.getVisibility() == VISIBLE ? 20F : 23F;
                customHintText.setTextSize(fontSize);
                edInputField.setTextSize(fontSize);
            } else {
                float fontSize = multiStatesWidget.getVisibility() == VISIBLE ? 18F : 20F;
                customHintText.setTextSize(fontSize);
                edInputField.setTextSize(fontSize);
            }
        }

        if (isPropertyConfigured(PropertyId.LBL_FONT.getPropertyId())) {
            String font = getPropertyValue(PropertyId.LBL_FONT.getPropertyId());
            tvCardWidgetHeader.setTypeface(BaseMethods.getTypeface(context, font));
        }

        if (isPropertyConfigured(PropertyId.LBL_FONT_COLOR.getPropertyId())) {
            tvCardWidgetHeader.setTextColor(Color.parseColor(getPropertyValue(PropertyId.LBL_FONT_COLOR.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.LBL_FONT_SIZE.getPropertyId())) {
            tvCardWidgetHeader.setTextSize(Float.parseFloat(getPropertyValue(PropertyId.LBL_FONT_SIZE.getPropertyId())));
        }

        // Without a label message the header is removed from the layout entirely.
        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            tvCardWidgetHeader.setText(getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()));
        } else {
            tvCardWidgetHeader.setVisibility(GONE);
        }

        if (isPropertyConfigured(PropertyId.ERROR_FONT.getPropertyId())) {
            String font = getPropertyValue(PropertyId.ERROR_FONT.getPropertyId());
            tvCardWidgetError.setTypeface(BaseMethods.getTypeface(context, font));
        }

        if (isPropertyConfigured(PropertyId.ERROR_FONT_SIZE.getPropertyId())) {
            tvCardWidgetError.setTextSize(Float.parseFloat(getPropertyValue(PropertyId.ERROR_FONT_SIZE.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.ERROR_MSG.getPropertyId())) {
            tvCardWidgetError.setText(getPropertyValue(PropertyId.ERROR_MSG.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.ERROR_TXT_COLOR.getPropertyId())) {
            tvCardWidgetError.setTextColor(Color.parseColor(getPropertyValue(PropertyId.ERROR_TXT_COLOR.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.ERROR_BG_COLOR.getPropertyId())) {
            // The error bar's fill and border both use the configured color, with border width 1.
            int parseColor = Color.parseColor(getPropertyValue(PropertyId.ERROR_BG_COLOR.getPropertyId()));
            BaseMethods.setCustomBGView(lytCardWidgetError, parseColor, parseColor, 1, 0);
        }

        if (isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId())) {
            border_color = Color.parseColor(getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())) {
            bg_color = Color.parseColor(getPropertyValue(PropertyId.BG_COLOR.getPropertyId()));
        }

        // The background is always drawn, with the default colors from validateProperties when
        // none are configured.
        BaseMethods.setCustomBGView(backgroundView, bg_color, border_color, 2, 0);

        // With "1", the toggle receives the same property map and is given this widget as its
        // ToggleInputWidgetInterface listener, which is the interface declaring pressed and
        // released.
        if (isPropertyConfigured(PropertyId.CUSTOM_SECURE_INPUT.getPropertyId())) {
            String secureInput = getPropertyValue(PropertyId.CUSTOM_SECURE_INPUT.getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(secureInput) && secureInput.equalsIgnoreCase("1")) {
                multiStatesWidget.setWidgetProperties(getWidgetProperties());
                multiStatesWidget.applyProperties();
                multiStatesWidget.setInputWidgetInterface(this);
            } else {
                multiStatesWidget.setVisibility(GONE);
            }
        }

        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
            String font = getPropertyValue(PropertyId.FONT_NAME.getPropertyId());
            customHintText.setTypeface(BaseMethods.getTypeface(context, font));
        }

        if (isPropertyConfigured(PropertyId.HINT_COLOR.getPropertyId())) {
            customHintText.setTextColor(Color.parseColor(getPropertyValue(PropertyId.HINT_COLOR.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.BG_IMAGE.getPropertyId())) {
            String imageName = getPropertyValue(PropertyId.BG_IMAGE.getPropertyId());
            // getIdentifier returns 0 for an unknown drawable name, and a resource of 0 removes
            // the background.
            int resId = getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            lytCardWidgetView.setBackgroundResource(resId);
        }

        if (isPropertyConfigured(PropertyId.LOGO_IMAGE.getPropertyId())) {
            String imageName = getPropertyValue(PropertyId.LOGO_IMAGE.getPropertyId());
            int resId = getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            ivCardWidgetViewLogo.setImageResource(resId);
        }

        // The default field backgrounds are removed, so only backgroundView's drawn shape shows
        // behind the text.
        edInputField.setBackground(null);
        customHintText.setBackground(null);
    }

    private void initializeView(View view) {
        edInputField = (EditText) view.findViewById(R.id.etCardWidgetView);
        tvCardWidgetHeader = (TextView) view.findViewById(R.id.tvCardWidgetHeader);
        tvCardWidgetError = (TextView) view.findViewById(R.id.tvCardWidgetError);
        backgroundView = (RelativeLayout) view.findViewById(R.id.backgroundView);
        ivCardWidgetViewType = (ImageView) view.findViewById(R.id.ivCardWidgetViewType);
        customHintText = (TextView) view.findViewById(R.id.dummyHintText);
        lytCardWidgetError = (LinearLayout) view.findViewById(R.id.lytCardWidgetError);
        ivCardWidgetViewLogo = (ImageView) view.findViewById(R.id.ivCardWidgetViewLogo);
        multiStatesWidget = (MultiStatesWidget) view.findViewById(R.id.toggleBtn);
        lytCardWidgetView = (RelativeLayout) view.findViewById(R.id.lytCardWidgetView);

        // The error bar starts hidden; showError reveals it and any text change hides it again.
        lytCardWidgetError.setVisibility(GONE);
        // With this class as the selection callback and onCreateActionMode returning false, no
        // cut/copy/paste menu can open on the card field.
        edInputField.setLongClickable(false);
        edInputField.setCustomSelectionActionModeCallback(this);
        edInputField.setTextIsSelectable(false);
        // The toggle starts visible; applyProperties hides it according to CUSTOM_SECURE_INPUT.
        multiStatesWidget.setVisibility(VISIBLE);
        // Each tag joins a role prefix with vcId and widgetId, so the tags differ between child
        // views and between widgets.
        tvCardWidgetHeader.setTag("Label:" + vcId + widgetId);
        tvCardWidgetError.setTag("Error:" + vcId + widgetId);
        ivCardWidgetViewType.setTag("Image:" + vcId + widgetId);
        edInputField.setTag("Input:" + vcId + widgetId);

        // WIDGET_MARGIN needs exactly four comma-separated values, and only the second and fourth
        // are used. For example, "0,10,0,20" gives top 10 and bottom 20. Other counts leave both
        // at 0, and a non-numeric entry throws NumberFormatException.
        int marginTop = 0;
        int marginBottom = 0;
        if (isPropertyConfigured(PropertyId.WIDGET_MARGIN.getPropertyId())) {
            String phoneMargins = getPropertyValue(PropertyId.WIDGET_MARGIN.getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(phoneMargins)) {
                String margins[] = phoneMargins.split(",");
                if (margins.length == 4) {
                    marginTop = Integer.parseInt(margins[1]);
                    marginBottom = Integer.parseInt(margins[3]);
                }
            }
        }
        setMargins((LinearLayout) view.findViewById(R.id.cardInputWidgetLayout), 0, marginTop, 0, marginBottom);
        setMargins(lytCardWidgetView, widthAdjustment("22"), 0, widthAdjustment("22"), 0);
        // The field and the overlay get the same left padding so typed characters sit exactly over
        // the hint characters.
        edInputField.setPadding(25, 0, 0, 0);
        customHintText.setPadding(25, 0, 0, 0);
        multiStatesWidget.setPadding(2, 0, 25, 0);
        setMargins(backgroundView, widthAdjustment("15"), heightAdjustment("48"), widthAdjustment("15"), heightAdjustment("15"));
        ivCardWidgetViewLogo.setPadding(widthAdjustment("30"), heightAdjustment("18"), 0, 0);
        ivCardWidgetViewType.setPadding(0, heightAdjustment("18"), widthAdjustment("30"), 0);
    }

    /**
     * Applies the margins only when the view's params support them; otherwise it does nothing.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * With secure input, displayString is the masked text; it is saved as maskedString, while
     * originalString drives card-type detection. Single mode strips the format, pads with X to the
     * hint length and reformats. Example: a hint with 16 X characters and input "4111" gives
     * "4111XXXXXXXXXXXX" before formatting. The result is written to the overlay, with spans when
     * masking is on.
     */
    @Override
    protected void onInputTextChanged(String displayString) {
        String originalText = displayString;
        if (!BaseMethods.isNullOrEmptyString(customSecureInput) && customSecureInput.equalsIgnoreCase("1")) {
            maskedString = displayString;
            originalText = this.originalString;
        }

        if (!BaseMethods.isNullOrEmptyString(textFormat) && selectedCardState == CardStates.SINGLE_CARD) {
            displayString = BaseMethods.removeUnwantedCharSet(displayString, null, textFormat);
            String hintString = BaseMethods.removeUnwantedCharSet(customHintText.getText().toString(), null, textFormat);

            // pad the typed digits with hint characters up to the hint length
            SpannableStringBuilder builder = new SpannableStringBuilder(displayString);
            // Padding starts at the typed length, so input already as long as the hint gets no X
            // characters.
            for (int i = displayString.length(); i < hintString.length(); i++) {
                builder.insert(i, HINT_CHARACTER);
            }
            displayString = applyFormatter(builder.toString());
        }

        // Colour and typeface spans cover the text from the first to the last masking character.
        // With no masking character, indexOf is -1, setSpan throws and the catch leaves the text
        // unstyled.
        if ((!BaseMethods.isNullOrEmptyString(customSecureInput) && "1".equalsIgnoreCase(customSecureInput))
                && (isMaskingOn)) {
            Spannable span = new SpannableString(displayString);
            try {
                Typeface tp = BaseMethods.getTypeface(context, "SFProText-Regular");
                if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
                    String color = getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId());
                    span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), displayString.indexOf(maskingCharacter), displayString.lastIndexOf(maskingCharacter) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                span.setSpan(new CustomTypefaceSpan("", tp), displayString.indexOf(maskingCharacter), displayString.lastIndexOf(maskingCharacter) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
            }
            customHintText.setText(span);
        } else {
            customHintText.setText(displayString);
        }

        // CardType maps the first character of the unmasked text to an icon resource. Empty text
        // clears the icon with resource 0.
        if (!BaseMethods.isNullOrEmptyString(originalText)) {
            String input = String.valueOf(originalText.charAt(0));
            ivCardWidgetViewType.setImageResource(CardType.getEnum(input));
        } else ivCardWidgetViewType.setImageResource(0);


        // Any edit hides an error shown by validate.
        if (lytCardWidgetError != null) {
            if (lytCardWidgetError.getVisibility() == View.VISIBLE) {
                clearError();
            }
        }
    }

    /**
     * Applies textFormat through removeUnwantedCharSet, then checks the remaining length against
     * cardLengths. Example: with ["15","16"], 16 remaining characters pass, while 14 show
     * ERROR_MSG and return false.
     */
    public boolean validate(String data) {
        String temp = data;
        if (!BaseMethods.isNullOrEmptyString(textFormat))
            temp = BaseMethods.removeUnwantedCharSet(temp, null, textFormat);

        if (cardLengths.contains(String.valueOf(temp.length()))) {
            return true;
        } else {
            showError(getPropertyValue(PropertyId.ERROR_MSG.getPropertyId()));
            return false;
        }
    }

    /**
     * A hidden widget with no input returns "". Secure input returns the unmasked originalString
     * with format characters removed, because the field holds masked text. Otherwise userInputText
     * is returned as is.
     */
    @Override
    public String getText() {
        if (userInputText == null
                && isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId())
                && "0".equals(getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId()))) {
            return "";
        }else if("1".equalsIgnoreCase(customSecureInput)){
            return BaseMethods.removeUnwantedCharSet(originalString ,null ,textFormat);
        }else {
            return userInputText;
        }
    }

    /**
     * Supplies default colors only for properties that are not configured, so configured values
     * set in applyProperties are not overwritten here.
     */
    @Override
    protected void validateProperties() {
        super.validateProperties();

        if (!isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId())) {
            border_color = Color.parseColor("#4CB468");
        }

        if (!isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())) {
            bg_color = Color.parseColor("#189759");
        }

        if (!isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())) {
            borderWidth = 1;
        }
    }

    @Override
    public void showError(String cardNoError) {
        lytCardWidgetError.setVisibility(VISIBLE);
        tvCardWidgetError.setText(cardNoError);
    }

    public void clearError() {
        hideError();
    }

    @Override
    protected void hideError() {
        lytCardWidgetError.setVisibility(GONE);
    }

    /**
     * Both stored copies are reset before the field is emptied, so later reveal or masking steps
     * and getText do not bring back the old number.
     */
    public void clear() {
        originalString = "";
        maskedString = "";
        setText("");
    }

    /**
     * Returning false cancels the selection action mode, so no text menu appears.
     */
    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode mode) {

    }

    @Override
    protected void onFocusChanged(boolean b) {

    }

    /**
     * Toggle on and off states need no action here; pressed and released do the swapping.
     */
    @Override
    public void onState() {

    }

    @Override
    public void offState() {

    }

    /**
     * Reveals the number: masking is turned off before the field receives originalString, and the
     * cursor moves to the end so further typing appends.
     */
    @Override
    public void pressed(String type) {
        if (edInputField != null && (customSecureInput.equalsIgnoreCase("1"))) {
            isMaskingOn = false;
            edInputField.setText(originalString);
            edInputField.setSelection(edInputField.getText().length());
        }
    }

    /**
     * Masks again: masking is turned on and the stored maskedString goes back into the field, with
     * the cursor at the end.
     */
    @Override
    public void released(String type) {
        if (edInputField != null && (customSecureInput.equalsIgnoreCase("1"))) {
            isMaskingOn = true;
            edInputField.setText(maskedString);
            edInputField.setSelection(edInputField.getText().length());

        }
    }

    /**
     * Acts only while secure input and masking are on. It colors and styles the run from the first
     * to the last masking character; for example, masking characters at 5 through 14 give the span
     * [5, 15). When masking is off, the field is left untouched.
     */
    @Override
    protected void setText(EditText field, String finalString, StringBuilder buffer) {
        String finalText = buffer.toString();
        if ((!BaseMethods.isNullOrEmptyString(customSecureInput) && "1".equalsIgnoreCase(customSecureInput))
                && (isMaskingOn)) {
            Spannable span = new SpannableString(finalText);
            try {
                Typeface tp = BaseMethods.getTypeface(context, "SFProText-Regular");
                if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
                    String color = getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId());
                    span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), finalText.indexOf(maskingCharacter), finalText.lastIndexOf(maskingCharacter) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                span.setSpan(new CustomTypefaceSpan("", tp), finalText.indexOf(maskingCharacter), finalText.lastIndexOf(maskingCharacter) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
            }
            field.setText(span);
        }
    }
}
