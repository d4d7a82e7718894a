/*
 * Editable whose methods keep no text and no state: queries report empty content (length 0, empty
 * string, zero span positions), and every edit does nothing and returns null instead of the
 * Editable. Because no call changes anything, the object reads the same after any sequence of
 * appends, inserts or deletes.
 */
package com.i2c.mobile.base.widget;

import android.text.Editable;
import android.text.InputFilter;

public class CustomEditable implements Editable {
    @Override
    public CharSequence subSequence(int i, int i1) {
        return null;
    }

    @Override
    public int length() {
        return 0;
    }

    @Override
    public char charAt(int i) {
        // No index check is made, so any index yields the zero char even though length() is 0.
        return 0;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public void getChars(int i, int i1, char[] chars, int i2) {

    }

    @Override
    public int getSpanEnd(Object o) {
        return 0;
    }

    @Override
    public int getSpanFlags(Object o) {
        return 0;
    }

    @Override
    public int nextSpanTransition(int i, int i1, Class aClass) {
        return 0;
    }

    @Override
    public int getSpanStart(Object o) {
        return 0;
    }

    @Override
    public <T> T[] getSpans(int i, int i1, Class<T> aClass) {
        // Yields null rather than an empty array, so callers that loop over the result must check
        // for null first.
        return null;
    }

    @Override
    public void setSpan(Object o, int i, int i1, int i2) {

    }

    @Override
    public void removeSpan(Object o) {

    }

    @Override
    public void clearSpans() {

    }

    @Override
    public Editable append(CharSequence charSequence) {
        // All append, insert, delete and replace overloads return null, so chained calls such as
        // append(a).append(b) cannot be used on this type.
        return null;
    }

    @Override
    public Editable append(CharSequence charSequence, int i, int i1) {
        return null;
    }

    @Override
    public Editable append(char c) {
        return null;
    }

    @Override
    public Editable delete(int i, int i1) {
        return null;
    }

    @Override
    public void setFilters(InputFilter[] inputFilters) {

    }

    @Override
    public InputFilter[] getFilters() {
        // A new empty array comes back on each call, so filters passed to setFilters are never
        // read back.
        return new InputFilter[0];
    }

    @Override
    public Editable insert(int i, CharSequence charSequence) {
        return null;
    }

    @Override
    public Editable insert(int i, CharSequence charSequence, int i1, int i2) {
        return null;
    }

    @Override
    public Editable replace(int i, int i1, CharSequence charSequence) {
        return null;
    }

    @Override
    public Editable replace(int i, int i1, CharSequence charSequence, int i2, int i3) {
        return null;
    }

    @Override
    public void clear() {

    }
}
