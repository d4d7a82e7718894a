/*
 * Shows the last load screen: biller code, reference, the formatted total and the address the
 * receipt is sent to. All of these come from values the previous step set through the setters
 * before the fragment is shown. A tap on the link view opens a web address built from a string
 * resource. The back key is consumed, so the user cannot step back from this screen.
 */
package com.i2c.mcp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.CardUtils;
import app.util.SessionState;
import app.mobile.core.model.BpayDetails;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.widget.BaseTextView;

public class LoadFundsBendigoFinal extends BaseFragmentActivities {

    private BaseTextView billerCodeView;
    private BaseTextView referenceView;
    private BaseTextView totalAmountView;
    private BaseTextView urlView;
    private BaseTextView receiptEmailView;
    private String totalAmount;
    private BpayDetails bpayDetails;
    private String currency;

    /**
     * onActivityCreated reads bpayDetails without a null check, so it must be set before the
     * fragment is created.
     */
    public void setBpayDetails(BpayDetails bpayDetails) {
        this.bpayDetails= bpayDetails;
    }

    public void setCurrency(String currency) {
        this.currency= currency;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount= totalAmount;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDashboardActivity().getSupportActionBar().show();

        actionBar.hideAllActions()
                .showToggleButton();
        actionBar.setTitle(CardUtils.getLabel("m_LoadBlnc"));
        billerCodeView = contentView.findViewById(R.id.biller_code);
        billerCodeView.setText(bpayDetails.getBillerCode());
        referenceView = contentView.findViewById(R.id.reference);
        referenceView.setText(bpayDetails.getReferenceNo());
        totalAmountView = contentView.findViewById(R.id.total_amount);
        // Built as symbol, space, formatted amount, space, code. With currency "AUD" and
        // totalAmount "25", the text is getCurrencySymbol("AUD") + " " + formatDecimalString("25")
        // + " AUD".
        totalAmountView.setText(CardUtils.getCurrencySymbol(currency) + " " + CardUtils.formatDecimalString(totalAmount) + " " + currency);
        receiptEmailView = contentView.findViewById(R.id.receipt_email_to);
        // With no accounts the value stays empty and the label keeps its layout text. Otherwise
        // the first account's email is appended after a space.
        String value = "";
        if (SessionState.getAccountList() != null && SessionState.getAccountList().size() > 0) {
            value = " " + SessionState.getAccountList().get(0).getEmail();
        }
        receiptEmailView.setText(receiptEmailView.getText() + value);
        urlView = contentView.findViewById(com.i2c.mobile.R.id.url_text);
        urlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri websiteURI = Uri.parse("https://" + getString(R.string.bpay_email));

                Intent intent = new Intent(Intent.ACTION_VIEW, websiteURI);
                startActivity(intent);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater,container,R.layout.load_funds_bendigo_3rd);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reapplied on every resume, as well as on creation.
        actionBar.setTitle(CardUtils.getLabel("m_LoadBlnc"));
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key, so the previous load steps cannot be reached from
        // here.
        return true;
    }
}
