/*
 * Shows the result of a successful plastic card order: the cardholder name, the balance text, a
 * fixed new status and the decrypted new expiry. It also starts a card list refresh. The card, the
 * reissue response and the balance text arrive only through the four-argument constructor. When
 * the card or the response is missing, as after recreation through the empty constructor,
 * onActivityCreated skips the views and goes straight to the card summary. The Go Back button also
 * leads there.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.model.Card;
import app.banking.model.CardReissueInfo;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DateFormatter;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mobile.base.fragment.BaseFragment;

/**
 * Lifecycle class for order plastic card success screen
 */
public class OrderPlasticCardSuccess extends BaseFragmentActivities implements View.OnClickListener {

    private Card cardDetails;
    private CardReissueInfo cardResponse;
    private String balanceText;
    private TextView nameView;
    private TextView balanceView;
    private TextView statusView;
    private TextView expiryView;
    private Button goBackButton;
    private TextView transactionStatusView;

    /**
     * Needed for recreation by the framework; it leaves all data null, which onActivityCreated
     * treats as a reason to leave for the summary.
     */
    public OrderPlasticCardSuccess() {
    }

    public OrderPlasticCardSuccess(Card cardDetails, CardReissueInfo cardResponse,
                                   String balanceText, BaseFragment summaryPlasticCard) {

        this.cardDetails = cardDetails;
        this.cardResponse = cardResponse;
        this.balanceText = balanceText;

    }

    /**
     * Go Back handler. If CardSummary cannot be created, the content fragment is cleared.
     * Otherwise the back stack is trimmed with margin 1. The summary is then added only when it is
     * not already SessionState.userProfile's default screen.
     */
    private void openCardSummary() {


        BaseFragment frag = CardUtils.createFragmentForClass(getActivity(), CardSummary.class);
        if (frag == null) {
            clearContentFragment();
        } else {
            getDashboardActivity().clearContentBackstackWithMargin(1);
            if (!frag.getDashboardMenuItem().getTaskId().equals(SessionState.userProfile.getDefaultScreen())) {
                addContentFragment(frag);
            }
        }
    }

    private void populateViews(CardReissueInfo cardResponse) {

        nameView = (TextView) contentView.findViewById(R.id.txtName);
        balanceView = (TextView) contentView.findViewById(R.id.txtBalance);
        statusView = (TextView) contentView.findViewById(R.id.txtStatus);
        goBackButton = (Button) contentView.findViewById(R.id.btn_goBack);
        // Go Back is the screen's only action and reaches openCardSummary through onClick.
        goBackButton.setOnClickListener(this);

        expiryView = (TextView) contentView.findViewById(R.id.txtExpiryDate);
        transactionStatusView = (TextView) contentView.findViewById(R.id.txtTransactionStatus);
        transactionStatusView.setText(R.string.msg_processed_successfully);

        // Joins both names with a space only when neither is null; otherwise shows whichever one
        // is present. For example, a first name of "Ann" with a null last name shows just "Ann".
        if (cardDetails.getFirstName() != null && cardDetails.getLastName() != null) {
            nameView.setText(cardDetails.getFirstName() + " " + cardDetails.getLastName());
        } else {
            if (CardUtils.isNullOrEmptyValue(cardDetails.getLastName())) {
                nameView.setText(cardDetails.getFirstName());
            } else if (CardUtils.isNullOrEmptyValue(cardDetails.getFirstName())) {
                nameView.setText(cardDetails.getLastName());
            } else if (CardUtils.isNullOrEmptyValue(cardDetails.getFirstName())
                    && CardUtils.isNullOrEmptyValue(cardDetails.getLastName())) {
                nameView.setText("");
            }
        }

        balanceView.setText(balanceText);
        statusView.setText(getString(R.string.status_msg_new));
        // A null new expiry leaves the expiry view with its layout text.
        if (cardResponse.getNewExpiry() != null) {
            DateFormatter formatter = DateFormatter.getInstance();
            expiryView.setText(formatter.decrypt(cardResponse.getNewExpiry(
            )));
        }
		
		// Starts a card list refresh so that other screens pick up the new card.
		new CardListRefreshTask(activity, null).execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions();
        actionBar.hideSubtitle();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        String title = getString(R.string.c2c_title_step3);
        actionBar.setTitle(title);
        // Recolours the action bar to the success colour, the same treatment OrderReplacementCard
        // gives its success step.
        actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.success_screen_background_color));
        // The fields are null when the fragment was created without data, and populateViews reads
        // them directly, so the screen goes to the summary instead.
        if (cardDetails == null || cardResponse == null) {
            openCardSummary();
            return;
        }
        populateViews(cardResponse);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goBack:
                openCardSummary();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.order_plastic_card_success_card_summary);
        return contentView;
    }
}
