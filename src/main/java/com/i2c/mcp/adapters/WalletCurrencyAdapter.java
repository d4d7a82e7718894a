/*
 * An expandable list adapter whose group rows are card summaries and whose child rows are the
 * purses that the map stores under each summary. A group row shows the card label, the card
 * balance and an arrow for its expanded state, and it may show a section heading. Four constructor
 * indexes mark where the primary, supplementary, same-profile balance-sharing and balance-sharing
 * sections begin among the groups. A child row shows a purse's currency code and formatted
 * balance. Row views are reused through a ViewHolder kept in the view's tag.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import app.model.CardSummary2;
import app.model.Purse;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class WalletCurrencyAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CardSummary2> groups;
    private Map< CardSummary2, List <Purse>> childrenByGroup;
    /**
     * Group positions where sections begin. A section runs from its index to the next one, and a
     * section of length zero gets no heading.
     */
    private int supplementarySeparatorIndex, sameProfileSeparatorIndex, balanceSharingSeparatorIndex, balanceSharingEndIndex;

    public WalletCurrencyAdapter(Context context, List<CardSummary2> groups, Map<CardSummary2, List <Purse>> childrenByGroup, int supplementarySeparatorIndex, int sameProfileSeparatorIndex, int balanceSharingSeparatorIndex, int balanceSharingEndIndex) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        this.supplementarySeparatorIndex = supplementarySeparatorIndex;
        this.sameProfileSeparatorIndex = sameProfileSeparatorIndex;
        this.balanceSharingSeparatorIndex = balanceSharingSeparatorIndex;
        this.balanceSharingEndIndex = balanceSharingEndIndex;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // The group's CardSummary2 object is the map key. Every group needs an entry, because a
        // missing one returns null and the chained get throws NullPointerException here and in
        // getChildrenCount.
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as IDs, which matches hasStableIds returning false.
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final Purse child = (Purse) getChild(groupPosition, childPosition);
        final ViewHolder holder;

        // A layout is inflated only when no recycled view is passed in, and the holder travels
        // with the view in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with a null parent, so the root layout parameters from the
            // XML are not applied.
            convertView = inflater.inflate(R.layout.wallet_transfer_currency_list_group_item, null);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The currency code view id comes from com.i2c.mobile.R, while the balance view id comes
        // from the app's own R.
        holder.currencyCodeView = (BaseTextView) convertView.findViewById(com.i2c.mobile.R.id.tv_currency_code);
        holder.currencyBalanceView = (BaseTextView) convertView.findViewById(R.id.tv_currency_balance);

        holder.currencyCodeView.setText(child.getPurseCurrencyCode());
        // The balance text is the purse symbol, a space and formatNumber's output for the purse's
        // currency code.
        holder.currencyBalanceView.setText(child.getPurseCurrencySymbol() + " " + CardUtils.formatNumber(child.getPurseCurrencyBalance(), child.getPurseCurrencyCode()));

        return convertView;

    }

    public int getChildrenCount(int groupPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        final CardSummary2 cardSummary = (CardSummary2) getGroup(groupPosition);

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.wallet_transfer_currency_list_group, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.cardNoView = convertView.findViewById(R.id.tv_card_no);
        holder.cardBalanceView = convertView.findViewById(R.id.tv_card_balance);
        holder.headingsView = convertView.findViewById(R.id.tv_headings);
        holder.arrowView = (ImageView) convertView.findViewById(R.id.imgOpenClose);


        //if supplementarySeparatorIndex = 0 mean list is of all Primary Cards
        if (groupPosition==0 && supplementarySeparatorIndex!=0){
            holder.headingsView.setVisibility(View.VISIBLE);
            holder.headingsView.setText(context.getString(R.string.spinner_cards_separator_primary));

        }else if ( (groupPosition==supplementarySeparatorIndex) && (sameProfileSeparatorIndex-supplementarySeparatorIndex)!=0){
            // A heading shows at a section's start only if the section is non-empty. For example,
            // with indexes 3, 5, 5 and 7, position 0 gets "primary" and position 3 gets
            // "supplementary". At position 5 the same-profile test fails because 5-5 is 0, and the
            // balance-sharing test passes because 7-5 is 2.
            holder.headingsView.setVisibility(View.VISIBLE);
            holder.headingsView.setText(context.getString(R.string.spinner_cards_separator_supplementary));

        }else if ( (groupPosition==sameProfileSeparatorIndex) && (balanceSharingSeparatorIndex-sameProfileSeparatorIndex)!=0){
            holder.headingsView.setVisibility(View.VISIBLE);
            holder.headingsView.setText(context.getString(R.string.spinner_cards_separator_balance_sharing_same_profile_supplementary));

        }else if ( (groupPosition==balanceSharingSeparatorIndex) && (balanceSharingEndIndex-balanceSharingSeparatorIndex)!=0){
            holder.headingsView.setVisibility(View.VISIBLE);
            holder.headingsView.setText(context.getString(R.string.spinner_cards_separator_balance_sharing_supplementary));

        }else {
            // The heading is hidden explicitly because a recycled view may still show it from
            // another position.
            holder.headingsView.setVisibility(View.GONE);
        }

        // The first name wins over the program name. If neither is present, only the masked
        // number is shown.
        if (cardSummary.getCard() != null && cardSummary.getCard().getFirstName() != null) {
            holder.cardNoView.setText(cardSummary.getCard().getFirstName() + " " + cardSummary.getCardMaskedNumber());
        } else if (cardSummary.getCard() != null && cardSummary.getCard().getCardProgrameName() != null) {
            holder.cardNoView.setText(cardSummary.getCard().getCardProgrameName() + " " + cardSummary.getCardMaskedNumber());
        } else {
            holder.cardNoView.setText(cardSummary.getCardMaskedNumber());
        }

        // The card balance is shown as given, without formatNumber, unlike the purse rows.
        holder.cardBalanceView.setText(cardSummary.getCardSymbol() + " " + cardSummary.getCardBalance());

        // The arrow is set on every bind, because recycled views keep the previous image.
        if (isExpanded) {
            holder.arrowView.setImageResource(R.drawable.arrow_expand);
        } else {
            holder.arrowView.setImageResource(R.drawable.arrow_collapes);
        }

        return convertView;

    }

    /**
     * Child rows use only the two currency fields and group rows use the other four.
     */
    private class ViewHolder {
        private BaseTextView currencyCodeView;
        private BaseTextView currencyBalanceView;
        private BaseTextView cardNoView;
        private BaseTextView cardBalanceView;
        private BaseTextView headingsView;
        private ImageView arrowView;
    }

    public boolean hasStableIds() {
        // IDs are positions, which change whenever the list changes.
        return false;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        // Every child row can be selected, so child clicks reach the list's listeners.
        return true;
    }
}
