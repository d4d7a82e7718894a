/*
 * Provides a card picker field that collects the session's cards, purses, saved credit cards and
 * FnF entries into groups with headings, offers them in a CardPickerDialog, and shows the chosen
 * card's label, balance and logo. setCardSelectorAdapter stores a CardPickerBase and calls
 * loadCards. loadCards builds the headings and the cardsMap groups from a bit filter, wires the
 * dialog and the click handler, may auto-select the first card, and ends by calling initViews to
 * re-inflate the layout. A selection goes through selectCard, which records selectedCard, notifies
 * options, and calls updateDisplay to refresh the text, visibility, balance, image and
 * accessibility description. The options object, selectedCard and cardsMap are shared state read
 * by most methods, so options must be set before the selection and validation methods run.
 */
package com.i2c.mcp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Buddy;
import app.model.Card;
import app.model.PurseAccount;
import app.banking.model.CreditCardDetails;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.activities.SpinnerSelectorForCards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Starts with the default card_selector layout from the constructor; a layout chosen by the
 * options replaces it only once setCardSelectorAdapter has run loadCards.
 */
public class CardSelectorClassicView extends FrameLayout {

	/**
	 * Bound only when initViews inflates a custom layout; updateContentDescription looks the label
	 * up again by id instead of reading this field.
	 */
	private TextView balanceLabelView;

	/**
	 * Re-read from the show_card_as_purses resource on every loadCards. When it is true and
	 * headings are off, every group is merged into allCards, which is appended as the last group
	 * of cardsMap.
	 */
	protected boolean showCardsAsPurses = false;

	/**
	 * Read from a resource in loadCards; when true, the "B" same-profile group and its purses are
	 * skipped, but the backup group is not.
	 */
	protected boolean singleEntityMode = false;

