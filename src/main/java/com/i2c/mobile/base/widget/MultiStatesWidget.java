package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.i2c.mobile.base.activities.BaseActivity;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.dialog.GenericInfoDialog;
import com.i2c.mobile.base.enums.MultiStateActionType;
import com.i2c.mobile.base.enums.MultiStateClickType;
import com.i2c.mobile.base.enums.MultiStateWidgetTypes;
import com.i2c.mobile.base.enums.MultiStateWidgetViewTypes;
import com.i2c.mobile.base.listener.MultiStateWidgetClickListener;
import com.i2c.mobile.base.listener.ToggleInputWidgetInterface;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

/**
 * Custom text view that have 5 different states with different text, color and
 * behavior.
 * Properties related to this widget are,
 * <ul>
 * <li>States: one character per state in the order neutral, dirty, special, off, on; '1' if enabled</li>
 * <li>States Types: one digit per state in the same order, giving the view type of that state</li>
 * <li>Text Color: 	 In hex value with #,Ex. [#0000ff, #f0f55f]</li>
 * <li>Images v:  comma separated image name values. ex. [image1,image2,image3,image4,image5]</li>
 * <li>Click Types: one character per state in the same order, giving the click type of that state</li>
 * <li>Action Types: one character per state in the same order, giving the action type of that state</li>
 * <li>Neutral text messages: Neutral state message text values comma separated. ex. [text1,text2,text3,text4,text5] ,Example [I_PTD_5,I_PTD_6,I_PTD_7,I_PTD_8,I_PTD_9]</li>
 * </ul>
 */
public class MultiStatesWidget extends AppCompatTextView {

    /**
     * Empty String.
     */
    private static final String EMPTY_STRING = "";

    /**
     * Character for boolean input.
     */
    private static final char TRUE = '1';

    /**
     * Value separator character.
     */
    private static final String VALUE_SEPARATOR = ",";

    /**
     * Stores the context of the current screen.
     */
    private Context context;

    /**
     * Flag to determine whether the dirty state of widget is enabled.
     */
    private boolean isDirtyStateEnabled;

    /**
     * Flag to determine whether the neutral state of widget is enabled.
     */
    private boolean isNeutralStateEnabled;

    /**
     * Flag to determine whether the off state of widget is enabled.
     */
    private boolean isOffStateEnabled;

    /**
     * Flag to determine whether the on state of widget is enabled.
     */
    private boolean isOnStateEnabled;

    /**
     * Flag to determine whether the special state of widget is enabled.
     */
    private boolean isSpecialStateEnabled;

    /**
     * Interface implemented on view controller and used to notify controller on
     * the interaction that takes place in the widget.
     */
    private ToggleInputWidgetInterface inputWidgetInterface;


    /**
     * Stores the selected view type for neutral state of the widget.
     */
    private int neutralViewType;

    /**
     * Stores the selected view type for dirty state of the widget.
     */
    private int neutralSecondViewType;

    /**
     * Stores the selected view type for special state of the widget.
     */
    private int specialViewType;

    /**
     * Stores the selected view type for off state of the widget.
     */
    private int offViewType;


    /**
     * Stores the selected view type for on state of the widget.
     */
    private int onViewType;


    /**
     * Stores the value of the current active widget state.
     */
    private int currentState;

    /**
     * Stores the value of the previous active state of the widget.
     */
    private int prevState;

    /**
     * Stores click type of all the widget states that is defined though the
     * API.
     */
    private String[] clickTypes = new String[5];

    /**
     * Stores action type of all the widget states that is defined though the
     * API.
     */
    private String[] actionTypes = new String[5];

    /**
     * Stores text messages ids of all the widget states received from server
     * that shall be displayed in different widget states.
     */
    private String[] messageIds;

    /**
     * Stores image id of all the widget states received from server that shall
     * be displayed in different widget states.
     */
    private String[] imageIds;

    /**
     * Stores text color of all the widget states received from server that
     * shall be displayed in different widget states.
     */
    private String[] textColorList;

    /**
     * Stores all the properties of the widget received from server.
     */
    private Map<String, String> widgetProperties;

    /**
     * Interface implemented on view controller and used to notify controller
     * when widget click listener is triggered.
     */
    private MultiStateWidgetClickListener multiStateWidgetClickListener;

