/*
 * Binds bank account details into list rows built from item_bank_accounts, reusing recycled rows
 * through a tagged holder. Each row shows the nickname with the masked number, a status label and
 * icon, and the ACH type label. It shows either a verify button or a status layout, chosen by
 * whether the account allows verification. Every verify button shares one click listener and
 * carries its row's account in its tag.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AccountDetails;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class BankAccountAdapter extends ArrayAdapter<AccountDetails> {

    private Context context;
    /**
     * One listener is shared by all rows; it can tell rows apart only through the AccountDetails
     * placed in the button's tag during binding.
     */
    private View.OnClickListener actionListener;


    public BankAccountAdapter(Context context, int layoutResourceId, List<AccountDetails> items, View.OnClickListener listener) {
        super(context, layoutResourceId, items);
        this.context = context;
        actionListener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        AccountHolder holder;

        // A new row is inflated and its views are cached only when no recycled view is offered;
        // otherwise the cached holder is reused from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bank_accounts, null);
            holder = new AccountHolder();

            holder.txtAccountTitle = (TextView) view.findViewById(R.id.txtAccountTitle);
            holder.txtAccountStatus = (TextView) view.findViewById(R.id.txtAccountStatus);
            holder.txtAccountType = (TextView) view.findViewById(R.id.txtAccountType);
            holder.imgStatus = (ImageView) view.findViewById(R.id.img_status);
            holder.btnVerifyAccount = (Button) view.findViewById(R.id.btnVerifyAccount);
            view.setTag(holder);
        } else
            holder = (AccountHolder) view.getTag();

        if (holder != null) {
            AccountDetails account = getItem(position);
            // This is called on the account before any of its fields are read for display below.
            CardUtils.fillEmptyAccountFields(account);
            holder.txtAccountTitle.setText(account.getAccountNickName() + " " + account.getMaskedAccountNo());
            String statusText = CardUtils.getVerificationStatusLabel(account.getStatus(), context);
            holder.txtAccountStatus.setText(statusText);
            String achStype = CardUtils.getAchTypeLabel(account.getAchType(), context);
            String typeText = context.getString(R.string.myBankAccounts_label_type);
            holder.txtAccountType.setText(typeText + ": " + achStype);


            holder.imgStatus.setImageDrawable(context.getResources().getDrawable(CardUtils.getCardStatusIcon(account.getStatus())));
            // The verify button and the status layout are mutually exclusive: when verification is
            // allowed the button shows and lyt_status is gone, and otherwise the reverse.
            holder.btnVerifyAccount.setVisibility(account.isVerificationAllowed() ? View.VISIBLE : View.GONE);
            if(!account.isVerificationAllowed()){
                view.findViewById(R.id.lyt_status).setVisibility(View.VISIBLE);
            }else {
                view.findViewById(R.id.lyt_status).setVisibility(View.GONE);
            }



            // The listener and tag are reset on every bind, so a recycled button always refers to
            // the account now shown in its row.
            holder.btnVerifyAccount.setOnClickListener(actionListener);
            holder.btnVerifyAccount.setTag(account);

        }
        return view;
    }

    class AccountHolder {
        TextView txtAccountTitle;
        TextView txtAccountStatus;
        ImageView imgStatus;
        TextView txtAccountType;
        Button btnVerifyAccount;
    }
}
