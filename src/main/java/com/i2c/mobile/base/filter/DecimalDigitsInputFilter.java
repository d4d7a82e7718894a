package com.i2c.mobile.base.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Returning null keeps the typed text, "" rejects it, and any other value replaces it.
 */
public class DecimalDigitsInputFilter implements InputFilter
{
    Pattern mPattern;
    private int before;
    private int after;

    public DecimalDigitsInputFilter(int before,int after)
    {
        this.before=before;
        this.after=after;
        // before and after must be at least 1, or the repetition range turns negative and
        // Pattern.compile throws.
        mPattern = Pattern.compile("[0-9]{0," + (before-1) + "}+((\\.[0-9]{0," + (after-1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Find the position of the decimal point
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.') {
                dotPos = i;
                break;
            }
        }
        if (dotPos >= 0) {

            // protects against many dots
            if (source.equals("."))
                return "";
            // if the text is entered before the dot
            if (dstart <= dotPos) {
                if (dest.toString().substring(0, dotPos).length() >= before && end > start)
                    return "";
                else
                    return null;

            }
            // if the decimal part is exceeded, and the cursor is in the decimal part
            if (dstart >= (dotPos + 1)) {
                // This length equals len-1-dotPos, the count of digits already after the dot. For
                // "1.23" it is 2, so with after 2 further input there is rejected.
                if (dest.toString().substring(dotPos, len - 1).length() >= after) {
                    return "";
                }
            }
            return null;
        } else {
            // there is no dot present
            if (dest.length() == before){
                //check if the user entered dot
                if (end > start && !source.equals(".")){
                    return "";
                }

            }
        }
        return null;



    }
}
