/*
 * A base text field that adds a clear button, character and length filters, automatic hyphen
 * grouping, validation and optionally delayed errors on top of EditText. Subclasses set input
 * type, length, password and multi-line behaviour through overridable getters, which the attribute
 * constructor reads once. The field registers itself as its own touch, focus and text-watcher
 * listener, and passes touch and focus events on to listeners set from outside. Each text change
 * goes through addHyphens, which may rewrite the text, and through the watcher callback, which
 * cancels and clears errors. An error is shown at once, or posted on a Handler and cancelled by
 * the next edit or setError call.
 */
package com.i2c.mobile.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.i2c.mobile.R;
import com.i2c.mobile.base.font.FontManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.IEditTextValidator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseEditText extends EditText implements IEditTextValidator, View.OnTouchListener,
        View.OnFocusChangeListener, TextWatcherAdapter.TextWatcherListener {

	/**
	 * Filter built by the latest setDegits call; earlier ones stay in inputFilters, so
	 * removeDefaultInputFilter removes only this one.
	 */
	private InputFilter defaultInputFilter;

	public interface Listener {
		void didClearText();
	}

	/**
	 * -1 means no length filter. It is read only in the attribute constructor, so setMaxLength
	 * after construction adds no filter.
	 */
	protected int maxLength = -1;
	private Drawable clearIcon;
	private List<InputFilter> inputFilters;
	private OnFocusChangeListener externalFocusListener;
	private OnTouchListener externalTouchListener;
	private boolean validateInCaseofInvisible = false;
	protected BaseValidator validator;
	protected Context context;
	/**
	 * Group size for fixed-width hyphenation; values of zero or below turn it off unless
	 * hyphenPattern is set.
	 */
	private int hyphenAfterDigits = -1;
	private int []hyphenPattern;
	/**
	 * Cap on inserted hyphens; the default places no practical limit.
	 */
	private int maxHyphens = Integer.MAX_VALUE;
	private Listener listener;
	/**
	 * Delay in milliseconds before a posted error appears when isErrorDelayRequired is true.
	 */
	private long ERROR_DELAY = 500;
	/**
	 * Every setError call sets this to true, including setError(null); in this class only the
	 * setter sets it back to false.
	 */
	public boolean dialogAlreadyVisible = false;
	protected String isMandatory = "Y";
	private boolean isErrorDelayRequired = false;
	/**
	 * Set together with pendingErrorRunnable, so the handler is non-null whenever a runnable is
	 * pending.
	 */
	private Handler pendingErrorHandler;
	private Runnable pendingErrorRunnable;


	/**
	 * Unlike the attribute constructor, this one applies no font, input type, style, filters or
	 * focus settings.
	 */
	public BaseEditText(final Context context) {
		super(context);
		this.context = context;
		setClearable(true);
		setGravity(Gravity.TOP | Gravity.LEFT);
	}

	/**
	 * Overridable getters such as getFieldInputType, isMultiLine, getMaxLength and isPasswordField
	 * are called here before subclass fields are initialised, so overrides must return constants.
	 */
	public BaseEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
		scrollHorizontally();
		setClearable(true);
		this.context = context;
		FontManager.INSTANCE.setFont(this, attrs);

		setLines(2);

		setInputType(getFieldInputType());

		setSingleLine(!isMultiLine());
		// A white hint would vanish on the black text style set below, so it is replaced with the
		// app hint colour.
		if (getCurrentHintTextColor() == Color.WHITE) {
			setHintTextColor(getResources().getColor(R.color.text_hint));
		}

		if (getMaxLength() > -1) {
			addInputFilter(new InputFilter.LengthFilter(getMaxLength()));
		}

		// Password and multi-line flags are ORed onto the type set above, so the base class from
		// getFieldInputType is kept.
		if (isPasswordField()) {
			setInputType(getInputType() | InputType.TYPE_TEXT_VARIATION_PASSWORD | 0x00080000);
		}
		if (isMultiLine()) {
			setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE | 0x00080000);
		}
		setStyle();
		setCursorVisible(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setGravity(getGravity() | Gravity.CENTER_VERTICAL);
		if (BaseMethods.isTablet(context)) {
			setPadding(0, 1, 0, 2);
		}
	}

	private void setStyle() {
		setTextColor(Color.BLACK);
		if (getHintTextColors() == null) {
			setHintTextColor(getContext().getResources().getColor(R.color.text_hint));
		}
		setBackgroundResource(android.R.color.transparent);
	}

	/**
	 * Requires an Activity context. A ClassCastException, or a null focused view, is swallowed and
	 * leaves the keyboard as it was. The ALWAYS_HIDDEN mode stays on the window after this call.
	 */
	protected void hideKeyBoard() {
		try {
			((Activity) context).getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			InputMethodManager imm = (InputMethodManager) ((Activity) context)
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity) context)
					.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception ignore) {
		}
	}

	/**
	 * The filter accepts an insertion only if every inserted character occurs in digits. With
	 * digits "0123456789", pasting "12a" rejects the whole paste, not only the "a".
	 */
	public void setDegits(final String digits) {
		defaultInputFilter = new InputFilter() {
			@Override
			public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest,
					final int dstart, final int dend) {
				// Empty source means a deletion, which is always allowed.
				if (source.equals("")) {
					return source;
				} // for backspace
				for (int i = start; i < end; i++) {

					if (digits.contains("" + source.charAt(i))) {
						continue;
					}
					return ""; // reject input containing a character outside the allowed set
				}

				// Null tells the framework to keep the source text unchanged.
				return null;
			}
		};
		addInputFilter(defaultInputFilter);

	}

	/**
	 * The field's filters are always set from this list, so any filter applied through setFilters
	 * directly is replaced on the next add or remove. A null filter is ignored.
	 */
	public void addInputFilter(InputFilter filter) {
		if (inputFilters == null) {
			inputFilters = new ArrayList<InputFilter>();
		}

		if (filter != null) {
			inputFilters.add(filter);
			setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
		}
	}

	/**
	 * Passing false to setClearable removes all four compound drawables and the clear-icon
	 * watcher, not only the icon.
	 */
	public void disableField() {
		this.setInputType(InputType.TYPE_NULL);
		this.setCursorVisible(false);
		setClearable(false);
		setEnabled(false);
	}

	public long getErrorDelay() {
		return ERROR_DELAY;
	}

	public int getFieldInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}

	public int getHyphenAfterDigits() {
		return hyphenAfterDigits;
	}

	public int[] getHyphenPattern() {
		return hyphenPattern;
	}

	public String getIsMandatory() {
		return isMandatory;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public abstract BaseValidator getValidator();

	public boolean isDialogAlreadyVisible() {
		return dialogAlreadyVisible;
	}

	/**
	 * @return the isErrorDelayRequired
	 */
	public boolean isErrorDelayRequired() {
		return isErrorDelayRequired;
	}

	public boolean isHyphensAllowed(CharSequence source) {
		return (hyphenAfterDigits > 0) || (hyphenPattern != null && hyphenPattern.length != 0);
	}

	protected boolean isPasswordField() {
		return false;
	}

	public boolean isValidateInCaseofInvisible() {
		return validateInCaseofInvisible;
	}

	/**
	 * @param validateInCaseofInvisible the validateInCaseofInvisible to set
	 */
	public void setValidateInCaseofInvisible(boolean validateInCaseofInvisible) {
		this.validateInCaseofInvisible = validateInCaseofInvisible;
	}

	@Override
	public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
		InputConnection conn = super.onCreateInputConnection(outAttrs);
		// Clearing this flag lets the keyboard show the editor action key, for example Done, even
		// where the framework would show plain Enter.
		outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
		return conn;
	}

	@Override
	public void onEditorAction(final int actionCode) {
		// Leaving the field with Done clears any shown error before the default action runs.
		if (actionCode == EditorInfo.IME_ACTION_DONE && getError() != null) {
			setError(null);
		}

		super.onEditorAction(actionCode);
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(!BaseMethods.isNullOrEmptyString(getText().toString()));
		} else {
			setClearIconVisible(false);
		}

		if (externalFocusListener != null) {
			externalFocusListener.onFocusChange(v, hasFocus);
		}
	}

	@Override
	protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
		if (focused) {
			// Gaining focus clears a stale error, so a new error must be set after focus moves
			// here; setError(error, icon) requests focus first for that reason.
			if (getError() != null) {
				setError(null);
			}
		}

		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
		// The error is cleared on key release of Back or End Call, before the IME consumes the
		// key.
		if (((event.getKeyCode() == KeyEvent.KEYCODE_ENDCALL) || (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) && (event.getAction() == KeyEvent.ACTION_UP)
				&& (getError() != null)) {
			setError(null);
		}
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Hyphenation runs after the framework has applied the change, so it sees the full new
		// text.
		addHyphens(text, start, lengthBefore, lengthAfter);
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if (!isClearable) {
			return false;
		}
		// The touch counts as a clear tap when it lands in the right-hand strip as wide as the
		// icon. For example, width 400, right padding 16 and icon width 48 give x > 336.
		if ((getCompoundDrawables()[2] != null) && ((event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) ? true : false)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				setText("");
				if (getError() != null) {
					setError(null);
				}
				if (listener != null) {
					listener.didClearText();
				}
			}

			// Every event in the icon strip is consumed, so the external touch listener never sees
			// it; only ACTION_UP clears the text.
			return true;
		}

		return externalTouchListener == null ? false : externalTouchListener.onTouch(v, event);
	}

	public void removeDefaultInputFilter() {
		if (defaultInputFilter != null) {
			removeInputFilter(defaultInputFilter);
		}
	}

	public void removeInputFilter(final InputFilter filter) {
		if (inputFilters != null) {
			inputFilters.remove(filter);
			setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
		}
	}

	public void scrollHorizontally() {
		setHorizontallyScrolling(true);
	}

	/**
	 * Only the right drawable is replaced; left, top and bottom drawables are kept.
	 */
	protected void setClearIconVisible(final boolean visible) {
		if (!isClearable) {
			return;
		}
		final Drawable x = visible ? clearIcon : null;
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
	}

	public void setClearable(final boolean isClearable) {
		this.isClearable = isClearable;
		if (isClearable && isEnabled()) {
			// An existing watcher means listeners are already registered, so repeated calls add no
			// duplicates.
			if (textWatcher != null) {
				return;
			}
			clearIcon = getCompoundDrawables()[2];
			if (clearIcon == null) {
				clearIcon = getResources().getDrawable(R.drawable.ic_clear);
			}
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
			setClearIconVisible(false);
			// The super setters are used because this class's own overrides only store external
			// listeners.
			super.setOnTouchListener(this);
			super.setOnFocusChangeListener(this);
			textWatcher = new TextWatcherAdapter(this, this);
			this.addTextChangedListener(textWatcher);
		} else {
			setCompoundDrawables(null, null, null, null);
			removeTextChangedListener(textWatcher);
			super.setOnTouchListener(null);
			textWatcher = null;
		}
	}
	public void setFont(int font) {
		FontManager.INSTANCE.setFont(this, font);
	}


	/**
	 * Takes a string resource id holding the allowed characters.
	 */
	protected void setDegits(final int degits) {
		setDegits(getContext().getString(degits));
	}

	public void setDialogAlreadyVisible(boolean dialogAlreadyVisible) {
		this.dialogAlreadyVisible = dialogAlreadyVisible;
	}

	@Override
	public void setError(final CharSequence error, final Drawable icon) {
		if (error != null) {
			// Focus is requested before super.setError so that the clearing in onFocusChanged runs
			// first and does not wipe the new error.
			requestFocus();
		}
		super.setError(error, icon);
		showErrorIconReflection(icon);
	}

	/**
	 * Method to set time delay value for error hints
	 * 
	 * @param errorDelay time delay value
	 */
	public void setErrorDelay(long errorDelay) {
		this.ERROR_DELAY = errorDelay;
	}

	/**
	 * Method to set whether a field requires a time delay for error hints or not (default value is set to :
	 * false)
	 * 
	 * @param isErrorDelayRequired pass this variable as true if you want to use error delay
	 */
	public void setErrorDelayRequired(boolean isErrorDelayRequired) {
		this.isErrorDelayRequired = isErrorDelayRequired;
	}

	public void setFont(final String font) {
		FontManager.INSTANCE.setFont(this, font);
	}

	protected void setHintRes(final int hint) {
		// A hint already set, for example from XML, takes precedence over the resource.
		if (TextUtils.isEmpty(getHint())) {
			setHint(hint);
		}
	}

	public void setHyphenAfterDigits(final int hyphenAfterDigits) {
		this.hyphenAfterDigits = hyphenAfterDigits;
	}

	public void setHyphenPattern(final int[] hyphenPattern) {
		this.hyphenPattern = hyphenPattern;
	}

	public void setIsMandatory(final String isMandatory) {
		this.isMandatory = isMandatory;
	}

	public void setListener(final Listener listener) {
		this.listener = listener;
	}

	public void setMaxHyphen(final int maxHyphen) {
		maxHyphens = maxHyphen;
	}

	public void setMaxLength(final int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public void setOnFocusChangeListener(final OnFocusChangeListener l) {
		externalFocusListener = l;
	}

	@Override
	public void setOnTouchListener(final OnTouchListener l) {
		externalTouchListener = l;
	}

	public BaseEditText setValidator(final BaseValidator validator) {
		this.validator = validator;
		return this;
	}

	@Override
	public String toString() {
		if (getEditableText() == null) {
			return "";
		} else {
			return getEditableText().toString();
		}
	}

	/**
	 * Validates {@link #getValidator()} against current field. To skip validation of empty text, override
	 * {@link #isEmptyTextAllowed} method to return true.
	 * 
	 * @return {@code boolean} true if validation succeeded.
	 */
	@Override
	public boolean validate() {
		// Checks run in order: a hidden field passes unless validateInCaseofInvisible is set, then
		// empty text passes if allowed, then the explicit validator is preferred over
		// getValidator(). With no validator at all, the field passes.
		if (!isShown() && !validateInCaseofInvisible) {
			return true;
		}
		if (isEmptyTextAllowed() && TextUtils.isEmpty(getText().toString())) {
			return true;
		}
		BaseValidator validator = this.validator == null ? getValidator() : this.validator;
		if (validator == null) {
			return true;
		}

		return validator.validate(this, true);
	}

	private boolean	isClearable = true;

	/**
	 * Strips all hyphens and reinserts them. setText calls onTextChanged and re-enters here, but
	 * the second pass produces the same text, so it stops.
	 */
	private void addHyphens(final CharSequence stringToHyphenate, final int start, final int lengthBefore, final int lengthAfter) {
		if (!isHyphensAllowed(stringToHyphenate)) {
			return;
		}

		int selection = getSelectionEnd();

		String text = stringToHyphenate.toString();
		String newText = "";
		String plainText = text.replaceAll("-", "");
		int hyphens = 0;
		int lastHyphenPos = 0;
		for (int i = 0; i < plainText.length(); i++) {
			if ((hyphenPattern == null) || (hyphenPattern.length <= 0)) {
				// isHyphensAllowed guarantees hyphenAfterDigits > 0 on this branch. With 4,
				// "12345678" becomes "1234-5678".
				if (((i > 0) && ((i % hyphenAfterDigits) == 0)) && (hyphens < maxHyphens)) {
					newText += "-";
					hyphens++;
				}
			} else {
				// Pattern entries are gap lengths used in turn and wrapped. With [3,2], "12345678"
				// gives hyphens at 3, 5 and 8-3... giving "123-45-678".
				if ((i > 0) && (hyphenPattern[wrapIndex(hyphens, hyphenPattern.length)] == (i - lastHyphenPos)) && (hyphens < maxHyphens)) {
					newText += "-";
					lastHyphenPos = i;
					hyphens++;
				}
			}
			newText += plainText.charAt(i);
		}
		// Text is rewritten only when hyphenation changed it, which keeps the recursion through
		// setText finite.
		if ((text.length() > 0) && ((newText.length() > text.length()) || !text.equalsIgnoreCase(newText))) {
			setText(newText);
			try {
				if (selection != -1) {
					// A cursor at the old end moves to the new end. Otherwise the old position is
					// kept if it still fits, and any failure puts the cursor at the end.
					if (selection == text.length()) {
						setSelection(newText.length());
					} else if (selection <= newText.length()) {
						setSelection(selection);
					}
				} else {
					setSelection(newText.length());
				}
			} catch (Exception e) {
				setSelection(getText().toString().length());
			}
		}
	}

	public boolean isHyphensAllowed() {
		return (hyphenAfterDigits > 0) || (hyphenPattern != null && hyphenPattern.length != 0);

	}

	@Override
	public void onTextChanged(EditText editText, String oldText) {
		// Any edit clears a shown or pending error.
		cancelPendingError();
		// Any edit cancels a posted error and hides a shown one through setError(null).
		if (null != getError()) {
			setError(null);
		}
		if(isFocused()){
			// Icon visibility follows the string the adapter passes in, and is updated only while
			// focused.
			setClearIconVisible(!BaseMethods.isNullOrEmptyString(oldText));
		}
		
	};
	private TextWatcherAdapter textWatcher = null;
	
	@Override
	public boolean isEmptyTextAllowed() {
		return false;
	};

	// Applies the custom error icon through the hidden Editor API on API 16 and 17.
	private void showErrorIconReflection(final Drawable errorDrawable) {
		// A null icon means the framework default, so nothing extra is applied.
		if (errorDrawable == null) {
			return;
		}
		if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1)) {
			try {
				final Class<?> textviewClass = Class.forName("android.widget.TextView");
				final Field editorField = textviewClass.getDeclaredField("mEditor");
				editorField.setAccessible(true);
				final Class<?> editorClass = Class.forName("android.widget.Editor");
				final Method errorMethod = editorClass.getDeclaredMethod("setErrorIcon", Drawable.class);
				errorMethod.setAccessible(true);
				errorMethod.invoke(editorField.get(this), errorDrawable);
			} catch (final Exception ex) {
				/** ignore */
			}
		}
	}

	/**
	 * Method to show the error dialog after the specified time delay
	 * 
	 * @param error the error message
	 */
	private void showSuperError(final CharSequence error) {
		dialogAlreadyVisible = true;
		requestFocus();
		super.setError(error);
	}

	/**
	 * Makes an index non-negative and smaller than length. For example, index 5 with length 2
	 * gives 1, and -1 gives 1.
	 */
	private int wrapIndex(final int index, final int length) {
		int i = index % length;
		return (i < 0) ? (i + length) : i;
	}

	private void cancelPendingError() {
		if (pendingErrorRunnable != null) {
			pendingErrorHandler.removeCallbacks(pendingErrorRunnable);
			pendingErrorRunnable = null;
		}
	}

	/**
	 * Method to show the error dialog after the specified time delay
	 * 
	 * @param error the error message
	 */
	@Override
	public void setError(final CharSequence error) {

		dialogAlreadyVisible = true;
		cancelPendingError();
		if (null != error) {
			// Each call cancels the earlier pending error, so only the latest message is shown
			// after the delay.
			if (isErrorDelayRequired()) {
				// new Handler() binds to the calling thread's Looper, so this must be called on a
				// thread that has one, such as the UI thread.
				pendingErrorHandler = new Handler();
				pendingErrorRunnable = new Runnable() {

					@Override
					public void run() {
						showSuperError(error);
					}
				};
				pendingErrorHandler.postDelayed(pendingErrorRunnable, ERROR_DELAY);

			} else {
				super.setError(TextUtils.stringOrSpannedString(error));
			}
		} else {
			// Null clears the error immediately, even when delay is required.
			super.setError(TextUtils.stringOrSpannedString(error));

		}
	}

	public boolean isMultiLine() {
		return false;
	}
}
