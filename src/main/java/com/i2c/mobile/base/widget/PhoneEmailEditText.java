/*
 * Edit field that takes either a phone number or an email address and picks its validation chain
 * from what the user typed. getValidator tests the normalized text from the overridden toString,
 * so separators and a leading "+" are handled before the phone check. When the text is not judged
 * a phone number, a cached server pattern or the built-in pattern decides whether the email is
 * valid, depending on a boolean resource.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.PhoneValidator;
import com.i2c.mobile.base.validation.RegexValidator;

public class PhoneEmailEditText extends BaseEditText {
    /**
     * Default email pattern; getValidator overwrites it with BaseCache.emailRegex whenever that
     * cache is non-empty, and the override stays for later calls.
     */
    private String emailRegex = "(([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,5}))";

    public PhoneEmailEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_email_phone);
    }

    @Override
    public BaseValidator getValidator() {
        // Uses the normalized form from toString, so "(555) 123-4567" is tested as "5551234567".
        if (BaseMethods.isPhoneNumber(this.toString())) {
            return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                    .add(new EmptyValidator(R.string.error_empty_phone_email))
                    .add(new PhoneValidator(R.string.error_valid_phone_no))
                    .add(new LengthValidator(R.string.error_valid_phone_no, 10, 15));
        }
        // Only the generic branch below reads this field, so the cached pattern has no effect when
        // the resource flag is false.
        if (!BaseMethods.isNullOrEmptyString(BaseCache.emailRegex)) {
            this.emailRegex = BaseCache.emailRegex;
        }
        if (getResources().getBoolean(R.bool.use_generic_regex_for_email)) {
            return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                    .add(new EmptyValidator(R.string.error_empty_phone_email))
                    .add(new RegexValidator(R.string.error_invalid_email, emailRegex));
        } else {
            // The fixed-pattern branch uses a different empty-field message, error_empty_email
            // instead of error_empty_phone_email.
            return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                    .add(new EmptyValidator(R.string.error_empty_email))
                    .add(new RegexValidator(R.string.error_invalid_email, "[A-Z0-9a-z~!#$%^&*()_\\-+'\"“”,.<:'\"]+@[A-Za-z0-9-.]+\\.[A-Za-z]{2,5}"));
        }
    }

    /**
     * Anything that calls toString on this view gets the cleaned text rather than the default view
     * description.
     */
    @Override
    public String toString() {
        if (getEditableText() == null) {
            return "";
        }
        String phoneRaw = getEditableText().toString();
        phoneRaw = phoneRaw.replace("-", "");
        phoneRaw = phoneRaw.replace(" ", "");
        phoneRaw = phoneRaw.replace("(", "");
        phoneRaw = phoneRaw.replace(")", "");
        // The "+" is replaced last. For example, "+1 (555) 123-4567" loses its dashes, spaces and
        // parentheses to give "+15551234567", which becomes "0015551234567".
        phoneRaw = phoneRaw.replace("+", "00");

        return phoneRaw;
    }
}
