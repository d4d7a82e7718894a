/*
 * Shows the loyalty card numbers linked to the card picked in a card selector, and lets the user
 * add, edit or delete them. Picking a card runs LoadCardsTask, which fetches a CardSummary in the
 * background; on a "00" reply, showCards fills the list or shows an empty message. Each change is
 * made on a clone of the filled-card list, and UpdateCardsTask sends the whole new list. Only
 * after a "00" reply is that list stored in cardData and the screen redrawn. selectedIndex is set
 * when a row is tapped, and the options dialog, the editor and removal all read it, so a row must
 * be tapped before edit or delete.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.Card;
import app.model.CardSummary;
import app.banking.model.ResponseStatus;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyCardsActivity extends BaseFragmentActivities implements View.OnClickListener {

    private CardSelectorView cardSelector = null;
    /**
     * Summary from the last successful load; null until then, which is why onClick ignores the add
     * button before the first load finishes.
     */
    private CardSummary cardData;
    private View emptyView;

    /**
     * Position of the last tapped row; stays -1 until a row is clicked and is not reset after an
     * update.
     */
    private int selectedIndex = -1;

    /**
     * Hides the add button inside the layout and shows the action-bar add button only while there
     * are more card slots than filled cards, e.g. 3 slots and 2 filled shows it, 3 and 3 hides it.
     */
    private void setupActionBar() {

        contentView.findViewById(R.id.btnAddCard).setVisibility(View.INVISIBLE);

        if (cardData != null && cardData.getCards() != null) {
            if (cardData.getCards().size() > cardData.getFilledCards().size()) {
                actionBar.setAddButtonVisibility(View.VISIBLE);
            } else {
                actionBar.setAddButtonVisibility(View.GONE);
            }
        }
    }

    /**
     * Deletes the row at selectedIndex from a copy of the list and sends the copy, so cardData
     * keeps its old list unless the server accepts the change.
     */
    protected void removeSelectedCard() {
        if (cardData != null && cardData.getCards() != null) {
            if (cardData.getFilledCards() != null) {
                // Assumes getFilledCards returns an ArrayList; clone is a shallow copy, which is
                // enough because the entries are immutable strings.
                ArrayList<String> cards = (ArrayList<String>) ((ArrayList<String>) cardData.getFilledCards()).clone();
                cards.remove(selectedIndex);
                updateCards(cards);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setAddButtonVisibility(View.VISIBLE);
        contentView.findViewById(R.id.btnAddCard).setOnClickListener(this);
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        emptyView = contentView.findViewById(R.id.emptView);

        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            // Every selection starts a fresh load for the chosen card's reference number, hiding
            // any previous empty message first.
            @Override
            public void onCardSelected(Card card) {
                emptyView.setVisibility(View.GONE);

                new LoadCardsTask(activity, contentView, R.string.processing_loyalty_cards)
                        .execute(card.getReferenceNo());
            }

            @Override
            public int getCardFilter() {
                return 1;
            }

            @Override
            public int getLabelResId() {
                return 0;
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the editor in add mode, but only after card data has loaded, since the editor
        // clones cardData's list.
        if (cardData != null) {
            showCardEditor(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.activity_loyalty_cards);
        return contentView;
    }

    /**
     * Item 0 edits and item 1 deletes; both act on selectedIndex, which the row click set just
     * before this dialog opened.
     */
    private void showCardOptions(final String cardNo) {
        Dialog optionsDialog =
                DialogUtils.createListDialog(activity, getString(R.string.title_activity_loyalty_cards),
                        new String[]{getStringOrDefault(R.string.button_edit), getStringOrDefault(R.string
                                .button_delete)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        showCardEditor(false);
                                        break;
                                    case 1:
                                        removeSelectedCard();
                                        break;
                                }
                            }
                        });
        optionsDialog.show();
    }

    protected void showCardEditor(final boolean isAdd) {
        // Edits go to this copy, so a cancelled dialog or a failed update leaves cardData
        // unchanged.
        final ArrayList<String> cards = (ArrayList<String>) ((ArrayList<String>) cardData.getFilledCards()).clone();
        View item = LayoutInflater.from(activity).inflate(R.layout.simple_edittext, null);

        final EditText input = (EditText) item.findViewById(R.id.editText);

        if (selectedIndex != android.widget.AdapterView.INVALID_POSITION && !isAdd) {
            String storedCard = cardData.getFilledCards().get(selectedIndex);
            if (storedCard != null) {
                // A stored value equal to the text "null", in any letter case, is treated as empty
                // and not prefilled.
                if (!storedCard.equalsIgnoreCase("null")) {
                    input.setText(storedCard);
                }
            }
            // Place the cursor after whatever text was actually set
            input.setSelection(input.getText().length());
        }

        String title = "";

        if (isAdd) {
            title = getStringOrDefault(R.string.loyality_add_card);
        } else {
            title = getStringOrDefault(R.string.loyality_edit_card);
        }

        // The positive button gets a null listener here and a real one after show(), because the
        // button exists only once the dialog is shown. The replacement listener does not dismiss
        // on its own, so the dialog stays open when validation fails.
        AlertDialog alertBox = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(getStringOrDefault(com.i2c.mobile.R.string.button_done), null)
                .setView(item)
                .setCancelable(false)
                .setNegativeButton(getStringOrDefault(R.string.alert_buttonText_cancel),
                        new DialogInterface.OnClickListener() {

                            // Left empty; clicking the button still closes the dialog because it
                            // is not overridden after show().
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                .create();
        alertBox.show();
        hideKeyborad();
        final AlertDialog dialog = alertBox;
        alertBox.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: 17 characters shows the error and keeps the dialog
                // open, while 18 or more are accepted.
                if (input.getText().toString().length() < 18) {
                    input.setError(Html.fromHtml("<font color='red'>"
                            + getStringOrDefault(R.string.loyality_card_no_must_18_digits) + "</font>"));
                } else {
                    // Add appends at the end. Edit removes and reinserts at the same index,
                    // keeping the position, e.g. [a,b,c] with index 1 edited to x gives [a,x,c].
                    if (isAdd) {
                        cards.add(input.getText().toString());
                    } else {
                        cards.remove(selectedIndex);
                        cards.add(selectedIndex, input.getText().toString());
                    }
                    dialog.dismiss();
                    updateCards(cards);
                }
            }
        });
    }

    /**
     * Resets both views to hidden, then shows either the list or the empty view. The empty text
     * says the service is unavailable (and hides add) when there are no card slots, or that no
     * card is saved when slots exist but none are filled.
     */
    public void showCards(CardSummary loyaltyCards) {
        this.cardData = loyaltyCards;
        setupActionBar();
        emptyView.setVisibility(View.GONE);
        ListView listView = (ListView) contentView.findViewById(R.id.listCards);
        listView.setVisibility(View.GONE);

        if (loyaltyCards.getFilledCards() != null && loyaltyCards.getFilledCards().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new CardListAdapter(loyaltyCards));
        } else {
            emptyView.setVisibility(View.VISIBLE);
            if (cardData.getCards() == null || cardData.getCards().size() == 0) {
                ((TextView) emptyView).setText(getStringOrDefault(R.string.loyality_service_unavailable));
                actionBar.setAddButtonVisibility(View.GONE);
            } else {
                ((TextView) emptyView).setText(getStringOrDefault(R.string.loyality_no_fuel_saving_card));
            }
        }

        hideKeyborad();
    }

    /**
     * Reads directly from the summary passed in, so a new adapter is set on each showCards call
     * rather than updating this one.
     */
    class CardListAdapter extends BaseAdapter {

        private CardSummary loyaltyCards;

        public CardListAdapter(CardSummary cards) {
            loyaltyCards = cards;
        }

        @Override
        public int getCount() {
            // Returns 0 when the summary or its slot list is null; otherwise it counts filled
            // cards, not slots.
            if (loyaltyCards != null && loyaltyCards.getCards() != null) {
                return loyaltyCards.getFilledCards().size();
            } else {
                return 0;
            }
        }


        @Override
        public String getItem(int i) {
            return loyaltyCards.getFilledCards().get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            String item = getItem(i);
            // Inflates a new row on every call without reusing the recycled view; the position is
            // stored as the tag for the click listener.
            view = LayoutInflater.from(activity).inflate(R.layout.item_card_number, null);
            view.setOnClickListener(itemClickListener);
            TextView txtCardNumber = ((TextView) view.findViewById(R.id.txtCardNumber));
            txtCardNumber.setText(item);
            view.setTag(i);
            return view;
        }

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row position back from the tag and stores it for the options dialog,
                // the editor and removal.
                selectedIndex = Integer.valueOf(v.getTag().toString());
                String cardNo = loyaltyCards.getFilledCards().get(selectedIndex);
                showCardOptions(cardNo);
            }
        };
    }

    /**
     * Sends the list for the card currently chosen in the selector, so the selector must hold a
     * selected card.
     */
    private void updateCards(List<String> cards) {
        new UpdateCardsTask(activity, cards).execute(cardSelector.getSelectedCard().getReferenceNo());
    }

    private class LoadCardsTask extends BaseAsyncTask<String, Integer, CardSummary> {

        public LoadCardsTask(Context context, View anchor, int loadingTextResID) {
            super(context, anchor, loadingTextResID);
            // The progress indicator appears as soon as the task is built, before execute is
            // called.
            this.showProgress();
        }

        @Override
        protected CardSummary doInBackground(String... strings) {
            return McpServiceProvider.getInstance(activity).fetchLoyaltyCardInfo(strings[0]);
        }

        @Override
        protected void onPostExecute(CardSummary loyaltyCards) {
            this.hideProgress();

            // Stops if the fragment is no longer attached, so no dialog or view is touched after
            // it leaves its activity; progress is hidden before this check.
            if (!LoyaltyCardsActivity.this.isAdded()) {
                return;
            }

            // Dispatches on the response code. "CS" shows the server text and opens a menu item.
            // "ST" saves the text as the session-end message and logs out. "RAU" finishes through
            // CardUtils. "SMF" shows a fixed message. "00" displays the cards. Any other code
            // shows a mapped error. A null response or status shows the null-response message.
            if (loyaltyCards != null && loyaltyCards.getStatus() != null) {
                if ("CS".equals(loyaltyCards.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(activity, R.string.title_activity_loyalty_cards, loyaltyCards
                            .getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                } else if ("ST".equals(loyaltyCards.getStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = loyaltyCards.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU".equals(loyaltyCards.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(loyaltyCards.getStatus().getResponseCode())) {
                    buildAlertDialogWithResButton(activity, getString(R.string.title_activity_loyalty_cards),
                            activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
                } else if ("00".equals(loyaltyCards.getStatus().getResponseCode())) {
                    showCards(loyaltyCards);
                } else {
                    buildAlertDialogWithResButton(activity, getString(R.string.title_activity_loyalty_cards),
                            ErrorMessages.getErrorMessage(activity, loyaltyCards.getStatus()), R.string.alert_buttonText_ok).show();
                }
            } else {
                buildAlertDialogMixedIds(activity, getString(R.string.title_activity_loyalty_cards),
                        com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            }
        }
    }

    private class UpdateCardsTask extends AsyncTask<String, Integer, ResponseStatus> {

        List<String> cardNumbers = null;
        Dialog progressDialog;

        public UpdateCardsTask(Context context, List<String> cards) {
            this.cardNumbers = cards;
            // The progress dialog is created and shown in the constructor, so it is visible before
            // the background call starts.
            progressDialog = createProgressDialogRes(context, R.string.processing_updating_loyalty_cards);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(String... strings) {
            // Sends the current summary together with the complete new list, not just the changed
            // entry.
            return McpServiceProvider.getInstance(activity).editLoyaltyCardInfo(cardData, cardNumbers, strings[0]);
        }

        @Override
        protected void onPostExecute(ResponseStatus response) {
            // Dismissed before the attachment check so the dialog closes even if the fragment has
            // been detached.
            progressDialog.dismiss();
            if (!LoyaltyCardsActivity.this.isAdded()) {
                return;
            }
            if (response == null) {
                buildAlertDialogMixedIds(activity, getString(R.string.title_activity_loyalty_cards),
                        com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else {
                if ("RAU".equals(response.getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(response.getResponseCode())) {
                    buildAlertDialogWithResButton(activity, getString(R.string.title_activity_loyalty_cards),
                            activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
                } else if ("00".equals(response.getResponseCode())) {
                    // The new list is stored locally only after a "00" reply; any other reply
                    // leaves cardData and the screen as they were.
                    cardData.setFilledCard(cardNumbers);
                    showCards(cardData);
                } else {
                    buildAlertDialogWithResButton(activity, getString(R.string.title_activity_loyalty_cards),
                            ErrorMessages.getErrorMessage(activity, response), R.string.alert_buttonText_ok).show();
                }
            }
        }
    }

}
