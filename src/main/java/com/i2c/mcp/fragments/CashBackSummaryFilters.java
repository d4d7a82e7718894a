/*
 * Lets the user choose cash-back filters (a transaction status, a period option, or a from/to date
 * range) and writes the choices into SessionState when Done is pressed. onActivityCreated finds
 * the views, restores earlier choices from SessionState, and then either binds the two drop-down
 * lists at once or first runs AccountSummaryTask to fetch the option lists; on success the task
 * fills SessionState and calls bindFilterLists. The two EditTexts are display fields: each holds
 * the chosen Category in its tag, and the Done handler reads those tags back. The duration and
 * date buttons switch between the period row and the date-range row, and the date buttons open
 * pickers whose listeners fill fromCalendar and toCalendar.
 */
package com.i2c.mcp.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.McpApi;
import app.image.McpServiceProvider;
import app.model.Category;
import app.banking.model.TransactionOptionsResponse;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.TransactionOptionAdapter;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.widget.SimpleDropDownList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Also serves as the click listener for the duration, date, from and to buttons, which are
 * registered at the end of onActivityCreated.
 */
public class CashBackSummaryFilters extends BaseFragmentActivities implements View.OnClickListener {

    SimpleDropDownList transactionStatusList, periodList;
    private EditText transactionFilterValue, localOverseasValue;
    LinearLayout localOverseasLayout, dateRangeLayout;
    private Button toDateButton, fromDateButton, durationButton, dateButton, doneButton;
    private TransactionOptionAdapter statusAdapter, periodAdapter;
    private Calendar fromCalendar, toCalendar;
    /**
     * Count selection events per list. While a count is zero, the next event is treated as the one
     * fired by binding the adapter, so it does not overwrite the restored value.
     */
    private int statusSelections = 0, periodSelections = 0;
    /**
     * Track whether each picker has been confirmed since the duration button last cleared them.
     * Done stores a date text only for a side that is set, and shows an alert when just one side
     * is set.
     */
    private boolean fromDateSet = false, toDateSet = false;

