/*
 * Shows the details of one virtual card and lets the user upgrade it. onCreateView inflates the
 * layout and binds the views. onActivityCreated installs the card selector adapter. Its
 * onCardSelected callback stores the chosen card in selectedCard and fills the text fields. A tap
 * on the upgrade button runs UpgradeVirtualCardTask on that stored card, and its response replaces
 * this screen with FragmentVirtualCardSuccess. Until the selector reports a card, the empty view
 * stays up and the button does nothing.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.Card;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.UpgradeVirtualCardTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.util.StringUtil;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.Arrays;

public class FragmentVirtualCard extends BaseFragmentActivities implements View.OnClickListener {
	private static final String TAG = FragmentVirtualCard.class.getName();
	private BaseTextView cardNoView;
	private BaseTextView getgoNoView;
	private BaseTextView cardHolderNameView;
	private BaseTextView validThruView;
	private BaseTextView cvvView;
	private BaseButton upgradeButton;
	private Card selectedCard;

	private void bindViews() {
		cardNoView = (BaseTextView)contentView.findViewById(R.id.virtual_card_no);
		validThruView = (BaseTextView)contentView.findViewById(R.id.virtual_valid_thru);
		cvvView = (BaseTextView)contentView.findViewById(R.id.virtual_card_cvv);
		getgoNoView = (BaseTextView)contentView.findViewById(R.id.virtual_getgo_no);
		cardHolderNameView = (BaseTextView)contentView.findViewById(R.id.virtual_card_hlder_name);
		upgradeButton = (BaseButton)contentView.findViewById(R.id.upgradePeso_Button);
		upgradeButton.setOnClickListener(this);
	}

	private void setupCardSelector() {
		final CardSelectorView cardSelector = (CardSelectorView)contentView.findViewById(R.id.cardSelectorView);
		// The empty view is up from the start, so the screen is not blank before the selector
		// delivers a card. onCardSelected hides it again when at least one selectable virtual card
		// is counted.
		showEmptyView(getString(R.string.default_empty_msg), getString(R.string.default_empty_msg), R.drawable.no_data_transaction_history);
		cardSelector.setCardSelectorAdapter(new CardPickerBase() {
			@Override
			public void onCardSelected(Card selectedCard) {
				if (selectedCard != null) {
					// The count only decides what is visible. With more than one card the picker
					// is shown. With exactly one it is hidden, since there is nothing to choose.
					// With none the empty view is kept. In every case the card is still stored and
					// its details are filled in.
					int visibleCards = CardUtils.countVirtualSelectableCards();
					if (visibleCards > 1) {
						cardSelector.setVisibility(View.VISIBLE);
						hideEmptyView();
					}else if(visibleCards == 1) {
						cardSelector.setVisibility(View.GONE);
						hideEmptyView();
					} else {
						showEmptyView(getString(R.string.default_empty_msg), getString(R.string.default_empty_msg), R.drawable.no_data_transaction_history);
					}
					FragmentVirtualCard.this.selectedCard = selectedCard;
					populateCardDetails(selectedCard);
				}
			}
			@Override
			public boolean isShowBalance() {
				if(activity.getResources().getBoolean(R.bool.FilterExpiredCards)) {
				}
				// Balance display is on whatever the FilterExpiredCards resource holds.
				return true;
			}

			@Override
			public boolean isShowIcons() {
				// Icons are shown only when the FilterInActiveCards resource is false.
				// isShowStatus follows FilterInActivePurse the same way.
				return !activity.getResources().getBoolean(R.bool.FilterInActiveCards);
			}

			@Override
			public boolean isShowStatus() {
				return !activity.getResources().getBoolean(R.bool.FilterInActivePurse);
			}

			@Override
			public boolean isCardAutoSelected() {
				return true;
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return false;
			}
			
			@Override
			public int getCardFilter() {
				return 3;
			}
			@Override
			public int getLabelResId() {
				return 0;
			}
			@Override
			public int getCustomLayoutResId() {
				// The selector draws its header from this layout. The label resource 0 and the
				// hidden, non-collapsible header go with it.
				return R.layout.balance_info_header;
			}
			@Override
			public boolean isCollapsible() {
				return false;
			}

			@Override
			public boolean isHeaderShown() {
				return false;
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar.setTitle(getDashboardMenuItem().getMenuName());
		setupCardSelector();
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.upgradePeso_Button) {
			// selectedCard is set only through the selector callback, so a tap before any card has
			// been delivered is ignored.
			if(selectedCard != null) {
				new UpgradeVirtualCardTask(activity, contentView, R.string.processing, selectedCard) {
					@Override
					public void handleMessage(String msg) {
					}

					@Override
					public void handleResponse(McpResponse response) {
						FragmentVirtualCardSuccess fragmentVirtualCardSuccess = new FragmentVirtualCardSuccess();
						// This screen is taken off the back stack before the success screen is
						// added, so the success screen takes its place instead of stacking on top
						// of it.
						removeFragmentFromBackStack(FragmentVirtualCard.this);
						addContentFragment(fragmentVirtualCardSuccess);
					}
				}.execute();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.virtual_card);
		// bindViews searches contentView, so it has to run after inflateContentView has created
		// that view.
		bindViews();
		return contentView;
	}

	/**
	 * Each field is cleared before it is conditionally set. Without that, values from the
	 * previously selected card would remain when the new card lacks them.
	 */
	private void populateCardDetails(Card card) {
		cardNoView.setText("");
		if(!StringUtil.isNullOrEmptyString(card.getCardNo())) {
			String cardNumber = card.getCardNo();
			try {
				// For a 16-character number "abcdefghijklmnop" the result is
				// "abcd-efgh-ijkl-mnop". A number shorter than 12 characters throws from
				// substring; the catch then leaves the number shown unformatted.
				cardNumber = cardNumber.substring(0, 4) + "-" + cardNumber.substring(4, 8) + "-" + cardNumber.substring(8, 12) + "-"
						+ cardNumber.substring(12);
			}catch(Exception e) {
				Arrays.toString(e.getStackTrace());
			}
			cardNoView.setText(cardNumber);
		}
		cvvView.setText("");
		if(!StringUtil.isNullOrEmptyString(card.getCvv())) {
			cvvView.setText(card.getCvv());
		}
		validThruView.setText("");
		if(card.getCardExpiryDate() != null) {
			String expiryDate = CardUtils.formatDateMonthYear(card.getExpiryDate(), getContext());
			validThruView.setText(expiryDate);
		}

		getgoNoView.setText("");
		if(!StringUtil.isNullOrEmptyString(card.getMemberId())) {
			getgoNoView.setText(card.getMemberId());
		}
		// The name is built as first + " " + last. With only a first name the result keeps a
		// trailing space. With only a last name it is just that name, and with neither it is empty
		// text.
		String name = "";
		if(!StringUtil.isNullOrEmptyString(card.getFirstName())) {
			name = card.getFirstName() + " ";
		}
		if(!StringUtil.isNullOrEmptyString(card.getLastName())) {
			name += card.getLastName();
		}
		cardHolderNameView.setText(name);
	}
}