	/**
	 * Returns true only when SessionState.cardsFilterFlag is "Y" in any case and the current
	 * dashboard menu item's getCardsFilterAllowed is "1". A null flag, null menu item or null
	 * value gives false. The activity must be a SecureDashBoard, or the cast throws
	 * ClassCastException.
	 */
	public Boolean isCardsFilterAllowed() {
		String cardsFilterFlag = SessionState.cardsFilterFlag;
		if (cardsFilterFlag != null && "Y".equalsIgnoreCase(cardsFilterFlag) && ((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem()!=null && ((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed()!= null && "1".equalsIgnoreCase(((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed()))
			return true;
		return false;
	}

	/**
	 * @param options
	 *            the options to set
	 */
	public void setCardSelectorAdapter(CardPickerBase options) {
		// loadCards reads options throughout, so it has to be stored first. Each call rebuilds
		// cardsMap and the picker dialog from the current session data.
		this.options = options;
		loadCards();
	}

	/**
	 * Null until setCardSelectorAdapter runs; while it is null, initViews inflates the default
	 * layout.
	 */
	protected CardPickerBase options;
	/**
	 * One list of cards per picker group. loadCards replaces it on every run, a group can be null
	 * when a filter call returns null, and removeCard edits only group 0.
	 */
	protected List<ArrayList<Card>> cardsMap;
	protected ImageView cardImageView;
	/**
	 * Written by selectCard, updateSelectedCard and setSelectedCard, and by loadCards when it
	 * auto-selects; updateDisplay renders this card.
	 */
	private Card selectedCard;

	/**
	 * Compared with "v" in updateDisplay. When the wallet-info resource flag is off, this value
	 * being "v" hides the account number view regardless of the card's own type.
	 */
	protected String cardType = "";

	protected ImageView cardIcon;

	protected Activity activity;

	protected TextView accountNumberView;
	protected TextView balanceView;
	protected ImageView arrowView;

	protected LinearLayout balanceLayout;
	/**
	 * Rebuilt on every loadCards; removeCard pushes its edits into it.
	 */
	private CardPickerDialog cardPicker;
	protected Card cachedCard;

	/**
	 * Removes at most one entry, and only from the first group. An entry matches when its
	 * reference number is non-empty and equal to the argument's, or, failing that, when equals()
	 * holds. The dialog is then refreshed with the edited groups and the current selection.
	 */
	public void removeCard(Card card) {
		if (cardsMap != null && cardsMap.size() > 0) {
			ArrayList<Card> cards = cardsMap.get(0);
			for (int i = 0; i < cards.size(); i++) {
				if (!CardUtils.isNullOrEmptyValue(cards.get(i).getReferenceNo()) && cards.get(i).getReferenceNo().equals(card.getReferenceNo())) {
					cards.remove(i);
					break;
				} else if (cards.get(i).equals(card)) {
					cards.remove(i);
					break;
				}
			}
			cardPicker.updateCards(cardsMap, selectedCard);
		}

	}

	public CardSelectorClassicView(Context context) {
		super(context);

		// The context is cast to Activity, so a non-Activity context throws ClassCastException.
		// options is still null here, so initViews inflates the default card_selector layout.
		this.activity = (Activity) context;
		initViews();
	}

	public CardSelectorClassicView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Same cast and default inflation as the single-argument constructor; the attributes are
		// passed only to FrameLayout.
		this.activity = (Activity) context;
		initViews();
	}

	/**
	 * True when every group is null or empty, and also when there are no groups. For example,
	 * [null, [], []] gives true and [[], [c]] gives false.
	 */
	protected boolean isCardListEmpty(List<ArrayList<Card>> map) {
		for (int i = 0; i < map.size(); i++) {
			if (map.get(i) != null && map.get(i).size() > 0) {

				return false;
			}
		}
		return true;
	}
	
	public boolean isParentCardUsable(PurseAccount purse) {
		// The session account list is walked in full; a purse with no matching parent card passes.
		List<Card> cardList = SessionState.getAccountList();

		for (int k = 0; k < cardList.size(); k++) {
			
			// Returns false only when a card's reference number equals the purse's parent
			// reference, ignoring case, and that card's status is "F". A null purse, null parent
			// reference or no matching card all give true.
			Card card = cardList.get(k);
			// a purse is unusable when its parent card is closed ("F")
			if(card!=null && card.getReferenceNo()!=null && purse!=null && purse.getParentCardReferenceNo()!=null && card.getReferenceNo().equalsIgnoreCase(purse.getParentCardReferenceNo()) && "F".equalsIgnoreCase(card.getStatusCode())){
				return false;
			}
		}
		return true;
	}

	/**
	 * Ignores null. A CreditCardDetails is stored but not redrawn, so the field keeps its previous
	 * text; any other card goes through updateDisplay. Unlike selectCard, this calls neither
	 * options.onCardSelected nor the dialog.
	 */
	public void updateSelectedCard(Card card) {

		if (card == null)
			return;
		this.selectedCard = card;
		if (!(card instanceof CreditCardDetails)) {
			updateDisplay();
		}
	}	
	public void setSelectedCardWithNoCallBack(Card card) {

	}
	

	/**
	 * Redraws the field from selectedCard in this order: label text, icon, optional name or
	 * balance text, account view visibility, balance text, card image, then the accessibility
	 * description. It returns at once when no card is selected.
	 */
	protected void updateDisplay() {
		if (selectedCard == null)
			return;
		if (!CardUtils.isNullOrEmptyValue(selectedCard.getNumber())) {
			String maskedPan = selectedCard.getNumber();
		}
		String card_display_txt;
		// With a custom layout the text comes from getCardDisplayText. Otherwise getDefaultIndex
		// picks between the plain label (index 0) and formatCardLabel with that index.
		if(options!=null && options.getCustomLayoutResId()!=0)
			card_display_txt = CardUtils.getCardDisplayText(activity, selectedCard);
		else{
			if(options.getDefaultIndex()==0)
				card_display_txt = CardUtils.getCardLabel(activity, selectedCard);
			else
				card_display_txt = CardUtils.formatCardLabel(activity, selectedCard, options.getDefaultIndex());
		}
		// setText writes into accountNumberView, so the null check on that view guards it.
		if(accountNumberView!=null)
			setText(card_display_txt);
		if(cardIcon!=null)
			setImage(selectedCard);

		// These blocks run in order, and each one that calls setText replaces the previous text.
		// When both isNameShownWithNumber and isBalanceShownAsCardText hold, the balance text is what remains.
		// Empty fields are filled with "" or "*" on the selected Card object itself, not on a
		// copy.
		if(options.isNameShownWithNumber()){
			// With a first name, the text is the first name plus the number. Otherwise it is the
			// program name plus the number; for example, program "Gold" with a null number shows
			// "Gold *".
			if((card_display_txt!=null)&&(selectedCard.getFirstName()!=null))
				setText(selectedCard.getFirstName() +" "+ selectedCard.getNumber());
			else{
				if(selectedCard.getCardProgrameName()==null) selectedCard.setCardProgrameName("");
				if(selectedCard.getNumber()==null) selectedCard.setNumber("*");
				setText(selectedCard.getCardProgrameName() +" "+selectedCard.getNumber());
			}

		}

		// A null or empty currency symbol or code becomes "" first, so the text never contains
		// "null". For example, symbol "$", balance 12.5 and an empty code show "$ 12.5 " with a
		// trailing space.
		if(options.isBalanceShownAsCardText()){
			if (CardUtils.isNullOrEmptyValue(selectedCard.getCurrencySymbol()))
				selectedCard.setCurrencySymbol("");
			if (CardUtils.isNullOrEmptyValue(selectedCard.getCurrencyCode()))
				selectedCard.setCurrencyCode("");
			if(card_display_txt!=null)
				setText(selectedCard.getCurrencySymbol()+" "+selectedCard.getBalance()+" "+selectedCard.getCurrencyCode());
		}

		// When show_wallet_info_picker is true, the account view is always visible. When it is
		// false, the view is hidden for "v". Because && binds tighter than ||, a cardType of "v"
		// hides it even when the card's own type is empty.
		if(!activity.getResources().getBoolean(R.bool.show_wallet_info_picker)){
			if(!CardUtils.isNullOrEmptyValue(selectedCard.getType()) && selectedCard.getType().equalsIgnoreCase("v") || ( cardType.equalsIgnoreCase("v"))){
				accountNumberView.setVisibility(GONE);
			}else{
				accountNumberView.setVisibility(VISIBLE);
			}
		}else{
			accountNumberView.setVisibility(VISIBLE);
		}

		// A suppressed balance clears the text instead of hiding balanceView.
		if(balanceView!=null){
			if(!options.isBalanceSuppressed())
				balanceView.setText(CardUtils.formatCardBalance(selectedCard));
			else
				balanceView.setText("");
		}

		// cardImageView is bound only by a custom layout or by setLayoutResource, so the default
		// layout skips image loading.
		if (cardImageView != null)
			refreshCardImage(selectedCard.getReferenceNo());	
		// Runs last so the description reads the texts set above.
		updateContentDescription();
	}

	/**
	 * Builds the accessibility text by plain concatenation with no separators. When the balance
	 * label exists, it is balance label + balance + account text + the pick-different-card string;
	 * otherwise it is card label + account text + that string. When neither label view is present,
	 * the description stays unchanged.
	 */
	public void updateContentDescription() {
		if(findViewById(R.id.txtBalanceLabel)!=null && balanceView!=null && accountNumberView!=null){
			// A local variable is used here, and it hides the field of the same name.
			TextView balanceLabelView = (TextView) findViewById(R.id.txtBalanceLabel);
			String balanceLabel = balanceLabelView.getText().toString();
			String balanceValue = balanceView.getText().toString();
			String cardName = accountNumberView.getText().toString();
			setContentDescription(balanceLabel + balanceValue + cardName + activity.getString(com.i2c.mobile.R.string.pick_different_card));
		}else{
			if(findViewById(R.id.lblCardAccount)!=null && accountNumberView!=null){
				TextView cardTextView =(TextView) findViewById(R.id.lblCardAccount);
				String cardLabel = cardTextView.getText().toString();
				String cardValue = accountNumberView.getText().toString();
				setContentDescription(cardLabel + cardValue + activity.getString(com.i2c.mobile.R.string.pick_different_card));
			}
		}
	}

	/**
	 * Before options are set, as when called from a constructor, the default card_selector layout
	 * is inflated. With options, getCustomLayoutResId is inflated in its place and getLabelResId is used
	 * as the balance label's string id; a zero value skips each step.
	 */
	protected void initViews() {
		if(options!=null){

			// With options set but a zero custom layout, the views from the previous inflation
			// stay in place and only the description is refreshed.
			if(options.getCustomLayoutResId()!=0){
				// Clearing first keeps repeated calls, one per loadCards, from stacking copies of
				// the layout.
				removeAllViews();
				inflate(getContext(), options.getCustomLayoutResId(), this);
				balanceView = (TextView) findViewById(R.id.txtBalance);
				balanceLabelView = (TextView) findViewById(R.id.txtBalanceLabel);
				if(balanceLabelView!=null && options!=null && options.getLabelResId()!=0)
					try{
						balanceLabelView.setText(options.getLabelResId());
					}catch(Exception e){
						CardUtils.logInfo("Card Selec Cls", "Setting Balance Header");
					}
				balanceLayout = (LinearLayout) findViewById(R.id.BalanceView);
				cardImageView = (ImageView) findViewById(R.id.cardImageView);
				accountNumberView = (TextView) findViewById(R.id.txtCardAccountNumber);
				// Not clickable, so taps reach this view's own click handler, which opens the
				// picker. Focusable in touch mode, so setErrorMsg's requestFocus can land on it
				// and its focus listener can hide the keyboard.
				accountNumberView.setClickable(false);
				accountNumberView.setFocusableInTouchMode(true);
				arrowView = (ImageView) findViewById(R.id.arrow);
				try{
					// balanceLayout is made visible only when the balance is not suppressed; a
					// suppressed balance leaves the layout's own visibility.
					if (balanceLayout != null) {
						if (!options.isBalanceSuppressed()){
							balanceLayout.setVisibility(VISIBLE);
						}
					}else{
						balanceLayout.setVisibility(GONE);
					}

				}catch(Exception e){
					CardUtils.logInfo("CardSelClsc", "Balance layout Not Found");
				}
				// The newly inflated views are blank, so a card that was already selected is drawn
				// into them at once.
				updateDisplay();
			}
			updateContentDescription();
		}else{
			// Both removal calls clear earlier children before card_selector is inflated. Only the
			// account number and arrow views are bound here; balanceView, cardIcon and
			// cardImageView are not rebound.
			removeAllViews();
			removeAllViewsInLayout();
			inflate(getContext(), R.layout.card_selector, this);
			accountNumberView = (TextView) findViewById(R.id.txtCardAccountNumber);
			arrowView = (ImageView) findViewById(R.id.arrow);
			accountNumberView.setClickable(false);
			accountNumberView.setFocusableInTouchMode(true);
			updateContentDescription();
		}
		// Attached after either branch, so each inflation's account view hides the soft keyboard
		// on any focus change, whether focus is gained or lost.
		accountNumberView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				hideKeyboard();
			}
		});

	}

	/**
	 * A non-cancelable alert whose OK button only dismisses it; the click handler shows it when
	 * every group is empty.
	 */
	protected void showNoActiveAccountDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(getResources().getString(R.string.no_active_account_available)).setCancelable(false).setPositiveButton(getResources().getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		builder.create();
		builder.show();

	}

	public String getCardType() {
		return cardType;
	}

	public List<ArrayList<Card>> getCardsMap() {
		return cardsMap;
	}

	/**
	 * Returns null when options is unset or when the first group is missing or empty; cards in
	 * later groups are not considered.
	 */
	public Card getFirstCard() {
		if (options != null) {
			if (cardsMap != null && !cardsMap.isEmpty() && cardsMap.get(0) != null && cardsMap.get(0).size() > 0)
				return cardsMap.get(0).get(0);

		}
		return null;

	}

	public CardPickerBase getOptions() {
		return options;
	}

	public Card getSelectedCard() {

		return selectedCard;

	}

	/**
	 * Returns whatever the account view shows, which can be a label, a name with a number, or a
	 * balance string, depending on the options.
	 */
	public String getText() {

		return accountNumberView.getText().toString();
	}

	/**
	 * Fails when the account view text is empty. The error text appears only after setErrorMsg's
	 * delay.
	 */
	public boolean validateSelection() {
		if (CardUtils.isNullOrEmptyValue(accountNumberView.getText().toString())) {
			// A nonzero getSelectErrorResId is used as a string resource id for the error text in
			// place of the default message.
			int error_msg = com.i2c.mobile.R.string.error_select_card;
			if (options.getSelectErrorResId() != 0)
				error_msg = options.getSelectErrorResId();
			setErrorMsg(getResources().getString(error_msg));
			return false;
		}

		return true;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		// Focus moving to or from the whole field also hides the soft keyboard, as the account
		// view's own listener does.
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		hideKeyboard();

	}

	/**
	 * Rebuilds headings and cardsMap from session data in a fixed order: primary cards, primary
	 * purses, supplementary cards and purses, "D" cards and purses, "B" cards and purses, backup
	 * cards, saved credit cards, available purses, then FnF entries. Each part is gated by a
	 * filter bit and is then either added as its own headed group or, in flat mode, added to
	 * allCards. The method then keeps only active cards when asked, builds the dialog and click
	 * handler, and may auto-select.
	 */
	public void loadCards() {
		if (options != null) {

			// filter bits: 1 primary, 2 supplementary, 4 FnF, 8 purses, 0x20 available purses,
			// 0x40 saved credit cards, 0x80 balance sharing ("D"), 0x100 balance sharing same profile ("B")
			int filter = 0;
			// A card filter of exactly 64 means only the saved credit cards bit (0x40), and it
			// skips the cards-filter check entirely. Any other card filter is used as the bit mask
			// unless the cards filter is allowed.
			if (options.getCardFilter() == 64) {
				filter = options.getCardFilter();
			} else {
				// When the cards filter is allowed, the options' display flags are overwritten on
				// the shared options object (status, balance and icons off, collapsible on), so
				// the change persists into later loads.
				if (isCardsFilterAllowed()) {
					options.showStatus = false;
					options.collapsible = true;
					options.showBalance = false;
					options.showIcons = false;
					// 391 is 0x100|0x80|4|2|1: same-profile, balance sharing, FnF, supplementary
					// and primary, without purses (8), available purses (0x20) or saved cards
					// (0x40). 431 is 391 + 8 + 32, which adds both purse bits. The
					// m_LoadWalletFromCC task gets 391.
					if(((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem()!=null && ((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId()!= null  && ("m_LoadWalletFromCC".equalsIgnoreCase(((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId()))){
						filter = 391;
					}else{
						filter = 431;
					}
				}else{
					filter = options.getCardFilter();
				}
			}

			String title = getContext().getString(R.string.spinner_cards_title);
			Intent data = new Intent(getContext(), SpinnerSelectorForCards.class);
			String currencyFilter = null;
			// With isDefaultCurrencyOnly set, the session's default currency code is passed to
			// every filter call below; otherwise null is passed.
			if (options.isDefaultCurrencyOnly()) {
				currencyFilter = SessionState.defaultCurrencyCode;
			}
			// Both resource flags are re-read on every load and cached in fields for
			// updateDisplay-independent use here.
			showCardsAsPurses = activity.getResources().getBoolean(R.bool.show_card_as_purses);
			singleEntityMode = activity.getResources().getBoolean(R.bool.SCSP_as_single_entity);

			String sectionTitle = options.getLabel();
			List<String> headings = new ArrayList<String>();
			// A new list is created on each run, so a caller still holding the list returned by
			// getCardsMap keeps the previous groups.
			cardsMap = new ArrayList<ArrayList<Card>>();
			List<ArrayList<Card>> othercardsMap = new ArrayList<ArrayList<Card>>();
			ArrayList<Card> allCards = new ArrayList<Card>();
			// Checking if filter is Saved Cards
			if ((filter & 0x40) != 0) {
				headings.add(activity.getResources().getString(R.string.spinner_cards_separator_saved_credit));
			} else if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
				headings.add("Wallet(s)");
			}

			// Primary and their Purses
			List<Card> primaryListNew = null;
			// Fetched with isAllCardsIncluded. The group is added only when bit 1 is set and the
			// list is non-empty.
			primaryListNew = CardUtils.getCardsByFilter(getContext(), Card.TYPE_PRIMARY,options.isAllCardsIncluded());
			if ((filter & 1) != 0 && primaryListNew != null && primaryListNew.size() > 0) {

				if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
					// For the m_VirtualCard task, the unfiltered primary list is also published to
					// SessionState.filteredCards, in both flat and headed modes.
					if(((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem()!=null && ((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId()!= null  && ("m_VirtualCard".equalsIgnoreCase(((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId()))){
						SessionState.filteredCards=primaryListNew;
					}
					List<Card> filteredList = CardUtils.filterCards(activity, primaryListNew, currencyFilter, sectionTitle,
							options.isCollapsible(), options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
					allCards.addAll(filteredList);
				}else{
					headings.add(getContext().getString(R.string.spinner_cards_separator_primary));


					if(((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem()!=null && ((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId()!= null  && ("m_VirtualCard".equalsIgnoreCase(((SecureDashBoard)activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId()))){
						SessionState.filteredCards=primaryListNew;
					}

					List<Card> filteredList = CardUtils.filterCards(activity, primaryListNew, currencyFilter, sectionTitle,
							options.isCollapsible(), options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
					// A null filter result is added as a null group, which isCardListEmpty treats
					// as empty.
					cardsMap.add(filteredList == null ? null : (ArrayList<Card>) filteredList);
				}
			}

			// Purses are gathered from every primary card, fetched with the include-all flag
			// off. A primary card hidden from its own group can still contribute its purses. The
			// supplementary loop works the same way. The balance-sharing and same-profile loops,
			// however, pass isAllCardsIncluded again.
			List<Card> primaryList = CardUtils.getCardsByFilter(getContext(), Card.TYPE_PRIMARY,false);

			for (Card primaryCard : primaryList) {
				// The condition is checked per card: bits 1 and 8 plus a non-null
				// SessionState.touchIdAttempts are all required, or every primary's purses are
				// skipped.
				if (((filter & 1) != 0) && (filter & 8) != 0 && SessionState.touchIdAttempts != null
						&& (primaryList != null && !primaryList.isEmpty())) {
					// Pick purses
					List<Card> purses = new ArrayList<Card>();
					if (primaryCard.getPurseAccountListLocal() != null && !primaryCard.getPurseAccountListLocal().isEmpty()) {
						for (PurseAccount purseAcc : primaryCard.getPurseAccountListLocal()) {
							// Each PurseAccount is copied field by field into a new Card, so
							// purses can share lists with cards. Primary purses keep the default
							// card type, while the other purse loops set 4.
							Card card = new Card();
							card.setFirstName(purseAcc.getFirstName());
							card.setLastName(purseAcc.getLastName());
							card.setNumber(purseAcc.getMaskedCardNo());
							card.setReferenceNo(purseAcc.getCardReferenceNo());
							card.setNick(purseAcc.getNickName());
							card.setBalance(purseAcc.getAvailableBalance());
							card.setCurrencySymbol(purseAcc.getCurrencySymbol());
							card.setCurrencyCode(purseAcc.getCurrencyCode());
							card.setCurrencyDesc(purseAcc.getCurrencyDesc());
							card.setCardProgrameName(purseAcc.getCardProgrameName());
							card.setStatusCode(purseAcc.getStatusCode());
							card.setProgramId(purseAcc.getCardProgramId());
							card.setType(purseAcc.getType());
							card.setParentCardReferenceNo(purseAcc.getParentCardReferenceNo());
							// With show_closed_card_purses_in_to_from off, purses whose parent
							// card has status "F" are dropped. With it on, isHeaderShown admits
							// every purse; otherwise the parent check still applies.
							if (!getResources().getBoolean(R.bool.show_closed_card_purses_in_to_from)) {
								if (true == isParentCardUsable(purseAcc)) {
									purses.add(card);
								}
							} else {
								if (options.isHeaderShown()) {
									purses.add(card);
								}
								else{
									if (true == isParentCardUsable(purseAcc)) {
										purses.add(card);
									}
								}
							}
						}
					}
					List<Card> filteredPursesNew = CardUtils.filterCardsByCurrencyAndSection(purses, currencyFilter, sectionTitle, options.isCollapsible(),
							options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
					// Each non-empty purse set becomes its own group, headed by the purses-for
					// text followed by the parent card's number.
					if (filteredPursesNew.size() > 0) {

						if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
							allCards.addAll(filteredPursesNew);
						}else{
							headings.add(getContext().getString(R.string.spinner_cards_purses_for) + " " + primaryCard.getNumber());
							cardsMap.add((ArrayList<Card>) filteredPursesNew);
						}
					}
				}
			}

			// Supplementary and their purses
			List<Card> filteredCardsNew = new ArrayList<Card>();
			List<Card> supplementaryListNew = null;
			// Supplementary cards come from getCardsForFilter rather than getCardsByFilter. It is
			// called again below with the include-all flag off for the purse loop.
			supplementaryListNew = CardUtils.getCardsForFilter(getContext(), Card.TYPE_SECONDRY,options.isAllCardsIncluded());

			if ((filter & 2) != 0 && (supplementaryListNew != null && !supplementaryListNew.isEmpty())) {

				if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
					List<Card> filteredList = CardUtils.filterCards(activity, supplementaryListNew, currencyFilter, sectionTitle,
							options.isCollapsible(), options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
					allCards.addAll(filteredList);
				}else{
					headings.add(getContext().getString(R.string.spinner_cards_separator_supplementary));

					List<Card> filteredList = CardUtils.filterCards(activity, supplementaryListNew, currencyFilter, sectionTitle,
							options.isCollapsible(), options.isShowStatus(), options.isShowIcons(), options.isShowBalance());

					cardsMap.add(filteredList == null ? null : (ArrayList<Card>) filteredList);
				}
			}

			// Reassigning with the include-all flag off means the purses come from that list,
			// independent of the group that bit 2 produced above.
			supplementaryListNew = CardUtils.getCardsForFilter(getContext(), Card.TYPE_SECONDRY, false);

			for (Card supplementaryCard : supplementaryListNew) {

				// Requires bits 2 and 8. Unlike the primary loop, turning on
				// show_closed_card_purses_in_to_from admits every purse without consulting
				// isHeaderShown.
				if (((filter & 2) != 0) && (filter & 8) != 0 && SessionState.touchIdAttempts != null
						&& (supplementaryListNew != null && !supplementaryListNew.isEmpty())) {
					// Pick purses
					List<Card> purses = new ArrayList<Card>();
					if (supplementaryCard.getPurseAccountListLocal() != null && !supplementaryCard.getPurseAccountListLocal().isEmpty()) {
						for (PurseAccount purseAcc : supplementaryCard.getPurseAccountListLocal()) {
							Card card = new Card();
							card.setFirstName(purseAcc.getFirstName());
							card.setLastName(purseAcc.getLastName());
							card.setNumber(purseAcc.getMaskedCardNo());
							card.setReferenceNo(purseAcc.getCardReferenceNo());
							card.setNick(purseAcc.getNickName());
							card.setBalance(purseAcc.getAvailableBalance());
							card.setCurrencySymbol(purseAcc.getCurrencySymbol());
							card.setCurrencyCode(purseAcc.getCurrencyCode());
							card.setCurrencyDesc(purseAcc.getCurrencyDesc());
							card.setCardProgrameName(purseAcc.getCardProgrameName());
							card.setStatusCode(purseAcc.getStatusCode());
							// Purse copies from the supplementary, balance-sharing, same-profile
							// and backup loops get card type 4; available purses below get 5.
							card.setCardType(4);
							card.setProgramId(purseAcc.getCardProgramId());
							card.setType(purseAcc.getType());
							card.setParentCardReferenceNo(purseAcc.getParentCardReferenceNo());
							if (!getResources().getBoolean(R.bool.show_closed_card_purses_in_to_from)) {
								if (true == isParentCardUsable(purseAcc)) {
									purses.add(card);
								}
							} else {
								purses.add(card);
							}
						}
					}
					List<Card> filteredPursesNew = CardUtils.filterCardsByCurrencyAndSection(purses, currencyFilter, sectionTitle, options.isCollapsible(),
							options.isShowStatus(), options.isShowIcons(), options.isShowBalance());

					if (filteredPursesNew.size() > 0) {

						if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
							allCards.addAll(filteredPursesNew);
						}else{
							headings.add(getContext().getString(R.string.spinner_cards_purses_for) + " " + supplementaryCard.getNumber());
							cardsMap.add((ArrayList<Card>) filteredPursesNew);
						}
					}
				}
			}

			// Balance sharing supplementary and their purses
			List<Card> balanceSharingFilteredCards = new ArrayList<Card>();
			List<Card> balanceSharingListNew = null;

			// Fetched with isAllCardsIncluded; the group is added only under bit 0x80 and a
			// non-empty list.
			balanceSharingListNew = CardUtils.getSharedCardsByType(getContext(), Card.TYPE_SECONDRY,"D",options.isAllCardsIncluded());
			if ((filter & 0x80) != 0 && (balanceSharingListNew != null && !balanceSharingListNew.isEmpty())) {

				if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
					List<Card> filteredList = CardUtils.filterCards(activity, balanceSharingListNew, currencyFilter, sectionTitle,
							options.isCollapsible(), options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
					allCards.addAll(filteredList);
				}else{
					headings.add(getContext().getString(R.string.spinner_cards_separator_balance_sharing_supplementary));

					List<Card> filteredList = CardUtils.filterCards(activity, balanceSharingListNew, currencyFilter, sectionTitle,
							options.isCollapsible(), options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
					cardsMap.add(filteredList == null ? null : (ArrayList<Card>) filteredList);
				}
			}

			// Fetched again with identical arguments for the purse loop.
			balanceSharingListNew = CardUtils.getSharedCardsByType(getContext(), Card.TYPE_SECONDRY, "D", options.isAllCardsIncluded());

			for (Card balanceSharingCard : balanceSharingListNew) {
				// Requires bits 0x80 and 8 and a non-null touchIdAttempts, with the same
				// closed-parent rule as the supplementary loop.
				if (((filter & 0x80) != 0) && (filter & 8) != 0 && SessionState.touchIdAttempts != null
						&& (balanceSharingListNew != null && !balanceSharingListNew.isEmpty())) {
					// Pick purses
					List<Card> purses = new ArrayList<Card>();
					if (balanceSharingCard.getPurseAccountListLocal() != null && !balanceSharingCard.getPurseAccountListLocal().isEmpty()) {
						for (PurseAccount purseAcc : balanceSharingCard.getPurseAccountListLocal()) {
							Card card = new Card();
							card.setFirstName(purseAcc.getFirstName());
							card.setLastName(purseAcc.getLastName());
							card.setNumber(purseAcc.getMaskedCardNo());
							card.setReferenceNo(purseAcc.getCardReferenceNo());
							card.setNick(purseAcc.getNickName());
							card.setBalance(purseAcc.getAvailableBalance());
							card.setCurrencySymbol(purseAcc.getCurrencySymbol());
							card.setCurrencyCode(purseAcc.getCurrencyCode());
							card.setCurrencyDesc(purseAcc.getCurrencyDesc());
							card.setCardProgrameName(purseAcc.getCardProgrameName());
							card.setStatusCode(purseAcc.getStatusCode());
							card.setCardType(4);
							card.setProgramId(purseAcc.getCardProgramId());
							card.setType(purseAcc.getType());
							card.setParentCardReferenceNo(purseAcc.getParentCardReferenceNo());
							if (!getResources().getBoolean(R.bool.show_closed_card_purses_in_to_from)) {
								if (true == isParentCardUsable(purseAcc)) {
									purses.add(card);
								}
							} else {
								purses.add(card);
							}
						}
					}
					List<Card> filteredPursesNew = CardUtils.filterCardsByCurrencyAndSection(purses, currencyFilter, sectionTitle, options.isCollapsible(),
							options.isShowStatus(), options.isShowIcons(), options.isShowBalance());

					if (filteredPursesNew.size() > 0) {

						if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
							allCards.addAll(filteredPursesNew);
						}else{
							headings.add(getContext().getString(R.string.spinner_cards_purses_for) + " " + balanceSharingCard.getNumber());
							cardsMap.add((ArrayList<Card>) filteredPursesNew);
						}
					}
				}
			}
			// In single-entity mode, this whole "B" same-profile block is skipped.
			if (!singleEntityMode) {

				List<Card> sameProfileFilteredCards = new ArrayList<Card>();
				List<Card> sameProfileListNew = null;

				sameProfileListNew = CardUtils.getSharedCardsByType(getContext(), Card.TYPE_SECONDRY,"B",options.isAllCardsIncluded());
				if ((filter & 0x100) != 0 && (sameProfileListNew != null && !sameProfileListNew.isEmpty())) {

					if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
						List<Card> filteredList = CardUtils.filterCards(activity, sameProfileListNew, currencyFilter, sectionTitle,
								options.isCollapsible(), options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
						allCards.addAll(filteredList);
					}else{
						headings.add(getContext().getString(R.string.spinner_cards_separator_balance_sharing_same_profile_supplementary));

						List<Card> filteredList = CardUtils.filterCards(activity, sameProfileListNew, currencyFilter, sectionTitle,
								options.isCollapsible(), options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
						cardsMap.add(filteredList == null ? null : (ArrayList<Card>) filteredList);
					}
				}

				sameProfileListNew = CardUtils.getSharedCardsByType(getContext(), Card.TYPE_SECONDRY, "B", options.isAllCardsIncluded());

				for (Card cards : sameProfileListNew) {
					// Requires bits 0x100 and 8. With show_closed_card_purses_in_to_from off, a
					// purse needs both a usable parent and isHeaderShown, whereas the primary loop
					// lets isHeaderShown replace the parent check.
					if (((filter & 0x100) != 0) && (filter & 8) != 0
							&& SessionState.touchIdAttempts != null && (sameProfileListNew != null && !sameProfileListNew.isEmpty())) {
						// Pick purses
						List<Card> purses = new ArrayList<Card>();
						if (cards.getPurseAccountListLocal() != null && !cards.getPurseAccountListLocal().isEmpty()) {
							for (PurseAccount purseAcc : cards.getPurseAccountListLocal()) {
								Card card = new Card();
								card.setFirstName(purseAcc.getFirstName());
								card.setLastName(purseAcc.getLastName());
								card.setNumber(purseAcc.getMaskedCardNo());
								card.setReferenceNo(purseAcc.getCardReferenceNo());
								card.setNick(purseAcc.getNickName());
								card.setBalance(purseAcc.getAvailableBalance());
								card.setCurrencySymbol(purseAcc.getCurrencySymbol());
								card.setCurrencyCode(purseAcc.getCurrencyCode());
								card.setCurrencyDesc(purseAcc.getCurrencyDesc());
								card.setCardProgrameName(purseAcc.getCardProgrameName());
								card.setStatusCode(purseAcc.getStatusCode());
								card.setCardType(4);
								card.setProgramId(purseAcc.getCardProgramId());
								card.setType(purseAcc.getType());
								card.setParentCardReferenceNo(purseAcc.getParentCardReferenceNo());
								if (!getResources().getBoolean(R.bool.show_closed_card_purses_in_to_from)) {
									if (true == isParentCardUsable(purseAcc)) {
										if (options.isHeaderShown()) {
											purses.add(card);
										}
									}
								} else {
									purses.add(card);
								}
							}
						}
						List<Card> filteredPursesNew = CardUtils.filterCardsByCurrencyAndSection(purses, currencyFilter, sectionTitle, options.isCollapsible(),
								options.isShowStatus(), options.isShowIcons(), options.isShowBalance());

						if (filteredPursesNew.size() > 0) {

							if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
								allCards.addAll(filteredPursesNew);
							}else{
								headings.add(getContext().getString(R.string.spinner_cards_purses_for) + " " + cards.getNumber());
								cardsMap.add((ArrayList<Card>) filteredPursesNew);
							}
						}
					}
				}
			}
			// The backup group reuses the "B" same-profile cards and heading. It is not gated by
			// any filter bit, only by the resource flag and isBackupCardsShown. Status and icons are
			// always off here. singleEntityMode does not suppress it.
			if(getResources().getBoolean(R.bool.showBackupCardsInPicker)){
				if(options.isBackupCardsShown()){
					List<Card> backupCardsFilteredCards = new ArrayList<Card>();
					List<Card> backupCardsListNew = null;

					backupCardsListNew = CardUtils.getSharedCardsByType(getContext(), Card.TYPE_SECONDRY,"B",options.isAllCardsIncluded());

					// This group has no emptiness check, so the heading is added in headed mode
					// even when the "B" list is empty, and status and icons are passed as false.
					if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
						List<Card> filteredList = CardUtils.filterCards(activity, backupCardsListNew, currencyFilter, sectionTitle,
								options.isCollapsible(), false, false, options.isShowBalance());
						allCards.addAll(filteredList);
					}else{
						headings.add(getContext().getString(R.string.spinner_cards_separator_balance_sharing_same_profile_supplementary));

						List<Card> filteredList = CardUtils.filterCards(activity, backupCardsListNew, currencyFilter, sectionTitle,
								options.isCollapsible(), false, false, options.isShowBalance());
						cardsMap.add(filteredList == null ? null : (ArrayList<Card>) filteredList);
					}

					backupCardsListNew = CardUtils.getSharedCardsByType(getContext(), Card.TYPE_SECONDRY, "B", options.isAllCardsIncluded());

					for (Card cards : backupCardsListNew) {
						// Gated on bits 0x100 and 8 like the same-profile loop, but its
						// closed-parent rule does not involve isHeaderShown.
						if (((filter & 0x100) != 0) && (filter & 8) != 0
								&& SessionState.touchIdAttempts != null && (backupCardsListNew != null && !backupCardsListNew.isEmpty())) {
							// Pick purses
							List<Card> purses = new ArrayList<Card>();
							if (cards.getPurseAccountListLocal() != null && !cards.getPurseAccountListLocal().isEmpty()) {
								for (PurseAccount purseAcc : cards.getPurseAccountListLocal()) {
									Card card = new Card();
									card.setFirstName(purseAcc.getFirstName());
									card.setLastName(purseAcc.getLastName());
									card.setNumber(purseAcc.getMaskedCardNo());
									card.setReferenceNo(purseAcc.getCardReferenceNo());
									card.setNick(purseAcc.getNickName());
									card.setBalance(purseAcc.getAvailableBalance());
									card.setCurrencySymbol(purseAcc.getCurrencySymbol());
									card.setCurrencyCode(purseAcc.getCurrencyCode());
									card.setCurrencyDesc(purseAcc.getCurrencyDesc());
									card.setCardProgrameName(purseAcc.getCardProgrameName());
									card.setStatusCode(purseAcc.getStatusCode());
									card.setCardType(4);
									card.setProgramId(purseAcc.getCardProgramId());
									card.setType(purseAcc.getType());
									card.setParentCardReferenceNo(purseAcc.getParentCardReferenceNo());
									if (!getResources().getBoolean(R.bool.show_closed_card_purses_in_to_from)) {
										if (true == isParentCardUsable(purseAcc)) {
											purses.add(card);
										}
									} else {
										purses.add(card);
									}
								}
							}
							List<Card> filteredPursesNew = CardUtils.filterCardsByCurrencyAndSection(purses, currencyFilter, sectionTitle, options.isCollapsible(),
									options.isShowStatus(), options.isShowIcons(), options.isShowBalance());


							if (filteredPursesNew.size() > 0) {

								if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
									allCards.addAll(filteredPursesNew);
								}else{
									headings.add(getContext().getString(R.string.spinner_cards_purses_for) + " " + cards.getNumber());
									cardsMap.add((ArrayList<Card>) filteredPursesNew);
								}
							}
						}
					}
				}
			}

			// Saved Credit Cards
			if ((filter & 0x40) != 0 && SessionState.creditCards != null) {


				if (!showCardsAsPurses) {
					headings.add(getContext().getString(R.string.spinner_cards_separator_saved_credit));
				}
				

				ArrayList<Card> cards = new ArrayList<Card>();
				for (CreditCardDetails card : SessionState.creditCards) {
					cards.add(card);
				}

				if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
					allCards.addAll(cards);
				}else{
					cardsMap.add(cards);
				}
			}
			// Available purses of the selected cards
			List<Card> list = CardUtils.getSelectedCards(activity,options.isAllCardsIncluded());
			if (list != null && !list.isEmpty()) {
				for (Card card : list) {

					if ((filter & 0x20) != 0) {
						List<Card> purses = new ArrayList<Card>();
						if (card.getAvailaAblePurseAccountList() != null && !card.getAvailaAblePurseAccountList().isEmpty()) {
							for (PurseAccount purseAcc : card.getAvailaAblePurseAccountList()) {
								Card purseCard = new Card();
								purseCard.setFirstName(purseAcc.getFirstName());
								purseCard.setLastName(purseAcc.getLastName());
								purseCard.setNumber(purseAcc.getMaskedCardNo());
								purseCard.setReferenceNo(purseAcc.getCardReferenceNo());
								purseCard.setNick(purseAcc.getNickName());
								purseCard.setBalance(purseAcc.getAvailableBalance());
								purseCard.setCurrencySymbol(purseAcc.getCurrencySymbol());
								purseCard.setCurrencyCode(purseAcc.getCurrencyCode());
								purseCard.setCurrencyDesc(purseAcc.getCurrencyDesc());
								purseCard.setCardProgrameName(purseAcc.getCardProgrameName());
								purseCard.setStatusCode(purseAcc.getStatusCode());
								// Available purses are marked with card type 5.
								purseCard.setCardType(5);
								purseCard.setProgramId(purseAcc.getCardProgramId());
								purseCard.setType(purseAcc.getType());
								purseCard.setParentCardReferenceNo(purseAcc.getParentCardReferenceNo());
								// Same closed-parent rule as the supplementary loop: the parent
								// check applies only while show_closed_card_purses_in_to_from is
								// off.
								if (!getResources().getBoolean(R.bool.show_closed_card_purses_in_to_from)) {
									if (true == isParentCardUsable(purseAcc)) {
										purses.add(purseCard);
									}
								} else {
									purses.add(purseCard);
								}
							}
						}
						List<Card> walletFilteredCards = CardUtils.filterCardsByCurrencyAndSection(purses, currencyFilter, sectionTitle, options.isCollapsible(),
								options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
						if (walletFilteredCards.size() > 0) {

							if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
								allCards.addAll(walletFilteredCards);
							}else{
								headings.add(getContext().getString(R.string.spinner_cards_available_purses_for) + " " + card.getNumber());
								cardsMap.add((ArrayList<Card>) walletFilteredCards);
							}
						}
					}
				}
			}
			// FNF cards
			if ((filter & 4) != 0 && CardUtils.getUsersForFilter(activity) != null
					&& !CardUtils.getUsersForFilter(activity).isEmpty()) {
				if (!showCardsAsPurses) {
					headings.add(getContext().getString(R.string.spinner_cards_separator_fnf));
				}
				if (showCardsAsPurses && activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
					headings.add(getContext().getString(R.string.spinner_cards_separator_fnf));
				}

				ArrayList<Card> cards = new ArrayList<Card>();
				for (Buddy buddy : CardUtils.getUsersForFilter(activity)) {

					// Each Buddy becomes a Card with a balance of 1.e-6 and no status code or card
					// type set here.
					Card card = new Card();
					card.setFirstName(buddy.getFirstName());
					card.setLastName(buddy.getLastName());
					card.setReferenceNo(buddy.getCardReferenceNo());
					card.setNick(buddy.getBuddyNick());
					card.setNumber(buddy.getMaskedCardNo());
					card.setBalance(1.e-6);
					card.setCurrencySymbol(buddy.getCurrencySymbol());
					card.setCurrencyCode(buddy.getCurrencyCode());
					card.setCurrencyDesc(buddy.getCurrencyDesc());

					cards.add(card);
				}
				if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
					List<Card> filteredList = CardUtils.filterCards(activity, cards, currencyFilter, sectionTitle,
							options.isCollapsible(), options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
					allCards.addAll(filteredList);
				}else{
					List<Card> filteredFnfCards = CardUtils.filterCards(activity, cards, currencyFilter, sectionTitle, options.isCollapsible(),
							options.isShowStatus(), options.isShowIcons(), options.isShowBalance());
					cardsMap.add(filteredFnfCards == null ? null : (ArrayList<Card>) filteredFnfCards);
				}
			}

			// In flat mode without headings, the merged allCards list is the only group, matching
			// the single heading added near the start.
			if (showCardsAsPurses && !activity.getResources().getBoolean(R.bool.showHeadingsInCardSelectorCardAsPurses)) {
				cardsMap.add(allCards);
			}

			// keep only active cards when the options ask for it
			ArrayList<ArrayList<Card>> newCardsMap=new ArrayList<>();
			// Applied only when the cards filter is not allowed. Each group is rebuilt with the
			// cards whose status is exactly "A" (case-sensitive). Emptied groups remain, so the
			// group count is unchanged; for example, [[A, F], [F]] becomes [[A], []].
			if(options.isActiveCardsOnly()){
				if(!isCardsFilterAllowed())	{
					for (ArrayList<Card> cardsList : cardsMap) {
						Iterator<Card> itr = cardsList.iterator();

						ArrayList<Card> innerList=new ArrayList<>();
						while (itr.hasNext()) {
							Card card = itr.next();
							if (("A").equals(card.getStatusCode()))
								innerList.add(card);
						}
						newCardsMap.add(innerList);

					}
					// cardsMap is cleared and refilled in place instead of being replaced by
					// newCardsMap.
					cardsMap.clear();
					cardsMap.addAll(newCardsMap);

				}
			}
			ArrayList<String> headings1 = (ArrayList<String>) headings;

			// The extras headingsList, cardsList, listId 1 and listName carry the same headings,
			// groups and title that the dialog receives below.
			data.putExtra("headingsList", headings1);
			ArrayList<ArrayList<Card>> cm = cardsMap != null ? (ArrayList) cardsMap : null;
			data.putExtra("cardsList", cm);
			data.putExtra("listId", 1);
			data.putExtra("listName", title);
			
			// A new dialog is built on every load, with list id 1, the picker title and the
			// current headings and groups.
			cardPicker = new CardPickerDialog(getContext(), 1, title, headings, cardsMap);
			cardPicker.setListener(new OnCardSelectedListener() {

				@Override
				public void onSelected(final Card card) {
					// A pick clears the account view's focus and is applied only when
					// options.isCardAllowed accepts it; a rejected pick leaves the selection as it
					// was.
					accountNumberView.clearFocus();
					if (options.isCardAllowed(card)) {
						selectCard(card);
					}
				}
			});

			// The handler reads cardsMap when clicked, so later setCardsMap or removeCard changes
			// decide whether the no-account alert appears. A disabled field ignores clicks, and
			// opening the picker clears any error.
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isCardListEmpty(cardsMap))
						showNoActiveAccountDialog();
					else {

						if (isEnabled()) {
							cardPicker.show();
							setErrorMsg(null);
						}
					}
				}
			});
			// auto-select the first card when the options call for it
			if (isCardListEmpty(cardsMap)) {
				options.onCardListEmptyChecked(Boolean.valueOf(true));
				return;

			} else {
				options.onCardListEmptyChecked(Boolean.valueOf(false));
				// The first card is auto-selected in two cases: when isSingleGroupAutoSelected holds and
				// there is exactly one group, or when isCardAutoSelected holds. Both go through
				// selectCard, so onCardSelected fires for that card.
				if (options.isSingleGroupAutoSelected() && (cardsMap.size() == 1) && !isCardListEmpty(cardsMap)) {

					// selectCard already passes this card to the dialog; selectFirstCard and
					// resetSelection then run on the dialog afterwards.
					selectedCard = cardsMap.get(0).get(0);
					selectCard(selectedCard);

					cardPicker.selectFirstCard();
					cardPicker.resetSelection();
				} else if (((options.isCardAutoSelected()) || (hasOnlyOneCard(cardsMap))) && !isCardListEmpty(cardsMap)
						&& (cardsMap.get(0).size() > 0)) {
					if (options.isCardAutoSelected()) {
						selectedCard = cardsMap.get(0).get(0);
						selectCard(selectedCard);

						cardPicker.selectFirstCard();
						cardPicker.resetSelection();
					}
				}
				// A nonzero getLabelResId sets the lblCardAccount text, so the current layout must
				// contain that view.
				if(options.getLabelResId()!=0)
					((TextView)findViewById(R.id.lblCardAccount)).setText(options.getLabelResId());
				// With isNickShownInLabel set and a card selected, the label shows the nick and
				// number. An empty number is replaced by "*" on the card itself; for example, nick
				// "Travel" with an empty number shows "Travel *".
				if(options.isNickShownInLabel() && selectedCard != null){
					if(CardUtils.isNullOrEmptyValue(selectedCard.getNumber())){
						selectedCard.setNumber("*");

					}
					((TextView)findViewById(R.id.lblCardAccount)).setText(selectedCard.getNick() +" "+selectedCard.getNumber());
				}
			}
		}
		// Reached on every path except the empty-list return. A nonzero getHintResId becomes the
		// account view's hint, which shows while its text is empty.
		if(options.getHintResId() != 0){

			String hintString=activity.getResources().getString(options.getHintResId());
			accountNumberView.setHint(hintString);

		}
		// initViews runs again after every load. When options supply a layout through
		// getCustomLayoutResId it re-inflates that layout, rebinds all view fields and calls
		// updateDisplay, so the text shown afterwards comes from selectedCard, not from anything
		// set above. It also re-attaches the keyboard-hiding focus listener to the new account
		// number view.
		initViews();
	}

	/**
	 * True when group 0 has exactly one card and every later group is empty. For example, [[c],
	 * [], []] gives true, while [[c], [d]] and [[c, d]] give false. An empty outer list throws
	 * IndexOutOfBoundsException.
	 */
	private boolean hasOnlyOneCard(List<ArrayList<Card>> cardGroups) {
		boolean onlyFirstExists = 1 == cardGroups.get(0).size();
		for (int i = 1; i < cardGroups.size(); i++) {
			if (cardGroups.get(i).size() > 0)
				return false; // some other list has some other card
		}
		return onlyFirstExists;
	}

	/**
	 * Compares the argument with the displayed text, ignoring case, rather than with a reference
	 * number, so it matches only a string formatted like the shown label. A match also sets the
	 * same-card error.
	 */
	public boolean isSameCardAsCurrent(String number) {
		if (number.equalsIgnoreCase(accountNumberView.getText().toString())) {
			setErrorMsg(getResources().getString(R.string.same_card_select));
			return true;
		}
		return false;
	}

	/**
	 * Refreshes the card image for the given reference number
	 * 
	 * @param ref
	 */
	protected void refreshCardImage(String ref) {
		// Subclasses can override this; here it defers to setCardImage, which looks cardImageView
		// up again.
		setCardImage(ref);
	}



	/**
	 * Sets lblCardAccount from another options object's label id without changing the stored
	 * options. A missing view is skipped, and a failing id is logged.
	 */
	protected void setUpLableBeforeLoadingCardsFilter(CardPickerBase otherOptions){
		TextView labelView = (TextView)findViewById(R.id.lblCardAccount);
		if(labelView!=null)
			try{
				labelView.setText(otherOptions.getLabelResId());
			}catch(Exception e){
				CardUtils.logInfo("Card Selec Cls", "Setting Balance Header");
			}
	}

	/**
	 * Method to set the field/alert when it has an error
	 * 
	 * @param msg
	 */
	public void setErrorMsg(CharSequence msg) {

		// Focus moves to the account view whether the error is being set or cleared.
		accountNumberView.requestFocus();

		// A null message clears the error at once. A non-null one is applied 500 ms later on the
		// calling thread's looper, so a clear issued within that window is overtaken by the
		// delayed error.
		if (msg == null) {
			accountNumberView.setError(msg);
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					accountNumberView.setError(msg);
				}

			}, 500); // actual error will be shown 500ms later
		}
	}

	/**
	 * Loads the logo of the card into the card icon
	 * 
	 * @param selectedCard
	 */
	public void setImage(Card selectedCard) {

		// Loads the logo into cardIcon by reference number, with default_card_icon passed to the
		// loader as its default drawable.
		String  imageFullPath = CardUtils.buildSecureLogoUrl(selectedCard.getReferenceNo());

		DeviceInfo.imageLoader.loadImage(imageFullPath, cardIcon, R.drawable.default_card_icon);
	}

	/**
	 * Swaps in any layout and rebinds the balance, image, account and arrow views, then redraws
	 * the current card. Unlike initViews, it leaves the account view unfocusable in touch mode,
	 * attaches no focus listener and does not bind the balance label.
	 */
	public void setLayoutResource(int layoutResId) {
		removeAllViews();
		inflate(getContext(), layoutResId, this);
		balanceView = (TextView) findViewById(R.id.txtBalance);
		cardImageView = (ImageView) findViewById(R.id.cardImageView);
		accountNumberView = (TextView) findViewById(R.id.txtCardAccountNumber);
		accountNumberView.setClickable(false);
		accountNumberView.setFocusableInTouchMode(false);
		arrowView = (ImageView) findViewById(R.id.arrow);
		updateDisplay();
	}

	public void hideKeyboard(){
		try{
			// Keeps the window's soft keyboard hidden, then hides it for the focused view.
			// getCurrentFocus returns null when nothing has focus; that and any other exception
			// are caught, so nothing propagates to the caller.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			InputMethodManager inputManager = (InputMethodManager)
					activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputManager.hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(),  
					0);
		}catch(Exception e){

		}
	}

	public void setCardType(String cardType) {
		// Takes effect only at the next updateDisplay, where it can hide the account view.
		this.cardType = cardType;
	}

	public void setCardsMap(List<ArrayList<Card>> cardsMap) {
		// Replaces the groups read by the click handler and the getters, but the dialog keeps the
		// groups that loadCards gave it.
		this.cardsMap = cardsMap;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Views that are not yet bound are skipped. A disabled field shows the disabled text color
		// and an INVISIBLE arrow, which keeps its space; the click handler checks isEnabled, so
		// the picker does not open.
		if (accountNumberView != null) {
			if (enabled) {
				accountNumberView.setTextColor(getResources().getColor(com.i2c.mobile.R.color.text_color));
			} else {
				accountNumberView.setTextColor(getResources().getColor(R.color.text_disabled_color));
			}
		}
		if (arrowView != null)
			arrowView.setVisibility(enabled ? VISIBLE : INVISIBLE);
		super.setEnabled(enabled);
	}

	public void setCardImage(String refid) {
		// Looks the image view up again on each call, so it follows layout swaps.
		cardImageView = (ImageView) findViewById(R.id.cardImageView);
		String imageFullPath = CardUtils.buildSecureLogoUrl(refid);
		DeviceInfo.imageLoader.loadImage(imageFullPath, cardImageView,
				R.drawable.default_card_icon);
	}

	public void setSelectedCard(Card selectedCard) {
		// Runs the full selection path, including options.onCardSelected. Passing null clears the
		// stored card, and selectCard then returns without redrawing or notifying.
		this.selectedCard = selectedCard;
		selectCard(selectedCard);
	}

	public void setText(String text) {
		accountNumberView.setText(text);
	}

	/**
	 * Order: store the card, set the label, load the icon when a flag icon URL exists, notify
	 * options, redraw unless it is a CreditCardDetails, sync the dialog, then optionally overwrite
	 * lblCardAccount with the nick and number.
	 */
	protected void selectCard(Card selectedCard){
		if (selectedCard == null)
			return;
		this.selectedCard = selectedCard;
		
		if(options.getDefaultIndex()==0)
			setText(CardUtils.getCardLabel(activity, selectedCard));
		else
			setText(CardUtils.formatCardLabel(activity, selectedCard, options.getDefaultIndex()));

		if (cardIcon != null) {
			// The flag icon URL only decides whether setImage runs; setImage itself loads by
			// reference number.
			if(!CardUtils.isNullOrEmptyValue(selectedCard.getFlagIconURL()))
				setImage(selectedCard);
		}

		if(options!=null)
			options.onCardSelected(selectedCard);
		// updateDisplay runs after the label is set above and may overwrite it with its own text,
		// for example the balance text when isBalanceShownAsCardText is set.
		if (!(selectedCard instanceof CreditCardDetails)) {
			updateDisplay();
		}

		if(cardPicker!=null && this.selectedCard!=null)
			cardPicker.setSelectedCard(this.selectedCard);
		// Same nick-and-number label as at the end of loadCards; the current layout must contain
		// lblCardAccount.
		if(options.isNickShownInLabel()){
			if(CardUtils.isNullOrEmptyValue(selectedCard.getNumber())){
				selectedCard.setNumber("*");

			}
			((TextView)findViewById(R.id.lblCardAccount)).setText(selectedCard.getNick() +" "+selectedCard.getNumber());
		}
	}
}
