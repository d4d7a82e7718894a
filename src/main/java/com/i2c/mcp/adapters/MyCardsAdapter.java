/*
 * Builds the My Cards list, with one expandable row per primary card. Each row can reveal purse
 * accounts, backup cards and shared-balance cards in nested lists, and hands navigation back to
 * the MyCards fragment. The constructor gathers the card groupings from SessionState and
 * CardUtils, and getView reads them for every row. The first row's header shows the all-accounts
 * balance and the exchange-rate date. Each row then gets the card's name, balance, dates, status,
 * tracking number, action labels and toggles that show or hide the nested lists. Rows are cached
 * per position in rowViews rather than recycled through convertView.
 */
package com.i2c.mcp.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.model.AccountBalanceInfo;
import app.model.Card;
import app.model.PurseAccount;

import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.fragments.MyCards;
import com.i2c.mcp.model.CardRowHolder;
import com.i2c.mobile.base.widget.NonScrollListView;
import com.i2c.mobile.base.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCardsAdapter extends BaseAdapter {

    /**
     * The list passed by the caller. Only getItem reads it, while the count and row content come
     * from cardsToShow.
     */
    private List<Card> cards;
    /**
     * Holds one inflated row per position, so each position reuses its own view and holder. It is
     * sized from the constructor's list.
     */
    private final View[] rowViews;
    private List<PurseAccount> purseAccounts;
    public interface CardListener
    {
    }
    /**
     * Primary accounts taken from the session. getCount and getView index into this list.
     */
    private List<Card> cardsToShow;
    private List<Card> supplementaryCards;
    /**
     * Secondary cards with link "B" and link "D". A primary card has backup or shared-balance
     * children when any card here names its reference number as parent.
     */
    private List<Card> backupCards;
    private List<Card> sharedBalanceCards;
    private Context context;
    private LayoutInflater inflater;
    /**
     * One listener shared by every status icon. The icon's tag carries the status code that
     * becomes the dialog message.
     */
    private View.OnClickListener clickListener = null;
    private MyCards myCards;

    public MyCardsAdapter(Context context, MyCards fragment, List<Card> items) {
        this.context = context;
        this.cards = items;
        this.myCards = fragment;
        cardsToShow = SessionState.accountsPrimary;
        supplementaryCards = CardUtils.getCardsByType( Card.TYPE_SECONDRY );
        // A new list is filled from the session's purse lists, so a null session list simply
        // contributes nothing.
        purseAccounts  =new ArrayList<>();
        if (SessionState.purseAccountList != null) {
            purseAccounts.addAll(SessionState.purseAccountList);
        }
        if (SessionState.availablePurseAccountList != null) {
            purseAccounts.addAll(SessionState.availablePurseAccountList);
        }
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the tag is missing or the code is empty, no dialog is shown.
                String code = v.getTag() == null ? null : v.getTag().toString();
                if( !CardUtils.isNullOrEmptyValue(code) ){
                    buildDialog(MyCardsAdapter.this.context, MyCardsAdapter.this.context.getString(R.string.card_status_header), CardUtils.getCardStatusLabel(code,MyCardsAdapter.this.context), MyCardsAdapter.this.context.getString(com.i2c.mobile.R.string.button_ok)).show();
                }
            }
        };
        backupCards = CardUtils.getCardsByTypeAndLink(Card.TYPE_SECONDRY, "B");
        sharedBalanceCards = CardUtils.getCardsByTypeAndLink(Card.TYPE_SECONDRY , "D");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must come after items is known. An empty list gives a zero-length cache.
        rowViews = new View[items.size()];
    }

    @Override
    public int getCount() {
        return cardsToShow.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looks up the cached row for this position instead of using convertView. Each position
        // therefore keeps its own holder and nested-list adapters between calls.
        View view = rowViews[position];
        CardRowHolder holder = null;
        if( view == null ) {
            holder = new CardRowHolder();
            // Inflated with no parent, so the inflater does not apply the layout params of the
            // root element.
            view = inflater.inflate(R.layout.item_my_card_parent, null, false);
            bindViews(holder, view );
            view.setTag(holder);
            rowViews[position] = view;
        }else {
            holder = (CardRowHolder) view.getTag();
        }
        // Only the first row can show the summary header; every other row hides it.
        if( position == 0 ) {
            AccountBalanceInfo userProfile = SessionState.userProfile;
            if( userProfile == null ){
                holder.headerLayout.setVisibility(View.GONE);
            }else {
                // The total is shown only when the profile flag equals DeviceInfo.yesValue, and it
                // takes the currency of the first card. If that card is null, the symbol and code
                // stay empty. When the flag is not yes, the header keeps the visibility from
                // inflation.
                if (DeviceInfo.yesValue.equals(userProfile.getShowAllAccountsBalance())) {
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    String currencySymbol = "";
                    String currenyCode = "";
                    if (null != cardsToShow.get(position)) {
                        currencySymbol = cardsToShow.get(position).getCurrencySymbol();
                        currenyCode = cardsToShow.get(position).getCurrencyCode();
                    }
                    holder.totalBalanceValueText.setText(currencySymbol + "" + CardUtils.formatAmountWithCurrency(userProfile.getAllAccountsBalance(), currenyCode));
                }
                // The date line is set only when the show flag is non-empty and the timestamp
                // parses with the format from resources. A parse failure is logged and leaves the
                // text unchanged.
                if( !CardUtils.isNullOrEmptyValue( userProfile.getShwExchRateDayTime()) ){
                    try {
                        if( !CardUtils.isNullOrEmptyValue(userProfile.getExchRateDayTime())
                                && !CardUtils.isNullOrEmptyValue(userProfile.getExchRateDayTime()) ) {
                            SimpleDateFormat input = new SimpleDateFormat(context.getString(R.string.exchange_rate_day_time));
                            Date dateTime = input.parse(userProfile.getExchRateDayTime());
                            SimpleDateFormat displayFormat = new SimpleDateFormat(context.getString(R.string.date_format_my_cards));
                            String datestr = displayFormat.format(dateTime);
                            if (!CardUtils.isNullOrEmptyValue(datestr)) {
                                holder.exchangeRateDateText.setText(context.getString(R.string.current_exchange_rate_date) + " (" + datestr + ")");
                            }
                        }
                    } catch (ParseException e) {
                        CardUtils.logInfo("Exception ", e.getLocalizedMessage());
                    }
                }
            }
        }else{
            holder.headerLayout.setVisibility(View.GONE);
        }
        // Captured as final so the click listeners below act on this row's card. The listeners are
        // replaced on every call, so the latest bind decides what a tap does.
        final Card card = cardsToShow.get(position);
        holder.primaryCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               myCards.openCardActivity(card, "fetchTransactionHistoryAdvance.action", true);
            }
        });
        final String cardNumber = card.getReferenceNo();
        // Nickname and number joined by a space. A null number leaves a trailing space: for
        // example, nickname Travel gives "Travel ".
        String cardName = CardUtils.getCardNick(card) +" "+ (card.getNumber() == null ? "" : card.getNumber());
        String availableBalance = CardUtils.formatDisplayBalance(card);
        String lastActivityDate = CardUtils.formatDateString(card.getLastActivityDate(), context);
        String expiryDate = CardUtils.formatDateString( card.getExpiryDate(), context );
        boolean isActive = card.isActive();
        // Active cards use the open icon and inactive cards the closed one.
        int drawable = R.drawable.open_card;
        if(!isActive)
            drawable = R.drawable.closed_card;
        Boolean isloadfunds=card.getEnableLoadFunds();

        holder.primaryCardNameText.setText( cardName );
        holder.primaryCardBalanceText.setText( availableBalance );
        holder.lastActivityText.setText( lastActivityDate );
        holder.statusIcon.setImageResource( drawable );
        // The status code is stored in the tag so that the shared listener can build the dialog
        // from the tapped view alone.
        if( holder.statusIcon != null ) {
            holder.statusIcon.setTag(card.getStatusCode());
            holder.statusIcon.setOnClickListener(clickListener);
        }
        // The tracking row appears only when the card has a non-empty tracking value, and that
        // value is the displayed text.
        if (!CardUtils.isNullOrEmptyValue(card.getShowTrackingNumber())) {
            holder.trackingNoLayout.setVisibility(View.VISIBLE);
            holder.trackingNoText.setText(card.getShowTrackingNumber());
        } else {
            holder.trackingNoLayout.setVisibility(View.GONE);
        }
        if( holder.expiryDateLayout != null && holder.expiryDateText != null ){
            String showExpiryDate = card.getShowExpiryDate();
            // An empty value or the no value (case ignored) hides the expiry date, and yes shows
            // it. Any other value leaves the previous visibility in place.
            if( CardUtils.isNullOrEmptyValue(showExpiryDate) || DeviceInfo.noValue.equalsIgnoreCase(showExpiryDate) ){
                holder.expiryDateLayout.setVisibility(View.GONE);
            }else if( DeviceInfo.yesValue.equalsIgnoreCase(showExpiryDate) ){
                holder.expiryDateLayout.setVisibility(View.VISIBLE);
                holder.expiryDateText.setText( expiryDate );
            }
        }
        /**
         * get the details of purse accounts of current card and show the detail to purse Accounts.
         */

        boolean hasPurseAccounts = hasPurseAccounts(card);
        // All three checks compare this card's reference number with the parent reference of each
        // secondary card, ignoring case. An empty reference never matches.
        boolean isSupplementary = isSupplementaryCard( cardNumber );
        boolean isBackupCard = isBackupCard( cardNumber );
        final boolean isSharedBalanceCard = isSharedBalanceCard( cardNumber );
        // Each setter shows its label and attaches a newly built nested adapter when its check
        // holds. When the check fails, only the label is hidden.
        setPurseAccounts(card, holder, hasPurseAccounts);
        setBackupCards( card, holder, isBackupCard );
        setSharedBalanceCards( card, holder, isSharedBalanceCard );

        // Virtual-card extras appear only when the resource flag is on and the card is virtual.
        // The order-plastic label also needs a non-empty target program id.
        if(context.getResources().getBoolean(R.bool.showVirtualCardDetailBtn) && card.getIsVirtualCard()) {
            holder.cardDetailLabel.setVisibility(View.VISIBLE);
            holder.virtualCardImage.setVisibility(View.VISIBLE);
            if (!CardUtils.isNullOrEmptyValue(card.getToCardProgramId())){
                holder.orderPlasticCardLabel.setVisibility(View.VISIBLE);
            } else {
                holder.orderPlasticCardLabel.setVisibility(View.GONE);
            }
        } else {
            holder.cardDetailLabel.setVisibility(View.GONE);
            holder.virtualCardImage.setVisibility(View.GONE);
            holder.orderPlasticCardLabel.setVisibility(View.GONE);
        }
        holder.cardDetailLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCards.openVirtualCard(card);
            }
        });

        holder.orderPlasticCardLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCards.openOrderPlasticCard(card);
            }
        });


        // The content description puts expand or collapse before the label text, chosen from the
        // list's current visibility.
        int backupCardVisibility = isBackupCard?View.VISIBLE:View.GONE;
        holder.backupCardsLabel.setVisibility( backupCardVisibility );
        holder.backupCardsLabel.setContentDescription(this.context.getResources().getString(holder.backupCardsList.getVisibility() == View.VISIBLE ? com.i2c.mobile.R.string.collapse : com.i2c.mobile.R.string.expand) + holder.backupCardsLabel.getText().toString());
        final CardRowHolder finalHolder = holder;
        // Toggles the list between VISIBLE and GONE, swapping the arrow icon and the spoken
        // description to match. A list in any other state is left as it is.
        holder.backupCardsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardUtils.logInfo("Click", "registered");
                int backupVisbility = finalHolder.backupCardsList.getVisibility();
                if( backupVisbility == View.VISIBLE ){
                    finalHolder.backupCardsList.setVisibility(View.GONE);
                    finalHolder.backupCardsLabel.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.icon_toggle_down, 0 );
                    finalHolder.backupCardsLabel.setContentDescription(MyCardsAdapter.this.context.getResources().getString(com.i2c.mobile.R.string.expand) + finalHolder.backupCardsLabel.getText().toString());
                }else if( backupVisbility == View.GONE ){
                    finalHolder.backupCardsList.setVisibility(View.VISIBLE);
                    finalHolder.backupCardsLabel.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.icon_toggle_up, 0 );
                    finalHolder.backupCardsLabel.setContentDescription(MyCardsAdapter.this.context.getResources().getString(com.i2c.mobile.R.string.collapse) + finalHolder.backupCardsLabel.getText().toString());
                }
            }
        });
        int sharedBalanceCardVisibility = isSharedBalanceCard?View.VISIBLE:View.GONE;
        holder.sharedBalanceCardsLabel.setVisibility( sharedBalanceCardVisibility );
        holder.sharedBalanceCardsLabel.setContentDescription(this.context.getResources().getString(holder.sharedBalanceCardsList.getVisibility() == View.VISIBLE ? com.i2c.mobile.R.string.collapse : com.i2c.mobile.R.string.expand) + holder.sharedBalanceCardsLabel.getText().toString());
        // Same toggle as the backup label, here driving the shared-balance list.
        holder.sharedBalanceCardsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sharedBalanceVisibility = finalHolder.sharedBalanceCardsList.getVisibility();
                if( sharedBalanceVisibility == View.VISIBLE ){
                    finalHolder.sharedBalanceCardsList.setVisibility(View.GONE);
                    finalHolder.sharedBalanceCardsLabel.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.icon_toggle_down, 0 );
                    finalHolder.sharedBalanceCardsLabel.setContentDescription(MyCardsAdapter.this.context.getResources().getString(com.i2c.mobile.R.string.expand) + finalHolder.sharedBalanceCardsLabel.getText().toString());
                }else if( sharedBalanceVisibility == View.GONE ){
                    finalHolder.sharedBalanceCardsList.setVisibility(View.VISIBLE);
                    finalHolder.sharedBalanceCardsLabel.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.icon_toggle_up, 0 );
                    finalHolder.sharedBalanceCardsLabel.setContentDescription(MyCardsAdapter.this.context.getResources().getString(com.i2c.mobile.R.string.collapse) + finalHolder.sharedBalanceCardsLabel.getText().toString());
                }
            }
        });
        // Supplementary cards get no nested list. Tapping the label passes the fragment the
        // heading, this card and the full supplementary list.
        int supplimentryCardsVisibility = isSupplementary?View.VISIBLE:View.GONE;
        holder.supplementaryCardsLabel.setVisibility( supplimentryCardsVisibility );
        holder.supplementaryCardsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    String cardLabel = finalHolder.supplementaryCardsLabel.getText().toString();
                }catch (Exception e){
                    CardUtils.logInfo("BackUpCardLabel", e.getLocalizedMessage());
                }
                showCardDetail(MyCardsAdapter.this.context.getResources().getString(R.string.supplementary_card_heading), card, supplementaryCards );
            }
        });
        int purseAccountsVisibility = hasPurseAccounts?View.VISIBLE:View.GONE;
        holder.purseAccountsLabel.setVisibility( purseAccountsVisibility);
        // Unlike the other labels, this description always starts with expand, whatever the list's
        // current visibility.
        holder.purseAccountsLabel.setContentDescription(this.context.getResources().getString(com.i2c.mobile.R.string.expand) + holder.purseAccountsLabel.getText().toString());
        holder.purseAccountsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int purseAccountsVisibility = finalHolder.purseAccountsList.getVisibility();
                if( purseAccountsVisibility == View.VISIBLE ){
                    finalHolder.purseAccountsList.setVisibility(View.GONE);
                    finalHolder.purseAccountsLabel.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.icon_toggle_down, 0 );
                    finalHolder.purseAccountsLabel.setContentDescription(MyCardsAdapter.this.context.getResources().getString(com.i2c.mobile.R.string.expand) + finalHolder.purseAccountsLabel.getText().toString());
                }else if( purseAccountsVisibility == View.GONE ){
                    finalHolder.purseAccountsList.setVisibility(View.VISIBLE);
                    finalHolder.purseAccountsLabel.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.icon_toggle_up, 0 );
                    finalHolder.purseAccountsLabel.setContentDescription(MyCardsAdapter.this.context.getResources().getString(com.i2c.mobile.R.string.collapse) + finalHolder.purseAccountsLabel.getText().toString());
                }
            }
        });
        // Both load-funds layouts follow the card's flag together.
        if(isloadfunds){
            holder.loadFundsLayout.setVisibility(View.VISIBLE);
            holder.rlLoadFundsLayout.setVisibility(View.VISIBLE);
        }else{

            holder.loadFundsLayout.setVisibility(View.GONE);
            holder.rlLoadFundsLayout.setVisibility(View.GONE);
        }
        holder.loadFundsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCards.openPayhiveLoad(card);
            }
        });

        return view;
    }

    /**
     * Gives SharedCardAdapter the whole shared-balance list together with this card as the parent.
     */
    private void setSharedBalanceCards( Card card , CardRowHolder holder, boolean isSharedBalanceCard ) {
        int visibility = isSharedBalanceCard?View.VISIBLE:View.GONE;
        holder.sharedBalanceCardsLabel.setVisibility(visibility);
        if( isSharedBalanceCard ){
            SharedCardAdapter adapter = new SharedCardAdapter( context , sharedBalanceCards, card , myCards);
            holder.sharedBalanceCardsList.setAdapter( adapter );
        }
    }

    /**
     * The nested adapter builds its rows from the card's own purse lists, not from the session
     * lists held here.
     */
    private void setPurseAccounts( Card card, CardRowHolder holder, boolean hasPurseAccounts ) {
        int visibility = hasPurseAccounts?View.VISIBLE:View.GONE;
        holder.purseAccountsLabel.setVisibility(visibility);
        if( hasPurseAccounts ){
            PurseAccountsAdapter purseAccountsAdapter = new PurseAccountsAdapter( context, card, myCards );
            holder.purseAccountsList.setAdapter( purseAccountsAdapter );
        }

    }

    /**
     * Returns the builder so the caller decides when to show it. The OK button has no listener, so
     * tapping it only dismisses the dialog.
     */
    public AlertDialog.Builder buildDialog(Context c, String title, String message, @SuppressWarnings("SameParameterValue") String okBtnText)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(okBtnText, null);

        return builder;
    }

    /**
     * Same pattern as the shared-balance setter, using the backup list.
     */
    private void setBackupCards(Card card , CardRowHolder holder, boolean isBackupCard ) {
        int visibility = isBackupCard?View.VISIBLE:View.GONE;
        holder.backupCardsLabel.setVisibility(visibility);
        if( isBackupCard ){
            SharedCardAdapter adapter = new SharedCardAdapter( context , backupCards, card , myCards);
            holder.backupCardsList.setAdapter(adapter);
        }
    }

    /**
     * Linear scan that returns true at the first secondary card whose parent reference matches,
     * ignoring case.
     */
    private boolean isSharedBalanceCard( String cardNumber ){
        if (sharedBalanceCards != null && !CardUtils.isNullOrEmptyValue(cardNumber))
        {
            for (Card item : sharedBalanceCards) {
                if( cardNumber.equalsIgnoreCase( item.getParentCardReferenceNo()) )
                    return true;
            }
        }
        return false;
    }

    /**
     * Same scan as the shared-balance check, over the supplementary cards.
     */
    private boolean isSupplementaryCard( String cardNumber )
    {
        if (supplementaryCards != null && !CardUtils.isNullOrEmptyValue(cardNumber))
        {
            for (Card item : supplementaryCards) {
                if( cardNumber.equalsIgnoreCase( item.getParentCardReferenceNo()) )
                    return true;
            }
        }
        return false;
    }

    /**
     * Runs once per inflated row. The fixed labels are set here because they do not depend on the
     * card; their text comes from CardUtils with the key "m_StatementV2".
     */
    private void bindViews(CardRowHolder holder, View view) {
        holder.headerLayout = (RelativeLayout)view.findViewById( R.id.layoutMyCardHeader );
        holder.totalBalanceText = (BaseTextView) view.findViewById(R.id.total_blnc);
        holder.totalBalanceValueText =(BaseTextView) view.findViewById(R.id.tvTotalBalance);
        holder.exchangeRateDateText = (BaseTextView) view.findViewById(R.id.tvCurrentExchangeRateLastUpdateDate);
        holder.primaryCardLayout = (LinearLayout)view.findViewById( R.id.primary_card_layout);
        holder.primaryCardLabel = (BaseTextView) view.findViewById(R.id.tvPrimaryCardLabel);
        holder.primaryCardNameText = (BaseTextView)view.findViewById(R.id.tvPrimaryCardCHName);
        holder.primaryCardBalanceText = (BaseTextView)view.findViewById(R.id.tvPrimaryCardBalance);
        holder.lastActivityLabel = (BaseTextView) view.findViewById(R.id.tvLastActivityLabel);
        holder.lastActivityText = (BaseTextView)view.findViewById(R.id.tvLastActivityText);
        holder.expiryDateLayout = (RelativeLayout)view.findViewById( R.id.expiry_date_layout);
        holder.expiryDateLabel = (BaseTextView) view.findViewById(R.id.tvExpiryDateLabel);
        holder.expiryDateText = (BaseTextView)view.findViewById(R.id.tvExpiryDateText);
        holder.trackingNoLayout = (RelativeLayout) view.findViewById(R.id.trackingNoLayout);
        holder.trackingNoText = (BaseTextView) view.findViewById(R.id.tvTrackingNoText);
        holder.cardDetailLabel = (BaseTextView)view.findViewById(R.id.tvCardDetailLabel);
        holder.orderPlasticCardLabel=(BaseTextView) view.findViewById(R.id.tvOrderPlasticCardLabel);
        holder.virtualCardImage = (ImageView) view.findViewById(R.id.virtual_card_img);
        holder.sharedBalanceCardsLabel = (BaseTextView)view.findViewById(R.id.tvSharedBalanceCardLabel);
        holder.purseAccountsLabel = (BaseTextView)view.findViewById(R.id.tvPurseAccountsLabel);
        holder.backupCardsLabel = (BaseTextView)view.findViewById( R.id.tvBackupCardsLabel );
        holder.supplementaryCardsLabel = (BaseTextView)view.findViewById(R.id.tvSupplementaryCardsLabel);
        holder.statusIcon = (ImageView)view.findViewById( R.id.ivPrimaryCardClosedOpenIcon );
        holder.backupCardsList = (NonScrollListView)view.findViewById( R.id.lvBackupCards );
        holder.sharedBalanceCardsList = (NonScrollListView)view.findViewById( R.id.lvSharedBalanceCards );
        holder.purseAccountsList = (NonScrollListView)view.findViewById( R.id.lvPurseAccounts );
        holder.loadFundsLayout = (RelativeLayout)view.findViewById( R.id.load_funds_layout );
        holder.rlLoadFundsLayout = (RelativeLayout)view.findViewById( R.id.rl_load_funds_layout );
        holder.totalBalanceText.setText( CardUtils.getCardResourceString(context, R.string.card_total_balance, "m_StatementV2", null ));
        holder.primaryCardLabel.setText( CardUtils.getCardResourceString(context, R.string.lbl_primary_card, "m_StatementV2", null ));
        holder.lastActivityLabel.setText( CardUtils.getCardResourceString(context, R.string.card_last_activity_label, "m_StatementV2", null ));
        holder.expiryDateLabel.setText( CardUtils.getCardResourceString(context, R.string.card_expiry_date_label, "m_StatementV2", null ));
        holder.purseAccountsLabel.setText(CardUtils.getCardResourceString(context, R.string.lbl_purse_accounts, "m_StatementV2", null ));


    }

    /**
     * Combines the card's local and available purse lists only to test whether they are empty, and
     * either list may be null. For example, no local purses and two available ones gives true.
     */
    private boolean hasPurseAccounts( Card card ){
        List<PurseAccount> accounts = new ArrayList<>();
        if( card.getPurseAccountListLocal() != null ){
            accounts.addAll( card.getPurseAccountListLocal() );
        }
        if( card.getAvailaAblePurseAccountList() != null ){
            accounts.addAll(card.getAvailaAblePurseAccountList());
        }

        return !accounts.isEmpty();
    }

    private boolean isBackupCard( String cardNumber )
    {
        if (backupCards != null && !CardUtils.isNullOrEmptyValue(cardNumber))
        {
            for (Card item : backupCards) {
                if( cardNumber.equalsIgnoreCase( item.getParentCardReferenceNo()) )
                    return true;
            }
        }
        return false;
    }


    /**
     * Delegates straight to the fragment.
     */
    private void showCardDetail( String cardsHeader, Card card, List<Card> secondryCards ) {
        myCards.openSecondaryCards( card, cardsHeader, secondryCards );
    }

}
