package com.i2c.mobile.base.filter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Accepts unsigned decimal input and limits the digits after the point to `digits`. The default of
 * 2 is always replaced by the constructor argument.
 */
public class AmountDecimalFilter extends DigitsKeyListener {


    private int digits = 2;

    public AmountDecimalFilter(int digits){
        super(false, true);
        this.digits=digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // DigitsKeyListener first drops characters that are not allowed. A non-null result
        // replaces the source, so the checks below see the filtered text.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            return source;
        }

        int dlen = dest.length();

        // Find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of digits is right
                return (dlen-(i+1) + len > digits) ?
                        "" :
                        new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of digits is right
                if ((dlen-dend) + (end-(i+1)) > digits)
                    return "";
                else
                    break;
            }
        }

        return new SpannableStringBuilder(source, start, end);
    }

    /**
     * Applies from the next keystroke; text already entered is not re-checked.
     */
    public void setDigits(int digits){
        this.digits= digits;
    }
}
