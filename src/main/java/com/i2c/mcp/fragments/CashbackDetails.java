/*
 * Shows one cash-back transaction's details. onActivityCreated wires the back button, looks up the
 * text views in contentView and fills them from the transaction field, choosing between redeemed
 * and earned labels. The transaction must be set before the activity is created, because every
 * value shown is read through it.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.CashBackTransaction;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

public class CashbackDetails extends BaseFragmentActivities implements
        View.OnClickListener {

    CashBackTransaction transaction;
    private TextView statusView, amountView, dateView, merchantView, redeemDateView, transDateView, transAmountView;

    /**
     * True only while the fragment is attached and is not being detached or removed;
     * onActivityCreated uses it to skip setup otherwise.
     */
    public boolean isFragmentActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    public CashbackDetails withTransaction(CashBackTransaction transaction) {
        Bundle args = new Bundle();
        CashbackDetails cashbackDetails = new CashbackDetails();
        this.transaction = transaction;

        cashbackDetails.setArguments(args);
        return cashbackDetails;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isFragmentActive()) {
            return;
        }
        actionBar.hideAllActions();
        actionBar.setBackCButtonVisibility(View.VISIBLE);

        actionBar.setBackCOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        redeemDateView = (TextView) contentView.findViewById(R.id.redeemDate);
        amountView = (TextView) contentView.findViewById(R.id.txtAmount);
        statusView = (TextView) contentView
                .findViewById(R.id.txtStatus);
        dateView = (TextView) contentView
                .findViewById(R.id.txtDate);
        merchantView = (TextView) contentView
                .findViewById(R.id.tvMerchantName);
        transAmountView = (TextView) contentView
                .findViewById(R.id.tvTransAmount);
        transDateView = (TextView) contentView
                .findViewById(R.id.transDate);

        // Each optional value shows as blank text when it is null, instead of being passed to the
        // formatters.
        if (transaction.getEarnedPoints() != null)
            amountView.setText(CardUtils.formatAmountWithCurrencyCode(transaction.getCurrencySymbol(), transaction.getEarnedPoints(), transaction.getCurrencyCode()));
        else
            amountView.setText("");
        if (transaction.getTransDate() != null)
            transDateView.setText(CardUtils.formatDateString(transaction.getTransDate(), activity));
        else
            transDateView.setText("");
        if (transaction.getMerchantName() != null)
            merchantView.setText(transaction.getMerchantName());
        else
            merchantView.setText("");

        // A non-null redemption date selects the Redeemed labels and shows that date. Otherwise
        // the entry is shown as Earned with its redemption days, and the date view is left
        // unchanged if those are null as well.
        if (transaction.getRedeemedOn() != null) {
            statusView.setText("Redeemed");
            redeemDateView.setText("Redemption Date");
            dateView.setText(CardUtils.formatDateString(transaction.getRedeemedOn().toString(), activity));
        } else {
            statusView.setText("Earned");
            redeemDateView.setText("Redemption Days");
            if (transaction.getRedemptionDays() != null)
                dateView.setText(transaction.getRedemptionDays().toString());
        }

        // Shows the transaction amount with its currency symbol and code; the view is left
        // untouched when the amount is null.
        if (transaction.getAmount() != null) {
            transAmountView.setText(CardUtils.formatAmountWithSymbolAndCode(transaction.getCurrencySymbol(), transaction.getAmount(), transaction.getCurrencyCode()));
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.cashbackdetails);
        return contentView;
    }

    @Override
    public void onClick(View v) {

    }

}
