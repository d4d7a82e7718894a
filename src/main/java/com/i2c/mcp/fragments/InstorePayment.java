/*
 * Draws the reference number of a primary account as an 800 by 800 QR code. On start, the first
 * primary account is selected and drawn; after that, each new choice in the card selector redraws
 * the code. When the session has no primary account list, nothing is set up, not even the
 * selector.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;

import app.model.Card;
import app.util.DeviceInfo;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.AmountFormatter;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;

import java.util.ArrayList;
import java.util.List;

public class InstorePayment extends BaseFragmentActivities {
	private CardSelectorView cardSelector = null;
	private Card selectedCard;
	private List<Card> cards;

	// Shows the selected card's reference number as a code image
	private void showQrCode() {
		if (selectedCard != null) {
			ImageView imgQR = (ImageView) contentView.findViewById(R.id.imgQR);
			try {
				imgQR.setImageBitmap(AmountFormatter.generateBarcode( selectedCard.getReferenceNo(),
				BarcodeFormat.QR_CODE, 800, 800));
				
			} catch (com.google.zxing.WriterException e) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar.hideAllActions().showToggleButton();

		// Returning here also skips the card selector setup.
		if (SessionState.accountsPrimary == null) {
			return;
		}

		cards = new ArrayList<Card>();

		if (SessionState.accountsPrimary != null) {
			if (SessionState.accountsPrimary.size() > 0) {
				cards.addAll(SessionState.accountsPrimary);
			}
		}

		// The first primary account is preselected, so a code is shown before any selector
		// callback.
		if (SessionState.accountsPrimary.size() > 0) {
			selectedCard = SessionState.accountsPrimary.get(0);
		} else {
			selectedCard = null;
		}

		if (cards.size() > 0) {

			showQrCode();
		}

		cardSelector = (CardSelectorView) contentView
				.findViewById(R.id.cardSelectorView);
		// Card filter 1 and the balance_info_header layout are passed to the picker, which also
		// auto-selects a card.
		cardSelector.setCardSelectorAdapter(new CardPickerBase() {

			@Override
			public int getLabelResId() {
				return 0;
			}

			@Override
			public int getCustomLayoutResId() {
				return R.layout.balance_info_header;
			}

			@Override
			public int getCardFilter() {
				return 1;
			}

			@Override
			public boolean isCardAutoSelected() {
				return true;
			}

			@Override
			public void onCardSelected(Card card) {
				// Choosing the same card object again skips the redraw.
				if (card == selectedCard) {
					return;
				}
				selectedCard = card;
				showQrCode();
			}

			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return false;
			}

		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.store_checkout);
		return this.contentView;
	}
}
