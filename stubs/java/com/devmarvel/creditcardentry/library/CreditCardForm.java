// Stand-in for the CreditCardEntry library's com.devmarvel.creditcardentry.library.CreditCardForm (not served by Maven
// Central): entry fields for a card number (grouped in fours as typed), its expiry (MM/YY) and security code, with
// a check that the number passes the Luhn test, the expiry is not past and the code has 3 or 4 digits.
package com.devmarvel.creditcardentry.library;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;

public class CreditCardForm extends LinearLayout {

    private final EditText cardNumberText;
    private final EditText expDateText;
    private final EditText securityCodeText;

    public CreditCardForm(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores the XML attributes that the CreditCardEntry library reads, such as
     * include_zip and include_helper, and always builds the number, expiry and security code
     * fields with no zip field. The library can use those attributes to add a zip field or hide
     * the helper.
     */
    public CreditCardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cardNumberText = field(context, "1234 5678 9012 3456", 23, 3f);
        expDateText = field(context, "MM/YY", 5, 1f);
        securityCodeText = field(context, "CVV", 4, 1f);
        cardNumberText.addTextChangedListener(new Formatter(' ', 4));
        expDateText.addTextChangedListener(new Formatter('/', 2));
    }

    private EditText field(Context context, String hint, int maxLength, float weight) {
        EditText text = new EditText(context);
        text.setHint(hint);
        text.setSingleLine(true);
        // digits, and the separators the formatter puts in
        text.setKeyListener(DigitsKeyListener.getInstance("0123456789 /"));
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return text;
    }

    public CreditCard getCreditCard() {
        return new CreditCard(cardNumberText.getText().toString(), expDateText.getText().toString(),
                securityCodeText.getText().toString());
    }

    public boolean isCreditCardValid() {
        String digits = cardNumberText.getText().toString().replace(" ", "");
        return digits.length() >= 12 && digits.length() <= 19 && passesLuhn(digits)
                && isExpiryValid(expDateText.getText().toString())
                && securityCodeText.getText().toString().matches("\\d{3,4}");
    }

    private static boolean passesLuhn(String digits) {
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            int d = c - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /** MM/YY, this month or later. */
    private static boolean isExpiryValid(String expiry) {
        if (!expiry.matches("\\d{2}/\\d{2}")) {
            return false;
        }
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3));
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && month >= thisMonth);
    }

    /** Puts the separator after every group of digits as they are typed. */
    private static class Formatter implements TextWatcher {
        private final char separator;
        private final int group;
        private boolean editing;

        Formatter(char separator, int group) {
            this.separator = separator;
            this.group = group;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editing) {
                return;
            }
            editing = true;
            String digits = s.toString().replaceAll("\\D", "");
            StringBuilder formatted = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                if (i > 0 && i % group == 0 && (separator == ' ' || i == group)) {
                    formatted.append(separator);
                }
                formatted.append(digits.charAt(i));
            }
            if (!formatted.toString().equals(s.toString())) {
                s.replace(0, s.length(), formatted);
            }
            editing = false;
        }
    }
}