    /**
     * Time in milliseconds for which the widget stays disabled after a
     * callback click.
     */
    private static final int disableTimer = 1000;

    /**
     * Click listener of the widget when widget text is clicked.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {

        // Returns true for every event, so this listener consumes all touches: ACTION_UP only
        // arrives because ACTION_DOWN was consumed, and no click or long-click listener on this
        // view will fire. Nothing at all happens until setInputWidgetInterface is called, even for
        // paths that only use multiStateWidgetClickListener.
        public boolean onTouch(final View view, MotionEvent event) {

            if (inputWidgetInterface != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Array index follows the property order: 0 neutral, 1 dirty, 2 special, 3
                    // off, 4 on. Touch handling needs clickTypes and actionTypes filled by
                    // applyProperties, because a null entry throws on equals.
                    if (currentState == MultiStateWidgetTypes.SPECIAL_STATE
                            .getValue()) {
                        if (clickTypes[2]
                                .equals(MultiStateClickType.TOUCH_AND_HOLD
                                        .getValue())) {
                            if (actionTypes[2]
                                            .equals(MultiStateActionType.REVEAL_TEXT
                                                    .getValue())
                                    || actionTypes[2]
                                    .equalsIgnoreCase(MultiStateActionType.TOGGLE_MASKING
                                            .getValue())) {
                                if (inputWidgetInterface != null) {
                                    // Touch and hold in the special state: press is reported on
                                    // ACTION_DOWN and the matching release on ACTION_UP in the
                                    // branch below.
                                    inputWidgetInterface.pressed(actionTypes[2]);
                                }
                            }
                        }

                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (currentState == MultiStateWidgetTypes.NEUTRAL_STATE
                            .getValue()) {
                        if (clickTypes[0]
                                .equals(MultiStateClickType.SINGLE_CLICK
                                        .getValue())) {
                            if (actionTypes[0]
                                    .equals(MultiStateActionType.CALL_BACK
                                            .getValue())) {
                                if (multiStateWidgetClickListener != null) {
                                    // The view stays disabled for disableTimer (1000 ms) so
                                    // repeated taps cannot fire the callback again while the first
                                    // one is handled. The Handler is bound to the looper of the
                                    // thread delivering the touch.
                                    view.setEnabled(false);
                                    multiStateWidgetClickListener
                                            .onNeutralStateClick();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setEnabled(true);
                                        }
                                    }, disableTimer);

                                }
                            } else if (actionTypes[0]
                                    .equals(MultiStateActionType.OPEN_VC
                                                    .getValue())) {
                                // The context must be a BaseActivity here, or the cast throws. The
                                // dialog target comes from the TOGGLE_TARGET_VC_ID property.
                                GenericInfoDialog dialog = new GenericInfoDialog(
                                        context, widgetProperties.get(PropertyId.TOGGLE_TARGET_VC_ID.getPropertyId()), (BaseActivity) context);
                                ((BaseActivity) context).showBlurredDialog(dialog);
                            }
                        }

                    } else if (currentState == MultiStateWidgetTypes.OFF_STATE
                            .getValue()) {
                        if (clickTypes[3]
                                .equals(MultiStateClickType.SINGLE_CLICK
                                        .getValue())) {
                            // The toggle runs before the callback, so the listener receives the
                            // new state: a tap while off switches to on and reports
                            // onToggleState(true).
                            toggleStates();

                            if (actionTypes[3]
                                    .equals(MultiStateActionType.CALL_BACK
                                            .getValue())
                                    && multiStateWidgetClickListener != null) {
                                multiStateWidgetClickListener
                                        .onToggleState(currentState == MultiStateWidgetTypes.ON_STATE
                                                .getValue());
                            }
                        }
                    } else if (currentState == MultiStateWidgetTypes.ON_STATE
                            .getValue()) {
                        if (clickTypes[4]
                                .equals(MultiStateClickType.SINGLE_CLICK
                                        .getValue())) {
                            // Same order as the off branch: a tap while on switches to off and
                            // reports onToggleState(false).
                            toggleStates();
                            if (actionTypes[4]
                                    .equals(MultiStateActionType.CALL_BACK
                                            .getValue())
                                    && multiStateWidgetClickListener != null) {
                                multiStateWidgetClickListener
                                        .onToggleState(currentState == MultiStateWidgetTypes.ON_STATE
                                                .getValue());
                            }
                        }
                    } else if (currentState == MultiStateWidgetTypes.DIRTY_STATE
                            .getValue()) {
                        if (clickTypes[1]
                                .equals(MultiStateClickType.SINGLE_CLICK
                                        .getValue())) {
                            if (actionTypes[1]
                                    .equals(MultiStateActionType.CALL_BACK
                                            .getValue())) {
                                if (multiStateWidgetClickListener != null) {
                                    view.setEnabled(false);
                                    // A dirty-state click is reported through onNeutralStateClick,
                                    // the same callback as the neutral state, with the same
                                    // one-second disable.
                                    multiStateWidgetClickListener
                                            .onNeutralStateClick();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setEnabled(true);
                                        }
                                    }, disableTimer);
                                }
                            }
                        }
                    } else if (currentState == MultiStateWidgetTypes.SPECIAL_STATE
                            .getValue()) {
                        if (clickTypes[2]
                                .equals(MultiStateClickType.TOUCH_AND_HOLD
                                        .getValue())) {

                            if (actionTypes[2]
                                            .equals(MultiStateActionType.REVEAL_TEXT
                                                    .getValue())
                                    || actionTypes[2]
                                    .equals(MultiStateActionType.TOGGLE_MASKING
                                            .getValue())) {
                                if (inputWidgetInterface != null) {
                                    inputWidgetInterface
                                            .released(actionTypes[2]);
                                }
                            }
                        } else if (clickTypes[2]
                                .equals(MultiStateClickType.SINGLE_CLICK
                                        .getValue())) {
                            if (actionTypes[2]
                                    .equals(MultiStateActionType.OPEN_VC
                                                    .getValue())) {
                                GenericInfoDialog dialog = new GenericInfoDialog(
                                        context, widgetProperties.get(PropertyId.TOGGLE_TARGET_VC_ID.getPropertyId()), (BaseActivity) context);
                                ((BaseActivity) context).showBlurredDialog(dialog);
                            }
                        }
                    }
                }
            }
            // Consumes the event even when no state or action matched.
            return true;
        }
    };

    /**
     * Constructor of the widget.
     *
     * @param context    Activity in which the widget is created.
     * @param attributes Attributes define in the XML through which widget is
     *                   created.
     */
    public MultiStatesWidget(Context context, AttributeSet attributes) {
        super(context, attributes);
        // Kept for message lookup, resource lookup and the dialog cast in onTouch.
        this.context = context;
    }

