/*
 * Takes the result of the card-data fetch and turns it into a verified, readable card. It casts
 * the response to encrypted card details and copies any non-empty encrypted expiry and CVV onto
 * the listener's current card. It then decrypts the card number, expiry and CVV with the session
 * security token. The card is written back into the summary's list at the listener's position, and
 * the purses are shown only when verification has finished and nothing is still verifying. A
 * message response hides the progress dialog and clears the verifying flag.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.view.View;

import app.banking.model.EncryptedCardDetails;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardTaskRequestTask;

import java.util.Calendar;

class CardDataTask extends CardTaskRequestTask {
	
	final PurseExpandListener listener;

	CardDataTask(PurseExpandListener pel, Activity customContext, View anchorView, int serviceProgressMessageId, String title, String actionName) {
		super(customContext, anchorView, serviceProgressMessageId, title, actionName);
		this.listener = pel;
	}

	@Override
	public void handleResponse(McpResponse response) {
		EncryptedCardDetails details = (EncryptedCardDetails) response;
		if(details != null) {
			if (!CardUtils.isNullOrEmptyValue(details.getEncExpiryDate()))
				listener.card.setEncExpiryDate(details.getEncExpiryDate());
			if (!CardUtils.isNullOrEmptyValue(details.getEncCvv()))
				listener.card.setEncCVV(details.getEncCvv());
			
			if (listener.card != null) {
				listener.card.setValidated(true);
			}
			if(listener.card.getEncCardNo() != null && SessionState.securityToken != null) {
				String cardNO = CardUtils.decryptBase64(listener.card.getEncCardNo(),SessionState.securityToken );
				if(!CardUtils.isNullOrEmptyValue(cardNO))
					listener.card.setCardNo(cardNO);
			}
			
			// The expiry is decrypted from the card's stored value, which may have just been
			// replaced above. If the date fails to parse, the plain expiry string is still set but
			// the Calendar is left as it was.
			if(listener.card.getEncExpiryDate() != null && SessionState.securityToken != null) {
				String expiry = CardUtils.decryptBase64(listener.card.getEncExpiryDate() ,SessionState.securityToken );
				if(!CardUtils.isNullOrEmptyValue(expiry)) {
					listener.card.setCardExpiryDate(expiry);
					try {
						Calendar cal = CardUtils.parseServerDate(expiry);
						listener.card.setExpiryDate(cal);
					}
					catch(Exception e) {
	
					}
				}
			}
			
			if(listener.card.getEncCVV() != null && SessionState.securityToken != null) {
				String cvv = CardUtils.decryptBase64(listener.card.getEncCVV() ,SessionState.securityToken );
				if(!CardUtils.isNullOrEmptyValue(cvv))
					listener.card.setCvv(cvv);
			}
			
			// Replacing the list entry and notifying the adapter redraws the row with the
			// decrypted fields.
			listener.summary.cards.set(listener.position,listener.card);
			
			listener.summary.cardAdapter.notifyDataSetChanged();
			listener.summary.expandedView=listener.view;
			listener.summary.pendingOpenIndex=listener.position;
			// VerificationCallback sets verifying only when it received extra parameters. In that
			// case this call is skipped, and refreshOnResume later reopens pendingOpenIndex.
			if(!listener.summary.verifying&&listener.summary.verificationDone){
				listener.showPurses(listener.summary.pendingOpenIndex, listener.summary.expandedView);
			}
		}
		// This runs even when details is null, and removes the current fragment only after an
		// aborted verification with both flags still set.
		if(listener.summary.verificationAborted&&listener.summary.verifying&&listener.summary.verificationDone){
			listener.summary.removeCurrentFragment();
		}
	}

	@Override
	public void handleMessage(String message) {
		listener.summary.hideProgressDialog();
		
		listener.summary.verifying=false;
	}

}
