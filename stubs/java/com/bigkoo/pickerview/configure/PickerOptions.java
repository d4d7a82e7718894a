// Stand-in for the Android-PickerView fork's com.bigkoo.pickerview.configure.PickerOptions (not served by Maven
// Central): the settings a builder collects for its picker view.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnSelectedItemChangedListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnSelectedItemChangedListener selectedItemChangedListener;

    /** Columns of a time picker: year, month, day, hours, minutes, seconds, AM/PM. */
    public boolean[] type = {true, true, true, false, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** A date format; hours run 0-23 when it has 'H' or 'k', else 1-12. */
    public String displayFormat;
    public int selectOption;

    public String titleText = "";
    public String cancelText = "Cancel";
    public String submitText = "OK";
    public Typeface typeface;
    public int contentTextSize = 18;
    public int textSizeCenter;
    public int textSizeOut;
    public int textColorCenter = Color.BLACK;
    public int textColorOut = Color.GRAY;
    public int titleColor = Color.BLACK;
    public int submitColor = Color.BLACK;
    public int cancelColor = Color.BLACK;
    public int bgColor = Color.WHITE;
    public int titleBgColor = Color.WHITE;
    public int dividerColor = Color.LTGRAY;
    public boolean dividerVisible = true;
    public int itemsVisibleCount = 5;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cancelable = true;
    public boolean outSideCancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
