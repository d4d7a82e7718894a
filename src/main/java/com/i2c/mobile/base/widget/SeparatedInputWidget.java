package com.i2c.mobile.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.activities.BaseActivity;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.dialog.SeparatedInputWidgetDialogue;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.InputWidgetValidator;

import org.apache.commons.lang3.StringUtils;

import java.util.Map;
import java.util.Objects;

/**
 * Class is responsible to behave differently like original edittext because of segmented lines.
 * It has functions to add new edittext,remove last edit text,set cursor at edit text postion,
 * decide when users can add new edit texts,inputfilter for each edittext.
 */
public class SeparatedInputWidget extends AbstractInputWidget {

    //views
    private TextView tvErrorMessage;
    /**
     * Outer vertical container from getBlockView(); reApplyProperties() empties and detaches it
     * before a rebuild.
     */
    private LinearLayout mainLinearLayout;
    /**
     * Row holding blocks and spacers alternately; removeLastEditText() relies on this order to
     * drop a block together with the spacer before it.
     */
    private LinearLayout blockLinearLayout;

    //variables
    private TextWatcher watcher;
    /**
     * Per-block capacity overrides keyed by block index; a block without an entry holds
     * defaultLength characters, see getAllCharsLength(int).
     */
    private SparseIntArray lengths;
    /**
     * Underline view of each block, under the same keys as editTexts; setUnderLineColor() and
     * setSelection() recolour these.
     */
    private SparseArray<View> underLineList;
    private SparseArray<BaseEditText> editTexts;
    /**
     * Kept as a string and handed to InputWidgetValidator together with maxLength in validate().
     */
    private String minLength;
    private String regex;
    private int inputType;
    /**
     * Set through the public setters; when non-empty, applyProperties() uses them in place of the
     * property map.
     */
    private String server_MinLength;
    private String server_Pattern;
    private String server_MaxLength;
    /**
     * Capacity of a block that has no lengths entry: the count of '#' in the pattern's first part.
     */
    private int defaultLength; //4
    /**
     * Block count parsed from the pattern; only blocks appended beyond this count are removed
     * again by the DEL and clear paths.
     */
    private int defaultNoOfBlocks; //4
    /**
     * Current block count, raised by addNewEditText() and lowered by removeLastEditText().
     */
    private int numberOfBlock;
    /**
     * hashCode() of the block where an overflowing insertion began, or -1; LengthFilter uses the
     * caret position only of that block when splicing.
     */
    private int currentViewRef;
    private float textSize;
    /**
     * Cap on characters typed across all blocks, checked in LengthFilter; getMaxLength() instead
     * sums the current blocks' capacities.
     */
    private int maxLength;
    /**
     * Spacer width in pixels.
     */
    private int separatorWidth;
    private boolean isMandatory;
    private String focusedColor;
    private String focusedOutColor;
    private String error_txt_color;
    private String hint;
    private String hint_color;
    private float error_font_size;
    private String font_name;
    private String error_font;
    private String error_alignment;
    private boolean isEnabled;
    private boolean isSecureInput;
    private String label_font_color;
    private String label_message_id;
    private String label_font_name;
    private String label_font_size;
    private String show_info_btn;
    private String info_btn_img;
    /**
     * True only while clear() runs; the watchers do no work then.
     */
    private boolean isClearingField = false;
    /**
     * Compared case-insensitively with txt_lbl_alignment to choose the label row's gravity.
     */
    private String center = "center", right = "right", left = "left";


    private String txt_lbl_alignment;
    private String info_btn_action_type;
    private String info_btn_vcid;
    /**
     * Value of info_btn_action_type for which the info button opens the dialogue.
     */
    private String show_dialogue = "1";

    /**
     * The superclass constructor runs first, then the field initializers and the instance
     * initializer below, then init(), which builds the views from the fields as they stand at that
     * point.
     */
    public SeparatedInputWidget(Context context, Map<String, String> widgetProperties,
                                BaseFragment baseFragment) {
        super(context, widgetProperties, baseFragment);
        init();
    }

    {
        // init() replaces these maps again; isEnabled starts true so newly built blocks accept
        // input.
        currentViewRef = -1;
        lengths = new SparseIntArray();
        editTexts = new SparseArray<>();
        isEnabled = true;
    }

