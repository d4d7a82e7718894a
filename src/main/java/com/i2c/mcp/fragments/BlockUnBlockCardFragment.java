/*
 * Lets the user block or unblock cards by toggling a checkbox per card and sending the changed
 * statuses to the server. onActivityCreated calls loadCards, which collects cards either from a
 * filtered server fetch (fetchFilteredCards, then addSupplementaryCards) or from the session's
 * primary and supplementary cards. loadProgramFees then loads fees for the "SET_CARD_STATUS"
 * service, and only after that does renderCardList draw the rows. Toggling a row changes a pending
 * status in cardsStatus, and saveStatusChanges sends every card whose pending code differs from
 * its current code. After the result dialog, reloadCards refreshes the data and repeats the whole
 * pipeline.
 */
package com.i2c.mcp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.Card;
import app.model.CardResponse;
import app.model.PurseAccount;
import app.card.model.CardFlag;
import app.card.model.CardRequest3;
import app.card.model.CardStatusItem;
import app.card.model.CardTransactionList;
import app.banking.model.AccountsOverview;
import app.banking.model.FnfPrimaryCardsResponse;
import app.banking.model.ItemListResponse2;
import app.banking.model.StringMapResponse;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.BlockUnblockCardTask;
import com.i2c.mcp.task.ServiceFeesTask;
import com.i2c.mcp.ui.CardListLoadTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.ResultCallback;
import com.i2c.mcp.ui.AccountsOverviewCallback;
import com.i2c.mobile.base.dialog.DialogManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlockUnBlockCardFragment extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * Pending status code per card reference number; it starts as each card's current code and is
     * flipped by the checkbox, so a difference from the Card's own code marks a change to send.
     */
    private Map<String, String> cardsStatus;
	private ProgressDialog progressDialog;
	/**
	 * Raw card list from the session or the filtered fetch, holding cards of any status;
	 * prepareCardStatuses filters it.
	 */
	private List<Card> cards;
    /**
     * Cards with status "I" or "B" and a non-empty reference number, keyed by reference number;
     * the LinkedHashMap keeps rows in the order of the cards list.
     */
    private Map<String, Card> cardsList;
    /**
     * Fee text per program id from the fee service; it must be non-null before prepareCardStatuses
     * will fill the maps.
     */
    private Map<String, String> programsFees;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    inflateContentView(inflater, container, R.layout.block_unblock_card_fragment);
		return contentView;
	}


    /**
     * Rebuilds both maps from scratch on each call, so any unsaved toggles are lost. If fees or
     * cards are missing, the empty state is shown and the maps stay empty. The empty state is
     * hidden whenever both exist, even if no card has an eligible status. With a duplicate
     * reference number, the later card replaces the value but keeps the first position.
     */
    private void prepareCardStatuses() {
        cardsStatus = new LinkedHashMap<String, String>();
        cardsList = new LinkedHashMap<String, Card>();
        if (programsFees != null &&  cards != null) {
            showEmptyState(false);
            for (int i = 0; i < cards.size(); i++) {
                if("I".equals(cards.get(i).getStatusCode())
                        || "B".equals(cards.get(i).getStatusCode())) {
                    if(!CardUtils.isNullOrEmptyValue(cards.get(i).getReferenceNo())){
                        cardsStatus.put(cards.get(i).getReferenceNo(), cards.get(i).getStatusCode());
                        cardsList.put(cards.get(i).getReferenceNo(), cards.get(i));
                    }
                }
            }
        } else {
            showEmptyState(true);
        }
    }

    /**
     * Clears the container and builds one row per eligible card, after prepareCardStatuses has
     * reset the pending statuses to the current ones.
     */
    private void renderCardList() {
        actionBar.hideAllActions().showToggleButton();
        final LayoutInflater inflator=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LayoutInflater lInflater=LayoutInflater.from(activity);
        LinearLayout listView = (LinearLayout) contentView.findViewById(R.id.items);
        listView.removeAllViews();
        prepareCardStatuses();
        if(cardsList != null && cardsStatus != null){
            int count = 0;
            for(final Card card:this.cardsList.values())
            {
                count++;
                RelativeLayout view= (RelativeLayout) inflator.inflate(R.layout.item_block_unblock_card, null);
                // count is 1-based, so with three cards only the third row hides its separator.
                if(cardsList.size() == count){
                    View seprator = view.findViewById(R.id.seprator);
                    seprator.setVisibility(View.INVISIBLE);
                }
                listView.addView(view);

                ((TextView) view.findViewById(androidx.legacy.v4.R.id.title)).setText(card.getNick());
                CheckBox chk = (CheckBox)view.findViewById(R.id.chk);
                chk.setTag(card.getReferenceNo());

                // A row is checked when the card's current status is "I", and unchecked for "B".
                if(cardsList != null && "I".equals(card.getStatusCode())){
                    chk.setChecked(true);
                    chk.setContentDescription(activity.getResources().getString(com.i2c.mobile.R.string.block_card));
                } else {
                    chk.setChecked(false);
                    chk.setContentDescription(activity.getResources().getString(com.i2c.mobile.R.string.unblock_card));
                }
               ((TextView) view.findViewById(androidx.legacy.v4.R.id.title)).setText(buildCardLabel(card));
                // The listener flips the pending code instead of reading isChecked, so each toggle
                // alternates; any code other than "B" becomes "B".
                chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if("B".equals(cardsStatus.get(card.getReferenceNo()))){
                            cardsStatus.put(card.getReferenceNo(), "I");
                        } else {
                            cardsStatus.put(card.getReferenceNo(), "B");
                        }

                        // A boolean resource decides whether each toggle is saved at once or only
                        // shows or hides the save button.
                        if(getResources().getBoolean(R.bool.hideBlockUnblocSaveBtn)){
                            saveStatusChanges();
                        } else {
                            updateSaveButton();
                        }
                    }
                });
            }
        }
    }


    /**
     * After the refresh task finishes, loadCards reruns the full load, fee and render sequence, so
     * the rows reflect the refreshed data.
     */
    private void reloadCards()
    {
        new CardListRefreshTask(activity, new AccountsOverviewCallback() {
            @Override
            public void onResult(AccountsOverview response) {
                loadCards();
            }
        }).execute();
    }

	/**
	 * Shows the save button as soon as one card's pending code differs from its current code, and
	 * hides it otherwise. For example, with two "B" cards, toggling one to "I" shows the button,
	 * and toggling it back hides it.
	 */
	private void updateSaveButton(){
		if(cardsStatus != null && cardsList != null){
			for(Card card:cardsList.values()){
				if(!cardsStatus.get(card.getReferenceNo()) .equals(cardsList.get(card.getReferenceNo()).getStatusCode())){
					actionBar.hideAllActions().showSaveButton().showToggleButton();
					return;
				}
			}
            actionBar.hideAllActions().hideSaveButton().showToggleButton();
		}
	}

    /**
     * Builds one CardStatusItem per card whose pending code differs, carrying the reference number
     * and the new code. With no changes it shows a toast and sends nothing.
     */
    private void saveStatusChanges(){
        CardTransactionList request = new CardTransactionList();
        ArrayList<CardStatusItem> changedItems = new ArrayList<CardStatusItem>();
        if(cardsStatus != null && cardsList != null){
			for (Card card : cardsList.values()) {
				CardStatusItem item = new CardStatusItem();
                if (!card.getStatusCode().equals(cardsStatus.get(card.getReferenceNo()))) {
                    item.setCardReferenceNo(card.getReferenceNo());
                    item.setStatusCode(cardsStatus.get(card.getReferenceNo()));
                    changedItems.add(item);
                }
            }
        }
        request.setEntries(changedItems);
        final StringBuilder updateMessage=new StringBuilder();

        if (request.getEntries().size() > 0) {
            new BlockUnblockCardTask(activity, contentView, R.string.processing, getTitle()) {

                @Override
                public void handleResponse(McpResponse c) {
                    // For each response, code "00" copies the pending status onto the Card so
                    // later comparisons treat it as current, then adds the blocked or activated
                    // text. Any other code adds the server's description instead.
                    ItemListResponse2 responses = (ItemListResponse2) c;
                    if (responses != null && responses
                            .getResponsePayload().size() > 0) {
                        int count = 0;
                        for (CardResponse response : responses
                                .getResponsePayload()) {

                            // Yields an empty title when the response's reference number is not in
                            // cardsList.
                            String cardTitle = getCardLabel(cardsList.get(response.getCardReferenceNo()));
                            if ("00".equals(response.getResponseCode())) {
                                if(cardsList.get(response.getCardReferenceNo()) != null){
                                    cardsList.get(response.getCardReferenceNo()).setStatusCode(cardsStatus.get(response.getCardReferenceNo()));
                                    if ("I".equals(cardsStatus.get(response.getCardReferenceNo()))) {
                                        updateMessage.append(cardTitle+ " "+ activity.getResources().getString(R.string.card_blocked));
                                    } else if ("B".equals(cardsStatus.get(response.getCardReferenceNo()))) {
                                        updateMessage.append(cardTitle+ " "+ activity.getResources().getString(R.string.card_activated));
                                    }
                                }
                            }

                            else {
                                updateMessage.append(cardTitle + " "
                                        + response.getResponseDesc());
                            }

                            // Adds a blank line after every message except the last; with three
                            // responses, separators follow the first two only.
                            if(count < responses
                                    .getResponsePayload().size() - 1){
                                updateMessage.append("\n\n");
                            }
                            count++;
                        }

                        // Only the dialog's positive button reloads the cards; the other buttons
                        // leave the list as it is.
                        DialogManager.BaseDialogOnClickListener listener = new DialogManager.BaseDialogOnClickListener() {
                            @Override
                            public void onPositiveButtonClicked(View v) {
                                reloadCards();
                            }

                            @Override
                            public void onNegativeButtonClicked(View v) {

                            }

                            @Override
                            public void onCancelButtonClicked(View v) {

                            }
                        };
                        DialogManager.getCustomAlertDialogAus(activity, BlockUnBlockCardFragment.this.actionBar.getTitle().getText().toString(), updateMessage.toString(),
                                getString(R.string.got_it), null, null, listener).show();
                    }
                }

                @Override
                public void handleMessage(String message) {
                }
            }.execute(request);

        } else {
            Toast.makeText(activity,
                    "You do not have change the preference of any card",
                    Toast.LENGTH_SHORT).show();
        }
    }
	

    /**
     * The filtered path is used only when the session flag is "Y" and the current dashboard menu
     * item allows filtering with "1" (case-insensitive). Otherwise supplementary cards are
     * appended after the primary ones. Fees are requested only when some card list exists.
     */
    public void loadCards() {

        if(("Y").equalsIgnoreCase(SessionState.cardsFilterFlag)
                && (((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem() != null)
                && (((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed() != null)
                && ("1").equalsIgnoreCase(((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed())) {

            fetchFilteredCards();

        }else{

            cards = CardUtils.getPrimaryCards();
            if (cards != null) {
                if (CardUtils.getSupplementaryCards() != null) {
                    cards.addAll(CardUtils.getSupplementaryCards());
                }
            } else {
                cards = CardUtils.getSupplementaryCards();
            }
            if (cards != null) {
                showEmptyState(false);
                loadProgramFees();
            } else {
                showEmptyState(true);
            }

        }
    }

    /**
     * Does nothing, not even show the progress dialog, unless the current content fragment and its
     * menu item exist; the menu item's task id is passed to the load task. On "00" the primary
     * cards are stored in SessionState.filteredCards, and their purse lists are converted to
     * PurseAccount lists before the supplementary cards are added. The progress dialog is hidden
     * on both result branches.
     */
    public void fetchFilteredCards() {

        CardRequest3 request = new CardRequest3();

        if((((SecureDashBoard) activity).getCurrentContentFragment()!= null) && (((SecureDashBoard) activity).getCurrentContentFragment().getDashboardMenuItem()!= null)){
            request.setTaskId(((SecureDashBoard) activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId());
            showProgressDialog();
            new CardListLoadTask(activity, new ResultCallback() {
                @Override
                public void onResult(FnfPrimaryCardsResponse response, String responseCode) {
                    if ("00".equals(responseCode)) {
                        hideProgressDialog();
                        showEmptyState(false);
                        SessionState.filteredCards = response.getPrimaryCardsList();

                        try {

                            if (SessionState.filteredCards != null && SessionState.filteredCards.size() > 0) {
                                for (Card card : SessionState.filteredCards) {
                                    if (card.getPurseAccountList() != null && card.getPurseAccountList().size() > 0) {
                                        ArrayList<PurseAccount> purses = new ArrayList<PurseAccount>();
                                        for (int i = 0; i < card.getPurseAccountList().size(); i++) {
                                            PurseAccount account = CardUtils.convertCardToAccount(card.getPurseAccountList().get(i));

                                            purses.add(account);

                                        }
                                        card.setPurseAccountListLocal(purses);
                                    }

                                    if (card.getAvailablePurseAccountList() != null && card.getAvailablePurseAccountList().size() > 0) {
                                        ArrayList<PurseAccount> purses = new ArrayList<PurseAccount>();
                                        // Exactly one account is added per iteration, so get(i) is
                                        // the one just added; it is given card type 5.
                                        for (int i = 0; i < card.getAvailablePurseAccountList().size(); i++) {
                                            PurseAccount account = CardUtils.convertCardToAccount(card.getAvailablePurseAccountList().get(i));

                                            purses.add(account);

                                            try {
                                                purses.get(i).setCardType(5);

                                            } catch (Exception e) {
                                                CardUtils.logInfo("Setting Purse Type", "Setting Purse Type");
                                            }

                                        }
                                        card.setAvailaAblePurseAccountList(purses);
                                    }
                                }
                                addSupplementaryCards();
                            } else {

                                showEmptyState(true);
                            }
                        } catch (Exception e) {
                            CardUtils.logInfo("Block UnBlock Card", "Setting Purse List for Card");
                            showEmptyState(true);
                        }

                    } else {
                        showEmptyState(true);
                        hideProgressDialog();
                    }
                }
            }).execute(((SecureDashBoard) activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId());
        }

    }

    /**
     * Runs before rendering because prepareCardStatuses needs non-null fees and buildCardLabel
     * reads them. A null response or payload, or a message callback, leaves the empty state shown
     * and draws no rows.
     */
    public void loadProgramFees() {
        CardFlag request = new CardFlag();
        request.setServiceId("SET_CARD_STATUS");
        new ServiceFeesTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse c) {
                StringMapResponse response = (StringMapResponse) c;
                if (response != null && response.getResponsePayload() != null) {
                    programsFees = response.getResponsePayload();
                    showEmptyState(false);
                    renderCardList();
                } else {
                    showEmptyState(true);
                }
            }

            @Override
            public void handleMessage(String message) {
                showEmptyState(true);
            }
        }.execute(request);
    }

    /**
     * Builds a new list so SessionState.filteredCards itself is not extended: all primary cards
     * first, then each primary's supplementary cards.
     */
    public void addSupplementaryCards() {
        if (SessionState.filteredCards != null) {
            cards = new ArrayList<Card>();
            cards.addAll(SessionState.filteredCards);
            for (Card card : SessionState.filteredCards) {
                if (card.getSupplementeryCardsList() != null) {
                    cards.addAll(card.getSupplementeryCardsList());
                }
            }
            loadProgramFees();
        }
    }

    /**
     * A boolean resource controls whether the title and message block is shown.
     */
    public void updateTitleVisibility(){
        LinearLayout llTitleMsg = (LinearLayout) contentView.findViewById(R.id.ll_title_msg);
        if(this.activity.getResources().getBoolean(R.bool.hideBlockUnblockTitle)){
            llTitleMsg.setVisibility(View.GONE);
        }else{
            llTitleMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses only the dialog created by showProgressDialog, and only while it is showing.
     */
    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The title visibility is set before loading begins, so the header is right while the first
     * request runs.
     */
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        updateTitleVisibility();
        loadCards();
	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	/**
	 * The save button sends the pending changes, and the back button delegates to onBackPressed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				onBackPressed();
				break;
            case R.id.btnSave:
                saveStatusChanges();
                break;
		}
	}

    /**
     * Creates a new dialog on each call, replacing the stored reference. The custom layout is set
     * after show(), and any exception is silently ignored.
     */
    @Override
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getStringOrDefault(R.string.loading_card));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            LayoutInflater mInflater = LayoutInflater.from(activity);
            View layout = mInflater.inflate(R.layout.mcp_custom_progress_dialog, null);
            TextView txtView = (TextView) layout.findViewById(R.id.txtMessage);
            txtView.setText(getStringOrDefault(R.string.loading_card));

            progressDialog.setContentView(layout);
        } catch (Exception e) {
        }
    }

	/**
	 * Both the title and the message of the empty view use the same string.
	 */
	private void showEmptyState(boolean showEmptyView){
		if(showEmptyView){
			showEmptyView(getString(R.string.no_card_available_activity),
					getString(R.string.no_card_available_activity),
					R.drawable.no_data_cart_activity);
		}else{
			hideEmptyView();
		}
	}

	/**
	 * Uses the nick, or "Card - " when the nick is empty, followed by the masked card number; a
	 * null card gives an empty string.
	 */
	private String getCardLabel(Card card){
        if(card != null){
            return CardUtils.isNullOrEmptyValue(card.getNick()) ? "Card - " + CardUtils.maskCardNumber(card.getNumber(), 4)
                    : card.getNick() + " " + CardUtils.maskCardNumber(card.getNumber(), 4);
        }
        return "";
    }



	/**
	 * The label is the card label plus a newline, then a fee line when the parsed fee is above
	 * zero; the text after the newline is greyed. For example, "Main 1234" with fee "2.50" gets a
	 * grey fee line, while fee "0.00" leaves only the trailing newline.
	 */
	private SpannableStringBuilder buildCardLabel(Card card) {
		StringBuffer label = new StringBuffer(
				getCardLabel(card));
		String formattedFees = "";
        Double fees=0.0;
		if (programsFees != null && programsFees.containsKey(card.getProgramId())) {

			formattedFees = card.getCurrencySymbol() + CardUtils.formatAmountWithCurrency(programsFees.get(card.getProgramId()), card.getCurrencyCode());
            // The fee text must be numeric for parseDouble. Programs without a fee entry keep 0.0,
            // so no fee line is added.
            fees=Double.parseDouble(programsFees.get(card.getProgramId()));
        }

        if (fees <= 0) {
            label.append("\n");
        }else{
            label.append("\n" + getString(R.string.act_deact_fee) + " " + formattedFees);
        }

		SpannableStringBuilder sb = new SpannableStringBuilder(label);
		// Span to set text color to some RGB value
		final ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(189, 189, 189));

        try
        {
          // Starts one character past the card label, just after the newline, so only the fee line
          // is grey. With no fee, start equals the length and the span is empty.
          sb.setSpan(fcs,getCardLabel(card).length()+1, label.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }catch (IndexOutOfBoundsException ie)
        {

        }
		return sb;
	}

}
