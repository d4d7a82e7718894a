/*
 * Feeds a two-level expandable card picker: each group row is a card, and each group owns a list
 * of child cards that may carry a section header looked up by group and child position. Every row
 * is inflated fresh on each call. A group radio click clears the stored selection and reports that
 * group's card to the listener. Radios are checked from the card's own default flag or, when a
 * selected card is held, by identity against it. A radio is hidden when the card's reference
 * number appears in the reference list. The expand arrow follows either the per-group
 * expandedStates list or the single expandedGroup index, depending on a boolean resource.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.banking.model.CreditCardDetails;
import app.model.Card;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter class for list view of the cards
 */
public class AustPostCardAdapter extends BaseExpandableListAdapter {
    /**
     * Read by group position only when by_default_card_picker_expanded is true, so in that mode it
     * must hold an entry for every group position that is drawn, or get() throws.
     */
    public List<Boolean> expandedStates = new ArrayList<>();
    /**
     * The outer key is the group position and the inner key is the child position. getChildView
     * reads the outer map without a null check, so every group whose children are drawn needs an
     * inner map.
     */
    private Map<Integer, HashMap<Integer, String>> sectionTitles = null;
    private List<Card> groups;
    private List<ArrayList<Card>> childCards;
    private Context context;
    /**
     * This stays 0 until setExpandedGroup is called, so group 0 shows the expanded arrow by
     * default when the per-group mode is off.
     */
    private int expandedGroup;
    private OnCardSelectedListener listener;
    /**
     * A card whose reference number matches any non-empty entry here, ignoring case, has its radio
     * made invisible in both group and child rows.
     */
    private List<String> referenceNumbers;
    /**
     * Compared with == in both row types, so only the same Card instance counts as selected, not
     * an equal copy.
     */
    private Card selectedCard;
    /**
     * Nothing in this class assigns it, so it stays 0 and becomes the first element of every child
     * radio tag.
     */
    private int groupIndex;


