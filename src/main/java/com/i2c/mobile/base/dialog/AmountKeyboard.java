package com.i2c.mobile.base.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.i2c.mobile.R;
import com.i2c.mobile.base.enums.ThemeType;
import com.i2c.mobile.base.fragment.BaseBottomDialog;
import com.i2c.mobile.base.listener.BaseSelectorCallback;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseWidgetView;
import com.i2c.mobile.base.widget.KeyboardWidget;
import com.i2c.mobile.base.widget.LabelWidget;

/**
 * Bottom-sheet dialog around a KeyboardWidget. Done sends the entered text to the selector
 * callback; cancel and back only dismiss.
 */
public class AmountKeyboard extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Share of the display height the content may fill before it is capped.
     */
    private static final double SCREEN_PERCENTAGE = 0.85;
    /**
     * The views that are used.
     */
    private BaseWidgetView done_button, cancel_button;
    private LabelWidget lblTitle;

    /**
     * Callback that receives the entered amount.
     */
    private BaseSelectorCallback dialogCallback;
    /**
     * Currency code of currency to be passed to the keyboard
     */
    private String currencyCode;
    /**
     * Title of the dialog to be passed.
     */
    private String title;
    /**
     * Text to Edit already present in the dialogue
     */
    private String textToEdit;
    /**
     * The widget that is displayed and handles the operations.
     */
    private KeyboardWidget keyboardView;
    /**
     * The precision to be set by the caller for the input.
     */
    private int precision;
    /**
     * The currency visibility is set.
     */
    private boolean currencyVisibility;
    /**
     * Max length
     */
    private String maxLength;

    /**
     * Creates the dialog for the given view container.
     *
     * @param vc_id Id of the view container.
     */
    public AmountKeyboard(String vc_id) {
        // Stored in the field inherited from the base dialog.
        this.vc_id = vc_id;
    }

    /**
     * Used to get the precision input by the user.
     *
     * @return Precision in Integer
     */
    private int getPrecision() {
        return precision;
    }

    /**
     * Used to get the text to edit in the particular widget.
     *
     * @return Text to Edit.
     */
    private String getTextToEdit() {
        return textToEdit;
    }

    /**
     * Used to adjust the height of the particular dialog according to the scree size.
     */
    private void handleViewHeight() {
        // Runs on the first layout pass only, since the listener removes itself. The height is
        // only ever reduced, never enlarged.
        final LinearLayout rootView = contentView.findViewById(R.id.lytContent);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Get the root LinearLayout Height
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        // For example, a 2000 px display gives a cap of 1700 px.
                        int height = (int) (displaymetrics.heightPixels * SCREEN_PERCENTAGE);
                        // Check the layout Height and assign with new layoutParams if needed
                        if (rootView.getHeight() >= height) {
                            LinearLayout.LayoutParams layoutParams =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            height);
                            rootView.setLayoutParams(layoutParams);
                        }
                        // Remove Listener after changed the height or it was not needed
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Used to initialize the XML.
     */
    private void initView() {
        // Needs contentView from onCreateView. Precision, currency, text and max length are read
        // once here, so they must be set before the dialog is shown.
        keyboardView = (KeyboardWidget) ((BaseWidgetView) contentView.findViewById(R.id.keyboardView)).getWidgetView();
        lblTitle = (LabelWidget) ((BaseWidgetView) contentView.findViewById(R.id.lblTitle)).getWidgetView();

        // Sets the precision, currency code and the text to edit.
        keyboardView.setPrecision(getPrecision());
        keyboardView.setCurrencyCode(getCurrencyCode());
        keyboardView.setText(getTextToEdit());
        keyboardView.setMaxLength(getMaxLength());
        keyboardView.setView();
        // Initialize the views accordingly.
        cancel_button = contentView.findViewById(R.id.cancel_button);
        done_button = contentView.findViewById(R.id.done_button);
    }

    /**
     * Used to set the required listeners.
     */
    private void setListeners() {
        done_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        // The keyboard's id matches no case in onClick, so its clicks do nothing there.
        keyboardView.setOnClickListener(this);

    }

    /**
     * Used to set on back press listener for keyboard
     */
    private void setOnBackListener() {

        // The view must hold focus for its key listener to receive key events.
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back dismisses on ACTION_DOWN, and its ACTION_UP is consumed as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        triggerBackPress();
                        return true;

                    } else {
                        return true;
                    }
                }
                // Every other key is consumed too, so no key event goes past this view.
                return true;

            }
        });

    }


    /**
     * Used to handle the smooth closing
     * or
     * Sliding without navigating to half collapse.
     */
    private void stopSlideDown() {

        // This layout is a child of the parent CoordinatorLayout
        final View bottomSheet = (View) ((LinearLayout) contentView.findViewById(R.id.rootView)).getParent();

        // With cancel turned off, touching outside does not close the dialog. It closes only
        // through the buttons or the key listener.
        setCancelable(false);

        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheetBehavior.setFitToContents(false);
        // Make the hide-able property to be enabled.
        bottomSheetBehavior.setHideable(true);

        // Add the listener to handle the dragging.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // Any drag is forced back to expanded, so the sheet cannot be swiped away even
                // though it is hideable.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Keep the sheet expanded instead of letting it be dragged down.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Used to set when user pressed the back button.
     */
    private void triggerBackPress() {
        dismiss();
    }

    /**
     * Used to set the currency visibility.
     *
     * @param currencyVisibility The currency visibility to be set.
     */
    public void currencyVisibility(boolean currencyVisibility) {
        this.currencyVisibility = currencyVisibility;
    }

    /**
     * Getter.
     *
     * @return The currency code.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Getter.
     *
     * @return Current visibility of the currency.
     */
    public boolean getCurrencyVisibility() {
        return currencyVisibility;
    }

    public String getMaxLength() {
        return maxLength;
    }

    /**
     * Getter.
     *
     * @return The title of the dialog.
     */
    public String getTitle() {
        return title;
    }

    /**
     * initView must run before setListeners and stopSlideDown, because both use views found there.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setOnBackListener();
        initView();
        setListeners();
        stopSlideDown();
        handleViewHeight();
        // An empty or null title keeps the label's layout text.
        if (!BaseMethods.isNullOrEmptyString(getTitle())) {
            lblTitle.setText(getTitle());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done_button:
                // setCallBack must have been called first, or a null dialogCallback throws here.
                // The second argument is always true.
                dialogCallback.onDataSelected(keyboardView.getInputText(), true);
                dismiss();
                break;
            case R.id.cancel_button:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is in place when the base onCreate runs.
        selectedTheme = ThemeType.SELECTOR_THEME_WHITE.getThemeTypes();
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later setup step looks up views from contentView.
        contentView = inflater.inflate(R.layout.dialog_amount_keyboard, container, false);
        return contentView;
    }

    /**
     * callBack goes to the inherited field, and dialogCallback receives the Done result.
     */
    public void setCallBack(BaseSelectorCallback dialogCallback, DialogListener callBack) {
        this.callBack = callBack;
        this.dialogCallback = dialogCallback;
    }

    /**
     * Used to set the currency code of the particular dialog for the keyboard.
     *
     * @param currencyCode Code for the currency to be set.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Used to set the precision of the keyboard.
     *
     * @param precision The precision to be set for the keyboard.
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }

    /**
     * Used to set the text to edit already present in the text field.
     *
     * @param textToEdit The text to be set to view.
     */
    public void setTextToEdit(String textToEdit) {
        this.textToEdit = textToEdit;
    }

    /**
     * Used to set the title of the dialog.
     *
     * @param title The title of the dialog to be passed.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
