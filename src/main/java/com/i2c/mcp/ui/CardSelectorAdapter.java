/*
 * Feeds an expandable card picker whose group rows are plain title strings and whose child rows
 * are cards. Rows are recycled through holders stored in view tags. The child text can be the
 * nickname with the number, the first name, the program name, or a currency code, depending on
 * boolean and integer resources. A child radio is checked from the card's default flag, and when a
 * selected card is held it is instead checked by matching reference number and program id. The
 * group arrow follows either per-group flags or a single expanded index.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.banking.model.CreditCardDetails;
import app.model.Card;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is adapter class for expandable list view
 * to provide data in expandable list view
 */
public class CardSelectorAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed by group position when by_default_card_picker_expanded is true, so it needs an entry
     * for every group drawn.
     */
    public List<Boolean> expandedStates = new ArrayList<>();
    /**
     * Group rows show only these strings; their count gives getGroupCount, and childCards must
     * have a list at each of these positions.
     */
    private List<String> groupTitles;
    private List<ArrayList<Card>> childCards;
    private Context context;
    private int expandedGroup;
    /**
     * Matched by reference number and program id ignoring case, not by identity, so an equal copy
     * of a card still shows as selected.
     */
    private Card selectedCard;
    /**
     * Never assigned here, so it stays 0 and fills the first slot of every child radio tag.
     */
    private int groupIndex;


    /**
     * Creates the adapter for the given group titles and child cards; the listener is not kept
     */
    public CardSelectorAdapter(Context context, List<String> groupTitles, List<ArrayList<Card>> childCards, OnCardSelectedListener listener) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childCards = childCards;
    }

    public Card getSelectedCard() {
        return selectedCard;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childCards.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        CardChildHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_spinner_selector, null);
            holder = new CardChildHolder();
            holder.txtCardInfo = view.findViewById(R.id.txtCardInfo);
            holder.txtBalance = view.findViewById(R.id.txtBalance);
            holder.radioButton = view.findViewById(R.id.radio_spinner);
            holder.balanceView = view.findViewById(R.id.BalanceView);
            view.setTag(holder);
        } else {
            holder = (CardChildHolder) view.getTag();
        }

        if (holder != null) {
            Card card = childCards.get(groupPosition).get(childPosition);

            String cardNo = "";
            if (!CardUtils.isNullOrEmptyValue(card.getNumber())) {
                cardNo = card.getNumber();
            }
            // A value of 1 shows the nickname alone; otherwise the number follows after a space.
            // The two boolean resources below can replace this text.
            int cardVal = context.getResources().getInteger(R.integer.card_detail_on_confrm);
            if (1 == cardVal) {
                holder.txtCardInfo.setText(CardUtils.getCardNick(card));
            } else
                holder.txtCardInfo.setText(CardUtils.getCardNick(card) + " " + cardNo);
            // With this flag on, the first name and number are joined without a space, for example
            // "Sam" and "1234" give "Sam1234". Without a first name, missing program name and
            // number are written back into the card as "" and "*" before display, so the card
            // object itself changes.
            if (context.getResources().getBoolean(R.bool.showFirstNameinCardSelector)) {
                if (card != null && card.getFirstName() != null) {
                    holder.txtCardInfo.setText(card.getFirstName() + cardNo);
                } else {
                    if (card.getCardProgrameName() == null) {
                        card.setCardProgrameName("");
                    }
                    if (card.getNumber() == null) {
                        card.setNumber("*");
                    }
                    holder.txtCardInfo.setText(card.getCardProgrameName() + card.getNumber());
                }
            }
            // Cards whose type is "v" (ignoring case) show only their currency code and hide both
            // balance views. Other cards get both balance views made visible again, which recycled
            // rows need.
            if (context.getResources().getBoolean(R.bool.showWalletsAsCurrencyInPicker)) {
                if (!CardUtils.isNullOrEmptyValue(card.getType()) && card.getType().equalsIgnoreCase("v")) {
                    holder.txtCardInfo.setText(card.getCurrencyCode());
                    holder.txtBalance.setVisibility(View.GONE);
                    holder.balanceView.setVisibility(View.GONE);
                } else {
                    holder.txtBalance.setVisibility(View.VISIBLE);
                    holder.balanceView.setVisibility(View.VISIBLE);
                }
            }
            // Hiding balances by resource wins over everything. Otherwise the exact -1e-06 marker
            // hides the balance block, and any other balance is formatted into it.
            if (context.getResources().getBoolean(R.bool.hideBalanceInPicker)) {
                holder.txtBalance.setVisibility(View.GONE);
                holder.balanceView.setVisibility(View.GONE);
            } else if (card.getBalance() == -1e-06) {
                holder.balanceView.setVisibility(View.GONE);
            } else {
                holder.balanceView.setVisibility(View.VISIBLE);
                holder.txtBalance.setText(CardUtils.formatCardBalance(card));
            }


            // Non-credit cards are explicitly unchecked so a recycled radio does not keep a
            // previous row's state.
            if (card instanceof CreditCardDetails) {
                holder.radioButton.setChecked(((CreditCardDetails) card).getDefaultCardfalse());
            } else {
                holder.radioButton.setChecked(false);
            }
            int[] key = {groupIndex, childPosition};
            holder.radioButton.setTag(key);
            // A card is checked when its reference number and program id both match the selection.
            // A type-5 card with no reference number is checked when its parent reference number
            // and program id match. For example, reference "R1"/program "P" against "r1"/"p" is
            // checked, and anything else is unchecked.
            if (getSelectedCard() != null) {
                if (!CardUtils.isNullOrEmptyValue(card.getReferenceNo()) && !CardUtils.isNullOrEmptyValue(card.getProgramId()) && card.getReferenceNo().equalsIgnoreCase(selectedCard.getReferenceNo()) && card.getProgramId().equalsIgnoreCase(selectedCard.getProgramId())) {

                    holder.radioButton.setChecked(true);
                } else if (CardUtils.isNullOrEmptyValue(card.getReferenceNo()) && 5 == card.getCardType() && !CardUtils.isNullOrEmptyValue(card.getParentCardReferenceNo()) && card.getParentCardReferenceNo().equalsIgnoreCase(selectedCard.getParentCardReferenceNo())
                        && card.getProgramId().equalsIgnoreCase(selectedCard.getProgramId())) {

                    holder.radioButton.setChecked(true);
                } else
                    holder.radioButton.setChecked(false);
            }


            holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                }
            });
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is no null or bounds guard here, so every group position needs a non-null list in
        // childCards.
        return childCards.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        CardGroupHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_spinner_selector_new, null);
            holder = new CardGroupHolder();
            holder.txtCardInfo = view.findViewById(R.id.txtCardInfo);
            holder.imgOpenClose = view.findViewById(R.id.imgOpenClose);
            view.setTag(holder);
        } else {
            holder = (CardGroupHolder) view.getTag();
        }

        if (holder != null) {
            String groupTitle = groupTitles.get(groupPosition);
            holder.txtCardInfo.setText(groupTitle);
            // In per-group mode each arrow reads expandedStates; otherwise only the group equal to
            // expandedGroup (0 until set) shows the expanded arrow.
            if (true == context.getResources().getBoolean(R.bool.by_default_card_picker_expanded)) {

                if (expandedStates.get(groupPosition).booleanValue()) {
                    holder.imgOpenClose.setImageResource(R.drawable.arrow_expand);
                } else {
                    holder.imgOpenClose.setImageResource(R.drawable.arrow_collapes);

                }
            } else {
                if (groupPosition == expandedGroup) {
                    holder.imgOpenClose.setImageResource(R.drawable.arrow_expand);

                } else
                    holder.imgOpenClose.setImageResource(R.drawable.arrow_collapes);
            }
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setSelectedCard(Card selectedCard) {
        this.selectedCard = selectedCard;
    }

    public void setExpandedGroup(int expandedGroup) {
        this.expandedGroup = expandedGroup;
    }

    public void onGroupToggled(int position) {

    }

    class CardGroupHolder {
        TextView txtCardInfo;
        ImageView imgOpenClose;
    }

    class CardChildHolder {
        TextView txtCardInfo;
        TextView txtBalance;
        RadioButton radioButton;
        View balanceView;
    }
}