    /**
     * Builds one adapter per list from the option lists in SessionState, so it needs those lists
     * to be non-null. For that reason it is called only when they already exist or from the task's
     * success branch.
     */
    private void bindFilterLists() {
        statusAdapter = new TransactionOptionAdapter(getActivity(),
                SessionState.transactionStatusOptions);
        transactionStatusList.setAdapter(statusAdapter);

        periodAdapter = new TransactionOptionAdapter(getActivity(),
                SessionState.transactionPeriodOptions);
        periodList.setAdapter(periodAdapter);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reconfigures the shared action bar for this screen. Both the back button and the filter
        // layout only pop back, so any choice not confirmed with Done is dropped.
        actionBar.hideAllActions();
        actionBar.showFilterLayout();
        actionBar.showBackFButton();
        actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
                R.color.filter_background_color));
        actionBar.setBackFOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        actionBar.setFilterLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // These look-ups go through the activity's view hierarchy rather than contentView.
        durationButton = (Button) getActivity().findViewById(R.id.btn_duration);
        dateButton = (Button) getActivity().findViewById(R.id.btn_date);
        doneButton = (Button) getActivity().findViewById(R.id.btnDone);

        toDateButton = (Button) getActivity().findViewById(R.id.toDate);
        fromDateButton = (Button) getActivity().findViewById(R.id.fromDate);

        transactionFilterValue = (EditText) getActivity().findViewById(
                R.id.txt_transaction_filter_value);
        localOverseasValue = (EditText) getActivity().findViewById(
                R.id.txt_Local_Overseas_value);

        transactionStatusList = (SimpleDropDownList) getActivity()
                .findViewById(R.id.list_transaction_filter_value);
        periodList = (SimpleDropDownList) getActivity().findViewById(
                R.id.list_period_filter);
        localOverseasLayout = (LinearLayout) getActivity().findViewById(
                R.id.llLocal_Overseas);
        dateRangeLayout = (LinearLayout) getActivity().findViewById(
                R.id.ll_layout_date_range);
        // Restores the last confirmed status into the display field. The tag keeps the Category,
        // so Done stores the same value back if the user makes no new pick.
        if (SessionState.selectedTransactionStatus != null) {
            transactionFilterValue
                    .setText(SessionState.selectedTransactionStatus.getValue());
            transactionFilterValue.setTag(SessionState.selectedTransactionStatus);
            statusSelections = 0;
        }
        if (SessionState.selectedLocalOverseas != null) {
            localOverseasValue
                    .setText(SessionState.selectedLocalOverseas.getValue());
            localOverseasValue.setTag(SessionState.selectedLocalOverseas);
            periodSelections = 0;
        }
        // The option lists stay in SessionState after the first successful fetch, so later
        // openings skip the network call and bind right away.
        if (SessionState.transactionStatusOptions == null) {
            new AccountSummaryTask(activity, contentView,
                    getString(R.string.processing_account_summary)).execute();
        } else {
            bindFilterLists();
        }

        // Both calendars start at the current date, and the pickers open on that date until one is
        // chosen.
        fromCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();

        // Tapping the display field opens the drop-down by simulating a click on it.
        transactionFilterValue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                transactionStatusList.performClick();
            }
        });

        localOverseasValue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                periodList.performClick();

            }

        });
        // The first selection event comes from setting the adapter, so the saved value is restored instead.
        transactionStatusList
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long arg3) {
                        // After the first event, a selection copies the chosen option's text and
                        // Category into the display field. The position indexes
                        // SessionState.transactionStatusOptions, the same list that backs the
                        // adapter. For example, picking position 2 shows options.get(2).getValue()
                        // and stores that Category as the tag.
                        if (statusSelections > 0) {
                            transactionFilterValue
                                    .setText(SessionState.transactionStatusOptions
                                            .get(position).getValue());
                            transactionFilterValue
                                    .setTag(SessionState.transactionStatusOptions
                                            .get(position));

                        } else {
                            // On the first event the saved status is put back and filtersChanged
                            // is raised, so Done writes the tags even when the user changes
                            // nothing else.
                            if (SessionState.selectedTransactionStatus != null) {
                                transactionFilterValue
                                        .setText(SessionState.selectedTransactionStatus
                                                .getValue());
                                transactionFilterValue
                                        .setTag(SessionState.selectedTransactionStatus);
                            }
                            SessionState.filtersChanged = true;
                            statusSelections++;
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        periodList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // Uses the same two-phase handling as the status list, over the period options and
                // the Local/Overseas display field.
                if (periodSelections > 0) {
                    localOverseasValue
                            .setText(SessionState.transactionPeriodOptions
                                    .get(position).getValue());
                    localOverseasValue
                            .setTag(SessionState.transactionPeriodOptions
                                    .get(position));
                } else {
                    if (SessionState.selectedLocalOverseas != null) {
                        localOverseasValue
                                .setText(SessionState.selectedLocalOverseas
                                        .getValue());
                        localOverseasValue
                                .setTag(SessionState.selectedLocalOverseas);
                    }
                    periodSelections++;
                    SessionState.filtersChanged = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Values are written only when a selection or date event has set filtersChanged;
                // otherwise Done just goes back.
                if (SessionState.filtersChanged) {
                    // A null tag means no option was ever assigned, for example when there is no
                    // saved value and the fetch has not succeeded. In that case the previous
                    // session value is kept.
                    if (transactionFilterValue.getTag() != null) {
                        SessionState.selectedTransactionStatus = (Category) transactionFilterValue
                                .getTag();
                    }

                    if (localOverseasValue.getTag() != null) {
                        SessionState.selectedLocalOverseas = (Category) localOverseasValue
                                .getTag();
                    }
                    // Each side's date text is stored in MM/dd/yyyy form as soon as that side is
                    // set. If the other side is missing, an alert is shown, but the stored side is
                    // kept.
                    if (fromDateSet) {
                        SessionState.fromDateText = formatDate(fromCalendar);
                        if (!toDateSet)
                            buildAlertDialogWithResTitle(
                                    activity,
                                    R.string.account_summary_title,
                                    "Please select to date from calendar",
                                    R.string.alert_buttonText_ok).show();
                    }
                    if (toDateSet) {
                        SessionState.toDateText = formatDate(toCalendar);
                        if (!fromDateSet)
                            buildAlertDialogWithResTitle(activity,
                                    R.string.account_summary_title,
                                    "Please select from date from calendar",
                                    R.string.alert_buttonText_ok).show();
                    }
                }

                // Runs in every case, including right after one of the alerts above is shown.
                getActivity().onBackPressed();
            }
        });

        durationButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);
        fromDateButton.setOnClickListener(this);

    }

    /**
     * Applies the picked year, month and day to fromCalendar and leaves its other fields as they
     * were. It then marks the from side as set and shows the date as "MMM d, yy" on the from
     * button. monthOfYear is zero-based like Calendar.MONTH, so it is set directly.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            SessionState.filtersChanged = true;
            fromDateSet = true;
            fromCalendar.set(Calendar.YEAR, year);
            fromCalendar.set(Calendar.MONTH, monthOfYear);
            fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            DateFormat df = new SimpleDateFormat("MMM d, yy");
            ((TextView) contentView.findViewById(R.id.fromDate))
                    .setText(df.format(fromCalendar.getTime()));
        }

    };

    /**
     * Mirrors fromDateListener, for toCalendar and the to button.
     */
    private DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            SessionState.filtersChanged = true;
            toDateSet = true;
            toCalendar.set(Calendar.YEAR, year);
            toCalendar.set(Calendar.MONTH, monthOfYear);
            toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            DateFormat df = new SimpleDateFormat("MMM d, yy");
            ((TextView) contentView.findViewById(R.id.toDate))
                    .setText(df.format(toCalendar.getTime()));

        }

    };

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Duration mode shows the period row, highlights the duration button, and clears both
            // stored date texts and set flags. This keeps Done from writing a date range alongside
            // the period.
            case R.id.btn_duration:
                dateRangeLayout.setVisibility(View.GONE);
                localOverseasLayout.setVisibility(View.VISIBLE);
                durationButton.setBackgroundColor(Color.parseColor("#cccdcd"));
                durationButton.setTextColor(Color.BLACK);

                dateButton.setBackgroundColor(Color.TRANSPARENT);
                dateButton.setTextColor(Color.WHITE);
                SessionState.fromDateText = null;
                SessionState.toDateText = null;
                fromDateSet = false;
                toDateSet = false;
                break;
            // Date mode only swaps visibility and highlighting; stored dates and flags are left as
            // they are.
            case R.id.btn_date:
                dateRangeLayout.setVisibility(View.VISIBLE);
                localOverseasLayout.setVisibility(View.GONE);
                durationButton.setBackgroundColor(Color.TRANSPARENT);
                durationButton.setTextColor(Color.WHITE);

                dateButton.setBackgroundColor(Color.parseColor("#cccdcd"));
                dateButton.setTextColor(Color.BLACK);

                break;
            case R.id.fromDate:
                // The picker is seeded with fromCalendar's current value, so reopening it shows
                // the last choice.
                DatePickerDialog fromDialog = new DatePickerDialog(activity,
                        fromDateListener, fromCalendar.get(Calendar.YEAR),
                        fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH));
                fromDialog.setTitle("Select To Date");
                try {
                    // Hide the day field of the picker through reflection
                    java.lang.reflect.Field[] datePickerDialogFields = fromDialog
                            .getClass().getDeclaredFields();
                    // Looks for the dialog's picker field, then searches the picker's declared
                    // type for either of two day-field names and hides whichever one exists. If
                    // neither name is found, the dialog still shows with the day field. If
                    // reflection throws one of the caught exceptions, the error is logged and the
                    // dialog is not shown.
                    for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
                        if (datePickerDialogField.getName().equals(
                                "mDatePicker")) {
                            datePickerDialogField.setAccessible(true);
                            DatePicker datePicker = (DatePicker) datePickerDialogField
                                    .get(fromDialog);
                            java.lang.reflect.Field datePickerFields[] = datePickerDialogField
                                    .getType().getDeclaredFields();
                            for (java.lang.reflect.Field datePickerField : datePickerFields) {
                                if ("mDayPicker".equals(datePickerField
                                        .getName())
                                        || "mDaySpinner".equals(datePickerField
                                        .getName())) {
                                    datePickerField.setAccessible(true);
                                    Object dayPicker = datePickerField.get(datePicker);
                                    ((View) dayPicker).setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                    fromDialog.show();
                } catch (SecurityException e) {
                    CardUtils.logAppDetails("ERROR", e.getMessage());
                } catch (IllegalArgumentException e) {
                    CardUtils.logAppDetails("ERROR", e.getMessage());
                } catch (IllegalAccessException e) {
                    CardUtils.logAppDetails("ERROR", e.getMessage());
                }
                break;
            case R.id.toDate:
                // Works the same as the from case, seeded from toCalendar and reporting to
                // toDateListener.
                DatePickerDialog toDialog = new DatePickerDialog(activity,
                        toDateListener, toCalendar.get(Calendar.YEAR),
                        toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH));
                toDialog.setTitle(getString(R.string.select_from_date));
                try {
                    // Hide the day field of the picker through reflection
                    java.lang.reflect.Field[] datePickerDialogFields = toDialog
                            .getClass().getDeclaredFields();
                    for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
                        if (datePickerDialogField.getName().equals(
                                "mDatePicker")) {
                            datePickerDialogField.setAccessible(true);
                            DatePicker datePicker = (DatePicker) datePickerDialogField
                                    .get(toDialog);
                            java.lang.reflect.Field datePickerFields[] = datePickerDialogField
                                    .getType().getDeclaredFields();
                            for (java.lang.reflect.Field datePickerField : datePickerFields) {
                                if ("mDayPicker".equals(datePickerField
                                        .getName())
                                        || "mDaySpinner".equals(datePickerField
                                        .getName())) {
                                    datePickerField.setAccessible(true);
                                    Object dayPicker = datePickerField.get(datePicker);
                                    ((View) dayPicker).setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                    toDialog.show();
                } catch (SecurityException e) {
                    CardUtils.logAppDetails("ERROR", e.getMessage());
                } catch (IllegalArgumentException e) {
                    CardUtils.logAppDetails("ERROR", e.getMessage());
                } catch (IllegalAccessException e) {
                    CardUtils.logAppDetails("ERROR", e.getMessage());
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates into contentView, which the date listeners and the base task use for their
        // look-ups.
        inflateContentView(inflater, container, R.layout.cash_back_filters);
        return contentView;
    }

    /**
     * Returns the date as MM/dd/yyyy. On any formatting exception it prints the exception and
     * returns the empty string.
     */
    public String formatDate(Calendar calendar) {
        String formattedDate = "";
        SimpleDateFormat outputDf = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {

            df.format(calendar.getTime());
            formattedDate = outputDf.format(calendar.getTime());

        } catch (Exception ex) {
            System.out.println(ex);
        }
        return formattedDate;
    }

    /**
     * Fetches the filter options off the UI thread. The progress indicator is shown as soon as the
     * task is constructed, not when it starts running.
     */
    private class AccountSummaryTask extends
            BaseAsyncTask<Object, Object, TransactionOptionsResponse> {

        public AccountSummaryTask(Context context, View contentView,
                                  String status) {
            super(context, contentView, status);
            showProgress();
        }

        @Override
        protected TransactionOptionsResponse doInBackground(Object... params) {
            McpApi serviceProvider = McpServiceProvider
                    .getInstance(activity);
            return serviceProvider.fetchFilterData();

        }

        @Override
        protected void onPostExecute(TransactionOptionsResponse result) {
            hideProgress();
            // The fragment may have been removed while the request ran; returning here keeps the
            // code from touching the views and resources of a detached fragment.
            if (!isAdded()) {
                return;
            }
            // A missing response or a missing status is reported with the null-response message.
            if (result == null || result.getStatus() == null) {
                buildAlertDialogFromResIds(activity,
                        R.string.cash_back_summary_title,
                        com.i2c.mobile.R.string.mcp_NullResponse,
                        R.string.alert_buttonText_ok).show();
                return;
            }
            // Each response code below is handled on its own, and only "00" fills the option
            // lists. Any other code is shown through ErrorMessages.
            if ("CS".equals(result.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity,
                        R.string.cash_back_summary_title,
                        result.getStatus().getResponseDesc(),
                        R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(result.getStatus().getResponseCode())) {
                // The description is stored before logging out so the session-end text is still
                // available after the logout.
                SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                buildAlertDialogFromResIds(activity,
                        R.string.cash_back_summary_title, com.i2c.mobile.R.string.mcp_SMF,
                        R.string.alert_buttonText_ok)
                        .show();
            } else if ("00".equals(result.getStatus().getResponseCode())) {
                // Each list gets a leading placeholder Category with code "D" and an empty second
                // field, followed by the server's options. Position 0 is therefore always the
                // prompt, and server options start at position 1.
                SessionState.transactionStatusOptions = new ArrayList<Category>();
                SessionState.transactionStatusOptions
                        .add(new Category(
                                "D",
                                "",
                                getString(R.string.select_transaction_status)));
                SessionState.transactionStatusOptions.addAll(result
                        .getTransactionStatusOptions());

                SessionState.transactionPeriodOptions = new ArrayList<Category>();
                SessionState.transactionPeriodOptions
                        .add(new Category(
                                "D",
                                "",
                                getString(R.string.select_transaction_period)));
                SessionState.transactionPeriodOptions.addAll(result
                        .getTransactionPeriodOptions());
                // Tags both display fields with the placeholders before binding, so Done always
                // has a Category even if the user makes no choice. The adapter's first selection
                // event then puts back any saved value in its place.
                localOverseasValue.setTag(SessionState.transactionPeriodOptions
                        .get(0));
                transactionFilterValue
                        .setTag(SessionState.transactionStatusOptions.get(0));
                bindFilterLists();
            } else {
                buildAlertDialogWithResTitle(
                                activity,
                                R.string.cash_back_summary_title,
                                ErrorMessages.getErrorMessage(activity,
                                        result.getStatus()),
                                R.string.alert_buttonText_ok).show();

            }
        }
    }

}
