/*
 * Lists the available payment methods as tappable rows and opens the matching fragment for the row
 * tapped. The caller supplies the method list and the two target fragments through setters before
 * the view is created, because onCreateView builds the rows at once from paymentTypes. Id "C" maps
 * to creditCardFragment and "P" to loadFundsFragment. When the matching fragment was not supplied,
 * a task-not-active toast appears instead.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.FxQuote;
import app.model.PaymentDao;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.cart.CartItem;

import java.util.List;

public class PaymentTypes extends BaseFragmentActivities {

    /**
     * Read only when onCreateView runs initView; a list set later is not shown until the view is
     * built again.
     */
    List<PaymentDao> paymentTypes;
    private LoadFundsBendigo2nd loadFundsFragment;
    private CreditCardToCardTransferBendigo creditCardFragment;


    private void initView() {
        LinearLayout scroll_items = (LinearLayout) contentView.findViewById(R.id.scroll_items_payment_types);
        // Removes rows from an earlier build, so building the view again does not duplicate them.
        scroll_items.removeAllViewsInLayout();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A null list leaves the container empty, with no rows and no message.
        if (paymentTypes != null) {
            for (int i = 0; i < paymentTypes.size(); i++) {
                View paymentTypes_view = inflater.inflate(R.layout.payment_types_row, null);

                ImageView paymentTypeImage = (ImageView) paymentTypes_view.findViewById(R.id.img_payment_type);
                // Ids other than "C" and "P" get no icon, and their row does nothing when tapped.
                if ("C".equals(paymentTypes.get(i).getId())) {
                    paymentTypeImage.setImageResource(R.drawable.lmfcc);
                } else if ("P".equals(paymentTypes.get(i).getId())) {
                    paymentTypeImage.setImageResource(R.drawable.bpay_v);
                }

                // Copied into a local so that the click listener captures this row's index rather
                // than the changing loop variable.
                int position = i;
                paymentTypes_view
                        .findViewById(R.id.payment_row)
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The id is read again through paymentTypes at click time,
                                        // so it comes from the list the field holds when the row
                                        // is tapped.
                                        if ("C".equals(paymentTypes.get(position).getId())) {
                                            if (creditCardFragment != null)
                                                addContentFragment(creditCardFragment);
                                            else
                                                Toast.makeText(activity, R.string.task_not_active, Toast.LENGTH_LONG).show();
                                        } else if ("P".equals(paymentTypes.get(position).getId())) {
                                            if (loadFundsFragment != null) {
                                                addContentFragment(loadFundsFragment);
                                            } else
                                                Toast.makeText(activity, R.string.task_not_active, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                        );
                TextView textView_paymentType = (TextView) paymentTypes_view.findViewById(R.id.lbl_payment_type);
                textView_paymentType.setText(paymentTypes.get(i).getDescription());
                scroll_items.addView(paymentTypes_view);
            }
        }
    }

    public void setSummary(FxQuote accountSumary) {
    }

    public void setPaymentTypes(List<PaymentDao> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public void setAccounts(List<CartItem> accounts) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDashboardActivity().getSupportActionBar().show();
    }

    @Override
    public void onClick(View v) {
        switch (v
                .getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.payment_types);
        initView();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBar.hideAllActions().showToggleButton();

    }

    /**
     * The stored instance is passed to addContentFragment on each tap, so tapping the same row
     * twice passes the same fragment object again.
     */
    public void setLoadFundsFragment(LoadFundsBendigo2nd loadFundsFragment) {
        this.loadFundsFragment = loadFundsFragment;
    }

    public void setCreditCardFragment(CreditCardToCardTransferBendigo creditCardFragment) {
        this.creditCardFragment = creditCardFragment;
    }
}
