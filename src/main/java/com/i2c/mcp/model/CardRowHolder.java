/*
 * Plain holder of references to the views that make up one card row: text views, image views,
 * layouts and non-scrolling lists. It has no constructor logic and no methods, so every field
 * stays null until the owning code looks up the view and assigns it. Callers then read and write
 * the fields directly.
 */
package com.i2c.mcp.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.i2c.mobile.base.widget.NonScrollListView;
import com.i2c.mobile.base.widget.BaseTextView;

public class CardRowHolder
{

	/**
	 * Text fields are stored as BaseTextView, so any view assigned here must be of that class.
	 */
	public BaseTextView backupCardsLabel;
	public BaseTextView balance;
	public BaseTextView cardDetailLabel;
	public BaseTextView cardName;
	public BaseTextView exchangeRateDateText;
	public BaseTextView expiryDate;
	public BaseTextView expiryDateLabel;

	/**
	 * Image views are kept as plain ImageView references, and the holder sets no drawable on them.
	 */
	public ImageView flagIcon;
	public ImageView sharedStatusIcon;
	public ImageView statusIcon;

	public BaseTextView expiryDateText;
	public BaseTextView lastActivity;
	public BaseTextView lastActivityLabel;
	public BaseTextView lastActivityText;
	public BaseTextView orderPlasticCardLabel;
	/**
	 * List widgets are stored as given, and the holder attaches no adapter or data to them.
	 */
	public NonScrollListView backupCardsList;

	/**
	 * Container fields use the concrete RelativeLayout or LinearLayout type, so the view assigned
	 * must be of exactly that class or a subclass.
	 */
	public RelativeLayout headerLayout;
	public LinearLayout primaryCardLayout;
	public RelativeLayout expiryDateLayout;
	public BaseTextView orderPlasticLabel;

	public BaseTextView primaryCardBalanceText;
	public BaseTextView primaryCardLabel;
	public BaseTextView primaryCardNameText;
	public BaseTextView purseAccountName;
	public BaseTextView purseAccountsBalance;

	public BaseTextView purseAccountsLabel;
	public BaseTextView purseLastActivityDate;
	public BaseTextView purseLastActivityLabel;

	public RelativeLayout expiryLayout;
	public RelativeLayout loadFundsLayout;
	public RelativeLayout rlLoadFundsLayout;
	public BaseTextView purseToggle;
	public BaseTextView sharedBalanceCardsLabel;
	public NonScrollListView purseAccountsList;
	public NonScrollListView purseList;
	public NonScrollListView sharedBalanceCardsList;
	public ImageView virtualCardImage;
	public BaseTextView sharedBalanceLabel;
	public BaseTextView sharedCardName;
	public BaseTextView supplementaryCardsLabel;
	public BaseTextView totalBalanceText;
	public BaseTextView totalBalanceValueText;
	public BaseTextView trackingNo;
	public BaseTextView trackingNoText;
	public RelativeLayout trackingLayout;
	public RelativeLayout trackingNoLayout;
}
