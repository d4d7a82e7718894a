/*
 * Shows cards in a dialog as an expandable list of groups with floating headers. It reports the
 * card the user taps to an OnCardSelectedListener, then dismisses itself. The constructor builds
 * AustPostCardAdapter over the flat cards list and the grouped lists and wraps it for the floating
 * list view. Group clicks follow the by_default_card_picker_expanded boolean resource: either
 * every group starts expanded and toggles, or only one group stays open at a time. Selection is
 * recorded only when a listener has been set, and helper methods mark a preselected card from the
 * cards' selectable flags.
 */
package com.i2c.mcp.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.model.Card;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.i2c.mcp.achievecard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardSelectorDialog extends Dialog {
    public SectionedAdapter listAdapter;
    private List<ArrayList<Card>> groups;
    private List<Card> cards;
    private OnCardSelectedListener selectionListener;
    private AustPostCardAdapter cardAdapter;
    /**
     * Last card chosen by the user. The adapter is also told about it, so it can render that row
     * as selected.
     */
    private Card selectedCard;

    CardSelectorDialog(final Context context, final int resource, final String title, List<Card> cards, List<ArrayList<Card>> groups, List<String> headings, Map<Integer, HashMap<Integer, String>> viewMap , Card card) {
        super(context, android.R.style.Theme_Dialog);
        // Requested before setContentView, because Android requires window features to be set
        // before any content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.spinner_selector_new);
        this.cards = cards;
        this.groups = groups;
        TextView txtSpinnerTitle = (TextView) findViewById(R.id.txtSpinnerTitle);
        txtSpinnerTitle.setText(title);
        // With no cards nothing is bound and cardAdapter stays null. The helper methods check
        // cards or the adapter before they use it.
        if (cards != null && cards.size() > 0) {
            FloatingGroupExpandableListView listView = (FloatingGroupExpandableListView) findViewById(R.id.listSpinnerScreen);
            cardAdapter = new AustPostCardAdapter(getContext(), cards,  groups, new OnCardSelectedListener() {
                @Override
                public void onSelected(Card selectedOption) {
                    if (CardSelectorDialog.this.selectionListener != null) {
                        CardSelectorDialog.this.selectedCard = selectedOption;
                        cardAdapter.setSelectedCard(selectedCard);
                        CardSelectorDialog.this.selectionListener.onSelected(selectedCard);
                        CardSelectorDialog.this.dismiss();
                    }
                }
            }, headings, viewMap,card);
            WrapperExpandableListAdapter wrapper = new WrapperExpandableListAdapter(cardAdapter);
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                // Starts at 0 to match group 0, which the one-open-group mode expands at
                // construction.
                int lastExpandedGroup = 0;

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (true == CardSelectorDialog.this.getContext().getResources().getBoolean(R.bool.by_default_card_picker_expanded)) {
                        // Expanded mode toggles the tapped group but never collapses a lone group.
                        // expandedStates needs an entry for each group, and the constructor adds
                        // those in this mode.
                        if (parent.isGroupExpanded(groupPosition) && groups.size() > 1) {
                            listView.collapseGroup(groupPosition);
                            cardAdapter.expandedStates.set(groupPosition, false);
                            return true;
                        } else {
                            listView.expandGroup(groupPosition);
                            cardAdapter.expandedStates.set(groupPosition, true);
                            return true;
                        }
                    } else {
                        // One-open-group mode: tapping a collapsed, non-empty group closes the
                        // last open one and opens the tapped one. Taps on an already expanded
                        // group reach the final return true, so they are consumed and the group
                        // stays open.
                        if (!parent.isGroupExpanded(groupPosition)) {
                            if (groups != null && groupPosition < groups.size() && groups.get(groupPosition) != null && groups.get(groupPosition).size() >= 1) {
                                if (groupPosition != lastExpandedGroup) {
                                    listView.collapseGroup(lastExpandedGroup);
                                    listView.collapseGroup(lastExpandedGroup);
                                    listView.expandGroup(groupPosition);
                                    lastExpandedGroup = groupPosition;
                                    cardAdapter.setExpandedGroup(groupPosition);
                                    return true;
                                } else {
                                    // Returning false lets the list view's default handling expand
                                    // the group that was last opened.
                                    return false;
                                }
                            } else {
                                // Block clicks on non-existing or empty container.
                                return true;
                            }
                        }
                    }
                    return true;
                }
            });

            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    if (CardSelectorDialog.this.selectionListener != null) {
                        // Positions from the list index straight into groups, so the adapter's
                        // child order must match groups.
                        selectedCard = groups.get(groupPosition).get(childPosition);
                        cardAdapter.setSelectedCard(selectedCard);
                        CardSelectorDialog.this.selectionListener.onSelected(selectedCard);
                    }
                    // Dismissed even when no listener is set, unlike the adapter's own selection
                    // callback.
                    CardSelectorDialog.this.dismiss();
                    return true;
                }
            });
            listView.setAdapter(wrapper);
            // Reset after setAdapter. In expanded mode it gets one true per group; in the other
            // mode the adapter learns which group is open through setExpandedGroup.
            cardAdapter.expandedStates = new ArrayList<>();

            if (true == context.getResources().getBoolean(R.bool.by_default_card_picker_expanded)) {
                for (int i = 0; i < wrapper.getGroupCount(); i++) {
                    listView.expandGroup(i);
                    cardAdapter.expandedStates.add(true);
                }
            } else {
                listView.expandGroup(0);
                cardAdapter.setExpandedGroup(0);
            }
        }
    }

    /**
     * Marks a card whose selectable flag is "true" (any case). The group pass walks every entry of
     * groups. Its break leaves only the
     * inner loop, so the highest-indexed group with a match wins.
     */
    public void selectFirstSelectable() {
        if (cards != null && cards.size() > 0) {
            if (groups != null && groups.size() > 0) {
                for (int i = 0; i < groups.size(); i++) {
                    for (int j = 0; j < groups.get(i).size(); j++) {
                        if (groups.get(i).get(j).getSelectable() != null && "true".equalsIgnoreCase(groups.get(i).get(j).getSelectable())) {
                            cardAdapter.setSelectedCard(groups.get(i).get(j));
                            cardAdapter.setSelectedCard(groups.get(i).get(j));
                            cardAdapter.notifyDataSetInvalidated();
                            break;
                        }
                    }
                }
            }
        }
        // This flat pass runs after the group pass. When any card in cards is selectable, it
        // overrides the group pass with the first such card and returns.
        if (cards != null && cards.size() > 0) {
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getSelectable() != null && "true".equalsIgnoreCase(cards.get(i).getSelectable())) {
                    cardAdapter.setSelectedCard(cards.get(i));
                    cardAdapter.setSelectedCard(cards.get(i));
                    cardAdapter.notifyDataSetInvalidated();
                    return;
                }
            }
        }
    }

    public void setSelectionListener(OnCardSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Delegates the toggle to the adapter; ignored when no adapter was built.
     */
    public void selectGroup(int group) {
        if (cardAdapter != null) {
            cardAdapter.onGroupToggled(group);
        }
    }

    private ArrayList<RadioButton> radioBtns = new ArrayList<>();

    private View.OnClickListener onRadioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag must be an int array with at least two entries. Index 0 is used as the group
            // position, and index 1 as the child position, which is also passed to onGroupToggled.
            int tags[] = (int[]) view.getTag();
            ((RadioButton) view).setChecked(false);
            if (cardAdapter != null) {
                cardAdapter.onGroupToggled(tags[1]);
            }
            onCardPicked(tags[0], tags[1]);
            listAdapter.notifyDataSetInvalidated();
        }
    };

    /**
     * Records and reports the card only when a listener exists, then always dismisses.
     */
    private void onCardPicked(int groupPosition, int childPosition) {
        if (selectionListener != null) {
            selectedCard = groups.get(groupPosition).get(childPosition);
            selectionListener.onSelected(selectedCard);
        }
        dismiss();
    }

    public Card getSelectedCard() {
        Card card = null;
        // Example: groups [[A false, B true], [C true]] leave card as C, because each break stops
        // only its own group. If cards is [A, B, C], though, the flat pass below returns B
        // instead.
        if (cards != null && cards.size() > 0) {
            if (groups != null && groups.size() > 0) {
                for (int i = 0; i < groups.size(); i++) {
                    for (int j = 0; j < groups.get(i).size(); j++) {
                        if (groups.get(i).get(j).getSelectable() != null && "true".equalsIgnoreCase(groups.get(i).get(j).getSelectable())) {
                            card = groups.get(i).get(j);
                            break;
                        }
                    }
                }
            }
        }

        if (cards != null && cards.size() > 0) {
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getSelectable() != null && "true".equalsIgnoreCase(cards.get(i).getSelectable())) {
                    return cards.get(i);
                }
            }
        }

        return card;
    }

    /**
     * The argument indexes the flat cards list, not groups, and must be below cards.size() or get
     * throws.
     */
    public void selectCardAt(int groupPosition) {
        if (cards != null && cards.size() > 0) {
            if(cards.get(groupPosition) != null) {
                cardAdapter.setSelectedCard(cards.get(groupPosition));
                cardAdapter.setSelectedCard(cards.get(groupPosition));
                cardAdapter.notifyDataSetInvalidated();
            }
        }
    }
}
