/*
 * Lists the cards that share a balance with a given card: those whose parent reference number
 * matches the given card's reference number, ignoring case. The filtered list is built once in the
 * constructor. Each row shows the card's nickname and number and an open or closed status icon.
 * Tapping the icon shows the status label in an alert, and tapping the row asks the MyCards
 * fragment to open that card with an empty action.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.model.Card;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.fragments.MyCards;
import com.i2c.mcp.model.CardRowHolder;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class SharedCardAdapter extends BaseAdapter {

    private Context context;

    private MyCards myCards;

    private LayoutInflater inflater;

    /**
     * Reference number of the parent card, compared in filterChildCards. It is set first in the
     * constructor because the filtering reads it.
     */
    private String referenceNo;

    private List<Card> sharedCards;

    private View.OnClickListener statusClickListener = null;

    public SharedCardAdapter(final Context context, final List<Card> parentCards, final Card card, MyCards myCardsFragment) {
        this.context = context;
        this.referenceNo = card.getReferenceNo();
        this.sharedCards = filterChildCards(parentCards, card);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.myCards = myCardsFragment;
        statusClickListener = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The tag holds the status code set in getView. A missing or empty tag shows no
                // dialog.
                String st = v.getTag() == null ? null : v.getTag().toString();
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
        return sharedCards.size();
    }

    @Override
    public Object getItem(int position) {
        return sharedCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final CardRowHolder holder;
        int imgResource = 0;
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_card_shared_child, null, false);
        }
        holder = new CardRowHolder();
        bindViews(holder, view);
        if (sharedCards.get(position).isActive()) {
            imgResource = R.drawable.open_card;
        } else {
            imgResource = R.drawable.closed_card;
        }

        String cardAlias = CardUtils.getCardNick(sharedCards.get(position));
        String cardpan = sharedCards.get(position).getNumber();
        String cardName = cardAlias + " " + cardpan;
        holder.sharedStatusIcon.setImageResource(imgResource);
        if (holder.sharedStatusIcon != null) {
            holder.sharedStatusIcon.setTag(sharedCards.get(position).getStatusCode());
            holder.sharedStatusIcon.setOnClickListener(statusClickListener);
        }
        holder.sharedCardName.setText(cardName);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shared cards open with an empty action string, unlike secondary cards.
                myCards.openCardActivity(sharedCards.get(position), "", true);
            }
        });
        return view;
    }

    /**
     * Matches on the referenceNo field, so a null list or a null reference number yields an empty
     * list. For example, parent reference "AB12" matches children whose parent reference is
     * "ab12".
     */
    private List<Card> filterChildCards(List<Card> allcards, Card card) {
        List<Card> cards = new ArrayList<Card>();

        if (allcards != null) {
            for (Card c : allcards) {
                if (this.referenceNo != null && this.referenceNo.equalsIgnoreCase(c.getParentCardReferenceNo())) {
                    cards.add(c);
                }
            }
        }

        return cards;
    }

    private void bindViews(CardRowHolder holder, View view) {
        holder.sharedBalanceLabel = (BaseTextView) view.findViewById(R.id.tvSharedBalanceCardLabel);
        holder.sharedCardName = (BaseTextView) view.findViewById(R.id.tvSharedBalanceCardCHName);
        holder.sharedStatusIcon = (ImageView) view.findViewById(R.id.ivSharedBalanceCardsCloseOpenIcon);
    }

}
