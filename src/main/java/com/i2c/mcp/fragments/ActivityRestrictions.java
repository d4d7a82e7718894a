/*
 * Shows a screen with a card selector, four restriction checkboxes, an amount field and five info
 * icons. Each info icon opens a plain alert with its own message string. Choosing a different card
 * clears all five inputs before the new card is stored. The Done button hides the keyboard and
 * runs a task whose background step returns null right away, so the task only shows and later
 * hides the progress indicator.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import app.model.Card;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

public class ActivityRestrictions extends BaseFragmentActivities implements View.OnClickListener {
    private CardSelectorView cardSelector;

    /**
     * Set only by the selector adapter; it is compared against each new selection to skip repeats.
     */
    private Card selectedCard;

    /**
     * Resets the checkboxes chk1 to chk4 and empties the amount field; the amount id comes from
     * the com.i2c.mobile R class, not this app's R.
     */
    private void clearRestrictionInputs() {
        ((CheckBox) contentView.findViewById(R.id.chk1)).setChecked(false);
        ((CheckBox) contentView.findViewById(R.id.chk2)).setChecked(false);
        ((CheckBox) contentView.findViewById(R.id.chk3)).setChecked(false);
        ((CheckBox) contentView.findViewById(R.id.chk4)).setChecked(false);
        ((EditText) contentView.findViewById(com.i2c.mobile.R.id.amount)).setText("");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the dashboard's support action bar visible, then shows only the toggle and Done
        // actions.
        getDashboardActivity().getSupportActionBar().show();
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setDoneVisibility(View.VISIBLE);

        // This fragment handles the clicks of all five info icons through onClick.
        contentView.findViewById(R.id.info1).setOnClickListener(this);
        contentView.findViewById(R.id.info2).setOnClickListener(this);
        contentView.findViewById(R.id.info3).setOnClickListener(this);
        contentView.findViewById(R.id.info4).setOnClickListener(this);
        contentView.findViewById(R.id.info5).setOnClickListener(this);

        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                // Reselecting the same Card object keeps the inputs; otherwise they are cleared
                // before the new card is stored, so values entered for the old card do not carry
                // over.
                if (card == selectedCard) {
                    return;
                }
                ActivityRestrictions.this.clearRestrictionInputs();
                ActivityRestrictions.this.selectedCard = card;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getCardFilter() {
                return 1;
            }

            @Override
            public int getLabelResId() {
                return 0;
            }

            @Override
            public int getCustomLayoutResId() {
                // Uses a custom balance header layout with no label resource (0), and the selector
                // is collapsible.
                return R.layout.balance_info_header;
            }

            @Override
            public boolean isCollapsible() {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each info id shows its matching message with an OK button and no title; ids not listed
        // fall through and do nothing.
        switch (v.getId()) {
            case R.id.info1:
                buildPlainAlertDialog(activity, null, getStringOrDefault(R.string.account_lock_unlock_msg), getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
                break;
            case R.id.info2:
                buildPlainAlertDialog(activity, null, getStringOrDefault(R.string.ecommerce_transaction_msg), getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
                break;
            case R.id.info3:
                buildPlainAlertDialog(activity, null, getStringOrDefault(R.string.international_transaction_msg), getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
                break;
            case R.id.info4:
                buildPlainAlertDialog(activity, null, getStringOrDefault(R.string.cash_withdrawal_msg), getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
                break;
            case R.id.info5:
                buildPlainAlertDialog(activity, null, getStringOrDefault(R.string.block_account_msg), getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
                break;
            case R.id.btnDone:
                hideKeyborad();
                // The constructor already shows the progress indicator, so it appears before
                // execute is called.
                DelayedProgressTask progressTask = new DelayedProgressTask(activity, contentView, getString(R.string.processing));
                progressTask.execute();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.activity_restrictions);
        return contentView;
    }

    // Shows the progress indicator and hides it again about two seconds after the task finishes.
    private class DelayedProgressTask extends BaseAsyncTask<Object, Integer, Object> {

        /**
         * Showing progress here, not in onPreExecute, makes the indicator appear as soon as the
         * task is built.
         */
        public DelayedProgressTask(Context context, View baseView, String title) {
            super(context, baseView, title);
            showProgress();
        }

        @Override
        protected void onPostExecute(final Object o) {
            // The 2000 ms wait runs on a new thread so the UI thread is not blocked, and
            // hideProgress is posted back with runOnUiThread because views must be changed on the
            // UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000L);
                    }catch (Exception ex){
                        hideProgress();
                    }
                    ActivityRestrictions.this.activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideProgress();
                        }
                    });

                }
            }).start();
        }

        @Override
        protected Object doInBackground(Object... objects) {
            return null;
        }
    }
}
