/*
 * Lists the purse accounts nested under one primary card on the My Cards screen. The account list
 * is built once in the constructor from the card's local and available purse lists. When the
 * show_card_as_purses resource flag is on, the primary card is also converted to an account and
 * placed first. Each row shows the account's nickname, balance, last activity date and a flag
 * image loaded through Picasso. Tapping a row converts the account back to a card and asks the
 * MyCards fragment to open it.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.model.Card;
import app.model.PurseAccount;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.fragments.MyCards;
import com.i2c.mcp.model.CardRowHolder;
import com.i2c.mobile.base.widget.BaseTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PurseAccountsAdapter extends BaseAdapter {

    /**
     * Not changed after construction. The order is the primary account (when shown), then the
     * local purses, then the available ones.
     */
    private List<PurseAccount> purses = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private boolean showAsPurses;
    private final MyCards myCards;
    public PurseAccountsAdapter(Context context, Card primaryCard , MyCards fragment ) {
        this.context = context;
        this.showAsPurses = this.context.getResources().getBoolean( R.bool.show_card_as_purses );
        this.myCards  = fragment;
        if( showAsPurses ){
            PurseAccount primaryAccount = CardUtils.convertCardToAccount( primaryCard );
            // A null conversion is skipped, leaving only the purse accounts.
            if( primaryAccount != null ){
                this.purses.add(primaryAccount);
            }
            if( primaryCard.getPurseAccountListLocal() != null ) {
                this.purses.addAll(primaryCard.getPurseAccountListLocal());
            }
            if( primaryCard.getAvailaAblePurseAccountList() != null ) {
                this.purses.addAll(primaryCard.getAvailaAblePurseAccountList());
            }
        }else {
            if (primaryCard.getPurseAccountListLocal() != null) {
                this.purses.addAll(primaryCard.getPurseAccountListLocal());
            }
            if (primaryCard.getAvailaAblePurseAccountList() != null) {
            this.purses.addAll(primaryCard.getAvailaAblePurseAccountList());
            }
        }

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return purses.size();
    }

    @Override
    public Object getItem(int position) {
        return purses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, but a new holder is bound on every call, so the child lookups
        // run each time.
        View view = convertView;
        if( view == null ){
            view = inflater.inflate(R.layout.item_my_card_purse_child, null, false);
        }
        CardRowHolder holder = new CardRowHolder();
        bindViews( holder, view );
        String accountName = purses.get(position).getNickName();
        // The balance is converted with Double.valueOf before formatting. For example, "12.5"
        // becomes 12.5 and is formatted with the account's symbol and code.
        String accountBlance = CardUtils.formatAmountWithCurrencyCode(purses.get(position).getCurrencySymbol(), Double.valueOf(purses.get(position).getAvailableBalance()),purses.get(position).getCurrencyCode() );
        String lastactivityDate = CardUtils.formatDateString( purses.get(position).getLastActivityDate(), context );
        holder.purseAccountName.setText( accountName );
        holder.purseAccountsBalance.setText(  accountBlance );
        holder.purseLastActivityDate.setText( lastactivityDate );

        if(!CardUtils.isNullOrEmptyValue(purses.get(position).getFlagIconURL())) {
            Picasso.with(context)
                    .load(purses.get(position).getFlagIconURL())
                    .error(R.drawable.default_card_icon)
                    .into(holder.flagIcon);
        } else {
            // With no URL, any pending load into this recycled icon is cancelled and the image
            // cleared, so an earlier row's flag cannot appear here.
            Picasso.with(context).cancelRequest(holder.flagIcon);
            holder.flagIcon.setImageDrawable(null);
        }
        // The listener is replaced on each bind and reads the account at this row's position when
        // tapped.
        view.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Card type 5 opens with the last argument false, and every other type passes
                // true.
                if( 5 == purses.get(position).getCardType()){
                    myCards.openCardActivity(CardUtils.convertAccountToCard(purses.get(position)) ,"",false);
                }else{
                    myCards.openCardActivity(CardUtils.convertAccountToCard(purses.get(position)),"",true);
                }

            }
        });
        return view;
    }

    private void bindViews( CardRowHolder holder, View view ){
        holder.purseAccountName = (BaseTextView)view.findViewById( R.id.tvPurseAccountName );
        holder.purseAccountsBalance = (BaseTextView)view.findViewById( R.id.tvPurseAccountsBalance );
        holder.purseLastActivityLabel = (BaseTextView)view.findViewById( R.id.tvPurseLastActivityLabel );
        holder.purseLastActivityDate  = (BaseTextView)view.findViewById( R.id.tvPurseLastActivityDate );
        holder.flagIcon = (ImageView)view.findViewById( R.id.ivPurseAccountsFlagIcon );
    }


}
