/*
 * A configurable date selector that shows a wheel picker with year, month and day columns and
 * keeps the chosen date in selectedData as a KeyValuePair. getView reads the column visibility
 * flags and then calls initializeDateTimePicker, which works out the allowed range, styles the
 * builder and builds pvTime. setAdapter and setSelectedDate push selectedData back into pvTime
 * through loadData, so getView must have run first. setSelectedValue fills in today when nothing
 * is selected and then calls returnData on the picker.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class MultiColumnSelectorWidget extends AbstractSelectorWidget
{

	/**
	 * Switches a flag off. It is compared ignoring case, so any other value, null included, leaves
	 * the default in place.
	 */
	private static final String PROPERTY_VALUE_FALSE = "0";
	/**
	 * Key stored in selectedData when no request date format is configured.
	 */
	private static final String SELECTED_DATE_KEY = "selectedDate";

	
	/**
	 * Pattern for parsing the START_DATE and END_DATE properties: two-digit month, two-digit day,
	 * four-digit year.
	 */
	private String dbDateFormat = "MM/dd/yyyy";
	TimePickerView pvTime;
	/**
	 * Bounds passed to setRangDate; a null bound leaves that side of the range open.
	 */
	Calendar startDate = null;
	Calendar endDate = null;

	/**
	 * Set by getView and read into the column array when the picker is built.
	 */
	boolean isYearVisible = true;
	boolean isMonthVisible = true;
	boolean isDayVisible = true;

	public MultiColumnSelectorWidget(Context context, Map<String, String> widgetProperties, BaseFragment caller)
	{
		super(context, widgetProperties, caller);
	}

	@Override
	protected void applyProperties()
	{
	}

	/**
	 * Needs pvTime built and selectedData non-null. It parses selectedData's value with
	 * DATE_FORMAT, falling back to the app's dateformate_small property.
	 */
	private void loadData()
	{
		String dateFormat = getPropertyValue(PropertyId.DATE_FORMAT.getPropertyId());

		if (BaseMethods.isNullOrEmptyString(dateFormat))
		{
			dateFormat = BaseMethods.getAppProperty("dateformate_small");
		}

		pvTime.setDate(BaseMethods.getCalanderInstance(selectedData.getValue(), dateFormat));
	}

	@Override
	protected View getView()
	{
		// Each column stays visible unless its property is exactly "0".
		if (PROPERTY_VALUE_FALSE.equalsIgnoreCase(getPropertyValue(PropertyId.IS_YEAR_COL_VISIBLE.getPropertyId())))
		{
			isYearVisible = false;
		}
		else
		{
			isYearVisible = true;
		}
		if (PROPERTY_VALUE_FALSE.equalsIgnoreCase(getPropertyValue(PropertyId.IS_MONTH_COL_VISIBLE.getPropertyId())))
		{
			isMonthVisible = false;
		}
		else
		{
			isMonthVisible = true;
		}
		if (PROPERTY_VALUE_FALSE.equalsIgnoreCase(getPropertyValue(PropertyId.IS_DAY_COL_VISIBLE.getPropertyId())))
		{
			isDayVisible = false;
		}
		else
		{
			isDayVisible = true;
		}

		return initializeDateTimePicker();
	}

	public View initializeDateTimePicker()
	{
		Calendar myCalendar = Calendar.getInstance();

		// With neither bound configured, the range comes from the future and past flags, measured
		// from the current date.
		if (BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.START_DATE.getPropertyId())) && BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.END_DATE.getPropertyId())))
		{
			if (PROPERTY_VALUE_FALSE.equalsIgnoreCase(getPropertyValue(PropertyId.FUTURE_DATES_ENABLED.getPropertyId())))
			{
				endDate = myCalendar;
			}

			if (PROPERTY_VALUE_FALSE.equalsIgnoreCase(getPropertyValue(PropertyId.PAST_DATES_ENABLED.getPropertyId())))
			{
				startDate = Calendar.getInstance();

				// For example, with past dates and the current date both disabled, the earliest
				// selectable day is tomorrow.
				if (PROPERTY_VALUE_FALSE.equalsIgnoreCase(getPropertyValue(PropertyId.CURRENT_DATE_ALLOWED.getPropertyId())))
				{
					startDate.add(Calendar.DATE, 1);

				}
			}
		}
		else
		{
			SimpleDateFormat dateFormat = new SimpleDateFormat(dbDateFormat);
			try
			{
				// Both bounds start at now, so a bound that is not configured defaults to the
				// current moment.
				startDate = Calendar.getInstance();
				endDate = Calendar.getInstance();
				if (getPropertyValue(PropertyId.START_DATE.getPropertyId()) != null)
				{
					startDate.setTime(dateFormat.parse(getPropertyValue(PropertyId.START_DATE.getPropertyId())));
				}

				if (getPropertyValue(PropertyId.END_DATE.getPropertyId()) != null)
				{
					endDate.setTime(dateFormat.parse(getPropertyValue(PropertyId.END_DATE.getPropertyId())));
				}

				// When there is no selection yet and the end date is already past, the end date is
				// preselected in display format.
				if (selectedData == null && endDate.compareTo(Calendar.getInstance()) < 0)
				{
					selectedData = new KeyValuePair();
					selectedData.setKey(SELECTED_DATE_KEY);
					String dateFormatStr = getPropertyValue(PropertyId.DATE_FORMAT.getPropertyId());

					if (BaseMethods.isNullOrEmptyString(dateFormatStr))
					{
						dateFormatStr = BaseMethods.getAppProperty("dateformate_small");
					}

					selectedData.setValue(BaseMethods.convertToDateString(endDate.getTime(), dateFormatStr));
				}
			}
			catch (Exception e)
			{
				// A parse failure, such as an empty bound string, clears both bounds and leaves
				// the picker unrestricted.
				startDate = null;
				endDate = null;
			}
		}

		int bgColor;
		String backColor = getPropertyValue(PropertyId.BG_COLOR.getPropertyId());
		if (!BaseMethods.isNullOrEmptyString(backColor))
		{
			// Color.parseColor throws IllegalArgumentException on a malformed string, and it is
			// not caught here.
			bgColor = Color.parseColor(backColor);
		}
		else
		{
			bgColor = Color.parseColor("#ffffff");
		}

		TimePickerBuilder builder = new TimePickerBuilder(context, 4, false, new OnTimeSelectListener()
		{
			@Override
			public void onTimeSelect(Date date, View v)
			{
				// If nothing was selected before, the chosen day is moved back by one. Picking the
				// 10th stores the 9th.
				myCalendar.setTimeInMillis(date.getTime());
				if (selectedData == null)
				{
					myCalendar.add(Calendar.DATE, -1);
				}
					
				String dateFormatStr = getPropertyValue(PropertyId.DATE_FORMAT.getPropertyId());

				if (BaseMethods.isNullOrEmptyString(dateFormatStr))
				{
					dateFormatStr = BaseMethods.getAppProperty("dateformate_small");
				}

				selectedData = new KeyValuePair();
				// The key holds the date in the request format when one is configured, otherwise
				// the fixed key. The value is always in display format.
				if(isPropertyConfigured(PropertyId.REQUEST_DATE_FORMAT.getPropertyId()))
				{
					selectedData.setKey(BaseMethods.convertToDateString(myCalendar.getTime(),getWidgetProperties().get(PropertyId.REQUEST_DATE_FORMAT.getPropertyId())));
				}
				else
				{
					selectedData.setKey(SELECTED_DATE_KEY);
				}				
				selectedData.setValue(BaseMethods.convertToDateString(myCalendar.getTime(), dateFormatStr));
			}
		});
		builder.setCancelable(false);

		builder.setBgColor(bgColor);
		builder.setTitleBgColor(bgColor);

		builder.setItemVisibleCount(5);
		builder.setOutSideCancelable(false);
		builder.setLineSpacingMultiplier(2.0F);
		builder.setDividerVisible(false);

		// Column visibility: year, month, day, then the unused time columns
		boolean[] visibilityRestriction = new boolean[] { isYearVisible, isMonthVisible, isDayVisible, false, false, false, false };

		// Seven flags: only the year, month and day columns can show, and the time columns stay
		// hidden.
		builder.setType(visibilityRestriction);
		builder.setRangDate(startDate, endDate);
		// The picker opens on myCalendar, which is the current date at build time.
		builder.setDate(myCalendar);

		if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_SIZE_CENTER.getPropertyId())))
		{
			// Integer.parseInt throws NumberFormatException on non-numeric size properties.
			builder.setTextSizeCenter(Integer.parseInt(getPropertyValue(PropertyId.TEXT_SIZE_CENTER.getPropertyId())));
		}
		if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_SIZE_OUTER.getPropertyId())))
		{
			builder.setTextSizeOut(Integer.parseInt(getPropertyValue(PropertyId.TEXT_SIZE_OUTER.getPropertyId())));
		}
		if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_COLOR_CENTER.getPropertyId())))
		{
			builder.setTextColorCenter(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR_CENTER.getPropertyId())));
		}
		if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_COLOR_OUTER.getPropertyId())))
		{
			builder.setTextColorOut(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR_OUTER.getPropertyId())));
		}

		pvTime = builder.build();

		pvTime.prepare();
		// The picker's view is handed back to getView's caller.
		return pvTime.getView();
	}

	@Override
	public void setAdapter()
	{
		// Does nothing until a selection exists, because loadData needs selectedData.
		if (selectedData != null)
		{
			loadData();
			pvTime.refresh();
		}
	}

	public void setSelectedDate(KeyValuePair selectedValue)
	{
		// A null value is ignored. Unlike setAdapter, this does not call refresh after loading.
		if (selectedValue != null)
		{
			this.selectedData = selectedValue;
			loadData();		
		}

	}

	@Override
	public void setSelectedValue()
	{
		// Defaults to today. The key uses the request format if configured, otherwise the display
		// format.
		if (selectedData == null)
		{
			String dateFormatStr = getPropertyValue(PropertyId.DATE_FORMAT.getPropertyId());

			if (BaseMethods.isNullOrEmptyString(dateFormatStr))
			{
				dateFormatStr = BaseMethods.getAppProperty("dateformate_small");
			}

			selectedData = new KeyValuePair();
			
			if(isPropertyConfigured(PropertyId.REQUEST_DATE_FORMAT.getPropertyId()))
			{
				selectedData.setKey(BaseMethods.convertToDateString(Calendar.getInstance().getTime(),getWidgetProperties().get(PropertyId.REQUEST_DATE_FORMAT.getPropertyId())));

			}
			else
			{
				selectedData.setKey(BaseMethods.convertToDateString(Calendar.getInstance().getTime(),dateFormatStr));
			}
			
			selectedData.setValue(BaseMethods.convertToDateString(Calendar.getInstance().getTime(), dateFormatStr));
		}

		// pvTime must already have been built by getView, or this call fails.
		pvTime.returnData();
	}

}
