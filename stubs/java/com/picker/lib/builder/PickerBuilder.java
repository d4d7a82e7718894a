// Stand-in for the picker library's com.picker.lib.builder.PickerBuilder (not served by Maven Central): collects the
// settings of a date PickerView; built on the Android-PickerView stand-in's TimePickerBuilder.
package com.picker.lib.builder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.picker.lib.listener.CardListCallback;
import com.picker.lib.view.PickerView;

import java.util.Calendar;
import java.util.Date;

public class PickerBuilder {

    private final TimePickerBuilder builder;

    public PickerBuilder(Context context, int pickerType, boolean showAmPm, final CardListCallback callback) {
        builder = new TimePickerBuilder(context, pickerType, showAmPm,
                (Date date, View v) -> callback.onTimeSelect(date, v));
    }

    public void setCancelable(boolean cancelable) { builder.setCancelable(cancelable); }
    public void setOutsideCancelable(boolean cancelable) { builder.setOutSideCancelable(cancelable); }
    public void setTextSize(int size) { builder.setContentTextSize(size); }
    public void setTypeface(Typeface typeface) { builder.setTypeface(typeface); }
    public void setSubmitColor(int color) { builder.setSubmitColor(color); }
    public void setCancelColor(int color) { builder.setCancelColor(color); }
    public void setTitleColor(int color) { builder.setTitleColor(color); }
    public void setBgColor(int color) { builder.setBgColor(color); }
    public void setTitleText(String text) { builder.setTitleText(text); }
    public void setCancelText(String text) { builder.setCancelText(text); }
    public void setSubmitText(String text) { builder.setSubmitText(text); }
    public void setLineSpacingMultiplier(float multiplier) { builder.setLineSpacingMultiplier(multiplier); }
    public void setDividerVisible(boolean visible) { builder.setDividerVisible(visible); }
    public void setType(boolean[] type) { builder.setType(type); }
    public void setRangeDate(Calendar startDate, Calendar endDate) { builder.setRangDate(startDate, endDate); }
    public void setDate(Calendar date) { builder.setDate(date); }
    public void setDisplayFormat(String format) { builder.setDisplayFormat(format); }

    public PickerView build() {
        return new PickerView(builder.build());
    }
}
