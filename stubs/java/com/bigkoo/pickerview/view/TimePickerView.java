// Stand-in for the Android-PickerView fork's com.bigkoo.pickerview.view.TimePickerView (obfuscated c.a.a.f.c_2; not
// served by Maven Central): wheels for the year, month, day, hours, minutes, seconds and AM/PM columns the options
// turn on; the date chosen is kept within the start and end dates.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOURS = 3, MINUTES = 4, SECONDS = 5, AM_PM = 6;

    private final NumberPicker[] wheels = new NumberPicker[7];
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();
    }

    private boolean is24Hour() {
        String f = options.displayFormat;
        return f != null ? (f.contains("H") || f.contains("k")) : !options.type[AM_PM];
    }

    @Override
    protected void buildWheels(Context context, LinearLayout layout) {
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        String[] months = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
        for (int i = 0; i < 7; i++) {
            if (!options.type[i]) {
                continue;
            }
            // Each column is a platform NumberPicker added to the row, where the library uses its
            // own WheelView widget, so the wheels look and scroll as the platform draws them.
            NumberPicker w = wheel(context);
            switch (i) {
                case YEAR:
                    w.setMinValue(Math.min(startYear, endYear));
                    w.setMaxValue(Math.max(startYear, endYear));
                    break;
                case MONTH:
                    w.setMinValue(0);
                    w.setMaxValue(11);
                    w.setDisplayedValues(java.util.Arrays.copyOf(months, 12));
                    break;
                case DAY:
                    w.setMinValue(1);
                    w.setMaxValue(31);
                    break;
                case HOURS:
                    w.setMinValue(is24Hour() ? 0 : 1);
                    w.setMaxValue(is24Hour() ? 23 : 12);
                    break;
                case MINUTES:
                case SECONDS:
                    w.setMinValue(0);
                    w.setMaxValue(59);
                    w.setFormatter(value -> String.format(Locale.US, "%02d", value));
                    break;
                default:
                    w.setMinValue(0);
                    w.setMaxValue(1);
                    w.setDisplayedValues(new DateFormatSymbols(Locale.getDefault()).getAmPmStrings());
                    break;
            }
            w.setOnValueChangedListener((picker, oldVal, newVal) -> readWheels());
            wheels[i] = w;
            layout.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        showDate();
    }

    /** Moves the wheels to the date held. */
    private void showDate() {
        if (wheels[YEAR] != null) wheels[YEAR].setValue(current.get(Calendar.YEAR));
        if (wheels[MONTH] != null) wheels[MONTH].setValue(current.get(Calendar.MONTH));
        if (wheels[DAY] != null) {
            wheels[DAY].setMaxValue(current.getActualMaximum(Calendar.DAY_OF_MONTH));
            wheels[DAY].setValue(current.get(Calendar.DAY_OF_MONTH));
        }
        if (wheels[HOURS] != null) {
            int hour = current.get(Calendar.HOUR_OF_DAY);
            wheels[HOURS].setValue(is24Hour() ? hour : (hour % 12 == 0 ? 12 : hour % 12));
        }
        if (wheels[MINUTES] != null) wheels[MINUTES].setValue(current.get(Calendar.MINUTE));
        if (wheels[SECONDS] != null) wheels[SECONDS].setValue(current.get(Calendar.SECOND));
        if (wheels[AM_PM] != null) wheels[AM_PM].setValue(current.get(Calendar.AM_PM));
    }

    /** Takes the date from the wheels, within the range. */
    private void readWheels() {
        if (wheels[DAY] != null) {
            current.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (wheels[YEAR] != null) current.set(Calendar.YEAR, wheels[YEAR].getValue());
        if (wheels[MONTH] != null) current.set(Calendar.MONTH, wheels[MONTH].getValue());
        if (wheels[DAY] != null) {
            int max = current.getActualMaximum(Calendar.DAY_OF_MONTH);
            wheels[DAY].setMaxValue(max);
            current.set(Calendar.DAY_OF_MONTH, Math.min(wheels[DAY].getValue(), max));
        }
        if (wheels[HOURS] != null) {
            int h = wheels[HOURS].getValue();
            if (is24Hour()) {
                current.set(Calendar.HOUR_OF_DAY, h);
            } else {
                current.set(Calendar.HOUR, h % 12);
                if (wheels[AM_PM] == null) {
                    current.set(Calendar.AM_PM, Calendar.AM);
                }
            }
        }
        if (wheels[AM_PM] != null && !is24Hour()) current.set(Calendar.AM_PM, wheels[AM_PM].getValue());
        if (wheels[MINUTES] != null) current.set(Calendar.MINUTE, wheels[MINUTES].getValue());
        if (wheels[SECONDS] != null) current.set(Calendar.SECOND, wheels[SECONDS].getValue());
        if (clamp()) {
            showDate();
        }
    }

    /** Keeps the date within the start and end dates; true when it had to move. */
    private boolean clamp() {
        if (options.startDate != null && current.before(options.startDate)) {
            current.setTimeInMillis(options.startDate.getTimeInMillis());
            return true;
        }
        if (options.endDate != null && current.after(options.endDate)) {
            current.setTimeInMillis(options.endDate.getTimeInMillis());
            return true;
        }
        return false;
    }

    /** Moves the picker to this date (null: now). */
    public void setDate(Calendar date) {
        options.date = date;
        current.setTimeInMillis(date != null ? date.getTimeInMillis() : System.currentTimeMillis());
        clamp();
        showDate();
    }

    /** Moves the picker to this time; hour is the 12-hour field (0-11) paired with amPm. */
    public void setTime(int year, int month, int day, int hour, int minute, int second, int amPm) {
        current.set(year, month, day, 0, minute, second);
        current.set(Calendar.HOUR, hour);
        current.set(Calendar.AM_PM, amPm);
        clamp();
        showDate();
    }

    /** Moves the wheels to the date last set. */
    public void refresh() {
        setDate(options.date);
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(current.getTime(), wheelsView);
        }
    }
}
