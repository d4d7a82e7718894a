/*
 * Builds one row per Card for a card summary list, driven by boolean and integer resources that
 * are read either once in the constructor or on each getView call. A row shows one of two layouts.
 * The compact single-entity layout has status icons. The full summary layout shows number, expiry,
 * balances, last activity, the supplementary card and a type label. Both layouts share a nested
 * list below, filled either by SubCardAdapter with purse accounts or the card itself, or by
 * CardDetailAdapter with a single card-face view. Listeners come in through setters and are
 * attached when getView runs, so they must be set before rows are drawn.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import app.model.Card;
import app.model.CardType2;
import app.model.PurseAccount;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.libraries.linearlistview.LinearListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CardSummaryAdapter extends ArrayAdapter<Card> {

	public ImageLoader imageLoader;
	private Context context;
	private boolean singleEntityMode;
	private boolean showAsPurses;
	private boolean showLastActivity;
	private View.OnClickListener cardClickListener;
	private View.OnClickListener rowClickListener;
	private View.OnTouchListener touchListener;
	/**
	 * Replaced by the constructor's list, so getCount and getItem read the same list the
	 * ArrayAdapter superclass was given.
	 */
	List<Card> cards = new ArrayList<Card>();
	/**
	 * Sized to the list at construction, and getView writes each position's row here. A list that
	 * grows beyond that size makes the write throw ArrayIndexOutOfBoundsException.
	 */
	private final View[] itemViews;

	/**
	 * create instance of class
	 */

	public CardSummaryAdapter(Context context, List<Card> cardlist) {
		super(context, 0, cardlist);
		this.context = context;
		this.imageLoader = new ImageLoader();
		this.cards = cardlist;
		itemViews = new View[cardlist.size()];
		// These resources are read once, so a resource change needs a new adapter; the others are
		// read again on each getView.
		singleEntityMode = context.getResources().getBoolean(R.bool.SCSP_as_single_entity);
		showAsPurses = context.getResources().getBoolean(R.bool.show_card_as_purses);
		boolean showBalance = context.getResources().getBoolean(R.bool.show_card_balance);
		showLastActivity = context.getResources().getBoolean(R.bool.show_last_activity);
	}

	/**
	 * Attached to the status icon of the first same-profile secondary card, in either layout, with
	 * that card as the view tag.
	 */
	private View.OnClickListener supplementaryClickListener;

	
	/**
	 * @param supplementaryClickListener the supplementaryClickListener to set
	 */
	public void setSupplementaryClickListener(View.OnClickListener supplementaryClickListener) {
		this.supplementaryClickListener = supplementaryClickListener;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		Card card = null;
      
		LayoutInflater inflater = LayoutInflater.from(context);

		// A new row is inflated for every position
		row = inflater.inflate(R.layout.item_card_summary_new_1, null);
		
		// The header button is centred only when this integer is 2.
		if(Integer.valueOf(parent.getResources().getInteger(R.integer.checker_in_my_wallet_screen))==2){
			((Button)row.findViewById(R.id.btnHeader)).setGravity(Gravity.CENTER);
		}
		

		// The holder is stored as the row tag, but the row passed in is never reused, so the
		// holder only gathers this call's view lookups.
		CardViewHolder holder = new CardViewHolder();

		holder.cardInfo = (TextView) row.findViewById(R.id.txtCardInfo);

		holder.cardType = (TextView) row.findViewById(R.id.txtCardtype);
		
			holder.balance = (TextView) row.findViewById(R.id.txtBalance);
	
		TextView viewBalance = (TextView) row.findViewById(R.id.lblViewActivity);
		holder.cardLogo = (ImageView) row.findViewById(R.id.card_logo);
		holder.lastActivityDate = (TextView) row.findViewById(R.id.lblViewActivityDate);
		holder.moreButton = (Button) row.findViewById(R.id.btnMore);
		holder.purseList = (LinearListView) row.findViewById(R.id.purseListView);

		holder.secondBalanceRow = row.findViewById(R.id.row_second_balance);
		holder.secondBalance = (TextView) row.findViewById(R.id.txt_second_balance);

		holder.primaryCard = (TextView) row.findViewById(R.id.txt_primary_card);
		holder.secondaryCard = (TextView) row.findViewById(R.id.txt_secondary_card);
		holder.primaryStatusIcon = (ImageView) row.findViewById(R.id.img_status_primary);
		holder.secondaryStatusIcon = (ImageView) row.findViewById(R.id.img_status_secondary);
		holder.secondaryCardLayout = row.findViewById(R.id.lyt_secondary_card);
		holder.cardSummaryLayout = row.findViewById(R.id.lyt_card_summary);
		holder.singleEntityLayout = row.findViewById(R.id.lyt_single_entity);
		holder.lastActivityLayout = row.findViewById(R.id.lyt_last_activity_date);

		holder.scspLayout = row.findViewById(R.id.lyt_SCSP);
		holder.scspCardType = (TextView) row.findViewById(R.id.txt_SCSP_Cardtype);
		TextView scspSubCardType = (TextView) row.findViewById(R.id.txt_SCSP_CardtypesubView);
		holder.scspCardInfo = (TextView) row.findViewById(R.id.txt_SCSP_CardInfo);
		holder.scspCardLogo = (ImageView) row.findViewById(R.id.img_SCSP_card_logo);

		holder.expiryLayout = row.findViewById(R.id.lyt_expiry_date);
		holder.expiryDate = (TextView) row.findViewById(R.id.txt_expiry_date);
		holder.sameProfileBalanceLayout = row.findViewById(R.id.lyt_same_profile_balance);
		holder.sameProfileActivityLayout = row.findViewById(R.id.lyt_same_profile_last_activity_date);

		holder.sameProfileBalance = (TextView) row.findViewById(R.id.txt_same_profile_txtBalance);
		holder.sameProfileActivityDate = (TextView) row.findViewById(R.id.same_profile_lblViewActivityDate);

		holder.balanceLayout = row.findViewById(R.id.lyt_balance);

		holder.cvv = (TextView) row.findViewById(R.id.txt_CVV);
		
		TextView cardType =(TextView)row.findViewById(R.id.heading_cardtype);
		
		row.setTag(holder);

		// View Caching
		itemViews[position] = row;

		// getItem reads from cards, the same list itemViews was sized from.
		card = getItem(position);

		// The compact layout is used only when purses are shown and card_item_view is false. The
		// primary line joins the type label and number, using an empty string for a null number.
		if (showAsPurses && !context.getResources().getBoolean(R.bool.card_item_view)) {
			holder.singleEntityLayout.setVisibility(View.VISIBLE);
			holder.cardSummaryLayout.setVisibility(View.GONE);
			holder.primaryCard.setText(CardUtils.getCardTypeLabel(card, context) + " " + (card.getNumber() == null ? "" : card.getNumber()));
			// Status code B selects the open icon. Any other code, null included, selects the
			// closed icon, since equalsIgnoreCase called on the literal accepts null.
			if ("B".equalsIgnoreCase(card.getStatusCode())) {
				holder.primaryStatusIcon.setImageResource(R.drawable.open_icon);
			} else {
				holder.primaryStatusIcon.setImageResource(R.drawable.closed_icon);
			}
			holder.primaryStatusIcon.setTag(card);
			holder.primaryStatusIcon.setOnClickListener(cardClickListener);

			if (singleEntityMode) {
				Card scspCard = null;
				// A null or empty secondary list hides the supplementary line, and only its first
				// card is ever shown.
				if (card.getSecondaryCardsSameProfile() != null && card.getSecondaryCardsSameProfile().size() > 0) {
					scspCard = card.getSecondaryCardsSameProfile().get(0);// only the first SCSP card is shown
				}
				if (scspCard == null) {
					holder.secondaryCardLayout.setVisibility(View.GONE);
				} else {

					holder.secondaryCardLayout.setVisibility(View.VISIBLE);
					holder.secondaryCard.setText(context.getString(R.string.cardSummary_label_supplementaryCard) + " " + (scspCard.getNumber() == null ? "" : scspCard.getNumber()));

					if ("B".equalsIgnoreCase(scspCard.getStatusCode())) {
						holder.secondaryStatusIcon.setImageResource(R.drawable.open_icon);
					} else {
						holder.secondaryStatusIcon.setImageResource(R.drawable.closed_icon);
					}
					holder.secondaryStatusIcon.setTag(scspCard);
					holder.secondaryStatusIcon.setOnClickListener(supplementaryClickListener);
				}
			} else {
				holder.secondaryCardLayout.setVisibility(View.GONE);
			}

		} else {
			holder.singleEntityLayout.setVisibility(View.GONE);
			holder.cardSummaryLayout.setVisibility(View.VISIBLE);

			String cardNo = "";
			if (!CardUtils.isNullOrEmptyValue(card.getNumber())) {
				cardNo = card.getNumber();
			}
			// The order of the checks below matters because each later setText overrides the
			// earlier one. The wallet-screen value 2 swaps the nickname for a fixed label, and
			// card_item_view then restores nickname plus number. With an empty number, cardNo
			// stays empty and nothing follows the label.
			if (1 == context.getResources().getInteger(R.integer.card_detail_on_confrm)) {

				 
				holder.cardInfo.setText(CardUtils.getCardNick(card));

				if(Integer.valueOf(parent.getResources().getInteger(R.integer.checker_in_my_wallet_screen))==2){holder.cardInfo.setText("Prepaid Card");}
				
			} else {

				holder.cardInfo.setText(CardUtils.getCardNick(card) + " " + cardNo);
				
				 
				if(Integer.valueOf(parent.getResources().getInteger(R.integer.checker_in_my_wallet_screen))==2){holder.cardInfo.setText("Prepaid Card" + " " + cardNo);}
				 

				if(context.getResources().getBoolean(R.bool.card_item_view)){
					holder.cardInfo.setText(CardUtils.getCardNick(card) + " " + cardNo);
				}
				
			}

			// The expiry row shows only when the card's flag is Y, in any case; with no expiry
			// date the text stays empty.
			String expiryDate = "";
			if (card.getExpiryDate() != null) {
				expiryDate = CardUtils.formatCalendar(card.getExpiryDate(), context);
			}

			if ("Y".equalsIgnoreCase(card.getShowExpiryDate())) {
				holder.expiryDate.setText(expiryDate);
				holder.expiryLayout.setVisibility(View.VISIBLE);
			} else
				holder.expiryLayout.setVisibility(View.GONE);

			String balanceFrmtd = "";

			// Balance code A shows the accumulated balance; every other code, empty or null
			// included, shows the plain balance.
			if (!CardUtils.isNullOrEmptyValue(card.getBalanceToShow()) && "A".equalsIgnoreCase(card.getBalanceToShow())) {
				balanceFrmtd = CardUtils.formatAmountForCard(card, card.getAccumulativeBalance());

			} else {
				balanceFrmtd = CardUtils.formatCardBalanceWithValue(card, card.getBalance());
			}

			holder.balance.setText(balanceFrmtd);

			// Show second balance if configured
			String secondBalance = CardUtils.formatAmountWithLabels(card.getSecondBalanceCurrencySymbol(),
					card.getSecondBalanceToShow(), card.getSecondBalanceCurrencyCode());
			// The second balance is formatted and set even when its row ends up hidden below.
			holder.secondBalance.setText(secondBalance);

			// Code N hides the balance block and the second balance. Otherwise the second row
			// shows only when its amount is non-empty. Example: code A with an empty second amount
			// shows the block without the second row.
			if (!"N".equalsIgnoreCase(card.getBalanceToShow())) {
				if (!CardUtils.isNullOrEmptyValue(card.getSecondBalanceToShow())) {
					holder.secondBalanceRow.setVisibility(View.VISIBLE);
				} else {
					holder.secondBalanceRow.setVisibility(View.GONE);
				}
				holder.balanceLayout.setVisibility(View.VISIBLE);
			} else {
				holder.balanceLayout.setVisibility(View.GONE);
				holder.secondBalanceRow.setVisibility(View.GONE);
			}

			String lastActivityDate = "";
			if (card.getLastActivityDate() != null) {
				lastActivityDate = CardUtils.formatCalendar(card.getLastActivityDate(), context);
			}

			// The date text is set even when showLastActivity hides its row.
			holder.lastActivityDate.setText(lastActivityDate);

			if (showLastActivity)
				holder.lastActivityLayout.setVisibility(View.VISIBLE);
			else
				holder.lastActivityLayout.setVisibility(View.GONE);

			// The SCSP block is made visible, then hidden again when there is no secondary card.
			// Its final visibility therefore depends only on whether a first secondary card
			// exists.
			if (singleEntityMode) {
				holder.scspLayout.setVisibility(View.VISIBLE);
				Card scspCard = null;
				if (card.getSecondaryCardsSameProfile() != null && card.getSecondaryCardsSameProfile().size() > 0) {
					scspCard = card.getSecondaryCardsSameProfile().get(0);// only the first SCSP card is shown
				}
				if (scspCard == null) {
					holder.scspLayout.setVisibility(View.GONE);
				} else {
					holder.scspLayout.setVisibility(View.VISIBLE);
					holder.secondaryCard.setText(context.getString(R.string.cardSummary_label_supplementaryCard) + " " + (scspCard.getNumber() == null ? "" : scspCard.getNumber()));
					if ("B".equalsIgnoreCase(scspCard.getStatusCode())) {
						holder.scspCardLogo.setImageResource(R.drawable.open_icon);
					} else {
						holder.scspCardLogo.setImageResource(R.drawable.closed_icon);
					}

					holder.scspCardLogo.setTag(scspCard);
					holder.scspCardLogo.setOnClickListener(supplementaryClickListener);
					holder.scspCardType.setText(context.getString(R.string.cardSummary_label_supplementaryCard));
					holder.scspCardInfo.setText(CardUtils.getCardNick(scspCard));
				}
			} else {
				holder.scspLayout.setVisibility(View.GONE);
			}

			String logo = CardUtils.buildSecureLogoUrl(card.getReferenceNo());
			
			String principal = "";
			
			// Primary, secondary, purse and the last type constant each map to a label, with
			// secondary and that last type sharing the supplementary label. Any other type leaves
			// the label empty. The sub-label view is toggled only for secondary cards, where link
			// type D shows it.
			if(Card.TYPE_PRIMARY.equalsIgnoreCase(card.getType())){
				principal = context.getString(R.string.cardSummary_label_primaryCard);
			}else if(Card.TYPE_SECONDRY.equalsIgnoreCase(card.getType())){
				if("D".equalsIgnoreCase(card.getCardLinkType())){
					row.findViewById(R.id.txtCardtypesubView).setVisibility(View.VISIBLE);
				}else{
					row.findViewById(R.id.txtCardtypesubView).setVisibility(View.GONE);
				}
				
				principal = context.getString(R.string.cardSummary_label_supplementaryCard);
			}else if(Card.TYPE_PURSE.equalsIgnoreCase(card.getType())){
				principal = context.getString(R.string.cardSummary_label_purse);
			}else if(Card.TYPE_MOVO_COIN.equalsIgnoreCase(card.getType())){
				principal = context.getString(R.string.cardSummary_label_supplementaryCard);
			}

			holder.cvv.setText(card.getCvv());

			// For the app id checked here, the expiry and CVV rows are hidden after being filled,
			// overriding the Y flag above.
			if("movoCash".equalsIgnoreCase(context.getResources().getString(R.string.app_id))){
				((LinearLayout)row.findViewById(R.id.lyt_expiry_date)).setVisibility(View.GONE);
				((LinearLayout)row.findViewById(R.id.lyt_CVV)).setVisibility(View.GONE);
			}
			holder.cardType.setText(principal);
			
			if ("B".equalsIgnoreCase(card.getStatusCode())) {
				holder.cardLogo.setImageResource(R.drawable.open_icon);
			} else {
				holder.cardLogo.setImageResource(R.drawable.closed_icon);
			}

			holder.cardLogo.setTag(card);
			holder.cardLogo.setOnClickListener(cardClickListener);
		}

		// Collects what the nested list shows: the card when showAsPurses is set, the card again
		// for primary cards when is_show_card_view is set, and the purse accounts only when
		// is_show_card_view is off. Example: showAsPurses on, is_show_card_view on and a primary
		// card give two entries, both the same card. In that mode the list only decides whether
		// the nested section appears.
		List<CardType2> purses = new ArrayList<CardType2>();
		if (this.showAsPurses) {
			purses.add(card);
		}

		// Same A-or-plain choice as the summary balance, made outside the layout branch so the
		// same-profile field is filled in both layouts.
		String balance = "";
		if (!CardUtils.isNullOrEmptyValue(card.getBalanceToShow()) && "A".equalsIgnoreCase(card.getBalanceToShow())) {
			balance = CardUtils.formatAmountForCard(card, card.getAccumulativeBalance());

		} else {
			balance = CardUtils.formatCardBalanceWithValue(card, card.getBalance());
		}

		holder.sameProfileBalance.setText(balance);

		
		if(context.getResources().getBoolean(R.bool.is_show_card_view)){
			if(Card.TYPE_PRIMARY.equalsIgnoreCase(card.getType())){
				purses.add(card);
			}
		}

		// Hide the same-profile balance when the balance is not to be shown

		if (!CardUtils.isNullOrEmptyValue(card.getBalanceToShow())
				&& ("N".equalsIgnoreCase(card.getBalanceToShow()) || "R".equalsIgnoreCase(card.getBalanceToShow()))) {
			holder.sameProfileBalanceLayout.setVisibility(View.GONE);
		} else {
			holder.sameProfileBalanceLayout.setVisibility(View.VISIBLE);
		}

		String lastActivityDate = "";
		if (card.getLastActivityDate() != null) {
			lastActivityDate = CardUtils.formatCalendar(card.getLastActivityDate(), context);
		}

		holder.sameProfileActivityDate.setText(lastActivityDate);

		if (showLastActivity)
			holder.sameProfileActivityLayout.setVisibility(View.VISIBLE);
		else
			holder.sameProfileActivityLayout.setVisibility(View.GONE);

		if (card.getPurseAccountListLocal() != null && card.getPurseAccountListLocal().size() > 0
				&& !context.getResources().getBoolean(R.bool.is_show_card_view)) {
			purses.addAll(card.getPurseAccountListLocal());
		}

		if (purses.size() > 0) {
			// With a single row the more button is shown only when
			// cfg_mycard_show_hide_button_visibility is 0; with several rows it is shown whenever
			// the nested list has entries.
			if (getCount() == 1) {
				int manageCardGone = context.getResources().getInteger(R.integer.cfg_mycard_show_hide_button_visibility);
				if (manageCardGone == 0)
					holder.moreButton.setVisibility(View.VISIBLE);
				else
					holder.moreButton.setVisibility(View.GONE);
			} else
				holder.moreButton.setVisibility(View.VISIBLE);

			// In verification mode the detail adapter is attached only while the card is marked
			// validated. The flag stays set, so each getView attaches it to the fresh nested list;
			// PurseExpandListener clears it when the card asks for verification again.
			if (context.getResources().getBoolean(R.bool.is_show_card_view) && card != null) {
				if (context.getResources().getBoolean(R.bool.is_verification_step)) {
					if (card.isValidated()) {
						holder.purseList.setAdapter(new CardDetailAdapter(card));
					}

				}else if (!context.getResources().getBoolean(R.bool.is_verification_step)) {
					holder.purseList.setAdapter(new CardDetailAdapter(card));
				}
			}

			else
				holder.purseList.setAdapter(new SubCardAdapter(purses));
		} else
			holder.moreButton.setVisibility(View.GONE);

		// Stored under a separate key because the plain tag already holds the CardViewHolder; a
		// click handler can read the Card from the clicked row.
		row.setTag(com.i2c.mobile.R.id.content, card);
		row.setOnClickListener(rowClickListener);
		return row;
	}

	/**
	 * Each adapter in this file fills only the fields its own layout has, leaving the rest null;
	 * holderName is set only by CardDetailAdapter.
	 */
	public class CardViewHolder {
		
		ImageView cardLogo;
		TextView cardInfo;
		TextView cardType;
		TextView balance;
		TextView lastActivityDate;
		TextView holderName;
		Button moreButton;
		LinearListView purseList;
		View secondBalanceRow;
		TextView secondBalance;

		TextView primaryCard;
		TextView secondaryCard;
		ImageView primaryStatusIcon;
		ImageView secondaryStatusIcon;
		View secondaryCardLayout;
		View cardSummaryLayout;
		View singleEntityLayout;
		View lastActivityLayout;
		View balanceLayout;

		View scspLayout;
		TextView scspCardType;
		TextView scspCardInfo;
		ImageView scspCardLogo;

		View expiryLayout;
		TextView expiryDate;

		TextView cvv;
		
		
		View sameProfileBalanceLayout;
		View sameProfileActivityLayout;
		TextView sameProfileBalance;
		TextView sameProfileActivityDate;

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

	}

	/**
	 * @param cardClickListener the cardClickListener to set
	 */
	public void setCardClickListener(View.OnClickListener cardClickListener) {
		this.cardClickListener = cardClickListener;
	}

	public void setRowClickListener(View.OnClickListener l) {
		this.rowClickListener = l;

	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();

	}

	/**
	 * Adapter for Purse List view
	 *
	 */
	private class SubCardAdapter extends BaseAdapter {

		/**
		 * Holds PurseAccount or Card entries. getView tells them apart with instanceof and casts
		 * anything else to Card, which throws for any other CardType2.
		 */
		private final List<CardType2> items;

		SubCardAdapter(List<CardType2> purses) {
			this.items = purses;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {

			Card movoCard = null;
			PurseAccount purse = null;
			if (getItem(position) instanceof PurseAccount) {
				purse = (PurseAccount) getItem(position);
			} else {
				movoCard = (Card) getItem(position);
			}

			LayoutInflater inflater = LayoutInflater.from(context);

			row = inflater.inflate(R.layout.item_card_summary_sub, null);

			CardViewHolder holder = new CardViewHolder();
			holder.cardInfo = (TextView) row.findViewById(R.id.txtCardInfo);
			holder.balance = (TextView) row.findViewById(R.id.txtBalance);
			TextView viewBalance = (TextView) row.findViewById(R.id.lblViewActivity);
			holder.cardLogo = (ImageView) row.findViewById(R.id.card_logo);
			holder.lastActivityDate = (TextView) row.findViewById(R.id.lblViewActivityDate);

			if (purse != null) {
				holder.cardInfo.setText(purse.getNickName());

				String formatAmount = CardUtils.formatAmountWithCurrencyCode(purse.getCurrencySymbol(), purse.getAvailableBalance(),
						purse.getCurrencyCode());
				holder.balance.setText(formatAmount);

				// Show image for purses
				if (Card.TYPE_PURSE.equalsIgnoreCase(purse.getType()) && !CardUtils.isNullOrEmptyValue(purse.getFlagIconURL())) {
					imageLoader.loadImage(purse.getFlagIconURL(), holder.cardLogo, 0);
				}

				String lastActivityDate = "";
				if (purse.getLastActivityDate() != null) {
					lastActivityDate = CardUtils.formatCalendar(purse.getLastActivityDate(), context);
				}

				holder.lastActivityDate.setText(lastActivityDate);
				row.setTag(com.i2c.mobile.R.id.content, purse);
			} else {
				holder.cardInfo.setText(movoCard.getNick());

				// Card entries show the nickname, the plain balance with symbol and currency code,
				// and always request a flag image built from the currency code.
				String formatAmount = CardUtils.formatAmountWithCurrencyCode(movoCard.getCurrencySymbol(), movoCard.getBalance(),
						movoCard.getCurrencyCode());
				holder.balance.setText(formatAmount);

				// Flag image of the card's currency
				imageLoader.loadImage("https://cdn.example/mobile/images/flags/" + movoCard.getCurrencyCode() + ".png",
						holder.cardLogo, 0);

				String lastActivityDate = "";
				if (movoCard.getLastActivityDate() != null) {
					lastActivityDate = CardUtils.formatCalendar(movoCard.getLastActivityDate(), context);
				}

				holder.lastActivityDate.setText(lastActivityDate);
				row.setTag(com.i2c.mobile.R.id.content, movoCard);
			}
			// Each nested row gets the shared touch listener, with its PurseAccount or Card under
			// the keyed tag.
			row.setOnTouchListener(touchListener);

			return row;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	/**
	 * @param touchListener the touchListener to set
	 */
	public void setTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public Card getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0, and hasStableIds returns false, so list views cannot rely on ids to track
		// rows.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		
		return false;
	}
	
	/**
	 * Always one row, the card passed in, drawn as a card face with number, expiry, CVV and holder
	 * name.
	 */
	private class CardDetailAdapter extends BaseAdapter {

		public CardDetailAdapter(Card card) {
		
			this.card = card;

	}

	private Card card;
	
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return card;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		Card card = (Card)getItem(position);

		LayoutInflater inflater = LayoutInflater.from(context);

		row = inflater.inflate(R.layout.card_design_view_item_my_cards, null);

		CardViewHolder holder = new CardViewHolder();
		holder.cardInfo = (TextView) row.findViewById(R.id.card_no);
		holder.expiryDate = (TextView) row.findViewById(R.id.expiry);
		holder.cvv = (TextView) row.findViewById(R.id.cvv);
		holder.holderName = (TextView) row.findViewById(R.id.name);
		
		if(card !=null){
			holder.cardInfo.setText(CardUtils.insertSpaces(card.getCardNo(),4));
			if(card.getExpiryDate()!=null){
				SimpleDateFormat formatter = new SimpleDateFormat("dd MM, yy");
			   
				  // The pattern yields nine characters: day, space, month, comma, space, year,
				  // each number two digits. substring(3,9) drops the day and its space. Removing
				  // the comma and turning the one remaining space into a slash then gives MM/yy.
				  String dateString = formatter.format(card.getExpiryDate().getTime()).toString();
				 
					// Keep the "MM, yy" part and show it as MM/yy
					String expiryDate = "MONTH/YEAR"+"\n"+dateString.substring(3,9).replace(",","").replace(" ","/");
					
				holder.expiryDate.setText(expiryDate);
			}
			// An empty CVV is replaced with a space on the Card itself, so the change outlives
			// this row.
			if(CardUtils.isNullOrEmptyValue(card.getCvv())){
				card.setCvv(" ");
			}
			holder.cvv.setText("CVV" +" "+card.getCvv() );
			// A null name part prints as the word null, because Java string concatenation converts
			// null that way.
			holder.holderName.setText(card.getFirstName() + " "+ card.getLastName());
		}
		return row;
		}
	}

}
