/*
 * Builds one configurable input row: a label that is either static or floating, an EditText, a
 * ProgressBar drawn as a coloured underline, an error line, a character counter, an optional
 * multi-state toggle and optional utility image buttons. getView inflates and binds the sub-views,
 * and validateProperties fills default colours and sizes. applyProperties styles everything from
 * the property map and then calls loadSourceAndMaskProperty, which loads text from shared data or
 * the cache, masks it and runs onInputTextChanged once. Focus changes, text changes, toggle
 * callbacks and error calls all recolour and animate the underline through
 * createIndeterminateProgressDrawable and setDividerProgress. maskedString and originalString
 * carry masking state between onInputTextChanged, pressed, released and clear.
 */
package com.i2c.mobile.base.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.activities.BaseActivity;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.dialog.AmountKeyboard;
import com.i2c.mobile.base.enums.InputStyleOptions;
import com.i2c.mobile.base.enums.MultiStateActionType;
import com.i2c.mobile.base.enums.MultiStateWidgetTypes;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.BaseModuleContainerCallback;
import com.i2c.mobile.base.listener.BaseSelectorCallback;
import com.i2c.mobile.base.listener.MultiStateWidgetClickListener;
import com.i2c.mobile.base.listener.ToggleInputWidgetInterface;
import com.i2c.mobile.base.ui.CustomTypefaceSpan;
import com.i2c.mobile.base.util.BaseMethods;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class uses for default input widget
 * which contain label, edit text and line with/without progress
 */
public class DefaultInputWidget extends AbstractInputWidget implements ToggleInputWidgetInterface, BaseSelectorCallback {
    
    /**
     * Static label inside llLabel; startLabelAnimation animates its text size and position when
     * the floating-hint style is used.
     */
    protected TextView tvLabel;
    /**
     * Copy of the label text inside llAnimate, shown where the hint would sit while the field is
     * empty in floating-hint style.
     */
    private TextView tvLabelAnimate;
    /**
     * Underline drawn as a horizontal progress bar with three layers: the background takes the
     * focus-out colour, progress takes the error colour, and secondaryProgress takes the focused
     * or on colour; setDividerProgress uses 100 as the full width.
     */
    protected ProgressBar dividerView;
    /**
     * Error line; showError makes it visible with a message and hideError sets it to GONE.
     */
    private TextView tvErrorMessage;
    /**
     * Toggle beside the field; applyProperties makes it visible only when SHOW_TOGGLE is "1" and
     * registers this widget as its ToggleInputWidgetInterface.
     */
    protected MultiStatesWidget multiStatesWidget;
    /**
     * Counter line under the field, filled by applyProperties and refreshed by onInputTextChanged
     * when SHOW_MAX_CHAR is "1" and MAX_LENGTH is set.
     */
    private TextView tvCharacterInfo;
    protected RelativeLayout selectorView;
    private LinearLayout llLabel;
    private LinearLayout llAnimate;
    private ImageView ivMandatoryAnimate;
    private ImageView ivMandatory;
    /**
     * Value of INPUT_STYLE_OPTS; onInputTextChanged reads it again on every text change.
     */
    private String labelType;
    /**
     * Cross icon for clearing the field. It is created lazily on the first qualifying text change,
     * and that same step installs the touch listener, so a non-null value also means the listener
     * is in place.
     */
    private Drawable clearIcon;
    /**
     * Last text seen in floating-hint mode; when it is null or empty, the next non-empty text
     * makes the label float up.
     */
    private String previouString;
    /**
     * elapsedRealtime of the last accepted tap that opened the custom keyboard; rejected taps do
     * not update it.
     */
    private long mLastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted custom-keyboard taps.
     */
    private static final int disableTimer = 1000;
    /**
     * True when DIVIDER_DEFAULT_PROGRESS is non-empty and not "1". The underline then shows the
     * passwordWidget score and ignores focus and toggle state.
     */
    private boolean isCustomProgressEnabled;
    /**
     * Duration in milliseconds shared by underline, label slide and label font-size animations.
     */
    private int animationDuration = 300;
    /**
     * Latest field text, captured only while masking is enabled; released() writes it back into
     * the field and clear() empties it.
     */
    private String maskedString = "";
    /**
     * Scorer for custom-progress mode. While it is null, text changes in that mode leave the
     * underline untouched.
     */
    private PasswordWidget passwordWidget;

    public DefaultInputWidget(Context context, Map<String, String> widgetPros,
                              BaseFragment parentFragment) {
        super(context, widgetPros, parentFragment);
    }

    /**
     * Variant that also hands initial widget data to the superclass.
     */
    public DefaultInputWidget(Context context, Map<String, String> widgetPros,
                              Map<String, String> widgetData,
                              BaseFragment parentFragment) {
        super(context, widgetPros, widgetData, parentFragment);
    }

    @Override
    protected void validateProperties() {
        // The defaults below are written only when a key is missing. Later code passes the divider
        // colours straight to Color.parseColor, so these keys must always hold a value.
        super.validateProperties();
        if (!isPropertyConfigured(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId())) {
            putPropertyValue(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId(), "#E6E6E6");
        }
        if (!isPropertyConfigured(PropertyId.DIVIDER_ERROR_COLOR.getPropertyId())) {
            putPropertyValue(PropertyId.DIVIDER_ERROR_COLOR.getPropertyId(), "#F99A8A");
        }
        if (!isPropertyConfigured(PropertyId.DIVIDER_FOCUSED_COLOR.getPropertyId())) {
            putPropertyValue(PropertyId.DIVIDER_FOCUSED_COLOR.getPropertyId(), "#909090");
        }
        if (!isPropertyConfigured(PropertyId.DIVIDER_ON_COLOR.getPropertyId())) {
            putPropertyValue(PropertyId.DIVIDER_ON_COLOR.getPropertyId(), "#00937F");
        }
        if (!isPropertyConfigured(PropertyId.FLOATING_HINT_FONT_SIZE.getPropertyId())) {
            putPropertyValue(PropertyId.FLOATING_HINT_FONT_SIZE.getPropertyId(), "13");
        }
        if (!isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
            putPropertyValue(PropertyId.FONT_SIZE.getPropertyId(), "18");
        }
    }

