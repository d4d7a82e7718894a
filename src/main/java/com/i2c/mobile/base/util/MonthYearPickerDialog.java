/*
 * Shows a dialog with two number pickers: one for the month, from 1 to 12, and one for the year,
 * from the current year to fifteen years ahead. Both pickers start at today's date. OK passes the
 * chosen year and month to the listener stored by setListener, so setListener must run before OK
 * is pressed. Cancel only closes the dialog.
 */
package com.i2c.mobile.base.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.i2c.mobile.R;

import java.util.Calendar;

public class MonthYearPickerDialog extends DialogFragment {

	private DatePickerDialog.OnDateSetListener listener;

	private int getMaxYear()
	{
		// This is the year picker's upper bound: the current year plus fifteen.
		return Calendar.getInstance().get(Calendar.YEAR)+15;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int maxYear = getMaxYear();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		Calendar today = Calendar.getInstance();

		View view = inflater.inflate(R.layout.month_year_datepicker, null);
		final NumberPicker monthPicker = (NumberPicker) view.findViewById(R.id.picker_month);
		final NumberPicker yearPicker = (NumberPicker) view.findViewById(R.id.picker_year);

		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		// Calendar.MONTH counts from 0, so adding 1 maps January to 1 to fit the picker's range of
		// 1 to 12.
		monthPicker.setValue(today.get(Calendar.MONTH)+1);

		int year = today.get(Calendar.YEAR);
		yearPicker.setMinValue(year);
		yearPicker.setMaxValue(maxYear);
		yearPicker.setValue(year);

		builder.setView(view);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The view is null and the day is 0. The month is the picker's 1-based value, so
				// March arrives as 3, not the 0-based 2 a DatePicker reports.
				listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MonthYearPickerDialog.this.getDialog().cancel();
			}
		});
		return builder.create();
	}

	public void setListener(DatePickerDialog.OnDateSetListener listener) {
		this.listener = listener;
	}

}
