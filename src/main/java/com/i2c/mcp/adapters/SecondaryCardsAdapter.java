/*
 * Lists a card's child cards as rows, each showing nickname and number, balance, last activity, an
 * optional expiry date and tracking number, and an open or closed status icon. Each row also has a
 * collapsible nested list of purse accounts. Child cards are picked once in the constructor
 * through CardUtils.getChildCards using the given card's reference number. Each row view is
 * inflated once per position and cached in an array sized to that list. Tapping the status icon
 * shows the card's status label in an alert, and tapping a row asks the MyCards fragment to open
 * the card with the transaction-history action.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model.Card;
import app.model.PurseAccount;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.fragments.MyCards;
import com.i2c.mcp.model.CardRowHolder;
import com.i2c.mobile.base.widget.NonScrollListView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class SecondaryCardsAdapter extends BaseAdapter {

    private Context context;

    // One inflated row per position; rows are kept here instead of being recycled.
    private final View[] cachedViews;

    private List<Card> cards;

    private LayoutInflater inflater;

    /**
     * Shared by every row; it reads the status code stored in the clicked icon's tag.
     */
    private View.OnClickListener statusClickListener = null;

    private MyCards myCards;

    /**
     * card must be non-null because its reference number is read at once. The child list returned
     * sets both the row count and the size of the view cache.
     */
    public SecondaryCardsAdapter(final Context context, final List<Card> parentCards, final Card card, MyCards myCardsFragment) {
        this.context = context;
        this.myCards = myCardsFragment;
        this.cards = CardUtils.getChildCards(parentCards, card.getReferenceNo());
        this.cachedViews = new View[cards.size()];
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        statusClickListener = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The tag holds the status code set in getView. A missing or empty tag shows no
                // dialog.
                String st = v.getTag() != null ? v.getTag().toString() : null;
                String cardStatusCode = st;
                if (!CardUtils.isNullOrEmptyValue(cardStatusCode)) {
                    DialogManager.getAlertDialog(context, context.getString(R.string.card_status_header),
                            CardUtils.getCardStatusLabel(cardStatusCode, context),
                            context.getString(com.i2c.mobile.R.string.button_ok)).show();
                }
            }
        };
    }

    @Override
    public int getCount() {
        return cards.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = cachedViews[position];
        final CardRowHolder holder;
        int imgResource = 0;
        if (view == null) {
            holder = new CardRowHolder();
            view = inflater.inflate(R.layout.item_my_card_secondary_child, null, false);
            bindViews(view, holder);
            view.setTag(holder);
            cachedViews[position] = view;
        } else {
            holder = (CardRowHolder) view.getTag();
        }
        // Layouts without the tracking views are tolerated. The tracking row appears only when the
        // card supplies a non-empty tracking number.
        if (holder.trackingLayout != null && holder.trackingNo != null) {
            if (!CardUtils.isNullOrEmptyValue(cards.get(position).getShowTrackingNumber())) {


                holder.trackingLayout.setVisibility(View.VISIBLE);
                holder.trackingNo.setText(cards.get(position).getShowTrackingNumber());

            } else {
                holder.trackingLayout.setVisibility(View.GONE);
            }
        }


        // The purse-account check decides the toggle's visibility. bindPurseAccounts also sets it,
        // then attaches a fresh PurseAccountsAdapter.
        boolean isPurse = hasPurseAccounts(cards.get(position));
        bindPurseAccounts(cards.get(position),holder,isPurse);

        int purseVisibility = isPurse ? View.VISIBLE : View.GONE;
        holder.purseToggle.setVisibility(purseVisibility);
        // Flips the nested purse list between visible and gone and swaps the arrow icon to match.
        // Any other visibility state, such as INVISIBLE, is left unchanged.
        holder.purseToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = holder.purseList.getVisibility();
                switch (visibility){
                    case View.VISIBLE:{
                        holder.purseList.setVisibility(View.GONE);
                        holder.purseToggle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_toggle_down,0);
                        break;
                    }
                    case View.GONE:{
                        holder.purseList.setVisibility(View.VISIBLE);
                        holder.purseToggle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_toggle_up,0);
                        break;
                    }
                }
            }
        });

        String cardAlias=CardUtils.getCardNick(cards.get(position));
        String cardpan = cards.get(position).getNumber();
        // Row title is the nickname and the card number joined by a space.
        String cardName = cardAlias + " " + cardpan;
        String balance = CardUtils.formatDisplayBalance(cards.get(position));
        String lastActivityDate = CardUtils.formatDateString(cards.get(position).getLastActivityDate(), context);
        String expiryDate = CardUtils.formatDateString(cards.get(position).getExpiryDate(), context);
        // Active cards show the open-card icon; all others show the closed-card icon.
        if (cards.get(position).isActive()) {
            imgResource = R.drawable.open_card;
        } else {
            imgResource = R.drawable.closed_card;
        }

        holder.cardName.setText(cardName);
        holder.balance.setText(balance);
        holder.lastActivity.setText(lastActivityDate);


        if (holder.expiryLayout != null && holder.expiryDate != null) {
            // The expiry row shows only for the yes value and hides for the no value or an empty
            // flag. Any other value leaves the cached row's previous visibility in place.
            if (!CardUtils.isNullOrEmptyValue(cards.get(position).getShowExpiryDate())) {

                if (DeviceInfo.noValue.equalsIgnoreCase(cards.get(position).getShowExpiryDate())) {
                    holder.expiryLayout.setVisibility(View.GONE);
                } else if (DeviceInfo.yesValue.equalsIgnoreCase(cards.get(position).getShowExpiryDate())) {
                    holder.expiryLayout.setVisibility(View.VISIBLE);
                    holder.expiryDate.setText(expiryDate);
                }
            } else {
                holder.expiryLayout.setVisibility(View.GONE);
            }
        }

        holder.statusIcon.setImageResource(imgResource);
        if (holder.statusIcon != null) {
            // The status code goes into the tag so the shared status listener can read it.
            holder.statusIcon.setTag(cards.get(position).getStatusCode());
            holder.statusIcon.setOnClickListener(statusClickListener);

        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Child card rows open with the transaction-history action.
                myCards.openCardActivity(cards.get(position), "fetchTransactionHistoryAdvance.action", true);
            }
        });
        return view;
    }

    private void bindViews(View view, CardRowHolder holder) {
        holder.cardName = (BaseTextView) view.findViewById(R.id.tvPrimaryCardCHName);
        holder.statusIcon = (ImageView) view.findViewById(R.id.ivPrimaryCardClosedOpenIcon);
        holder.balance = (BaseTextView) view.findViewById(R.id.tvPrimaryCardBalance);
        holder.lastActivity = (BaseTextView) view.findViewById(R.id.tvLastActivityText);
        holder.expiryLayout = (RelativeLayout) view.findViewById(R.id.expiry_date_layout);
        holder.expiryDate = (BaseTextView) view.findViewById(R.id.tvExpiryDateText);
        holder.trackingLayout = (RelativeLayout) view.findViewById(R.id.trackingNoLayout);
        holder.trackingNo = (BaseTextView) view.findViewById(R.id.tvTrackingNoText);
        holder.cardDetailLabel = (BaseTextView) view.findViewById(R.id.tvCardDetailLabel);
        holder.orderPlasticLabel = (BaseTextView) view.findViewById(R.id.tvOrderPlasticCardLabel);
        holder.purseToggle=(BaseTextView)view.findViewById(R.id.tvSecPurseAccountsLabel);
        holder.purseList=(NonScrollListView) view.findViewById(R.id.lvSecPurseAccounts);
    }

    /**
     * Sets the toggle's visibility and, only for cards with purse accounts, builds a new
     * PurseAccountsAdapter on every bind. The nested list's own visibility is left to the toggle.
     */
    private void bindPurseAccounts(Card card, CardRowHolder holder, boolean isPurse) {
        int visibility = isPurse ? View.VISIBLE: View.GONE;
        holder.purseToggle.setVisibility(visibility);

        if (isPurse) {
            PurseAccountsAdapter purseAccountsAdapter = new PurseAccountsAdapter(context, card,myCards);
            holder.purseList.setAdapter(purseAccountsAdapter);
        }
    }

    /**
     * True when the card's local and available purse lists, either of which may be null, together
     * hold at least one account.
     */
    private boolean hasPurseAccounts(Card card) {
        List<PurseAccount> purseAccounts = new ArrayList<PurseAccount>();
        if (card.getPurseAccountListLocal() != null) {
            purseAccounts.addAll(card.getPurseAccountListLocal());
        }
        if (card.getAvailaAblePurseAccountList() != null) {
            purseAccounts.addAll(card.getAvailaAblePurseAccountList());
        }
        return !purseAccounts.isEmpty();
    }

}
