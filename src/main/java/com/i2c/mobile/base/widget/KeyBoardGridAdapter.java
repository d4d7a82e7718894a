/*
 * Supplies one centered black text cell per character for a keyboard grid. Each tap is reported
 * back to the owning KeyboardWidget as a one-character string. Font size and typeface come from
 * the strings passed in. getItem and getItemId always return null and 0, so only the position
 * drives each cell.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i2c.mobile.base.util.BaseMethods;

public class KeyBoardGridAdapter extends BaseAdapter {

    private Context mContext;
    private char[] keyboardChars;
    private String lblFontSize,lblFont;
    private KeyboardWidget keyboardWidget;

    KeyBoardGridAdapter(KeyboardWidget keyboardWidget, Context mContext, char[] keyboardChars, String lblFontSize,
                        String lblFont) {
        this.mContext = mContext;
        this.keyboardChars = keyboardChars;
        this.lblFontSize = lblFontSize;
        this.lblFont = lblFont;
        this.keyboardWidget = keyboardWidget;
    }

    @Override
    public int getCount() {
        return keyboardChars.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call; convertView is not reused.
        TextView view = new TextView(mContext);
        view.setTextSize(BaseMethods.getAdjustedTextSize(lblFontSize, mContext));
        view.setTypeface(BaseMethods.getTypeface(mContext, lblFont));
        // Writes into the array held by reference, which is the caller's array, replacing '.' with
        // a bullet. Later taps on that key report the bullet, not the dot.
        if (keyboardChars[position] == '.') {
            keyboardChars[position] = '\u2022';
        }
        view.setText(String.valueOf(keyboardChars[position]));
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the array at click time, so it sends the character as it stands after any
                // bullet swap.
                keyboardWidget.onGridItemClick(String.valueOf(keyboardChars[position]));
            }
        });
        return view;
    }
}
