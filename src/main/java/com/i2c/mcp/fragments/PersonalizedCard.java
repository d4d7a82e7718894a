/*
 * Shows a QR code built from the selected card's reference number and lets the user switch cards
 * with a CardSelectorView. onActivityCreated copies the primary accounts from SessionState, picks
 * the first one as selectedCard and draws its code. Each later selection redraws the code through
 * showQrCode.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import app.model.Card;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.AmountFormatter;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;

import java.util.ArrayList;
import java.util.List;

public class PersonalizedCard extends BaseFragmentActivities {
	private CardSelectorView cardSelector = null;
	private List<Card> cards;
	private Card selectedCard;


	/**
	 * Does nothing when no card is selected; an encoding failure is logged and the previous image
	 * stays on screen.
	 */
	private void showQrCode() {


		// Encodes the selected card's reference number as a 400x400 barcode
		if (selectedCard != null)
			try {
				((ImageView) contentView.findViewById(R.id.imgQR)).setImageBitmap(AmountFormatter.generateBarcode(selectedCard.getReferenceNo(), BarcodeFormat.QR_CODE, 400, 400));
			} catch (WriterException e) {
				CardUtils.logDebug(DeviceInfo.errorStatus, Log.getStackTraceString(e));
			}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar.hideAllActions().showToggleButton();
		// With no account list at all, the method stops before the card selector is wired, so no
		// code is drawn and no selection callback is registered.
		if(SessionState.accountsPrimary==null){
			return;
		}
		cards = new ArrayList<Card>();
		if (SessionState.accountsPrimary != null && SessionState.accountsPrimary.size() > 0) {
			cards.addAll(SessionState.accountsPrimary);
		}
		if(SessionState.accountsPrimary.size()>0){
            selectedCard = SessionState.accountsPrimary.get(0);
		}else{
			selectedCard = null;
		}
		// The first account's code is drawn right away instead of waiting for the selector.
		if(cards.size()>0){
			showQrCode();
		}
		cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
		cardSelector.setCardSelectorAdapter(new CardPickerBase() {

			@Override
			public void onCardSelected(Card card) {
				// Compares by reference, so when the selector reports the card already shown, the
				// barcode is not generated again.
				if (card == selectedCard) {
					return;
				}
				selectedCard = card;
				showQrCode();
			}


			@Override
			public boolean isCardAutoSelected() {
				return true;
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

			@Override
			public boolean isDefaultCurrencyOnly() {
				return false;
			}

		});
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.personalized_card);
		return contentView;
	}
}