    /**
     * Provide background for {@link DefaultInputWidget::dividerView}
     *
     * @param backgroundColor color for background clip drawable
     * @return return {@link ClipDrawable}
     */
    private Drawable createClipDrawable(int backgroundColor) {
        // A ShapeDrawable with no shape paints a plain rectangle over its bounds in the paint
        // colour.
        ShapeDrawable shapeDrawable = createShapeDrawable(backgroundColor);
        // Horizontal clipping from the start edge follows the drawable level that ProgressBar sets
        // from progress over max. Progress 50 of 100 shows the left half in this colour.
        return new ClipDrawable(shapeDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
    }

    /**
     * Set progress bar drawable with given colors
     *
     * @param backgroundColor    background for indeterminate background clip drawable
     * @param defaultProgressClr default progress color for indeterminate clip drawable
     * @param changeProgressClr  change progress color for indeterminate clip drawable
     */
    private void createIndeterminateProgressDrawable(int backgroundColor, int defaultProgressClr, int changeProgressClr) {
        // Relies on getView having installed the platform progress_horizontal layer list, whose
        // layers carry the background, progress and secondaryProgress ids.
        LayerDrawable layerDrawable = (LayerDrawable) dividerView.getProgressDrawable();

        if (layerDrawable != null) {
            // mutate gives this bar its own drawable state, so swapping layers does not recolour
            // other bars built from the same resource.
            layerDrawable.mutate();
            // All three layers are rebuilt on each call. Callers then move progress values so the
            // bar is drawn with the new colours.
            layerDrawable.setDrawableByLayerId(android.R.id.background, createShapeDrawable(backgroundColor));
            // In that layer list the progress layer is drawn above secondaryProgress, so an error
            // fill covers the focused or on fill.
            layerDrawable.setDrawableByLayerId(android.R.id.progress, createClipDrawable(defaultProgressClr));
            layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, createClipDrawable(changeProgressClr));
        }
    }

    /**
     * Create shape drawable of given color
     *
     * @param backgroundColor background color of shape drawable
     * @return return {@link ShapeDrawable}
     */
    private ShapeDrawable createShapeDrawable(int backgroundColor) {
        ShapeDrawable shape = new ShapeDrawable();
        shape.getPaint().setColor(backgroundColor);
        return shape;
    }

    /**
     * Switch state of {@link MultiStatesWidget} view
     *
     * @param enable if true {@link MultiStatesWidget::onState} is called, otherwise {@link MultiStatesWidget::offState}
     */
    public void changeStates(boolean enable) {
        // Ignored when the toggle view was never bound.
        if (multiStatesWidget != null) {
            if (enable) {
                multiStatesWidget.onState();
            } else {
                multiStatesWidget.offState();
            }
        }
    }

    /**
     * This method clears text of edit text
     */
    public void clear() {
        // Both cached strings are emptied before the field, so a later toggle press or release
        // cannot bring the old text back.
        maskedString = "";
        originalString = "";
        setText(maskedString);
    }

    /**
     * This method return view of widget
     *
     * @return return view of {@link DefaultInputWidget}
     */
    @Override
    protected View getView() {
        // Binds every sub-view field. applyProperties and the other methods depend on these
        // references, so this must run before them.
        View view = getLayoutInflater().inflate(R.layout.default_input_widget, null);

        tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        tvErrorMessage = (TextView) view.findViewById(R.id.tvErrorMessage);
        tvCharacterInfo = (TextView) view.findViewById(R.id.tvCharacterInfo);
        edInputField = (EditText) view.findViewById(R.id.edInputField);
        dividerView = (ProgressBar) view.findViewById(R.id.dividerView);
        multiStatesWidget = (MultiStatesWidget) view.findViewById(R.id.toggleBtn);
        llLabel = (LinearLayout) view.findViewById(R.id.llLabel);
        llAnimate = (LinearLayout) view.findViewById(R.id.llAnimate);
        tvLabelAnimate = (TextView) view.findViewById(R.id.tvLabelAnimate);
        selectorView = view.findViewById(R.id.selectorView);
        // Replaces the layout's progress drawable with the platform layer list that
        // createIndeterminateProgressDrawable later casts to LayerDrawable.
        dividerView.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
        // Only the top padding is non-zero: 7 units scaled for the screen height.
        tvCharacterInfo.setPadding(BaseMethods.widthAdjustment("0", context), BaseMethods.heightAdjustment("7", context),
                BaseMethods.widthAdjustment("0", context), BaseMethods.heightAdjustment("0", context));
        // Tags join a prefix with vcId and widgetId. For example, vcId "A" with widgetId "7" gives
        // "Label:A7", so each sub-view can be found per screen and per widget.
        tvLabel.setTag("Label:" + vcId + widgetId);
        tvErrorMessage.setTag("Error:" + vcId + widgetId);
        edInputField.setTag("Input:" + vcId + widgetId);
        multiStatesWidget.setTag("ToggleButton:" + vcId + widgetId);
        return view;
    }

    @Override
    public void hideError() {
        // Animates only the error layer back to 0; the focused or on layer keeps its current
        // length.
        tvErrorMessage.setVisibility(GONE);
        setDividerProgress(0, false);
    }

