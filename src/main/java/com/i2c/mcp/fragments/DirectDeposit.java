/*
 * Lets the user pick a card and shows that card's direct deposit details: account type, routing
 * number, account or bank name, and account number. onCreateView inflates the layout, and
 * onActivityCreated sets up the action bar and the card selector. Each card selection stores the
 * card in selectedCard and starts AccountInfoTask, which fetches the details off the UI thread.
 * The task then clears the old fields and either routes by response code or hands a success
 * response to showAccountDetails. That method fills the fields and chooses between the details
 * scroller and an error label.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.Card;
import app.banking.model.TotalsResponse;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

public class DirectDeposit extends BaseFragmentActivities {

    /**
     * Set in onCardSelected before the task is started. doInBackground and showAccountDetails read
     * this field, not the task arguments, so it must be set before execute.
     */
    private Card selectedCard;
    private CardSelectorView cardSelector = null;

    /**
     * Blanks the account type, routing number, account name and account number fields, so values
     * from a previously selected card don't stay on screen while a new response is handled.
     */
    private void clearDetailFields() {
        ((TextView) contentView.findViewById(R.id.txtAccountType)).setText("");
        ((TextView) contentView.findViewById(R.id.txtRoutingNumber)).setText("");
        ((TextView) contentView.findViewById(R.id.txtAccountName)).setText("");
        ((TextView) contentView.findViewById(R.id.txtAccountNo)).setText("");

    }

    /**
     * Shows exactly one of the account-name and bank-name rows, chosen by the showBankNameInDD
     * boolean resource. True shows the bank name row and hides the account name row; false does
     * the reverse.
     */
    private void showAccountOrBankNameRow() {
        boolean showBankName = activity.getResources().getBoolean(R.bool.showBankNameInDD);
        if (showBankName) {
            ((RelativeLayout) contentView.findViewById(R.id.rl_accountName)).setVisibility(View.GONE);
            ((RelativeLayout) contentView.findViewById(R.id.rl_bankName)).setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout) contentView.findViewById(R.id.rl_accountName)).setVisibility(View.VISIBLE);
            ((RelativeLayout) contentView.findViewById(R.id.rl_bankName)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        setTitleRes(R.string.directDeposit_title);
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);

        // Of this anonymous picker's callbacks, only onCardSelected does work; the others return
        // fixed settings for the selector.
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                selectedCard = card;
                // doInBackground ignores these arguments and takes the reference number from
                // selectedCard and the action name from its own literal.
                new AccountInfoTask(activity, contentView, R.string.alert_processing_text).execute(card.getReferenceNo(), "getDirectDepositInfo.action");
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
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
                return 0;
            }

        });
        // Only toggles rows from a resource, so it does not depend on a response having arrived.
        showAccountOrBankNameRow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.direct_deposit);
        return contentView;
    }

    /**
     * The progress indicator is shown from the constructor, so it appears as soon as the task
     * object is created, before execute is called.
     */
    private class AccountInfoTask extends BaseAsyncTask<String, Integer, TotalsResponse> {

        public AccountInfoTask(Context context, View view, int textRes) {
            super(context, view, textRes);

            showProgress();
        }

        @Override
        protected TotalsResponse doInBackground(String... arg0) {
            return McpServiceProvider.getInstance(activity).getDirectDepositInfo(
                    selectedCard.getReferenceNo(),
                    "getDirectDepositInfo.action");
        }

        @Override
        protected void onPostExecute(TotalsResponse _response) {
            hideProgress();

            // The fields are cleared before the isAdded check, so they are emptied even when the
            // fragment is detached and nothing else follows.
            clearDetailFields();

            // Once the fragment is detached, no dialog, logout, navigation or detail update is
            // attempted.
            if (!isAdded()) {
                return;
            }

            TotalsResponse response = _response;
            // A null response gets a fixed null-response alert under the direct deposit title and
            // stops here.
            if (response == null) {
                buildAlertDialogFromResIds(activity, R.string.directDeposit_alert_title, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
                return;
            }
            if (response != null) {
                // CS shows the description, then opens the m_ConUserSes menu item. ST stores the
                // description in SessionState.sessionEndMessage before the message dialog. RAU finishes
                // the activity with a result. Only 00 fills the details. SMF and any other code
                // show an alert.
                if ("CS".equals(response.getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(activity, R.string.directDeposit_alert_title,
                            response.getResponseDescription(), R.string.alert_buttonText_ok)
                            .show();
                    // The menu item is opened right after the alert is shown, without waiting for
                    // the user to press OK.
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                } else if ("ST".equals(response.getResponseCode())) {

                    SessionState.sessionEndMessage = response
                            .getResponseDescription();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU".equals(response.getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(response.getResponseCode())) {
                    buildAlertDialogWithResTitle(activity, R.string.directDeposit_alert_title,
                            activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok)
                            .show();
                } else if ("00".equals(response.getResponseCode())) {
                    showAccountDetails(response);
                } else {
                    buildAlertDialogWithResTitle(activity, R.string.directDeposit_alert_title,
                            ErrorMessages.getErrorMessage(activity, response),
                            R.string.alert_buttonText_ok).show();
                }
            }
        }

    }

    /**
     * Fills the details from a "00" response. The account name falls back to the selected card's
     * first and last name when the payload has none. Routing number and account number are
     * required: if either is empty, the error label replaces the details scroller. Account type is
     * shown as received, and bank name is shown as received or blank.
     */
    private void showAccountDetails(TotalsResponse response) {

        if (response != null) {
            // Example: a first name with an empty last name gives the first name plus a trailing
            // space; an empty first name with a last name gives the last name alone; both empty
            // leave the field blank.
            String nameOnAccToShow = "";
            if (CardUtils.isNullOrEmptyValue(response.getResponsePayload().getAccountName())) {
                if (!CardUtils.isNullOrEmptyValue(selectedCard.getFirstName())) {
                    nameOnAccToShow = selectedCard.getFirstName() + " ";
                }
                if (!CardUtils.isNullOrEmptyValue(selectedCard.getLastName())) {
                    nameOnAccToShow += selectedCard.getLastName();
                }
                ((TextView) contentView.findViewById(R.id.txtAccountName)).setText(nameOnAccToShow);
            } else {
                ((TextView) contentView.findViewById(R.id.txtAccountName)).setText(response.getResponsePayload().getAccountName());
            }

            ((TextView) contentView.findViewById(R.id.txtAccountType)).setText(response.getResponsePayload().getAccountType());
            // Set to true when the routing number or the account number is missing; at the end it
            // decides which of lblError and DirectDepositScroller is visible.
            boolean _emptyResponse = false;


            if (!CardUtils.isNullOrEmptyValue(response.getResponsePayload().getRoutingNumber())) {
                ((TextView) contentView.findViewById(R.id.txtRoutingNumber)).setText(response.getResponsePayload().getRoutingNumber());
            } else {
                _emptyResponse = true;
            }

            if (CardUtils.isNullOrEmptyValue(response.getResponsePayload().getBankName())) {
                ((TextView) contentView.findViewById(R.id.txtBankName)).setText("");
            } else {

                ((TextView) contentView.findViewById(R.id.txtBankName)).setText(response.getResponsePayload().getBankName());
            }

            if (!CardUtils.isNullOrEmptyValue(response.getResponsePayload().getDdAccountNo())) {
                // Account number grouped with spaces after the 4th and 8th digit
                StringBuffer dashRemovedAccountNo = new StringBuffer("");
                String accountNo = response.getResponsePayload().getDdAccountNo();
                if (!CardUtils.isNullOrEmptyValue(accountNo)) {

                    // Trace: "123456789012" becomes "1234 5678 9012". A space is inserted only
                    // before indices 4 and 8, so later digits stay in one group; 16 digits
                    // "1234567890123456" give "1234 5678 90123456".
                    char[] charrry = accountNo.toCharArray();
                    for (int i = 0; i < charrry.length; i++) {
                        if (i == 4 || i == 8) {
                            dashRemovedAccountNo.append(" ");
                        }
                        dashRemovedAccountNo.append(charrry[i]);
                    }
                }
                // When the masked flag equals "Y", ignoring case, a suffix string resource is
                // appended to the grouped number; otherwise the grouped number is shown alone.
                if (response.getResponsePayload().getIsAccountMasked().equalsIgnoreCase("Y")) {
                    ((TextView) contentView.findViewById(R.id.txtAccountNo)).setText(dashRemovedAccountNo.toString() + getStringOrDefault(R.string.directDeposit_last10_disgits));
                } else {
                    ((TextView) contentView.findViewById(R.id.txtAccountNo)).setText(dashRemovedAccountNo.toString());
                }

            } else {
                _emptyResponse = true;
            }

            // The choice is made after every field is set, so a partly filled form is hidden
            // behind the error label whenever either required value was empty.
            if (_emptyResponse) {
                ((TextView) contentView.findViewById(R.id.lblError)).setVisibility(View.VISIBLE);
                ((ScrollView) contentView.findViewById(R.id.DirectDepositScroller)).setVisibility(View.GONE);

            } else {
                ((TextView) contentView.findViewById(R.id.lblError)).setVisibility(View.GONE);
                ((ScrollView) contentView.findViewById(R.id.DirectDepositScroller)).setVisibility(View.VISIBLE);
            }
        }
    }

}
