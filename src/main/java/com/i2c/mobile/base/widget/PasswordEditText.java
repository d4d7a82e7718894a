/*
 * Password input field whose length cap and accepted characters come from BaseCache when those
 * values are set, falling back to 30 characters and a built-in character set otherwise. Validation
 * is layered: an empty check, a length check from 8 up to getMaxLength(), and a character scan
 * that needs a digit, a lowercase letter, an uppercase letter and a punctuation mark.
 * getMaxLength() rereads the cache on each call, so the limit can change after construction.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;

public class PasswordEditText extends BaseConformationEditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // A non-numeric chUserPwdLength makes parseInt throw, and the catch sets the same
            // 30-character fallback used when the value is null or empty.
            if (!BaseMethods.isNullOrEmptyString(BaseCache.chUserPwdLength))
                this.maxLength = Integer.parseInt(BaseCache.chUserPwdLength);
            else
                this.maxLength = 30;
        } catch (Exception e) {
            this.maxLength = 30;
        }
        // Hint, password input type and masking are applied after maxLength is set; the
        // transformation method shows the typed text as dots.
        setHintRes(R.string.car_password_hint);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        // A configured allowed-character set replaces the built-in list, which covers letters,
        // digits, space and ASCII punctuation.
        if (!BaseMethods.isNullOrEmptyString(BaseCache.newPasswordAlwdChars))
            setDegits(BaseCache.newPasswordAlwdChars);
        else
            setDegits("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~");
        setCursorVisible(true);
    }

    @Override
    public int getMaxLength() {
        try {
            // Reads the cache again rather than the field, so a value put into BaseCache after
            // construction takes effect; only a missing or unparseable value falls back to the
            // stored maxLength.
            if (!BaseMethods.isNullOrEmptyString(BaseCache.chUserPwdLength))
                return Integer.parseInt(BaseCache.chUserPwdLength);
            else
                return this.maxLength;
        } catch (Exception e) {
            return this.maxLength;
        }
    }

    @Override
    public BaseValidator getValidator() {
        String regExp;
        String allowPassword = "";
        allowPassword = BaseCache.newPasswordAlwdChars;
        // With a configured character set, the pattern's character class is that set and its upper
        // length bound is chUserPwdLength; otherwise the class is built in and the bound is fixed
        // at 30.
        if (!BaseMethods.isNullOrEmptyString(allowPassword)) {
            regExp = "((?=.*[a-z])(?=.*[A-Z])(?=.*[`~!@#$=;:+',.<>?/|\\\\\\\\\\\\\\\\{}%^&*_-])(?=.*\\\\\\\\d)[" + allowPassword + "]{8," + BaseCache.chUserPwdLength + "})";
        } else {
            regExp = "((?=.*[a-z])(?=.*[A-Z])(?=.*[`~!@#$=;:+',.<>?/|\\\\\\\\{}%^&*_-])(?=.*\\\\d)[0-9a-zA-Z`~!@#$=;:+',.<>?/|\\\\\\\\{}%^&*_-]{8,30})";
        }
        // ALL_TRUE means the value must be non-empty, 8 to getMaxLength() characters long, and
        // pass the character-class check below.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.Car_password_empty))
                .add(new LengthValidator(R.string.Car_password_error, 8, getMaxLength()))
                .add(new RegexValidator(R.string.Car_password_error, regExp) {

                    @Override
                    public boolean isValid(String value) {
                        boolean result = false;
                        boolean containsLower = false;
                        boolean containsNum = false;
                        boolean containsUp = false;
                        boolean isSpl = false;
                        char c;
                        // Values shorter than 7 characters return false without scanning. For
                        // example, "Abcdef1!" sets all four flags and passes, while "abcdef1!" has
                        // no uppercase letter and fails.
                        if (value.length() >= 7) {
                            for (int i = 0; i < value.length(); i++) {
                                c = value.charAt(i);
                                if (c >= '0' && c <= '9') {
                                    containsNum = true;
                                }
                                if (c >= 'a' && c <= 'z') {
                                    containsLower = true;
                                }
                                if (c >= 'A' && c <= 'Z') {
                                    containsUp = true;
                                }
                                // These four ranges together are all printable ASCII punctuation;
                                // a space, a digit, a letter or any non-ASCII character never sets
                                // isSpl.
                                if ((c >= '!' && c <= '/') || (c >= ':' && c <= '@') || (c >= '[' && c <= '`') || (c >= '{' && c <= '~'))
                                    isSpl = true;
                            }
                            result = containsNum && containsUp && containsLower && isSpl;
                        }
                        return (result);
                    }

                });
    }

    @Override
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Besides storing the limit for getMaxLength()'s fallback, a LengthFilter is installed so
        // typing beyond the new limit is blocked.
        addInputFilter(new InputFilter.LengthFilter(this.maxLength));
    }

    @Override
    protected boolean isPasswordField() {
        return true;
    }

    @Override
    protected int getMisMatchError() {
        return R.string.password_mismatch;
    }
}