    /**
     * This method loads source from source property or it will load data from cache if
     * source concurrent map contain this widget. It will then call {@link #loadMaskProperty()}
     */
    public void loadSourceAndMaskProperty() {
        // Text must be loaded before masking. onInputTextChanged is then called once so the
        // counter, floating label, underline and clear icon match text that arrived without
        // typing.
        loadSourceText();
        loadMaskProperty();
        onInputTextChanged(edInputField.getText().toString());
        // After 350 ms the focused layer is animated back to 0. That delay is past the 300 ms
        // animations started by onInputTextChanged, so the collapse runs after the fill.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setDividerProgress(0,true);
            }
        }, 350);
    }

    /**
     * This method loads data in this widget from configured source
     */
    protected void loadSourceText() {
        // Nothing happens unless SOURCE is configured. Its value is the key into both data stores.
        if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId())) {
            if (parentFragment != null) {
                BaseModuleContainerCallback baseModuleCallBack = parentFragment.baseModuleCallBack;
                // Shared data from the module callback wins. The cache is read only when there is
                // no fragment or callback, or when the callback returns null for the key.
                if (baseModuleCallBack != null) {
                    String dataPull = baseModuleCallBack
                            .getWidgetSharedData(
                                    getPropertyValue(PropertyId.SOURCE.getPropertyId()));
                    if (dataPull != null) {
                        // serverValue records the loaded value next to the displayed text.
                        serverValue = dataPull;
                        setText(dataPull);
                        return;
                    }
                }
            }
            // A ConcurrentHashMap holds no null values, so a present key yields a real string
            // here.
            ConcurrentHashMap<String, String> dataPull = CacheManager.getInstance().getWidgetData();
            String property = getPropertyValue(PropertyId.SOURCE.getPropertyId());
            if (dataPull.containsKey(property)) {
                serverValue = CacheManager.getInstance().getWidgetData().get(property);
                setText(CacheManager.getInstance().getWidgetData().get(property));
            }
        }
    }

    /**
     * This method applies widget properties on view
     */
    @Override
    public void applyProperties() {
        // The superclass properties are applied first; the steps below only add to them.
        super.applyProperties();

        if (isPropertyConfigured(PropertyId.SHOW_TOGGLE.getPropertyId())) {
            String value = getPropertyValue(PropertyId.SHOW_TOGGLE.getPropertyId());
            // Any value other than "1" hides the toggle but keeps its space. When SHOW_TOGGLE is
            // not configured at all, visibility stays as the layout set it.
            if (!BaseMethods.isNullOrEmptyString(value) && value.equalsIgnoreCase("1")) {
                multiStatesWidget.setVisibility(VISIBLE);
                multiStatesWidget.setWidgetProperties(getWidgetProperties());
                multiStatesWidget.applyProperties();
                multiStatesWidget.setInputWidgetInterface(this);
            } else {
                multiStatesWidget.setVisibility(INVISIBLE);
            }
        }

        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            // The property id is passed, not the text; setMandatorylabelText looks up the text and
            // adds the mandatory dot if needed.
            setMandatorylabelText(PropertyId.LBL_MSG_ID.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.LBL_FONT.getPropertyId())) {
            tvLabel.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.LBL_FONT.getPropertyId())));
            tvLabelAnimate.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.LBL_FONT.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.LBL_FONT_SIZE.getPropertyId())) {
            // When a label size is set, the static label uses it while the floating copy uses the
            // input FONT_SIZE (default "18"), so the in-field hint matches typed text.
            tvLabel.setTextSize(textSizeAdjustment(PropertyId.LBL_FONT_SIZE.getPropertyId()));
            tvLabelAnimate.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.LBL_FONT_COLOR.getPropertyId())) {
            // Colours here and below go through Color.parseColor, which throws
            // IllegalArgumentException on a string it cannot parse.
            tvLabel.setTextColor(Color.parseColor(getPropertyValue(PropertyId.LBL_FONT_COLOR.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.HINT_COLOR.getPropertyId())) {
            // HINT_COLOR colours only the floating copy of the label.
            tvLabelAnimate.setTextColor(Color.parseColor(getPropertyValue(PropertyId.HINT_COLOR.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.ERROR_FONT.getPropertyId())) {
            tvErrorMessage.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.ERROR_FONT.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.ERROR_FONT_SIZE.getPropertyId())) {
            tvErrorMessage.setTextSize(textSizeAdjustment(PropertyId.ERROR_FONT_SIZE.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.ERROR_TXT_COLOR.getPropertyId())) {
            tvErrorMessage.setTextColor(Color.parseColor(getPropertyValue(PropertyId.ERROR_TXT_COLOR.getPropertyId())));
        }
        // Set progress bar color on the basis of MultiState and visibility of toggle flag.
        createIndeterminateProgressDrawable(
                // focus out color
                Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId())),
                // error color
                Color.parseColor(getPropertyValue(PropertyId.DIVIDER_ERROR_COLOR.getPropertyId())),
                // click color
                Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUSED_COLOR.getPropertyId())));

        // The underline layers are set once above with the error and focused colours; this flag
        // decides whether focus or password score drives them later.
        if (isPropertyConfigured(PropertyId.DIVIDER_DEFAULT_PROGRESS.getPropertyId())) {
            // For example, "0" turns custom progress on, while "1" or an empty value leaves it
            // off.
            isCustomProgressEnabled = !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.DIVIDER_DEFAULT_PROGRESS.getPropertyId())) && !getPropertyValue(PropertyId.DIVIDER_DEFAULT_PROGRESS.getPropertyId()).equalsIgnoreCase("1");
        }

        if (isPropertyConfigured(PropertyId.INPUT_STYLE_OPTS.getPropertyId())) {
            labelType = getPropertyValue(PropertyId.INPUT_STYLE_OPTS.getPropertyId());
            // Floating-hint style: llLabel becomes INVISIBLE so it keeps its height for the
            // slide-in, and the EditText hint is blanked because tvLabelAnimate takes its place.
            if (!BaseMethods.isNullOrEmptyString(labelType) && labelType.equalsIgnoreCase(InputStyleOptions.floating_hint.getValue())) {
                if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
                    tvLabel.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
                    tvLabelAnimate.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
                }
                if (isPropertyConfigured(PropertyId.LBL_FONT_COLOR.getPropertyId())) {
                    edInputField.setHintTextColor(Color.parseColor(getPropertyValue(PropertyId.LBL_FONT_COLOR.getPropertyId())));
                }
                llLabel.setVisibility(INVISIBLE);
                llAnimate.setVisibility(VISIBLE);
                edInputField.setHint("");
            } else {
                // Any other style removes the floating layer from layout entirely.
                llAnimate.setVisibility(GONE);
            }
        }

        if (isPropertyConfigured(PropertyId.BOTTOM_INFO_FONT.getPropertyId())) {
            tvCharacterInfo.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.BOTTOM_INFO_FONT.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.BOTTOM_INFO_FONT_SIZE.getPropertyId())) {
            tvCharacterInfo.setTextSize(textSizeAdjustment(PropertyId.BOTTOM_INFO_FONT_SIZE.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.BOTTOM_INFO_TXT_COLOR.getPropertyId())) {
            tvCharacterInfo.setTextColor(Color.parseColor(getPropertyValue(PropertyId.BOTTOM_INFO_TXT_COLOR.getPropertyId())));
        }

        // Both SHOW_CUSTOM_KEYBOARD "1" and VC_NAME are needed. The field then cannot take focus
        // or show the system keyboard, and a tap opens the amount keyboard instead.
        if (isPropertyConfigured(PropertyId.SHOW_CUSTOM_KEYBOARD.getPropertyId()) &&
                getPropertyValue(PropertyId.SHOW_CUSTOM_KEYBOARD.getPropertyId()).equals("1")) {
            if (isPropertyConfigured(PropertyId.VC_NAME.getPropertyId())) {
                edInputField.setShowSoftInputOnFocus(false);
                edInputField.setFocusable(false);
                edInputField.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preventing multiple clicks, using threshold of 1 second
                        if (SystemClock.elapsedRealtime() - mLastClickTime < disableTimer) {
                            // For example, taps at 5000 ms and 5600 ms: the second is dropped
                            // because 600 is below 1000.
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        // VC_NAME selects which keyboard variant AmountKeyboard shows.
                        openCustomKeyboard(getPropertyValue(PropertyId.VC_NAME.getPropertyId()));
                    }
                });
            }
        }

        // Sets the counter's starting text as the limit, a space and MAX_CHAR_MSG, for example "20
        // " followed by the message; onInputTextChanged replaces it as text changes.
        if (isPropertyConfigured(PropertyId.SHOW_MAX_CHAR.getPropertyId()) && "1".equalsIgnoreCase(getPropertyValue(PropertyId.SHOW_MAX_CHAR.getPropertyId()))
                && isPropertyConfigured(PropertyId.MAX_LENGTH.getPropertyId())) {
            tvCharacterInfo.setVisibility(VISIBLE);
            String maxLength = getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId());
            StringBuilder charInfoText = new StringBuilder();
            charInfoText.append(maxLength);
            charInfoText.append(" ");
            charInfoText.append(getPropertyValue(PropertyId.MAX_CHAR_MSG.getPropertyId()));
            tvCharacterInfo.setText(charInfoText);
        }
        // The cached value is written straight into the EditText. loadSourceAndMaskProperty,
        // called below, may replace it with callback data and then masks whatever text ends up in
        // the field.
        if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId())
                && CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId()))) {
            String value = "";
            if (CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId()))) {
                value = CacheManager.getInstance().getWidgetData().get(getPropertyValue(PropertyId.SOURCE.getPropertyId()));
            }
            edInputField.setText(value);
            serverValue = value;
        }
        if (isPropertyConfigured(PropertyId.IS_READ_ONLY.getPropertyId()) &&
                getPropertyValue(PropertyId.IS_READ_ONLY.getPropertyId()).equalsIgnoreCase("1")) {
            // A read-only field shows no underline at all.
            dividerView.setVisibility(GONE);
        }
        // Fixes the underline height at one scaled unit, whatever the layout declared.
        dividerView.getLayoutParams().height = heightAdjustment("1");
        // Must come after all styling, because it triggers label animations and underline fills
        // that read the properties set above.
        loadSourceAndMaskProperty();
        if (isAmountField) {
            try {
                // Guarded because EventBus throws when the same subscriber is registered twice;
                // onSelectorInputEvent is the subscribed method.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method loads field mask from {@link PropertyId::MASKING_ENABLED and replaces all '*' with new replacement char.}
     */
    private void loadMaskProperty() {
        // Empty text means nothing to mask, and the method returns early.
        String inputText = edInputField.getText().toString();
        if (BaseMethods.isNullOrEmptyString(inputText)) {
            return;
        }
        if (isPropertyConfigured(PropertyId.MASKING_ENABLED.getPropertyId())) {
            if (IS_FIELD_ENABLED.equals(getPropertyValue(PropertyId.MASKING_ENABLED.getPropertyId()))) {
                // Every literal '*' is swapped for replacementChar; for example, "****1234"
                // becomes four replacement characters followed by "1234".
                String modifiedInputText = inputText.replaceAll("\\*", replacementChar);
                setText(modifiedInputText);
                try {
                    Typeface externalFont = BaseMethods.getTypeface(this.context, MASKING_FONT);
                    // The masking font covers the range from the first to the last replacement
                    // character, including any characters between them.
                    edInputField
                            .getEditableText()
                            .setSpan(
                                    new CustomTypefaceSpan("", externalFont),
                                    modifiedInputText.indexOf(replacementChar),
                                    modifiedInputText.lastIndexOf(replacementChar) + 1,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    if (isPropertyConfigured(PropertyId.MASK_CHAR_COLOR.getPropertyId())) {
                        // The optional mask colour uses the same range as the font span.
                        edInputField.getEditableText()
                                .setSpan(
                                        new ForegroundColorSpan(Color.parseColor(getPropertyValue(PropertyId.MASK_CHAR_COLOR.getPropertyId()))),
                                        modifiedInputText.indexOf(replacementChar),
                                        modifiedInputText.lastIndexOf(replacementChar) + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } catch (IndexOutOfBoundsException ioob) {
                    // Reached when the text has no replacement character, because indexOf returns
                    // -1 and setSpan rejects it; the text is then left without mask styling.
                    ioob.getLocalizedMessage();
                }
            }
        }
    }

    /**
     * This method open custom keyboard.
     *
     * @param vcName is tag used to check what type of custom keyboard will show on screen.
     */
    private void openCustomKeyboard(String vcName) {
        // The context must be a BaseActivity, or the cast throws ClassCastException.
        BaseActivity baseActivity = (BaseActivity) context;
        AmountKeyboard amountKeyboard = new AmountKeyboard(vcName);
        // The keyboard starts with the field's current text and an optional length limit.
        amountKeyboard.setTextToEdit(edInputField.getText().toString());
        if (isPropertyConfigured(PropertyId.MAX_LENGTH.getPropertyId())) {
            amountKeyboard.setMaxLength(getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId()));
        }
        amountKeyboard.setTitle(getPropertyValue(PropertyId.VC_TITLE_MSG_ID.getPropertyId()));
        // This widget is the BaseSelectorCallback, so the chosen value returns through
        // onDataSelected.
        amountKeyboard.setCallBack(this, baseActivity);
        // The dialog is shown through the child fragment manager of the activity's visible
        // fragment.
        baseActivity.showBottomBlurredDialog(
                (baseActivity).getVisibleFragment().getChildFragmentManager(),
                amountKeyboard);
    }

    /**
     * This method request focus on this widget.
     */
    private void requestFieldFocus() {
        // Called by the previous widget's IME "next" handler set up in setImeAction.
        edInputField.requestFocus();
    }

    /**
     * This method set the text color of
     * characters information text based on remaining characters.
     *
     * @param remainingCharSize is integer value to check whether text is reach it's max limit or not.
     */
    private void setCharacterInfoTextColor(int remainingCharSize) {

        // Exactly 0 remaining switches the counter to the error colour. Any other value, including
        // a negative one when text is longer than the limit, uses the info colour.
        if (remainingCharSize == 0) {
            if (isPropertyConfigured(PropertyId.ERROR_TXT_COLOR.getPropertyId())) {
                tvCharacterInfo.
                        setTextColor(Color.parseColor(getPropertyValue(PropertyId.ERROR_TXT_COLOR.getPropertyId())));
            }
        } else {
            if (isPropertyConfigured(PropertyId.BOTTOM_INFO_TXT_COLOR.getPropertyId())) {
                tvCharacterInfo.
                        setTextColor(Color.parseColor(getPropertyValue(PropertyId.BOTTOM_INFO_TXT_COLOR.getPropertyId())));
            }
        }
    }

    /**
     * This method sets text to label.
     *
     * @param txtLabelId represents label's text.
     */
    private void setMandatorylabelText(String txtLabelId) {
        // The argument is a property id whose value is the label text, not the text itself.
        String mandatoryLabelTxt = getPropertyValue(txtLabelId);
        // Both labels get identical content, so switching between the static and floating label
        // shows the same text and dot.
        if (isMandatory) {
            Spannable withDot = getMandatoryIconAsText(this.loadMandatoryDot(mandatoryLabelTxt));
            tvLabel.setText(withDot);
            tvLabelAnimate.setText(withDot);
        } else {
            tvLabel.setText(mandatoryLabelTxt);
            tvLabelAnimate.setText(mandatoryLabelTxt);
        }
    }

    /**
     * This method sets max characters
     * text message based on length entered by the user.
     *
     * @param charInfoText      text entered by the user.
     * @param remainingCharSize maximum number of characters allowed.
     * @return charInfoText which represents the text message
     */
    private StringBuilder setMaxCharInfoText(String charInfoText, int remainingCharSize) {
        // With a limit of 20 and input "abc", the result is "17 " followed by LEFT_CHAR_MSG. With
        // empty input it is "20 " followed by MAX_CHAR_MSG, and the colour is not reset in that
        // case.
        StringBuilder charInfoTextBuilder = new StringBuilder();
        if (charInfoText.length() > 0) {
            remainingCharSize = remainingCharSize - charInfoText.length();
            charInfoTextBuilder.append(remainingCharSize);
            charInfoTextBuilder.append(" ");
            charInfoTextBuilder.append(getPropertyValue(PropertyId.LEFT_CHAR_MSG.getPropertyId()));
            setCharacterInfoTextColor(remainingCharSize);
        } else {
            charInfoTextBuilder.append(remainingCharSize);
            charInfoTextBuilder.append(" ");
            charInfoTextBuilder.append(getPropertyValue(PropertyId.MAX_CHAR_MSG.getPropertyId()));
        }
        return charInfoTextBuilder;
    }

    /**
     * This method appends mandatory dot '\u2022' to configured label text.
     *
     * @param mandatoryLabelTxt represents label text.
     * @return label text
     */
    private String loadMandatoryDot(String mandatoryLabelTxt) {
        // "Name" becomes "Name •"; the dot is always the last character, which
        // getMandatoryIconAsText depends on.
        return mandatoryLabelTxt + " " + '\u2022';
    }

    /**
     * This method makes the mandatory dot a colored superscript after the label text
     *
     * @param mandatoryLabelTxt represents label text.
     * @return spannable text
     */
    private Spannable getMandatoryIconAsText(String mandatoryLabelTxt) {
        SpannableString string = new SpannableString(mandatoryLabelTxt);
        // Only the last character is raised and coloured. The input always has at least the space
        // and dot from loadMandatoryDot, so the range is valid.
        string.setSpan(new SuperscriptSpan(), string.length() - 1, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mandatory_oval)), string.length() - 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set color
        return string;
    }

    /**
     * @see com.i2c.mobile.base.listener.ToggleInputWidgetInterface#offState()
     */
    @Override
    public void offState() {
        // Set progress bar color on the basis of MultiState and visibility of toggle flag.
        createIndeterminateProgressDrawable(
                // focus out color
                Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId())),
                // error color
                Color.parseColor(getPropertyValue(PropertyId.DIVIDER_ERROR_COLOR.getPropertyId())),
                // click color
                Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUSED_COLOR.getPropertyId())));

        // Two animators act on the same property. Going to 99 first changes the value even when
        // the bar already sits at 100, and the later-started animator ends at 100, leaving a full
        // bar in the focused colour.
        setDividerProgress(99, true);
        setDividerProgress(100, true);
    }

    @Override
    public void onDataSelected(String value, boolean isLabelShowing) {
        // Receives the value picked on the custom keyboard, keeps it as user input and puts it in
        // the field; isLabelShowing is not read.
        userInputText = value;
        edInputField.setText(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters whether or not applyProperties registered this widget.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This callback method will be invoked when focus for the widget is changed
     *
     * @param hasFocus indicates whether view has focus or now
     */
    @Override
    protected void onFocusChanged(final boolean hasFocus) {

        // In custom-progress mode focus does not move the underline, because the password score
        // owns it.
        if (!isCustomProgressEnabled) {
            if (hasFocus && !isErrorShown) {
                // Gaining focus without a shown error fills the focused layer to full width.
                setDividerProgress(100, true);
            } else if (!isErrorShown) {
                // On focus loss the fill collapses only when there is no toggle, the toggle is not
                // on, or it is in the neutral or dirty state. An active on state keeps the
                // on-coloured bar.
                if (multiStatesWidget == null || !multiStatesWidget.isOnStateActive() || multiStatesWidget.getCurrentState() == MultiStateWidgetTypes.NEUTRAL_STATE.getValue() || multiStatesWidget.getCurrentState() == MultiStateWidgetTypes.DIRTY_STATE.getValue()) {
                    if (!isErrorShown) {
                        setDividerProgress(0, true);
                    }
                }
            }
        }

        // Clear-icon handling applies only to touch-focusable, single-line fields; MULTILINE "1"
        // turns it off.
        if (edInputField.isFocusableInTouchMode() && (!isPropertyConfigured(PropertyId.MULTILINE.getPropertyId()) || !"1".equals(getPropertyValue(PropertyId.MULTILINE.getPropertyId())))) {
            // The 100 ms delay lets the focus change settle before the icon is added or removed.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!hasFocus) {
                        edInputField.setCompoundDrawablePadding(0);
                        edInputField.setCompoundDrawables(null, null, null, null);
                    } else {
                        // Focus alone does not show the cross; the field must also hold text.
                        if (!BaseMethods.isNullOrEmptyString(getText())) {
                            edInputField.setCompoundDrawables(null, null, clearIcon, null);
                            edInputField.setCompoundDrawablePadding(15);
                        }
                    }
                }
            }, 100);
        }
    }

    /**
     * This callback method will be invoked when text of input field is changed
     *
     * @param inputText changed text of input field
     */
    @Override
    protected void onInputTextChanged(String inputText) {
        // With masking enabled, every new text is remembered so released() can put it back.
        if (edInputField != null && isPropertyConfigured(PropertyId.MASKING_ENABLED.getPropertyId())) {
            if (IS_FIELD_ENABLED.equals(getPropertyValue(PropertyId.MASKING_ENABLED.getPropertyId()))) {
                maskedString = inputText;
            }
        }
        if (isPropertyConfigured(PropertyId.SHOW_MAX_CHAR.getPropertyId()) && "1".equalsIgnoreCase(getPropertyValue(PropertyId.SHOW_MAX_CHAR.getPropertyId()))
                && isPropertyConfigured(PropertyId.MAX_LENGTH.getPropertyId())) {
            // MAX_LENGTH must parse as an integer, or Integer.parseInt throws
            // NumberFormatException here.
            int maxLength = Integer.parseInt(getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId()));
            StringBuilder charInfoText = setMaxCharInfoText(inputText, maxLength);
            tvCharacterInfo.setText(charInfoText);
        }

        //Check if it requires animating the label
        labelType = getPropertyValue(PropertyId.INPUT_STYLE_OPTS.getPropertyId());
        // Emptying the field while the label is showing slides it back into the hint spot. New
        // text floats it up when the floating layer is visible or the previous text was empty. For
        // example, "" followed by "a" floats it; "a" followed by "ab" does nothing.
        if (!BaseMethods.isNullOrEmptyString(labelType) && labelType.equalsIgnoreCase(InputStyleOptions.floating_hint.getValue())) {
            if (BaseMethods.isNullOrEmptyString(inputText)) {
                if (llLabel.getVisibility() != INVISIBLE) {
                    startLabelAnimation(false);
                }
            } else if (llAnimate.getVisibility() != GONE || BaseMethods.isNullOrEmptyString(previouString)) {
                startLabelAnimation(true);
            }
            previouString = inputText;
        }


        // Password-score mode: the bar length is the score from passwordWidget.validate, and both
        // fill layers use the on colour.
        if (isCustomProgressEnabled) {
            if (passwordWidget != null) {
                int progress = passwordWidget.validate(inputText);
                // Set progress bar color on the basis of MultiState and visibility of toggle flag.
                createIndeterminateProgressDrawable(
                        // focus out color
                        Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId())),
                        // on color
                        Color.parseColor(getPropertyValue(PropertyId.DIVIDER_ON_COLOR.getPropertyId())),
                        // on color
                        Color.parseColor(getPropertyValue(PropertyId.DIVIDER_ON_COLOR.getPropertyId())));

                setDividerProgress(progress, true);
            }

        } else {
            //Check if it requires resetting the progress bar and the selected button (on/off)
            if (BaseMethods.isNullOrEmptyString(inputText) && multiStatesWidget.getVisibility() == VISIBLE) {
                multiStatesWidget.switchBetweenNeutralAndOnOff(true);

                if (multiStatesWidget.isOnStateActive()) {
                    // Set progress bar color on the basis of MultiState and visibility of toggle flag.
                    createIndeterminateProgressDrawable(
                            // focus out color
                            Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId())),
                            // error color
                            Color.parseColor(getPropertyValue(PropertyId.DIVIDER_ERROR_COLOR.getPropertyId())),
                            // click color
                            Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUSED_COLOR.getPropertyId())));

                    setDividerProgress(99, true);
                    setDividerProgress(100, true);
                }
            } else {
                // Also reached when the toggle is hidden. Every text change then refills the bar
                // to 100, using the on colour while the toggle's on state is active and the
                // focused colour otherwise.
                multiStatesWidget.switchBetweenNeutralAndOnOff(false);

                if (multiStatesWidget.isOnStateActive()) {
                    // Set progress bar color on the basis of MultiState and visibility of toggle flag.
                    createIndeterminateProgressDrawable(
                            // focus out color
                            Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId())),
                            // error color
                            Color.parseColor(getPropertyValue(PropertyId.DIVIDER_ERROR_COLOR.getPropertyId())),
                            // on color
                            Color.parseColor(getPropertyValue(PropertyId.DIVIDER_ON_COLOR.getPropertyId())));

                    setDividerProgress(99, true);
                    setDividerProgress(100, true);
                } else {
                    // Set progress bar color on the basis of MultiState and visibility of toggle flag.
                    createIndeterminateProgressDrawable(
                            // focus out color
                            Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId())),
                            // error color
                            Color.parseColor(getPropertyValue(PropertyId.DIVIDER_ERROR_COLOR.getPropertyId())),
                            // click color
                            Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUSED_COLOR.getPropertyId())));

                    setDividerProgress(99, true);
                    setDividerProgress(100, true);
                }
            }
        }

        if (edInputField.isFocusableInTouchMode() && (!isPropertyConfigured(PropertyId.MULTILINE.getPropertyId()) || !"1".equals(getPropertyValue(PropertyId.MULTILINE.getPropertyId())))) {
            //Check if it requires displaying the 'X' button in the end of the text input field or not
            if (clearIcon == null) {
                // The icon and its touch listener are created only once per widget; bounds are set
                // by hand because setCompoundDrawables does not size drawables.
                clearIcon = getResources().getDrawable(R.drawable.input_cross);
                clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
                edInputField.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // A touch counts as hitting the cross only while the right-hand compound
                        // drawable is set. For example, width 600, right padding 20 and icon width
                        // 48 make any x above 532 a hit.
                        boolean isCrossClicked = edInputField.getCompoundDrawables()[2] != null &&
                                motionEvent.getX() > (edInputField.getWidth() - edInputField.getPaddingRight() - clearIcon.getIntrinsicWidth());
                        if (isCrossClicked) {
                            // Every touch on the cross is consumed so the caret does not move; the
                            // field is cleared only on finger lift.
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                clear();
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
            // The cross shows only when there is text and the field has focus.
            if (BaseMethods.isNullOrEmptyString(inputText) || !edInputField.hasFocus()) {
                edInputField.setCompoundDrawablePadding(0);
                edInputField.setCompoundDrawables(null, null, null, null);
            } else {
                edInputField.setCompoundDrawables(null, null, clearIcon, null);
                edInputField.setCompoundDrawablePadding(15);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectorInputEvent(String msg) {
        // Any String posted on the default bus arrives here on the main thread. Only
        // "CardUpdated", in any letter case, re-runs setText on the current text.
        if (msg.equalsIgnoreCase("CardUpdated")) {
            setText(edInputField.getText().toString());
        }
    }

    /**
     * @see com.i2c.mobile.base.listener.ToggleInputWidgetInterface#onState()
     */
    @Override
    public void onState() {
        // Set progress bar color on the basis of MultiState and visibility of toggle flag.
        createIndeterminateProgressDrawable(
                // focus out color
                Color.parseColor(getPropertyValue(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId())),
                // error color
                Color.parseColor(getPropertyValue(PropertyId.DIVIDER_ERROR_COLOR.getPropertyId())),
                // on color
                Color.parseColor(getPropertyValue(PropertyId.DIVIDER_ON_COLOR.getPropertyId())));

        // Same as offState, but the fill uses the on colour.
        setDividerProgress(99, true);
        setDividerProgress(100, true);
    }

    /**
     * @see com.i2c.mobile.base.listener.ToggleInputWidgetInterface#pressed(String)
     */
    @Override
    public void pressed(String actionType) {
        // Toggle-masking press shows originalString with the caret at the end. For secure input,
        // any other action shows the plain characters instead.
        if (edInputField != null && actionType.equalsIgnoreCase(MultiStateActionType.TOGGLE_MASKING.getValue())) {
            isMaskingOn = false;
            edInputField.setText(originalString);
            edInputField.setSelection(edInputField.getText().length());
        } else if (edInputField != null && isSecureInput) {
            edInputField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            edInputField.setSelection(edInputField.getText().length());
        }
    }

    /**
     * @see com.i2c.mobile.base.listener.ToggleInputWidgetInterface#released(String)
     */
    @Override
    public void released(String actionType) {
        // Reverse of pressed: masking shows maskedString again, and secure input goes back to
        // password dots, with the caret moved to the end each time.
        if (edInputField != null && actionType.equalsIgnoreCase(MultiStateActionType.TOGGLE_MASKING.getValue())) {
            isMaskingOn = true;
            edInputField.setText(maskedString);
            edInputField.setSelection(edInputField.getText().length());
        } else if (edInputField != null && isSecureInput) {
            edInputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edInputField.setSelection(edInputField.getText().length());
        }
    }

    /**
     * This method reset all utility btns to un-selected status
     */
    public void resetUtilityBtns() {
        // UTILITY_BTN_IDS is a comma-separated list of tags matching the buttons built in
        // setSocialButton.
        String[] btnIds = (isPropertyConfigured(PropertyId.UTILITY_BTN_IDS.getPropertyId()) &&
                !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.UTILITY_BTN_IDS.getPropertyId())))
                ? getPropertyValue(PropertyId.UTILITY_BTN_IDS.getPropertyId()).split(",") : null;
        if (btnIds != null && btnIds.length >= 0) {
            // The unselected colour defaults to "#FFFFFF" when not configured.
            String unselectedClr = isPropertyConfigured(PropertyId.UTILITY_BTN_UNSELECTED_CLR.getPropertyId()) ?
                    getPropertyValue(PropertyId.UTILITY_BTN_UNSELECTED_CLR.getPropertyId()) : "#FFFFFF";
            for (String btnId : btnIds) {
                // Searches this widget's own view tree; an id with no button yet is skipped.
                ImageView imageButton = findViewWithTag(btnId);
                if (imageButton != null) {
                    imageButton.setColorFilter(Color.parseColor(unselectedClr));
                }
            }
        }
    }

    /**
     * This method sets the progress, according to {@param tillProgress}
     */
    public void setDividerProgress(int tillProgress, boolean useFocusedColor) {
        // useFocusedColor true animates
        // secondaryProgress, which holds the focused or on color, and false animates progress,
        // which holds the error color. Each call starts from the bar's current value and runs for
        // animationDuration (300 ms) with a decelerating curve.
        if (dividerView != null) {
            ObjectAnimator animator = null;
            if (useFocusedColor) {
                animator = ObjectAnimator.ofInt(dividerView, "secondaryProgress", tillProgress);
            } else {
                animator = ObjectAnimator.ofInt(dividerView, "progress", tillProgress);
            }
            animator.setDuration(animationDuration);
            animator.setInterpolator(new DecelerateInterpolator());
            // Each call starts a new animator; any animator still running on the same property is
            // not cancelled here.
            animator.start();
        }
    }

    /**
     * This method sets next input field for current edit text
     *
     * @param isLastInputView checks if this widget is last widget or not
     * @param nextInputView   sets the next input view of this widget which
     */
    public void setImeAction(boolean isLastInputView, final DefaultInputWidget nextInputView) {
        // Keyboard action is "next" unless this is the last field, which gets "done".
        if (!isLastInputView) {
            edInputField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            edInputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        edInputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                // Only "next" is handled, and only when a next widget exists. Otherwise false is
                // returned and the EditText's default action runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (nextInputView != null) {
                        nextInputView.requestFieldFocus();
                        consumed = true;
                    }
                }
                return consumed;
            }
        });
    }

    /**
     * This method set input focus
     *
     * @param allow if true it will allow to focus on edit text input field otherwise not allow
     */
    public void setInputFocus(boolean allow) {
        // Besides tap focus, this flag gates clear-icon handling in onFocusChanged and
        // onInputTextChanged.
        edInputField.setFocusableInTouchMode(allow);
    }

    public void setLabelMsgId() {
        // Rebuilds the label, for example after the mandatory flag changes, using the same path as
        // applyProperties.
        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            setMandatorylabelText(PropertyId.LBL_MSG_ID.getPropertyId());
        }
    }

    /**
     * This method sets multiStateWidget
     */
    public void setMultiStateWidgetClickListener(MultiStateWidgetClickListener multiStateWidgetClickListener) {
        // A null listener or an unbound toggle is ignored.
        if (multiStatesWidget != null && multiStateWidgetClickListener != null) {
            multiStatesWidget.setMultiStateWidgetClickListener(multiStateWidgetClickListener);
        }
    }

    public void setPasswordWidget(PasswordWidget passwordWidget) {
        // Needed before typing when custom progress is on; until then text changes leave the
        // underline as it is.
        this.passwordWidget = passwordWidget;
    }

    /**
     * This method sets the selection in edit field
     *
     * @param selectionIndex sets the selection start index in the edit text field
     */
    public void setSelection(int selectionIndex) {
        // Ignored for empty text. A non-empty field still throws IndexOutOfBoundsException for an
        // index beyond its length.
        if (edInputField != null && edInputField.getText() != null && !BaseMethods.isNullOrEmptyString(edInputField.getText().toString()))
            edInputField.setSelection(selectionIndex);
    }

    /**
     * This method loads social buttons into layout
     */
    public void setSocialButton(List<String> socialIds) {
        // Button ids and image names are parallel comma lists of the same length, for example
        // "fb,tw" and "ic_fb,ic_tw". With a missing, empty or mismatched list, nothing is built.
        LinearLayout utilityBtnsLyt = (LinearLayout) findViewById(R.id.utilityBtnsLyt);
        String[] btnIds = (isPropertyConfigured(PropertyId.UTILITY_BTN_IDS.getPropertyId()) &&
                !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.UTILITY_BTN_IDS.getPropertyId())))
                ? getPropertyValue(PropertyId.UTILITY_BTN_IDS.getPropertyId()).split(",") : null;
        String[] btnImages = (isPropertyConfigured(PropertyId.UTILITY_BTN_IMAGES.getPropertyId()) &&
                !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.UTILITY_BTN_IMAGES.getPropertyId())))
                ? getPropertyValue(PropertyId.UTILITY_BTN_IMAGES.getPropertyId()).split(",") : null;
        if (btnIds == null || btnIds.length < 1 || btnImages == null || btnImages.length < 1 ||
                btnIds.length != btnImages.length) {
            return;
        }

        // The toggle is re-anchored to sit before the button strip instead of at the parent's end.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) multiStatesWidget.getLayoutParams();
        layoutParams.addRule(RelativeLayout.START_OF, R.id.utilityBtnsLyt);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        multiStatesWidget.setLayoutParams(layoutParams);

        utilityBtnsLyt.setVisibility(VISIBLE);

        String spacing = isPropertyConfigured(PropertyId.UTILITY_BTN_SPACING.getPropertyId()) ?
                getPropertyValue(PropertyId.UTILITY_BTN_SPACING.getPropertyId()) : "0";
        // Buttons follow the order in UTILITY_BTN_IDS, not socialIds; break makes a repeated
        // social id add only one button.
        for (int i = 0; i < btnIds.length; i++) {
            for (String iterator : socialIds) {
                if (btnIds[i].equalsIgnoreCase(iterator)) {
                    ImageView imageButton = new ImageView(getContext());
                    // The image name is resolved as a drawable in the app package; getIdentifier
                    // returns 0 for a missing name.
                    int drawable = getResources().getIdentifier(btnImages[i], "drawable", context.getPackageName());
                    // Spacing goes only before the second and later buttons, so the first sits
                    // flush.
                    if (utilityBtnsLyt.getChildCount() > 0) {
                        imageButton.setPadding(widthAdjustment(spacing), 0, 0, 0);
                    }
                    // Icons are scaled to the input text size so they line up with the typed text.
                    Drawable scaledDrawable = BaseMethods.resizeImage(context, drawable, (int) edInputField.getTextSize());
                    String selectedClr = isPropertyConfigured(PropertyId.UTILITY_BTN_SELECTED_CLR.getPropertyId()) ?
                            getPropertyValue(PropertyId.UTILITY_BTN_SELECTED_CLR.getPropertyId()) : "#FFFFFF";
                    String unselectedClr = isPropertyConfigured(PropertyId.UTILITY_BTN_UNSELECTED_CLR.getPropertyId()) ?
                            getPropertyValue(PropertyId.UTILITY_BTN_UNSELECTED_CLR.getPropertyId()) : "#FFFFFF";
                    imageButton.setImageDrawable(scaledDrawable);
                    imageButton.setTag(btnIds[i]);
                    // Values captured for the click handler, which colours the tapped button as
                    // selected and every other listed button as unselected.
                    final String finalSelectedClr = selectedClr;
                    final String finalUnselectedClr = unselectedClr;
                    final String[] idString = btnIds;
                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ImageView) v).setColorFilter(Color.parseColor(finalSelectedClr));
                            for (String id : idString) {
                                if (!id.equalsIgnoreCase((String) v.getTag())) {
                                    ImageView unselectedBtn = findViewWithTag(id);
                                    if (unselectedBtn != null) {
                                        unselectedBtn.setColorFilter(Color.parseColor(finalUnselectedClr));
                                    }
                                }
                            }
                            // After recolouring, the parent fragment is told which tag was tapped.
                            parentFragment.onUtilityBtnClicked((String) v.getTag());
                        }
                    });
                    utilityBtnsLyt.addView(imageButton);
                    break;
                }
            }
        }
    }

    /**
     * This method call {@link MultiStatesWidget::dirtyState} method if widget state is toggle.
     */
    public void showDirtyState() {
        // The toggle changes state only while it is visible.
        if (multiStatesWidget.getVisibility() == VISIBLE) {
            multiStatesWidget.dirtyState();
        }
    }

    /**
     * This method is used to show error message on the widget.
     *
     * @param errorMsg represents the error message to show.
     */
    @Override
    public void showError(String errorMsg) {
        // Fills the error layer to full width; because it is drawn above the focused layer, the
        // whole bar shows the error colour.
        setDividerProgress(100, false);

        // A null or empty message leaves the error line as it was and only changes the bar.
        if (!BaseMethods.isNullOrEmptyString(errorMsg)) {
            tvErrorMessage.setVisibility(VISIBLE);
            tvErrorMessage.setText(errorMsg);
        }
        // Amount fields do not take focus here; other fields do.
        if (!isAmountField) {
            edInputField.requestFocus();
        }
        if (multiStatesWidget.getVisibility() == VISIBLE) {
            multiStatesWidget.dirtyState();
        }
    }

    /**
     * This method is used to show the configured error message on the widget.
     */
    public void showError() {
        // Same steps as showError(String), using the configured ERROR_MSG; without it only the bar
        // turns to the error colour.
        String errorMsg;
        if (isPropertyConfigured(PropertyId.ERROR_MSG.getPropertyId())) {
            errorMsg = getPropertyValue(PropertyId.ERROR_MSG.getPropertyId());
        } else {
            errorMsg = null;
        }
        setDividerProgress(100, false);

        if (!BaseMethods.isNullOrEmptyString(errorMsg)) {
            tvErrorMessage.setVisibility(VISIBLE);
            tvErrorMessage.setText(errorMsg);
        }
        if (!isAmountField) {
            edInputField.requestFocus();
        }
        if (multiStatesWidget.getVisibility() == VISIBLE) {
            multiStatesWidget.dirtyState();
        }
    }

    /**
     * This method call {@link MultiStatesWidget::neutralState} method if widget state is toggle.
     */
    public void showNeutralState() {
        // Only while the toggle is visible.
        if (multiStatesWidget.getVisibility() == VISIBLE) {
            multiStatesWidget.neutralState();
        }
    }

    /**
     * This method animate label by hiding or showing hint to label
     *
     * @param show if true then shows label otherwise shows hint of input field and hides lable
     */
    public void startLabelAnimation(final boolean show) {
        TranslateAnimation translateAnimation = null;
        ValueAnimator valueAnimator;
        if (show) {
            // Show: llLabel slides up from the field height minus 6 dp to its place, and its font
            // shrinks from FONT_SIZE to FLOATING_HINT_FONT_SIZE, 18 to 13 with the defaults before
            // screen scaling.
            translateAnimation = new TranslateAnimation(0, 0, edInputField.getHeight() - BaseMethods.dpToPx(6), 0);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The layers swap when the slide starts, so the hint copy and the label never
                    // show together.
                    llLabel.setVisibility(VISIBLE);
                    llAnimate.setVisibility(GONE);
                    edInputField.setHint("");
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            valueAnimator = ValueAnimator.ofFloat(
                    textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()),
                    textSizeAdjustment(PropertyId.FLOATING_HINT_FONT_SIZE.getPropertyId()));
        } else {
            // Hide: llLabel slides down by the same distance and its font grows back from the
            // floating size to the input size.
            translateAnimation = new TranslateAnimation(0, 0, 0, edInputField.getHeight() - BaseMethods.dpToPx(6));
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // llLabel is hidden at the end only when HINT_MSG is configured; the floating
                    // hint layer always returns.
                    if (isPropertyConfigured(PropertyId.HINT_MSG.getPropertyId())) {
                        llLabel.setVisibility(INVISIBLE);
                    }
                    llAnimate.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            valueAnimator = ValueAnimator.ofFloat(
                    textSizeAdjustment(PropertyId.FLOATING_HINT_FONT_SIZE.getPropertyId()),
                    textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
        }
        valueAnimator.setDuration(animationDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setTextSize(float) takes scaled pixels, so the animated values must be sp sizes
                // like those from textSizeAdjustment.
                float value = (Float) animation.getAnimatedValue();
                tvLabel.setTextSize(value);
            }
        });
        // Both animations use the same duration so the slide and the resize end together;
        // TranslateAnimation moves only the drawing, not the layout position.
        translateAnimation.setDuration(animationDuration);
        llLabel.startAnimation(translateAnimation);
        valueAnimator.start();
    }
}
