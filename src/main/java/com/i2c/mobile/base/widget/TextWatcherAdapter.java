/*
 * Forwards each onTextChanged of an EditText to a listener, together with that EditText and its
 * current text as a String. beforeTextChanged and afterTextChanged do nothing.
 */
package com.i2c.mobile.base.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Passes each text change of an EditText, with the new text, to a TextWatcherListener.
 */
public class TextWatcherAdapter implements TextWatcher {

    public interface TextWatcherListener {

        void onTextChanged(EditText view, String text);
    }

    /**
     * Passed back on each call, so one listener can tell several fields apart.
     */
    private final EditText view;
    private final TextWatcherListener listener;

    public TextWatcherAdapter(EditText editText, TextWatcherListener listener) {
        this.view = editText;
        this.listener = listener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs while the change is being applied, before afterTextChanged, and passes the whole
        // new text rather than the changed range.
        listener.onTextChanged(view, s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