    public AustPostCardAdapter(Context context, List<Card> group, List<ArrayList<Card>> child, OnCardSelectedListener listeners, List<String> reference, Map<Integer, HashMap<Integer, String>> sectionTitles, Card selectedCard) {
        this.context = context;
        this.listener = listeners;
        this.groups = group;
        this.childCards = child;
        this.referenceNumbers = reference;
        this.sectionTitles = sectionTitles;
        this.selectedCard = selectedCard;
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
        // The recycled view passed in is ignored and a new row is inflated each time, so the
        // holder is only a local bundle of lookups and is not stored in a tag.
        view = LayoutInflater.from(context).inflate(R.layout.item_spinner_selector_aus_post, null);
        AustPostChildHolder austPostChildHolder = new AustPostChildHolder();
        austPostChildHolder.titleHeader = view.findViewById(R.id.titleHeader);
        austPostChildHolder.txtTitle = view.findViewById(androidx.legacy.v4.R.id.title);
        austPostChildHolder.txtCardInfo = view.findViewById(R.id.txtCardInfo);
        austPostChildHolder.txtBalance = view.findViewById(R.id.txtBalance);
        austPostChildHolder.radioButton = view.findViewById(R.id.radio_spinner);
        austPostChildHolder.balanceView = view.findViewById(R.id.BalanceView);

        Card card = childCards.get(groupPosition).get(childPosition);
        // The boxed keys equal the autoboxed keys of the map. A null or empty title hides the
        // header and clears its text, while a missing inner map makes this lookup throw.
        String title = sectionTitles.get(new Integer(groupPosition)).get(new Integer(childPosition));

        String cardNo = "";
        if (!CardUtils.isNullOrEmptyValue(card.getNumber()))
            cardNo = card.getNumber();


        // A resource value of 1 shows only the nickname; any other value appends the number after
        // a space, and a null or empty number becomes "", giving a trailing space.
        int cardVal = this.context.getResources().getInteger(R.integer.card_detail_on_confrm);

        if (CardUtils.isNullOrEmptyValue(title)) {
            austPostChildHolder.titleHeader.setVisibility(View.GONE);
            austPostChildHolder.txtTitle.setText("");
        } else {
            austPostChildHolder.titleHeader.setVisibility(View.VISIBLE);
            austPostChildHolder.txtTitle.setText(title);
        }

        if (1 == cardVal) {
            austPostChildHolder.txtCardInfo.setText(CardUtils.getCardNick(card));
        } else
            austPostChildHolder.txtCardInfo.setText(CardUtils.getCardNick(card) + " " + cardNo);


        // The balance -1e-06 is compared exactly as a marker value and hides the whole balance
        // block; any other balance is formatted and shown.
        if (card.getBalance() == -1e-06) {
            austPostChildHolder.balanceView.setVisibility(View.GONE);
        } else {
            austPostChildHolder.balanceView.setVisibility(View.VISIBLE);
            austPostChildHolder.txtBalance.setText(CardUtils.formatCardBalance(card));
        }


        // The card's own default flag sets the radio first, and the selectedCard check below
        // overrides it whenever a selection is held.
        if (card instanceof CreditCardDetails) {
            austPostChildHolder.radioButton.setChecked(((CreditCardDetails) card).getDefaultCardfalse());
        }
        // The tag pairs groupIndex with the child position, so code reading the radio's tag can
        // locate the row.
        int[] key = {groupIndex, childPosition};
        austPostChildHolder.radioButton.setTag(key);
        if (getSelectedCard() != null) {
            if (card == selectedCard) {

                austPostChildHolder.radioButton.setChecked(true);
            } else
                austPostChildHolder.radioButton.setChecked(false);
        }

        if (austPostChildHolder.radioButton != null) {

            // Each non-matching entry sets the radio visible and the first match sets it invisible
            // and stops. For example, with ["A1","B2"] and a card reference of "b2", the radio is
            // visible after A1 and then invisible with the loop stopped. An empty list leaves the
            // inflated visibility unchanged.
            for (int i = 0; i < referenceNumbers.size(); i++) {
                if (!CardUtils.isNullOrEmptyValue(referenceNumbers.get(i)) && referenceNumbers.get(i).equalsIgnoreCase(card.getReferenceNo())) {
                    austPostChildHolder.radioButton.setVisibility(View.INVISIBLE);
                    break;
                } else austPostChildHolder.radioButton.setVisibility(View.VISIBLE);


            }
            
        }


        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the outer list is null or empty, or when this group's entry is null. A
        // position past the end of a non-empty list still throws.
        if (childCards != null && childCards.size() >= 1 && childCards.get(groupPosition) != null)
            return childCards.get(groupPosition).size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // As with child rows, a fresh layout is inflated on every call. The holder is tagged on
        // the view but is never read back in this class.
        view = LayoutInflater.from(context).inflate(R.layout.item_spinner_selector_new_aust_post, null);
        AustPostGroupHolder holder = new AustPostGroupHolder();
        holder.txtCardInfoHeader = view.findViewById(R.id.txtCardInfoHeader);
        holder.txtBalance = view.findViewById(R.id.txtBalance);
        holder.imgOpenClose = view.findViewById(R.id.imgOpenClose);
        holder.radioButton = view.findViewById(R.id.radio_spinner);
        holder.balanceView = view.findViewById(R.id.BalanceView);
        view.setTag(holder);

        final Card card = groups.get(groupPosition);
        CardUtils.logAppDetails("sdh", "sada" + groupPosition);
        if (holder.txtCardInfoHeader != null)
            holder.txtCardInfoHeader.setText(CardUtils.getCardNick(card) + " " + (card.getNumber() == null ? "" : card.getNumber()));

        if (holder.radioButton != null) {
            if (holder.radioButton != null) {
                // The anonymous listener captures this group's final card. The stored selection is
                // cleared before the listener is told, so identity highlighting stops until
                // setSelectedCard is called again; with a null listener the click changes nothing.
                holder.radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            setSelectedCard(null);
                            listener.onSelected(card);
                        }
                    }
                });
            }

            if (getSelectedCard() != null) {
                if (card == selectedCard) {

                    holder.radioButton.setChecked(true);
                } else
                    holder.radioButton.setChecked(false);
            }
        }


        if (holder.imgOpenClose != null) {


            // With the resource true, each group's arrow follows its own flag in expandedStates.
            // Otherwise only the group equal to expandedGroup shows the expanded arrow.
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
            // The arrow is shown only when the group index is within childCards and its list is
            // non-null with at least one card. It is made invisible rather than gone, so the row
            // keeps its layout space.
            if (groupPosition < childCards.size() && childCards.get(groupPosition) != null && childCards.get(groupPosition).size() >= 1)
                holder.imgOpenClose.setVisibility(View.VISIBLE);
            else
                holder.imgOpenClose.setVisibility(View.INVISIBLE);

            // This runs after the selection check above, so for a CreditCardDetails group card its
            // default flag sets the final checked state. It is only reached when the arrow view
            // exists.
            if (card instanceof CreditCardDetails) {
                holder.radioButton.setChecked(((CreditCardDetails) card).getDefaultCardfalse());
            }

        }
        // This repeats the child-row rule, hiding the group radio when the card's reference number
        // is in the list and showing it otherwise.
        if (holder.radioButton != null) {
            for (int i = 0; i < referenceNumbers.size(); i++) {
                if (!CardUtils.isNullOrEmptyValue(referenceNumbers.get(i)) && referenceNumbers.get(i).equalsIgnoreCase(card.getReferenceNo())) {
                    holder.radioButton.setVisibility(View.INVISIBLE);
                    break;
                } else holder.radioButton.setVisibility(View.VISIBLE);
            }
        }
        if (card != null && holder.txtBalance != null) {

            if (card.getBalance() == -1e-06) {
                holder.balanceView.setVisibility(View.GONE);
            } else {
                holder.balanceView.setVisibility(View.VISIBLE);
                holder.txtBalance.setText(CardUtils.formatCardBalance(card));
            }
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions (group position, or child position within its group), reported as
        // stable to the list view.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public Card getSelectedCard() {
        return selectedCard;
    }

    public void setSelectedCard(Card selectedCard) {
        this.selectedCard = selectedCard;
    }

    /**
     * Only consulted when by_default_card_picker_expanded is false; callers set it to move the
     * expanded arrow to another group.
     */
    public void setExpandedGroup(int expandedGroup) {
        this.expandedGroup = expandedGroup;
    }

    public void onGroupToggled(int position) {
    }

    class AustPostGroupHolder {
        TextView txtCardInfoHeader;
        TextView txtBalance;
        ImageView imgOpenClose;
        RadioButton radioButton;
        View balanceView;
    }

    class AustPostChildHolder {
        LinearLayout titleHeader;
        TextView txtTitle;
        TextView txtCardInfo;
        TextView txtBalance;
        RadioButton radioButton;
        View balanceView;
    }
}