    /**
     * error_txt_color must be a colour Color.parseColor accepts and error_alignment must not be
     * null, because a switch on a null String throws NullPointerException. The match is
     * case-sensitive: any value other than "right" or "left" centres the text.
     */
    private void addErrorMsgProperties() {
        tvErrorMessage.setTextColor(Color.parseColor(error_txt_color));
        tvErrorMessage.setTextSize(error_font_size);
        tvErrorMessage.setTypeface(BaseMethods.getTypeface(context, error_font));
        switch (error_alignment) {
            case "right":
                tvErrorMessage.setGravity(Gravity.END);
                break;
            case "left":
                tvErrorMessage.setGravity(Gravity.START);
                break;
            default:
                tvErrorMessage.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Builds block blockIndex as a weighted container holding a centred edit text with a 3 px
     * underline below it. An edit text already stored at this index is reused along with its
     * listeners, so listeners are attached only once per index and the freshly built one is
     * dropped.
     */
    private void addNewBlock(int blockIndex) {
        // The weight equals the block's capacity, so a 6-character block gets one and a half times
        // the width of a 4-character one.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                getAllCharsLength(blockIndex)));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams linearParams;
        // Blocks have no validator of their own; validate() checks the joined text of the widget.
        BaseEditText editText = new BaseEditText(getContext()) {

            @Override
            public BaseValidator getValidator() {
                return null;
            }
        };
        View AlphaView = new View(context);
        if (editTexts.get(blockIndex) == null) {
            editText.addTextChangedListener(createTextChangeListener(editText, blockIndex));
            editText.setOnKeyListener(createKeyListener(editText, blockIndex));
            editTexts.put(blockIndex, editText);
            underLineList.put(blockIndex, AlphaView);
        } else {
            editText = editTexts.get(blockIndex);
            AlphaView = underLineList.get(blockIndex);
        }
        editText.setClearable(false);
        // A fresh LengthFilter is set on every build, replacing any filter a reused block already
        // had.
        editText.setFilters(new InputFilter[]{new LengthFilter(editText, blockIndex)});
        linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        linearParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        editText.setBackground(null);// removes underline in edittext
        // A new id on every build keeps the underline's BELOW rule pointing at this edit text.
        editText.setId(View.generateViewId());
        // Empties a reused block; initMultipleEdittextLayout() saves the text beforehand and
        // restores it afterwards.
        editText.setText(null);
        editText.setEnabled(isEnabled);
        editText.setInputType(this.inputType);
        if (isSecureInput) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setLayoutParams(linearParams);
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        viewParams.addRule(RelativeLayout.BELOW, editText.getId());
        AlphaView.setLayoutParams(viewParams);

        editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        relativeLayout.addView(editText);
        relativeLayout.addView(AlphaView);
        linearLayout.addView(relativeLayout);

        blockLinearLayout.addView(linearLayout);
    }

    /**
     * Appends one block after the current last one when typing in block blockIndex needs more room.
     */
    private void addNewEditText(int blockIndex) {
        //add new edittext here
        int index = editTexts.size();
        // Incremented first so addSeparatorWithInEditTexts(index - 1) sees index below
        // numberOfBlock and places a spacer before the new block.
        numberOfBlock += 1;
        addSeparatorWithInEditTexts(index - 1); // add new separator here
        addNewBlock(index); // add new edittext here

        // Widget-wide caret offset, counting defaultLength for each earlier block: caret 4 in
        // block 3 with capacity 4 gives 3 * 4 + 4 = 16.
        int selectionEnd = (blockIndex * defaultLength) + editTexts.get(blockIndex).getSelectionEnd();
        // index + 1 lies past the new last block, so every underline is drawn in the focused
        // colour; all blocks are resized to 16.
        addProperties(selectionEnd, index + 1, 16);
    }

    /**
     * Restyles every block. setSelection() runs before setUnderLineColor(), so the latter sets the
     * final colours: with index -1 every underline ends in the focus-out colour even though
     * setSelection() has just coloured one focused.
     */
    private void addProperties(int selectionEnd, int index, int size) {
        setSelection(selectionEnd);
        setInputType(inputType);
        setTextSize(size);
        setTypeFace(font_name);
        setHint(hint); // this properties are same for all child edittext
        setUnderLineColor(focusedColor, index, focusedOutColor); //add color in edittext
    }

    /**
     * Adds a spacer after block id unless it is the last block: with four blocks, ids 0 to 2 get
     * one, giving three spacers.
     */
    private void addSeparatorWithInEditTexts(int id) {
        // doesn't allow to add on last edittext
        if (id + 1 < numberOfBlock) {
            TextView textView = new BaseTextView(getContext());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    separatorWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(linearParams);
            blockLinearLayout.addView(textView);
        }
    }

    /**
     * Unlike the other two forwards, this one passes the block's own Editable rather than the
     * widget text.
     */
    private void afterTextChanged(Editable s) {
        if (watcher != null) {
            watcher.afterTextChanged(s);
        }
    }

    private void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (watcher != null) {
            watcher.beforeTextChanged(s, start, count, after);
        }
    }

    /**
     * Leaves no block focused after a build.
     */
    private void clearAllFocus() {
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            editText.clearFocus();
        }
    }