    /**
     * This method returns the property value for the property key received from widgetProperties.
     */
    private String getPropertyValue(String propertyKey) {
        return widgetProperties.get(propertyKey);
    }


    /**
     * This method checks if the given key is part of widget properties or not.
     */
    private boolean isPropertyConfigured(String key) {
        return widgetProperties.containsKey(key);
    }


    /**
     * This method create the widget using the widget properties that are
     * associated with the widget.
     */
    public void applyProperties() {

        // setWidgetProperties must be called before this, or the first property lookup fails on a
        // null map.
        setOnTouchListener(onTouchListener);

        if (isPropertyConfigured(PropertyId.TOGGLE_TEXT_FONT
                .getPropertyId())) {
            setTypeface(BaseMethods.getTypeface(context,
                    getPropertyValue(PropertyId.TOGGLE_TEXT_FONT
                            .getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.TOGGLE_TEXT_SIZE
                .getPropertyId())) {
            setTextSize(BaseMethods.getAdjustedTextSize(
                    getPropertyValue(PropertyId.TOGGLE_TEXT_SIZE
                            .getPropertyId()),context));
        }

        if (isPropertyConfigured(PropertyId.TOGGLE_STATES.getPropertyId())) {
            String value = getPropertyValue(PropertyId.TOGGLE_STATES
                    .getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(value)) {
                // Needs at least five characters, or charAt throws. Example "10011": neutral, off
                // and on enabled, dirty and special disabled. Any character other than '1' means
                // disabled.
                isNeutralStateEnabled = value.charAt(0) == TRUE;
                isDirtyStateEnabled = value.charAt(1) == TRUE;
                isSpecialStateEnabled = value.charAt(2) == TRUE;
                isOffStateEnabled = value.charAt(3) == TRUE;
                isOnStateEnabled = value.charAt(4) == TRUE;

            }
        }

        if (isPropertyConfigured(PropertyId.TOGGLE_STATES_TYPES
                .getPropertyId())) {

            String value = getPropertyValue(PropertyId.TOGGLE_STATES_TYPES
                    .getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(value)) {
                // Each character must be a digit, or parseInt throws NumberFormatException.
                // Example "31222" gives neutral 3, dirty 1, and 2 for special, off and on.
                neutralViewType = Integer.parseInt(value.charAt(0) + EMPTY_STRING);
                neutralSecondViewType = Integer.parseInt(value.charAt(1) + EMPTY_STRING);
                specialViewType = Integer.parseInt(value.charAt(2) + EMPTY_STRING);
                offViewType = Integer.parseInt(value.charAt(3) + EMPTY_STRING);
                onViewType = Integer.parseInt(value.charAt(4) + EMPTY_STRING);
            }
        }

        if (isPropertyConfigured(PropertyId.TOGGLE_TEXT_COLOR
                .getPropertyId())) {
            String value = getPropertyValue(PropertyId.TOGGLE_TEXT_COLOR
                    .getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(value)) {
                // Example "#0000ff,#f0f55f" gives two entries. Each state reads its own index, so
                // a list needs an entry at every index the enabled states use. The array stays
                // null when the property is absent.
                textColorList = value.split(VALUE_SEPARATOR);
            }
        }

        if (isPropertyConfigured(PropertyId.TOGGLE_TEXT_VALUES
                .getPropertyId())) {
            String value = getPropertyValue(PropertyId.TOGGLE_TEXT_VALUES
                    .getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(value)) {
                messageIds = value.split(VALUE_SEPARATOR);
            }
        }

        if (isPropertyConfigured(PropertyId.TOGGLE_IMAGES_VALUES
                .getPropertyId())) {
            String value = getPropertyValue(PropertyId.TOGGLE_IMAGES_VALUES
                    .getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(value)) {
                imageIds = value.split(VALUE_SEPARATOR);
            }
        }

        /* Save all states click events */
        if (isPropertyConfigured(PropertyId.TOGGLE_CLICK_TYPE
                .getPropertyId())) {
            String value = getPropertyValue(PropertyId.TOGGLE_CLICK_TYPE
                    .getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(value)) {
                // Each state's click type is stored as a one-character string so it can be
                // compared with the MultiStateClickType values in onTouch.
                clickTypes[0] = value.charAt(0) + EMPTY_STRING;
                clickTypes[1] = value.charAt(1) + EMPTY_STRING;
                clickTypes[2] = value.charAt(2) + EMPTY_STRING;
                clickTypes[3] = value.charAt(3) + EMPTY_STRING;
                clickTypes[4] = value.charAt(4) + EMPTY_STRING;
            }
        }
        /* End */

        /* Save all states actions */
        if (isPropertyConfigured(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId())) {
            String value = getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE
                    .getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(value)) {
                actionTypes[0] = value.charAt(0) + EMPTY_STRING;
                actionTypes[1] = value.charAt(1) + EMPTY_STRING;
                actionTypes[2] = value.charAt(2) + EMPTY_STRING;
                actionTypes[3] = value.charAt(3) + EMPTY_STRING;
                actionTypes[4] = value.charAt(4) + EMPTY_STRING;

            }
        }
        /* End */

        if (isNeutralStateEnabled) {
            // The initial state is picked by priority: neutral, then special, then off. On and
            // dirty are never shown first. If none of the three is enabled, nothing is drawn and
            // currentState keeps its field default.
            neutralState();
        } else if (isSpecialStateEnabled) {
            specialState();
        } else if (isOffStateEnabled) {
            offState();
        }
    }

    /**
     * This method updates the widget view for dirty mode.
     */
    public void dirtyState() {
        // Dirty uses index 1 of the message, image and color lists. A view type that matches none
        // of the three leaves the view as it was.
        if (isDirtyStateEnabled) {
            currentState = MultiStateWidgetTypes.DIRTY_STATE.getValue();
            if (neutralSecondViewType == MultiStateWidgetViewTypes.IMAGE_ONLY.getValue()) {
                modifyStateView(null, imageIds[1], null);

            } else if (neutralSecondViewType == MultiStateWidgetViewTypes.IMAGE_TEXT_BOTH.getValue()) {
                modifyStateView(messageIds[1], imageIds[1], textColorList[1]);

            } else if (neutralSecondViewType == MultiStateWidgetViewTypes.TEXT_ONLY.getValue()) {
                modifyStateView(messageIds[1], null, textColorList[1]);
            }
        }
    }

    /**
     * This method returns current state of the widget.
     */
    public int getCurrentState() {
        return currentState;
    }

    /**
     * This method returns widget properties list.
     */
    public Map<String, String> getWidgetProperties() {
        return widgetProperties;
    }


    /**
     * This method returns if widget is in on state.
     */
    public boolean isOnStateActive() {
        // Reads prevState, which remembers the last on/off state even while neutral, dirty or
        // special is showing.
        return prevState == MultiStateWidgetTypes.ON_STATE.getValue();
    }


    /**
     * This method updates the view of the widget based on text, image message
     * and message text color.
     *
     * @param messageId id of the message to show, or null for no text
     * @param imageId   name of the drawable to show, or null for no image
     * @param textColor text color in hex, or null to keep the current color
     */
    public void modifyStateView(String messageId, String imageId,
                                String textColor) {

        // set text color if valid color is provided.
        if (!BaseMethods.isNullOrEmptyString(textColor)) {
            // Color.parseColor throws IllegalArgumentException on a malformed value. A null or
            // empty color keeps the current text color.
            setTextColor(Color.parseColor(textColor));
        }
        // set text label based on message id if it is provided.
        if (!BaseMethods.isNullOrEmptyString(messageId)) {
            setText(AppManager.getConfigManager().getMessages(context, messageId));
        } else {
            // A missing message clears the text rather than keeping the previous one.
            setText(EMPTY_STRING);
        }

        // set left drawable based on image id, if it is provided.
        if (!BaseMethods.isNullOrEmptyString(imageId)) {
            // The drawable is looked up by name. An unknown name gives id 0.
            int resId = getResources().getIdentifier(imageId, "drawable",
                                                     context.getPackageName());
            // The image is sized from the current text size in pixels, so text size must be
            // applied first, as applyProperties does.
            setCompoundDrawablesWithIntrinsicBounds(
                    BaseMethods.resizeImage(context, resId, (int) getTextSize()),
                    null, null, null);
        } else {
            // Clears every compound drawable, not only the left one.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    /**
     * This method set the widget view to neutral state.
     */
    public void neutralState() {
        if (isNeutralStateEnabled) {

            currentState = MultiStateWidgetTypes.NEUTRAL_STATE.getValue();
            if (neutralViewType == MultiStateWidgetViewTypes.IMAGE_ONLY.getValue()) {
                modifyStateView(null, imageIds[0], null);

            } else if (neutralViewType == MultiStateWidgetViewTypes.IMAGE_TEXT_BOTH.getValue()) {
                modifyStateView(messageIds[0], imageIds[0], textColorList[0]);

            } else if (neutralViewType == MultiStateWidgetViewTypes.TEXT_ONLY.getValue()) {
                modifyStateView(messageIds[0], null, textColorList[0]);
            }
        }
    }

    /**
     * This method set the widget view to off state.
     */
    public void offState() {
        // Skipped when already off, so inputWidgetInterface.offState is not sent twice for the
        // same state.
        if (isOffStateEnabled
                && currentState != MultiStateWidgetTypes.OFF_STATE.getValue()) {
            // prevState is set so switchBetweenNeutralAndOnOff can return to off after neutral or
            // dirty.
            prevState = MultiStateWidgetTypes.OFF_STATE.getValue();
            currentState = MultiStateWidgetTypes.OFF_STATE.getValue();


            if (offViewType == MultiStateWidgetViewTypes.IMAGE_ONLY.getValue()) {
                modifyStateView(null, imageIds[3], null);

            } else if (offViewType == MultiStateWidgetViewTypes.IMAGE_TEXT_BOTH.getValue()) {

                modifyStateView(messageIds[3], imageIds[3], textColorList[3]);

            } else if (offViewType == MultiStateWidgetViewTypes.TEXT_ONLY.getValue()) {

                modifyStateView(messageIds[3], null, textColorList[3]);

            } else {
                // Any other view type shows an empty widget with no image.
                modifyStateView(null, null, null);
            }

            if (inputWidgetInterface != null) {
                inputWidgetInterface.offState();
            }

        }
    }

    /**
     * This method set the widget view to on state.
     */
    public void onState() {
        if (isOnStateEnabled
                && currentState != MultiStateWidgetTypes.ON_STATE.getValue()) {

            // prevState is set so switchBetweenNeutralAndOnOff and isOnStateActive can recover on
            // after neutral or dirty.
            prevState = MultiStateWidgetTypes.ON_STATE.getValue();
            currentState = MultiStateWidgetTypes.ON_STATE.getValue();

            if (onViewType == MultiStateWidgetViewTypes.IMAGE_ONLY.getValue()) {
                modifyStateView(null, imageIds[4], null);

            } else if (onViewType == MultiStateWidgetViewTypes.IMAGE_TEXT_BOTH.getValue()) {

                modifyStateView(messageIds[4], imageIds[4], textColorList[4]);

            } else if (onViewType == MultiStateWidgetViewTypes.TEXT_ONLY.getValue()) {

                modifyStateView(messageIds[4], null, textColorList[4]);
            }

            if (inputWidgetInterface != null) {
                inputWidgetInterface.onState();
            }

        }
    }

    /**
     * This method set the interface implemented in parent view controller
     * used by widget to communicate the click event.
     */
    public void setInputWidgetInterface(
            ToggleInputWidgetInterface inputWidgetInterface) {
        this.inputWidgetInterface = inputWidgetInterface;
    }

    /**
     * This method set the interface implemented in parent view controller
     * used by widget to communicate the click event.
     */
    public void setMultiStateWidgetClickListener(
            MultiStateWidgetClickListener multiStateWidgetClickListener) {
        this.multiStateWidgetClickListener = multiStateWidgetClickListener;
    }

    /**
     * This method saves the list of properties in to collection and used to
     * configure the widget.
     */
    public void setWidgetProperties(Map<String, String> widgetProperties) {
        this.widgetProperties = widgetProperties;
    }


    /**
     * This method set the widget view to special state.
     */
    public void specialState() {
        if (isSpecialStateEnabled) {

            currentState = MultiStateWidgetTypes.SPECIAL_STATE.getValue();

            if (specialViewType == MultiStateWidgetViewTypes.IMAGE_ONLY.getValue()) {
                modifyStateView(null, imageIds[2], null);

            } else if (specialViewType == MultiStateWidgetViewTypes.IMAGE_TEXT_BOTH.getValue()) {

                modifyStateView(messageIds[2], imageIds[2], textColorList[2]);

            } else if (specialViewType == MultiStateWidgetViewTypes.TEXT_ONLY.getValue()) {
                modifyStateView(messageIds[2], null, textColorList[2]);
            }
        }
    }

    /**
     * This method switches the widget to the neutral state, or otherwise to
     * the special state or back to the previous on/off state.
     *
     * @param isCardInputMode true to show the neutral state
     */
    public void switchBetweenNeutralAndOnOff(boolean isCardInputMode) {
        if (isCardInputMode) {
            neutralState();
        } else {

            // An enabled special state always wins over restoring on/off. The previous on/off is
            // only restored from neutral or dirty. If neither on nor off was ever shown, nothing
            // changes.
            if (isSpecialStateEnabled) {
                specialState();
            } else if (prevState == MultiStateWidgetTypes.OFF_STATE.getValue()
                    && (currentState == MultiStateWidgetTypes.NEUTRAL_STATE
                    .getValue() || currentState == MultiStateWidgetTypes.DIRTY_STATE
                    .getValue())) {
                offState();

            } else if (prevState == MultiStateWidgetTypes.ON_STATE.getValue()
                    && (currentState == MultiStateWidgetTypes.NEUTRAL_STATE
                    .getValue() || currentState == MultiStateWidgetTypes.DIRTY_STATE
                    .getValue())) {
                onState();
            }
        }

    }

    /**
     * This method toggles widget state between on and off based on the current
     * active state of the widget.
     */
    public void toggleStates() {
        // Every state other than off, including neutral, goes to off. If the target state is
        // disabled, the call does nothing.
        if (currentState == MultiStateWidgetTypes.OFF_STATE.getValue()) {
            onState();
        } else {
            offState();
        }
    }

}
