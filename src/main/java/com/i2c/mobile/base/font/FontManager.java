package com.i2c.mobile.base.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.i2c.mobile.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-element enum used as a process-wide instance. The cache is a plain HashMap, so calls from
 * several threads at once are not guarded.
 */
public enum FontManager {

    INSTANCE;

    /**
     * Keyed by asset path; each typeface is loaded once and never evicted.
     */
    private Map<String, Typeface> mCache = new HashMap<>();

    /**
     * Reads the font name from XML.
     *
     * @param context A context.
     * @param attrs   An attribute set.
     * @return The font name.
     */
    public static String getFontName(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // Null when the attribute is absent, which setFont treats as nothing to do.
        String font = ta.getString(R.styleable.CustomFont_text_font);
        ta.recycle();
        return font;
    }


    public void setFont(TextView textView, AttributeSet attrs) {
        // We don't want to assign fonts in the layout editor.
        if (textView.isInEditMode()) {
            return;
        }

        // Read the style font name.
        String font = getFontName(textView.getContext(), attrs);

        // Assign the font.
        setFont(textView, font);
    }


    public void setFont(TextView textView, String font) {
        // No font name -> stop here.
        if (font == null) {

            return;
        }

        // Load the typeface.
        Typeface typeface = mCache.get(font);
        if (typeface == null) {
            // A bad asset path fails here, before anything is put in the cache.
            typeface = Typeface.createFromAsset(textView.getContext().getAssets(), font);
            mCache.put(font, typeface);
        }

        // Assign the typeface to the view.
        textView.setTypeface(typeface);
    }

    public void setFont(TextView textView, int font) {
        // No font name -> stop here.
        if (font == 0) {

            return;
        }

        // Assign the typeface to the view.
        setFont(textView, textView.getContext().getString(font));
    }

}