    /**
     * Handles DEL for block blockIndex.
     */
    private View.OnKeyListener createKeyListener(BaseEditText editText, int blockIndex) {
        return new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only DEL is handled here; other keys return false and reach the edit text as
                // usual.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // The key-up half is consumed, so only ACTION_DOWN does any work.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Caret past the second character: the edit text performs the deletion itself,
                    // since this branch ends by returning false.
                    if (editText.getSelectionStart() > 1 || editText.getSelectionEnd() > 1) {
                        setUnderLineColor(focusedColor, blockIndex, focusedOutColor);
                        // Drops the trailing extra block when it looks empty; removeLastEditText()
                        // checks again, so a block still holding one character stays.
                        if ((editTexts.get(editTexts.size() - 1) != null
                                && editTexts.get(editTexts.size() - 1).getText().toString().length() <= 1) && editTexts.size() > getDefaultNoOfBlocks()) {
                            removeLastEditText();
                        }
                    } else {
                        // Caret at 0 or 1: the deletion is done here and the event consumed, but
                        // only when a previous block exists; in block 0 the key falls through to
                        // the edit text.
                        setUnderLineColor(focusedColor, blockIndex == 0 ? 0 : blockIndex - 1, focusedOutColor);
                        BaseEditText previousEditText = editTexts.get(blockIndex - 1);
                        BaseEditText currentEditText = editTexts.get(blockIndex);
                        if (previousEditText != null) { //no previous block when the current one is the first
                            previousEditText.requestFocus();
                            // Caret at 0 removes the previous block's last character; caret at 1
                            // removes the character before it in this block. Either way focus and
                            // caret end in the previous block.
                            if (editText.getSelectionStart() == 0 && editText.getSelectionEnd() == 0) {
                                setCursorOnPrevEditText(previousEditText);
                            } else {
                                setCursorOnThisEditText(currentEditText, previousEditText);
                            }
                            // The block count is reduced only above the pattern's count, and only
                            // when the last block is empty.
                            if (editTexts.size() > getDefaultNoOfBlocks()) {
                                removeLastEditText();
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        };
    }

    /**
     * One watcher per block, for block blockIndex. It turns block-local events into
     * widget-wide ones for the external watcher and moves text between neighbouring blocks. All of
     * this is skipped while clear() runs.
     */
    private TextWatcher createTextChangeListener(BaseEditText editText, int blockIndex) {
        return new TextWatcher() {
            // Widget text as of the last delayed run; it serves as the before text of the next
            // forwarded event.
            CharSequence sequence = "";
            CharSequence beforSequence = "";
            int start;
            int before;
            // Block length and caret captured in beforeTextChanged for the delayed handler to
            // compare against.
            int prevLength = 0;
            int selection = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!isClearingField) {
                    prevLength = s.length();
                    selection = editText.getSelectionStart();
                    beforSequence = sequence;
                    // Turns the block-local start into a widget-wide one by adding each earlier
                    // block's capacity: local start 1 in block 2 with capacities of 4 gives 9. The
                    // parameter is shifted, then copied into the field.
                    for (int i = 0; i < blockIndex; i++) {
                        start += getAllCharsLength(i);
                    }
                    this.start = start;
                    this.before = beforSequence.length();
                    // The forwarded event treats the whole previous widget text as replaced: a
                    // previous text of 7 characters and one inserted digit (count 0, after 1) is
                    // reported as before 7, after 8.
                    SeparatedInputWidget.this.beforeTextChanged(beforSequence,
                            this.start, this.before, after - count + this.before);
                }
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // the change is handled after a delay of 1500 ms
                final boolean clearing = isClearingField;
                final int wideStart = this.start;
                final int wideBefore = this.before;
                // new Handler() binds to the calling thread's Looper, so the runnable later runs
                // on the same thread as the edit.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped if the change happened during clear() or clear() is running now.
                        if (!clearing && !isClearingField) {
                            // The block's text as it is now: a setText since the change gave the
                            // block a new Editable, so s may be out of date.
                            CharSequence blockText = editText.getText();
                            EditText nextEditText = editTexts.get(blockIndex + 1);
                            EditText prevEditText = editTexts.get(blockIndex - 1);
                            // Auto-advance case: the block grew, has focus and the caret sits at
                            // its capacity.
                            if (blockText.length() > prevLength && editText.isFocused() && editText.getSelectionStart() == getAllCharsLength(blockIndex)) {
                                // A full block hands focus on only when the next block is empty,
                                // so focus is not moved into text already there.
                                if (blockText.length() == getAllCharsLength(blockIndex) && nextEditText != null && nextEditText.getText().length() == 0) {
                                    nextEditText.setEnabled(true);
                                    nextEditText.requestFocus();
                                } else if (blockText.length() == 0 && prevEditText != null) {
                                    prevEditText.requestFocus();
                                }
                            }
                            // The block has room left, so it may take characters back from its
                            // neighbour.
                            if (blockText.length() < getAllCharsLength(blockIndex)) {
                                // A caret at 0 in a focused block with room sends focus to the end
                                // of the previous block.
                                if (editText.getSelectionStart() == 0 && editText.isFocused() && prevEditText != null) {
                                    prevEditText.requestFocus();
                                    prevEditText.setSelection(prevEditText.getText().length());
                                }
                                if (nextEditText != null && !nextEditText.getText().toString().isEmpty()) {
                                    // pull characters from the next block to fill this one
                                    int textLength = getAllCharsLength(blockIndex) - blockText.length();
                                    // Takes the smaller of the free room and the next block's
                                    // length: capacity 4, this block "12" and next "5678" give 2,
                                    // so this block becomes "1256" and the next "78".
                                    textLength = textLength > nextEditText.getText().length() ? nextEditText.getText().length() : textLength;

                                    Editable editable = nextEditText.getText();
                                    String text = editable.toString().substring(0, textLength);
                                    editable = editable.delete(0, textLength);
                                    editText.append(text);
                                    // Restores the caret recorded in beforeTextChanged, which
                                    // append() would have moved to the end.
                                    editText.setSelection(selection);
                                    // Writing the next block fires that block's own watcher, so
                                    // the pull cascades block by block to the end.
                                    nextEditText.setText(editable);
                                }
                            }
                            // Refreshes the widget text that the next beforeTextChanged reports as
                            // its before text.
                            sequence = getText();
                            if (mandatoryInputWidgetListener != null) {
                                mandatoryInputWidgetListener.onTextChange();
                            }
                            // count is the full widget length, matching the whole-text replacement
                            // reported in beforeTextChanged.
                            SeparatedInputWidget.this.onTextChanged(sequence,
                                    wideStart,
                                    wideBefore,
                                    sequence.length());
                        }
                    }
                }, 1500);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //the next block is enabled only when this block is full and the widget is enabled
                if (!isClearingField) {
                    // Any edit outside clear() hides a shown validation error.
                    hideError();
                    EditText nextEditText = editTexts.get(blockIndex + 1);
                    if (nextEditText != null) {
                        nextEditText.setEnabled(isEnabled && editable.length() >= getAllCharsLength(blockIndex));
                    }
                    SeparatedInputWidget.this.afterTextChanged(editable);
                }

            }
        };

    }

    private ViewGroup.LayoutParams createWidthMatchParentLayoutParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Total characters typed in all blocks; the overload taking a block index instead returns that
     * block's capacity.
     */
    private int getAllCharsLength() {
        int length = 0;
        for (int i = 0; i < editTexts.size(); i++) {
            if (editTexts.get(i) != null) {
                length += editTexts.get(i).getText().length();
            }
        }
        return length;
    }

    /**
     * Builds the vertical container: an optional label row, then the block row, then the hidden
     * error text. The label row is added only when LBL_MSG_ID is configured; blockLinearLayout and
     * tvErrorMessage are created here, so the later steps of init() depend on this running first.
     */
    private LinearLayout getBlockView() {

        LinearLayout linearLayoutMain = new LinearLayout(getContext());
        linearLayoutMain.setOrientation(LinearLayout.VERTICAL);
        linearLayoutMain.setLayoutParams(createWidthMatchParentLayoutParams());

        RelativeLayout relativeLayout = new RelativeLayout(getContext());

        // A null or unknown alignment matches none of the three checks and leaves the default
        // gravity.
        if (center.equalsIgnoreCase(txt_lbl_alignment)) {
            relativeLayout.setGravity(Gravity.CENTER);
        }
        if (left.equalsIgnoreCase(txt_lbl_alignment)) {
            relativeLayout.setGravity(Gravity.LEFT);
        }
        if (right.equalsIgnoreCase(txt_lbl_alignment)) {
            relativeLayout.setGravity(Gravity.RIGHT);
        }



        RelativeLayout.LayoutParams layoutMain = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutLable = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(getContext());
        textView.setId(R.id.separator_widget_message_label);
        textView.setText(label_message_id);

        // Each label style is applied only when its property is configured; a configured size must
        // parse as a float or NumberFormatException is thrown.
        if (isPropertyConfigured(PropertyId.LBL_FONT_SIZE.getPropertyId())) {
            textView.setTextSize(Float.parseFloat(label_font_size));
        }
        if (isPropertyConfigured(PropertyId.LBL_FONT.getPropertyId())) {
            textView.setTypeface(BaseMethods.getTypeface(getContext(), label_font_name));
        }
        if (isPropertyConfigured(PropertyId.LBL_FONT_COLOR.getPropertyId())) {
            textView.setTextColor(Color.parseColor(label_font_color));
        }

        ImageView mandatoryIcon = new ImageView(getContext());
        mandatoryIcon.setId(R.id.is_mandatory_img_);
        mandatoryIcon.setImageResource(R.drawable.ic_oval);

        ImageView imageViewIcon = new ImageView(getContext());
        imageViewIcon.setId(R.id.info_img_button);
        if (isPropertyConfigured(PropertyId.INFO_BTN_IMG.getPropertyId())) {
            // The image property is a drawable resource name, resolved at run time within the
            // app's package.
            String drawable = getPropertyValue(PropertyId.INFO_BTN_IMG.getPropertyId());
            imageViewIcon.setImageResource(getResources().getIdentifier(drawable, "drawable", context.getPackageName()));
        }

        imageViewIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an action type equal to show_dialogue, ignoring case, opens the dialogue;
                // it cannot be cancelled, and parentFragment.activity must be a BaseActivity for
                // the cast to succeed.
                if (show_dialogue.equalsIgnoreCase(info_btn_action_type)) {
                    Dialog dialog = new SeparatedInputWidgetDialogue(context, SeparatedInputWidget.this);
                    dialog.setCancelable(false);
                    ((BaseActivity) parentFragment.activity).showBlurredDialog(dialog);
                }
            }
        });

        // These margins and those below are in pixels.
        layoutMain.setMargins(0, 35, 0, 25);

        layoutParams1.addRule(RelativeLayout.RIGHT_OF, textView.getId());
        layoutParams1.setMargins(12, 10, 0, 0);

        // The info icon sits right of the mandatory icon's id, while layoutParams1 places that
        // icon right of the label.
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, mandatoryIcon.getId());
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams2.setMargins(21, 0, 0, 0);

        blockLinearLayout = new LinearLayout(getContext());
        blockLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        blockLinearLayout.setLayoutParams(createWidthMatchParentLayoutParams());

        tvErrorMessage = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 6, 0, 0);
        tvErrorMessage.setLayoutParams(params);
        tvErrorMessage.setVisibility(GONE);
        relativeLayout.addView(textView, layoutLable);
        if (isMandatory) {
            relativeLayout.addView(mandatoryIcon, layoutParams1);
        }
        // The info button is shown only for the value "1", ignoring case.
        if (isPropertyConfigured(PropertyId.SHOW_INFO_BTN.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.SHOW_INFO_BTN.getPropertyId()))) {
            show_info_btn = getPropertyValue(PropertyId.SHOW_INFO_BTN.getPropertyId());
            if ("1".equalsIgnoreCase(show_info_btn)) {
                relativeLayout.addView(imageViewIcon, layoutParams2);
            }
        }

        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            linearLayoutMain.addView(relativeLayout, layoutMain);
            linearLayoutMain.addView(blockLinearLayout);
            linearLayoutMain.addView(tvErrorMessage);
        } else {
            linearLayoutMain.addView(blockLinearLayout);
            linearLayoutMain.addView(tvErrorMessage);
        }

        return linearLayoutMain;
    }

    private int getDefaultNoOfBlocks() {
        return defaultNoOfBlocks;
    }

    /**
     * Returns a percentage of the screen width in pixels. With 1080 px, weight 5 gives 54 after
     * truncation.
     */
    private int getEmptyViewWidth(int weight) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) Objects.requireNonNull(getContext().getSystemService(Context.WINDOW_SERVICE));
        windowManager.getDefaultDisplay().getMetrics(metrics);
        double screenWidth = metrics.widthPixels;
        return (int) ((weight / 100.0) * screenWidth);
    }

    /**
     * Capacity of block blockIndex, falling back to defaultLength when lengths has no entry.
     */
    private int getAllCharsLength(int blockIndex) {
        return lengths.get(blockIndex, defaultLength);
    }

    /**
     * Sum of the current blocks' capacities, e.g. 16 for four blocks of 4; the local variable
     * shadows the maxLength field, which is a separate cap.
     */
    private int getMaxLength() {
        int maxLength = 0;
        for (int i = 0; i < editTexts.size(); i++) {
            maxLength += getAllCharsLength(i);
        }
        return maxLength;
    }

    /**
     * The part before the first "_" gives the block capacity as its count of '#', and the second
     * part gives the block count, taken from inside braces when present: "####_{5}" yields
     * capacity 4 and 5 blocks, and a second part without braces is parsed whole. Any failure, such
     * as no "_" or a non-numeric count, is caught and ignored, keeping fields assigned before it,
     * so defaultLength may change while numberOfBlock does not.
     */
    private void getPattern(String blockPattern) {
        if (!BaseMethods.isNullOrEmptyString(blockPattern)) {
            try {
                String[] split = blockPattern.split("_");
                defaultLength = StringUtils.countMatches(split[0], "#");
                String blocks = split[1].replaceAll(".*\\{(.*?)\\}.*", "$1"); // extracts block number from curly bracket
                numberOfBlock = Integer.parseInt(blocks);
                setDefaultNoOfBlocks(numberOfBlock);
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Rebuilds from the current fields: fresh block maps, input type from isSecureInput, the view
     * tree, numberOfBlock blocks, shared styling with the caret at 0 and unfocused underlines,
     * then error styling. numberOfBlock must be at least 1, since the text restore writes into
     * block 0.
     */
    private void init() {
        lengths = new SparseIntArray();
        editTexts = new SparseArray<>();
        underLineList = new SparseArray<>();
        // The secure variant masks digits; setInputType() and addNewBlock() also set
        // PasswordTransformationMethod explicitly.
        if (isSecureInput) {
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;

        } else {
            inputType = InputType.TYPE_CLASS_NUMBER;
        }
        mainLinearLayout = getBlockView();
        addView(mainLinearLayout);
        initMultipleEdittextLayout();
        addProperties(0, -1, 22);
        addErrorMsgProperties();
        clearAllFocus();
    }

    private void initMultipleEdittextLayout() {
        blockLinearLayout.removeAllViews();
        int index = 0;
        // Read before the loop because addNewBlock() empties each block it reuses.
        String currentText = getText();
        while (index < numberOfBlock) {
            //this is the method to add edittext dynamically and put particular view id
            addNewBlock(index);
            addSeparatorWithInEditTexts(index);
            index += 1;
        }
        while (index < editTexts.size()) {
            editTexts.remove(index);
        }
        // The saved text goes into block 0, and the LengthFilters spread it over the following
        // blocks.
        setInitialText(currentText);
    }

    /**
     * True when the typed characters equal blocks times defaultLength, i.e. every default-sized
     * block is full: 16 for four blocks of 4.
     */
    private boolean isToAddNewBlock() {
        return getAllCharsLength() == numberOfBlock * defaultLength;
    }

    private void onTextChanged(CharSequence s, int start, int before, int count) {
        if (watcher != null) {
            watcher.onTextChanged(s, start, before, count);
        }
    }

    /**
     * Acts only on an empty last block, removing it together with the spacer before it (the row's
     * last two children) and resetting text size to 22. Callers first check that the count exceeds
     * the pattern's, so a spacer precedes the last block.
     */
    private void removeLastEditText() {
        if ((BaseMethods.isNullOrEmptyString(String.valueOf(editTexts.get(editTexts.size() - 1).getText())) || editTexts.get(editTexts.size() - 1).getText().length() < 1)) {
            editTexts.remove(editTexts.size() - 1);
            blockLinearLayout.removeViewAt(blockLinearLayout.getChildCount() - 1);
            blockLinearLayout.removeViewAt(blockLinearLayout.getChildCount() - 1);
            numberOfBlock--;
            setTextSize(22);
        }
    }

    /**
     * Deletes the previous block's last character and leaves the caret before it; on an empty
     * previous block setSelection(-1) throws, and the catch leaves that block as it was.
     */
    private void setCursorOnPrevEditText(BaseEditText previousEditText) {
        try {
            previousEditText.setSelection(previousEditText.getText().length() - 1);
            previousEditText.getEditableText().delete(previousEditText.getText().length() - 1, previousEditText.getText().length());
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Deletes the character before the caret, or the selected range, in the current block, then
     * puts the caret at the end of the previous block: caret 1 in "56" leaves "6".
     */
    private void setCursorOnThisEditText(BaseEditText currentEditText, BaseEditText previousEditText) {
        if (currentEditText != null) {
            currentEditText.getEditableText().delete(Math.max(currentEditText.getSelectionStart() - 1, 0), currentEditText.getSelectionEnd());
        }
        previousEditText.setSelection(previousEditText.getText().length());
    }

    private void setDefaultNoOfBlocks(int defaultNoOfBlocks) {
        this.defaultNoOfBlocks = defaultNoOfBlocks;
    }

    /**
     * Every block gets the hint; once a block reaches maxLength, counting defaultLength per block,
     * the hint is cut to the characters left and later blocks reuse the cut hint. Hint "ABCD",
     * maxLength 14, four blocks of 4: block 3 starts at 12 and shows "AB".
     */
    private void setHint(String hint) {
        int startAt = 0;
        String tempHint = hint;
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            int textLength = defaultLength;
            if (startAt + textLength >= maxLength) {
                // the hint is cut to the characters left before max length
                tempHint = tempHint.substring(0, Math.min(Math.max(maxLength - startAt, 0), tempHint.length()));
            }
            startAt += textLength;
            editText.setHint(tempHint);
            if (hint_color != null) {
                editText.setHintTextColor(Color.parseColor(hint_color));
            }
        }
    }

    /**
     * Stores the type so blocks built later use it, applies it to each block, then sets the
     * password mask again, since setInputType can replace the transformation method.
     */
    private void setInputType(int inputType) {
        this.inputType = inputType;

        for (int i = 0; i < editTexts.size(); i++) {
            BaseEditText editText = editTexts.get(i);
            editText.setInputType(inputType);
            if (isSecureInput) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Changes one block's capacity and rebuilds every block, keeping the text through the save and
     * restore in initMultipleEdittextLayout().
     */
    private void setLengthAt(int blockIndex, int length) {
        lengths.put(blockIndex, length);
        initMultipleEdittextLayout();
    }

    /**
     * Walks the blocks, subtracting each capacity until the widget-wide offset falls inside one:
     * offset 9 with capacities of 4 lands at 1 in block 2. That block is enabled and given the
     * caret and a focused underline. If it holds fewer characters than the offset, setSelection
     * throws IndexOutOfBoundsException, which is caught, and the walk carries on through the
     * following blocks.
     */
    private void setSelection(int i) {
        for (int blockIndex = 0; blockIndex < editTexts.size(); blockIndex++) {
            int length = getAllCharsLength(blockIndex);
            if (i < length) {
                try {
                    BaseEditText editText = editTexts.get(blockIndex);
                    editText.setInputType(inputType);
                    if (isSecureInput)
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editText.setEnabled(true);
                    editText.setSelection(i);
                    View alphaView = underLineList.get(blockIndex);
                    alphaView.setBackgroundColor(Color.parseColor(focusedColor));
                    break;
                } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                    indexOutOfBoundsException.getLocalizedMessage();
                }

            }
            i -= length;
        }
    }

    /**
     * Applies one size to every block through the overload below, which skips sizes of zero or
     * less.
     */
    private void setTextSize(float textSize) {
        for (int i = 0; i < editTexts.size(); i++) {
            setTextSize(editTexts.get(i), textSize);
        }
    }

    private void setTypeFace(String fontName) {
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            editText.setTypeface(BaseMethods.getTypeface(context, fontName));
        }
    }

    /**
     * This function sets color in alpha view of edittext(below line of edittext)
     *
     * @param focusedColor   Color passed when edit text is focused in hex decimal form
     * @param lastFocusedBlock index of the last block drawn with the focused color, -1 for none
     * @param focus_out_line this is out focused parameter
     */
    private void setUnderLineColor(String focusedColor, int lastFocusedBlock, String focus_out_line) {
        try {
            for (int i = 0; i < underLineList.size(); i++) {
                // Blocks 0..lastFocusedBlock are drawn focused: 1 of 4 colours the first two.
                // Color.parseColor throws IllegalArgumentException on a bad colour string, which
                // is not caught here.
                if (i <= lastFocusedBlock && lastFocusedBlock != -1) {
                    View alphaView = underLineList.get(i);
                    alphaView.setBackgroundColor(Color.parseColor(focusedColor));
                } else {
                    View alphaView = underLineList.get(i);
                    alphaView.setBackgroundColor(Color.parseColor(focus_out_line));
                }
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.getLocalizedMessage();
        }
    }

    /**
     * Left empty: focus and text changes are handled per block by the listeners set in
     * addNewBlock().
     */
    @Override
    protected void onFocusChanged(boolean isFocused) {

    }

    @Override
    protected void onInputTextChanged(String newText) {

    }

    /**
     * Reads the widget's settings from the property map after the superclass runs its own. Numbers
     * are parsed with parseInt or parseFloat, so a non-numeric value throws NumberFormatException
     * out of this method.
     */
    @Override
    protected void applyProperties() {
        //Control Specific Properties
        super.applyProperties();

        if (!BaseMethods.isNullOrEmptyString(getServer_MaxLength())) {
            maxLength = Integer.parseInt(getServer_MaxLength());
        } else if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId()))) {
            this.maxLength = Integer.parseInt(getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId()));
        }

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.FONT_SIZE.getPropertyId()))) {
            // Parsed as an integer, so a size such as "14.5" throws; the result is stored in a
            // float field.
            this.textSize = Integer.parseInt(getPropertyValue(PropertyId.FONT_SIZE.getPropertyId()));
        }
        if (!BaseMethods.isNullOrEmptyString(server_Pattern)) {
            getPattern(server_Pattern);
        } else if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.PATTERN.getPropertyId()))) {
            getPattern(getPropertyValue(PropertyId.PATTERN.getPropertyId()));
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BLOCK_SPACING.getPropertyId()))) {
            // A configured spacing is a percentage of screen width, turned into pixels by
            // getEmptyViewWidth().
            this.separatorWidth = Integer.parseInt(getPropertyValue(PropertyId.BLOCK_SPACING.getPropertyId()));
            this.separatorWidth = getEmptyViewWidth(separatorWidth);
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.DIVIDER_FOCUSED_COLOR.getPropertyId()))) {
            this.focusedColor = getPropertyValue(PropertyId.DIVIDER_FOCUSED_COLOR.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId()))) {
            this.focusedOutColor = getPropertyValue(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IS_MANDATORY.getPropertyId()))) {
            // Only "1", ignoring case, makes the widget mandatory; any other non-empty value
            // clears the flag.
            isMandatory = getPropertyValue(PropertyId.IS_MANDATORY.getPropertyId()).equalsIgnoreCase("1");
        }

        if (!BaseMethods.isNullOrEmptyString(getServer_MinLength())) {
            this.minLength = getServer_MinLength();
        } else if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.MIN_LENGTH.getPropertyId()))) {
            this.minLength = getPropertyValue(PropertyId.MIN_LENGTH.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.REGEX_ANDROID.getPropertyId()))) {
            this.regex = getPropertyValue(PropertyId.REGEX_ANDROID.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.ERROR_ALIGNMENT.getPropertyId()))) {
            this.error_alignment = getPropertyValue(PropertyId.ERROR_ALIGNMENT.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.ERROR_TXT_COLOR.getPropertyId()))) {
            this.error_txt_color = getPropertyValue(PropertyId.ERROR_TXT_COLOR.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.ERROR_FONT_SIZE.getPropertyId()))) {
            this.error_font_size = Float.parseFloat(getPropertyValue(PropertyId.ERROR_FONT_SIZE.getPropertyId()));
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.ERROR_FONT.getPropertyId()))) {
            this.error_font = getPropertyValue(PropertyId.ERROR_FONT.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.HINT_MSG.getPropertyId()))) {
            this.hint = getPropertyValue(PropertyId.HINT_MSG.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.FONT_NAME.getPropertyId()))) {
            this.font_name = getPropertyValue(PropertyId.FONT_NAME.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.HINT_COLOR.getPropertyId()))) {
            this.hint_color = getPropertyValue(PropertyId.HINT_COLOR.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()))) {
            this.label_message_id = getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_FONT.getPropertyId()))) {
            this.label_font_name = getPropertyValue(PropertyId.LBL_FONT.getPropertyId());
        }

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_FONT_SIZE.getPropertyId()))) {
            this.label_font_size = getPropertyValue(PropertyId.LBL_FONT_SIZE.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_FONT_COLOR.getPropertyId()))) {
            this.label_font_color = getPropertyValue(PropertyId.LBL_FONT_COLOR.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.SHOW_INFO_BTN.getPropertyId()))) {
            this.show_info_btn = getPropertyValue(PropertyId.SHOW_INFO_BTN.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.INFO_BTN_IMG.getPropertyId()))) {
            this.info_btn_img = getPropertyValue(PropertyId.INFO_BTN_IMG.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.INFO_BTN_ACTION_TYPE.getPropertyId()))) {
            this.info_btn_action_type = getPropertyValue(PropertyId.INFO_BTN_ACTION_TYPE.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.INFO_BTN_VCID.getPropertyId()))) {
            this.info_btn_vcid = getPropertyValue(PropertyId.INFO_BTN_VCID.getPropertyId());
        }
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_ALIGNMENT.getPropertyId()))) {
            this.txt_lbl_alignment = getPropertyValue(PropertyId.LBL_ALIGNMENT.getPropertyId());
        }

        // Secure input can only be switched on here; a later value other than "1" leaves an
        // earlier true in place.
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.SECURE_INPUT.getPropertyId()))) {
            if (getPropertyValue(PropertyId.SECURE_INPUT.getPropertyId()).equalsIgnoreCase("1")) {
                isSecureInput = true;
            }
        }


    }

    /**
     * Empties every block with the watchers silenced, leaves only block 0 enabled, resets caret,
     * text size 22 and underline colours, then drops at most one trailing block when the count
     * exceeds the pattern's.
     */
    public void clear() {
        if (editTexts != null && editTexts.size() > 0) {
            for (int i = 0; i < editTexts.size(); i++) {
                EditText editText = editTexts.get(i);
                // Set before the first block is cleared, so that block's watcher, and the delayed
                // runnable it posts, do nothing.
                isClearingField = true;
                editText.getText().clear();
                editText.clearFocus();
                if (i == 0) {
                    editText.setEnabled(true);
                } else {
                    editText.setEnabled(false);
                }
            }
            addProperties(0, -1, 22);
            isClearingField = false;
            if (editTexts.size() > getDefaultNoOfBlocks()) {
                removeLastEditText();
            }
        }
    }

    public String getDialogueBoxVCid() {
        return info_btn_vcid;
    }

    public String getServer_MaxLength() {
        return this.server_MaxLength;
    }

    public String getServer_MinLength() {
        return this.server_MinLength;
    }

    public String getServer_Pattern() {
        return this.server_Pattern;
    }

    /**
     * Returns a freshly inflated block_input_widget layout, first tagging the error text and
     * edInputField, when present, with strings built from vcId and widgetId.
     */
    @Override
    protected View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.block_input_widget, null, false);
        if (tvErrorMessage != null) {
            tvErrorMessage.setTag("Error:" + vcId + widgetId);
        }

        if (edInputField != null) {
            edInputField.setTag("Input:" + vcId + widgetId);
        }
        return view;
    }

    /**
     * Joins block texts in index order, skipping missing blocks; gives an empty string when there
     * are no blocks.
     */
    @Override
    public String getText() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < editTexts.size(); i++) {
            BaseEditText editText = editTexts.get(i);
            if (editText != null) {
                stringBuilder.append(editText.getText());
            }

        }
        return stringBuilder.toString();
    }

    /**
     * Only hides the error text; its message stays until showError() replaces it.
     */
    @Override
    protected void hideError() {
        tvErrorMessage.setVisibility(GONE);
    }

    /**
     * parentFragment.activity must be a BaseActivity, or the cast throws ClassCastException.
     */
    public void onBlurredDialogueDismissed() {
        ((BaseActivity) parentFragment.activity).onDialogDismissed();
    }

    /**
     * Detaches the current container, re-reads the properties, then rebuilds with init(); init()
     * creates new block maps, so typed text is not carried over.
     */
    @Override
    public void reApplyProperties() {
        mainLinearLayout.removeAllViews();
        if (mainLinearLayout.getParent() != null)
            ((ViewGroup) mainLinearLayout.getParent()).removeView(mainLinearLayout);
        this.removeAllViews();
        this.addView(mainLinearLayout);
        applyProperties();
        this.init();
    }

    /**
     * Stored so that blocks built later and the next-block enabling in afterTextChanged follow it;
     * every current block switches at once, including those otherwise kept disabled until the
     * block before is full.
     */
    @Override
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
        for (int i = 0; i < editTexts.size(); i++) {
            BaseEditText editText = editTexts.get(i);
            editText.setEnabled(enabled);
        }

    }

    /**
     * Empties all blocks, then inserts the whole value into block 0, whose LengthFilter passes the
     * overflow on block by block: "12345678" into empty blocks of capacity 4 leaves "1234" in
     * block 0 and "5678" in block 1. A null value leaves every block empty.
     */
    public void setInitialText(String value) {
        for (int i = 0; i < editTexts.size(); i++) {
            BaseEditText editText = editTexts.get(i);
            editText.setText(null);
        }
        if (value != null) {
            String remainingText = String.valueOf(value);
            editTexts.get(0).getEditableText().insert(0, remainingText);
        }
    }

    public void setServer_MaxLength(String value) {
        this.server_MaxLength = value;
    }

    public void setServer_MinLength(String value) {
        this.server_MinLength = value;
    }

    public void setServer_Pattern(String value) {
        this.server_Pattern = value;
    }

    /**
     * Each block receives as many characters as it holds: with four blocks of four,
     * "4111222233334444" puts "4111" in block 0, "2222" in block 1, and so on. Characters beyond
     * the blocks' total capacity are ignored. text must not be null.
     */
    @Override
    public void setText(String text) {
        // clear() resets the content first, so the new text replaces what was there rather than
        // merging with it.
        clear();
        int start = 0;
        for (int i = 0; i < editTexts.size(); i++) {
            BaseEditText editText = editTexts.get(i);
            if (text.length() > start) {
                // Each chunk passes through the block's LengthFilter, so the maxLength cap on
                // typed characters still applies.
                editText.setText(text.substring(start, Math.min(start + getAllCharsLength(i), text.length())));
            }
            start += getAllCharsLength(i);
        }
    }

    @Override
    public void showError(String validationMessage) {
        tvErrorMessage.setVisibility(VISIBLE);
        tvErrorMessage.setText(validationMessage);
    }

    /**
     * A widget whose IS_VISIBLE property is "0" always passes. Otherwise three checks run, empty
     * mandatory value, length against minLength and maxLength, then the regex, and a failing check
     * counts only when its message property is configured. The first failing message is kept, so
     * the empty-value message wins over ERROR_MSG.
     */
    @Override
    public boolean validate() {
        if (!(isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId()) && "0".equals(getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId())))) {
            //do compose widget specific validation,if empty return false
            boolean isValid = true;
            String errorMessage = null;
            if (isMandatory && BaseMethods.isNullOrEmptyString(getText()) && isPropertyConfigured(PropertyId.EMPTY_MSG_ID.getPropertyId())) {
                isValid = false;
                errorMessage = getPropertyValue(PropertyId.EMPTY_MSG_ID.getPropertyId());
            }

            if (!InputWidgetValidator.isValidLength(minLength, String.valueOf(maxLength), getText()) && isPropertyConfigured(PropertyId.ERROR_MSG.getPropertyId())) {
                isValid = false;
                errorMessage = errorMessage == null ? getPropertyValue(PropertyId.ERROR_MSG.getPropertyId()) : errorMessage;
            }

            if (!InputWidgetValidator.isValidRegex(regex, getText()) && isPropertyConfigured(PropertyId.ERROR_MSG.getPropertyId())) {
                isValid = false;
                errorMessage = errorMessage == null ? getPropertyValue(PropertyId.ERROR_MSG.getPropertyId()) : errorMessage;
            }

            // hideError() does not reset isErrorShown.
            if (!isValid) {
                isErrorShown = true;
                showError(errorMessage);
            }
            return isValid;
        }
        return true;
    }

    /**
     * Defaults for properties absent from the map: a 16-character cap, four blocks of 4, minimum
     * length "12", the regex ".*", mandatory input and fixed colours. A default applies only when
     * its property is not configured at all.
     */
    @Override
    protected void validateProperties() {

        if (!isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
            this.textSize = 18;
        }

        if (!isPropertyConfigured(PropertyId.MAX_LENGTH.getPropertyId())) {
            this.maxLength = 16;
        }
        if (!isPropertyConfigured(PropertyId.PATTERN.getPropertyId())) {
            this.defaultLength = 4;
            this.numberOfBlock = 4;
            setDefaultNoOfBlocks(numberOfBlock);
        }
        if (!isPropertyConfigured(PropertyId.BLOCK_SPACING.getPropertyId())) {
            // Used as pixels directly, whereas a configured spacing is a percentage of screen
            // width.
            this.separatorWidth = 5;
        }
        if (!isPropertyConfigured(PropertyId.DIVIDER_FOCUSED_COLOR.getPropertyId())) {
            this.focusedColor = "#e33c4f";
        }
        if (!isPropertyConfigured(PropertyId.ERROR_TXT_COLOR.getPropertyId())) {
            this.error_txt_color = "#FF0000";
        }

        if (!isPropertyConfigured(PropertyId.ERROR_ALIGNMENT.getPropertyId())) {
            this.error_alignment = "center";
        }
        if (!isPropertyConfigured(PropertyId.REGEX_ANDROID.getPropertyId())) {
            this.regex = ".*";
        }
        if (!isPropertyConfigured(PropertyId.MIN_LENGTH.getPropertyId())) {
            this.minLength = "12";
        }
        if (!isPropertyConfigured(PropertyId.ERROR_FONT_SIZE.getPropertyId())) {
            this.error_font_size = 16;
        }
        if (!isPropertyConfigured(PropertyId.IS_MANDATORY.getPropertyId())) {
            this.isMandatory = true;
        }
        if (!isPropertyConfigured(PropertyId.DIVIDER_FOCUS_OUT_COLOR.getPropertyId())) {
            this.focusedOutColor = "#d2d2d2";
        }
        if (!isPropertyConfigured(PropertyId.HINT_MSG.getPropertyId())) {
            this.hint = "\u2022";
        }
        if (!isPropertyConfigured(PropertyId.LBL_FONT_SIZE.getPropertyId())) {
            this.label_font_size = "14";
        }

    }

    /**
     * Sizes of zero or less are skipped; others are converted by BaseMethods.getAdjustedTextSize
     * from their string form.
     */
    private void setTextSize(BaseEditText editText, float textSize) {
        if (textSize > 0)
            editText.setTextSize(BaseMethods.getAdjustedTextSize(String.valueOf(textSize), context));
    }

    /**
     * Input filter of each block; it moves input that does not fit into the next block
     * and adds a new block when all blocks are full.
     */
    private class LengthFilter implements InputFilter {

        /**
         * Index of the block this filter belongs to.
         */
        private final int blockIndex;
        /**
         * The block this filter is attached to; the setText() calls made on it re-enter this
         * filter.
         */
        private final BaseEditText editText;

        public LengthFilter(BaseEditText editText, int blockIndex) {
            this.blockIndex = blockIndex;
            this.editText = editText;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned destination, int dstart, int dend) {

            // Digit input first updates underlines and focus and, when every default-sized block
            // is full and the cap allows more, adds a block. With maxLength 19 and four blocks of
            // 4, the 17th digit typed into the last block appends a fifth block, and the
            // full-block branch below then pushes the digit into it.
            if (source.length() > 0 && BaseMethods.isNumber(String.valueOf(source.charAt(start)))) {
                setUnderLineColor(focusedColor, blockIndex, focusedOutColor);
                // Once the typed characters reach maxLength, further digit input is dropped.
                if (getAllCharsLength() >= maxLength) {
                    return "";
                } else if (isToAddNewBlock() && maxLength > getAllCharsLength()) {
                    addNewEditText(blockIndex);
                } else if (editTexts.get(blockIndex).getSelectionEnd() + 1 >= defaultLength) {
                    setUnderLineColor(focusedColor, blockIndex + 1, focusedOutColor);
                    if (editTexts.get(blockIndex).getSelectionEnd() == defaultLength) {
                        if (editTexts.get(blockIndex + 1) != null)
                            editTexts.get(blockIndex + 1).requestFocus();
                    }
                } else if (blockIndex != defaultNoOfBlocks - 1) { // will be true if not on last default block
                    editTexts.get(blockIndex).setSelection(editTexts.get(blockIndex).getSelectionStart());
                }
            }

            CharSequence sourceString;
            // Blocks carrying the widget's input type accept digits only; otherwise letters,
            // digits and underscore pass.
            if (editText.getInputType() == inputType) {
                sourceString = String.valueOf(source).replaceAll("[\\D]", ""); // Don't allow non-digit characters
            } else {
                sourceString = String.valueOf(source).replaceAll("[\\W]", ""); // Don't allow non-word characters
            }

            int dLength = getAllCharsLength(blockIndex);
            // Room left once the replaced range is removed, despite the name: capacity 4 and block
            // "12" with nothing selected give 2; "1234" with one character selected gives 1.
            int selectionEnd = dLength - (destination.length() - (dend - dstart));
            EditText nextEditText = editTexts.get(blockIndex + 1);

            // Also covers deletions, whose source is empty: returning "" replaces the removed
            // range with nothing, so the deletion still takes place.
            if (sourceString.length() == 0) {
                return "";
            } else if (selectionEnd <= 0) {
                // Marks the first block to overflow; a caret in any other block is taken as 0 when
                // splicing.
                if (currentViewRef <= 0) {
                    currentViewRef = editText.hashCode();
                }
                // With no next block, or with every block full, the input is dropped.
                if (nextEditText != null && getText().length() < getMaxLength()) {
                    String currentString = editText.getText().toString();
                    int selectionStart = 0;
                    if (currentViewRef == editText.hashCode()) {
                        selectionStart = editText.getSelectionStart();
                    }
                    String nextText = currentString.substring(0, selectionStart);
                    nextText = nextText + sourceString + currentString.substring(selectionStart);
                    editText.setText(nextText.substring(0, dLength));

                    String extraStringNext = nextText.substring(dLength);
                    // When the insertion ends inside this block the caret follows it; otherwise
                    // focus moves to the next block.
                    if ((sourceString.length() + selectionStart) <= dLength) {
                        editText.setSelection(selectionStart + sourceString.length());
                    } else {
                        nextEditText.requestFocus();
                        nextEditText.setSelection(0);
                    }
                    if (extraStringNext.length() > 0) {
                        nextEditText.getEditableText().insert(0, extraStringNext);
                        int nextLength = getAllCharsLength(blockIndex + 1);
                        // Caret after the moved characters, capped at the next block's capacity.
                        nextEditText.setSelection(extraStringNext.length() < nextLength ? extraStringNext.length() : nextLength);
                    } else {
                        nextEditText.setSelection(0);
                    }
                }
                return "";
            } else if (selectionEnd >= end - start) {
                if (currentViewRef != editTexts.get(blockIndex).hashCode()) {
                    currentViewRef = -1;
                }
                return null;
            } else if ((sourceString.length() > selectionEnd) && (nextEditText != null && getText().length() < getMaxLength())) {
                String nextText = sourceString.toString();
                String currentString = editText.getText().toString();
                int selectionStart = editText.getSelectionStart();
                nextText = currentString.substring(0, selectionStart) + sourceString + currentString.substring(selectionStart);

                editText.setText(nextText.substring(0, dLength));
                String extraStringNext = nextText.substring(dLength);
                if ((sourceString.length() + selectionStart) <= dLength) {
                    editText.setSelection(selectionStart + sourceString.length());
                } else {
                    nextEditText.requestFocus();
                    nextEditText.setSelection(0);
                }
                if (extraStringNext.length() > 0) {
                    nextEditText.getEditableText().insert(0, extraStringNext);
                    int nextLength = getAllCharsLength(blockIndex + 1);
                    nextEditText.setSelection(extraStringNext.length() < nextLength ? extraStringNext.length() : nextLength);
                } else {
                    nextEditText.setSelection(0);
                }

                return "";
            }
            // Otherwise only the first selectionEnd characters are kept, e.g. room 1 in the last
            // block keeps "5" of "56"; a trailing high surrogate is dropped rather than split from
            // its pair.
            char charAt = sourceString.charAt(selectionEnd + start - 1);
            if (Character.isHighSurrogate(charAt)) {
                if (--selectionEnd + start == start) {
                    return "";
                }
            }
            return sourceString.subSequence(start, start + selectionEnd);
        }

    }

}
