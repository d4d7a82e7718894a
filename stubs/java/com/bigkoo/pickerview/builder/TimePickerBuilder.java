// Stand-in for the Android-PickerView fork's com.bigkoo.pickerview.builder.TimePickerBuilder (obfuscated c.a.a.b.b_2;
// not served by Maven Central): collects the settings of a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Typeface;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final PickerOptions options;

    /**
     * @param pickerType the fork's picker style number (2 for dates, 4 for times); the columns come from setType
     * @param showAmPm   whether the AM/PM column is shown, hours then running 1-12
     */
    public TimePickerBuilder(Context context, int pickerType, boolean showAmPm, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
        options.type[6] = showAmPm;
    }

    public TimePickerBuilder setCancelable(boolean cancelable) { options.cancelable = cancelable; return this; }
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { options.outSideCancelable = cancelable; return this; }
    public TimePickerBuilder setDividerVisible(boolean visible) { options.dividerVisible = visible; return this; }
    public TimePickerBuilder setContentTextSize(int size) { options.contentTextSize = size; return this; }
    public TimePickerBuilder setTextSizeCenter(int size) { options.textSizeCenter = size; return this; }
    public TimePickerBuilder setTextSizeOut(int size) { options.textSizeOut = size; return this; }
    public TimePickerBuilder setTypeface(Typeface typeface) { options.typeface = typeface; return this; }
    public TimePickerBuilder setTitleColor(int color) { options.titleColor = color; options.submitColor = color; options.cancelColor = color; return this; }
    public TimePickerBuilder setSubmitColor(int color) { options.submitColor = color; return this; }
    public TimePickerBuilder setCancelColor(int color) { options.cancelColor = color; return this; }
    public TimePickerBuilder setTextColorCenter(int color) { options.textColorCenter = color; return this; }
    public TimePickerBuilder setTextColorOut(int color) { options.textColorOut = color; return this; }
    public TimePickerBuilder setDividerColor(int color) { options.dividerColor = color; return this; }
    public TimePickerBuilder setBgColor(int color) { options.bgColor = color; return this; }
    public TimePickerBuilder setTitleBgColor(int color) { options.titleBgColor = color; return this; }
    public TimePickerBuilder setItemVisibleCount(int count) { options.itemsVisibleCount = count; return this; }
    public TimePickerBuilder setTitleText(String text) { options.titleText = text; return this; }
    public TimePickerBuilder setCancelText(String text) { options.cancelText = text; return this; }
    public TimePickerBuilder setSubmitText(String text) { options.submitText = text; return this; }
    public TimePickerBuilder setDisplayFormat(String format) { options.displayFormat = format; return this; }
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) { options.lineSpacingMultiplier = multiplier; return this; }

    /** Columns: year, month, day, hours, minutes, seconds, AM/PM. */
    public TimePickerBuilder setType(boolean[] type) {
        System.arraycopy(type, 0, options.type, 0, Math.min(type.length, options.type.length));
        return this;
    }

    /** The earliest and latest dates that can be chosen (either may be null). */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) { options.date = date; return this; }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
