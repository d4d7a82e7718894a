/*
 * Embeds a wheel time picker from the pickerview library as the widget's view and turns the chosen
 * time into a KeyValuePair in selectedData. getView decides whether the AM/PM column shows, then
 * initializeDateTimePicker builds and styles the picker from properties. setSelectedValue makes
 * the picker report its wheels, which runs the listener that fills selectedData, and
 * setSelectedTime moves the wheels back to a stored value. The same format string, TIME_FORMAT or
 * its default, is used to display, store and parse the value.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.util.BaseMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * This Widget is used to select a time.
 * <p>
 * <i>Pass {@link PropertyId#REQUEST_DATE_FORMAT} property to receive the</i>
 * <i>selected value's key in a different format.</i>
 */
public class TimeSelectorWidget extends AbstractSelectorWidget {

    private static final String SELECTED_DATE_KEY = "selectedTime";

    private static final int VISIBLE_ITEMS = 5;

    private static final String PROPERTY_VALUE_TRUE = "1";

    TimePickerView timePickerView;
    /**
     * Pattern used both for the stored value and for parsing it back; it is replaced by
     * TIME_FORMAT whenever that property is configured.
     */
    private String dbTimeFormat = "yyyy-MM-dd hh:mm a";

    /**
     * Last picked time; a rebuilt picker starts from it instead of midnight.
     */
    private Date selectedDate;

    boolean isAnteVisible = true;

    public TimeSelectorWidget(Context context, Map<String, String> properties,
            BaseFragment containerFragment) {
        super(context, properties, containerFragment);
    }

    @Override
    protected View getView() {

        // A TIME_INPUT_TYPE of "1", in any case, hides the AM/PM column; any other value, or none,
        // shows it.
        if (PROPERTY_VALUE_TRUE.equalsIgnoreCase(getPropertyValue(PropertyId.TIME_INPUT_TYPE.getPropertyId()))) {
            isAnteVisible = false;
        } else {
            isAnteVisible = true;
        }

        return initializeDateTimePicker();
    }

    public View initializeDateTimePicker() {

        final Calendar myCalendar = Calendar.getInstance();
        // With no earlier pick the wheels start at 12:00 AM today, since HOUR 0 with AM_PM 0 is
        // the first hour of the morning.
        if (selectedDate == null) {
            myCalendar.set(Calendar.HOUR, 0);
            myCalendar.set(Calendar.MINUTE, 0);
            myCalendar.set(Calendar.AM_PM, 0);
        } else {
            myCalendar.setTimeInMillis(selectedDate.getTime());
        }

        String bgColor = this.getPropertyValue(PropertyId.BG_COLOR
                .getPropertyId());
        int backgroundColor = Color.WHITE;
        if (!BaseMethods.isNullOrEmptyString(bgColor)) {
            backgroundColor = Color.parseColor(bgColor);
        }
        if (isPropertyConfigured(PropertyId.TIME_FORMAT.getPropertyId())) {
            dbTimeFormat = getPropertyValue(PropertyId.TIME_FORMAT.getPropertyId());
        }
        TimePickerBuilder builder = new TimePickerBuilder(context,
                4,
                isAnteVisible, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                if (isPropertyConfigured(PropertyId.TIME_FORMAT.getPropertyId())) {
                    dbTimeFormat = getPropertyValue(PropertyId.TIME_FORMAT.getPropertyId());
                }

                myCalendar.setTimeInMillis(date.getTime());
                if (selectedData == null) {
                    myCalendar.add(Calendar.DAY_OF_MONTH, 0);
                }
                // The key is the picked time in REQUEST_DATE_FORMAT when that is configured, else
                // the fixed "selectedTime". The value always uses dbTimeFormat, so with "hh:mm a"
                // a pick of 2:30 PM stores "02:30 PM".
                selectedData = new KeyValuePair();
                if (isPropertyConfigured(PropertyId.REQUEST_DATE_FORMAT.getPropertyId())) {
                    selectedData.setKey(BaseMethods.convertToDateString(myCalendar.getTime(), getWidgetProperties().get(PropertyId.REQUEST_DATE_FORMAT.getPropertyId())));
                } else {
                    selectedData.setKey(SELECTED_DATE_KEY);
                }
                selectedData.setValue(BaseMethods.convertToDateString(myCalendar
                        .getTime(), dbTimeFormat));
                // Remembered so the next initializeDateTimePicker starts the wheels at this time.
                selectedDate = date;
            }
        });

        builder.setDisplayFormat(dbTimeFormat);
        builder.setCancelable(false);
        builder.setBgColor(backgroundColor);
        builder.setTitleBgColor(backgroundColor);
        builder.setItemVisibleCount(VISIBLE_ITEMS);
        builder.setOutSideCancelable(false);
        builder.setLineSpacingMultiplier(2.0F);
        builder.setDividerVisible(false);
        // The seventh flag follows isAnteVisible, the same flag passed to the builder above.
        builder.setType(new boolean[]{false, false, false, true, true, false, isAnteVisible});
        builder.setDate(myCalendar);

        // Text sizes must be whole numbers, or Integer.parseInt throws NumberFormatException.
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_SIZE_CENTER.getPropertyId()))) {
            builder.setTextSizeCenter(Integer.parseInt(getPropertyValue(PropertyId.TEXT_SIZE_CENTER.getPropertyId())));
        }

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_SIZE_OUTER.getPropertyId()))) {
            builder.setTextSizeOut(Integer.parseInt(getPropertyValue(PropertyId.TEXT_SIZE_OUTER.getPropertyId())));
        }

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_COLOR_CENTER.getPropertyId()))) {
            builder.setTextColorCenter(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR_CENTER.getPropertyId())));
        }

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_COLOR_OUTER.getPropertyId()))) {
            builder.setTextColorOut(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR_OUTER.getPropertyId())));
        }

        timePickerView = builder.build();
        timePickerView.prepare();
        return timePickerView.getView();
    }

    /**
     * Styling is read from properties in initializeDateTimePicker, so nothing is left to apply
     * here.
     */
    @Override
    protected void applyProperties() {

    }

    @Override
    public void setAdapter() {

    }

    /**
     * Needs timePickerView to exist, so getView must have run first. The value is parsed with the
     * current dbTimeFormat, and its year, month, day, 12-hour hour, minute, second and AM/PM go to
     * the wheels. A value that does not parse leaves the wheels where they were while selectedData
     * still holds the given pair, and null only clears selectedData.
     */
    public void setSelectedTime(KeyValuePair selectedData) {
        this.selectedData = selectedData;
        if (this.selectedData != null) {
            if (isPropertyConfigured(PropertyId.TIME_FORMAT.getPropertyId())) {
                dbTimeFormat = getPropertyValue(PropertyId.TIME_FORMAT.getPropertyId());
            }
            try {
                Date date = new SimpleDateFormat(dbTimeFormat).parse(this.selectedData.getValue());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date.getTime());
                timePickerView.setTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.get(Calendar.AM_PM));
            } catch (ParseException e) {

            }
        }
    }

    @Override
    public void setSelectedValue() {
        // returnData makes the picker hand its current wheel time to the onTimeSelect listener
        // above, which fills selectedData and selectedDate.
        timePickerView.returnData();
    }
}
