package com.i2c.mcp.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.i2c.mcp.ui.NonScrollListView;
import com.i2c.mobile.base.widget.BaseTextView;

public class CardRowHolder
{

	public BaseTextView nameText;
	public BaseTextView dateText;
	public BaseTextView codeText;
	public BaseTextView amountText;
	public BaseTextView feeText;
	public BaseTextView totalText;
	public BaseTextView balanceText;

	public ImageView firstImage;
	public ImageView secondImage;
	public ImageView logoImage;

	public BaseTextView referenceText;
	public BaseTextView typeText;
	public BaseTextView currencyText;
	public BaseTextView rateText;
	public BaseTextView noteText;
	public NonScrollListView itemList;

	public RelativeLayout headerLayout;
	public LinearLayout contentLayout;
	public RelativeLayout footerLayout;
	public BaseTextView statusText;

	public BaseTextView accountText;
	public BaseTextView beneficiaryText;
	public BaseTextView bankText;
	public BaseTextView countryText;
	public BaseTextView purposeText;

	public BaseTextView titleText;
	public BaseTextView valueText;
	public BaseTextView labelText;

	public RelativeLayout rootLayout;
	public RelativeLayout topLayout;
	public RelativeLayout bottomLayout;
	public BaseTextView subtitleText;
	public BaseTextView footerText;
	public NonScrollListView firstList;
	public NonScrollListView secondList;
	public NonScrollListView thirdList;
	public ImageView arrowImage;
}
