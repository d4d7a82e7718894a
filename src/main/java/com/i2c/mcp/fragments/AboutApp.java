/*
 * Builds the about screen from one of two layouts, chosen by whether the app_id string equals
 * "defense" ignoring case. onActivityCreated repeats that test to pick which views to adjust: the
 * "defense" variant bolds part of the title, and the other variant hides the company info block
 * when show_logo_on_about_app is false. Both variants show the stamp block only when the stamp
 * text is non-empty, and fill a fixed version label and the build date, formatted with the
 * date_format pattern.
 */
package com.i2c.mcp.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.resources.BuildInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutApp extends BaseFragmentActivities {
	LinearLayout companyInfoLayout;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		actionBar.hideAllActions();
		actionBar.showToggleButton().hidePusesButton();

		if (getString(R.string.app_id).equalsIgnoreCase("defense")){
			SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.about_app_title));
			// setSpan's end index is exclusive, so the characters at indices 4 to 7 become bold; a
			// title shorter than 8 characters makes setSpan throw.
			text.setSpan(new StyleSpan(Typeface.BOLD), 4, 8,Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
			TextView aboutTitle = (TextView)this.contentView.findViewById(R.id.about_app_name);
			aboutTitle.setText(text);
		}else{
			if(!activity.getResources().getBoolean(R.bool.show_logo_on_about_app)){
				companyInfoLayout = (LinearLayout) contentView
						.findViewById(R.id.llCompanyInfo);
				companyInfoLayout.setVisibility(View.GONE);
			}
		}
		
		if(activity.getResources().getString(R.string.about_stamp_txt) != null && !"".equalsIgnoreCase(activity.getResources().getString(R.string.about_stamp_txt))){
			((LinearLayout) this.contentView
					.findViewById(R.id.about_stamp)).setVisibility(View.VISIBLE);	
		}else{
			((LinearLayout) this.contentView
					.findViewById(R.id.about_stamp)).setVisibility(View.GONE);
		}
		
		// If the version view is absent, the exception is dropped and the label keeps the text
		// from its layout.
		try {
		((TextView) getView().findViewById(R.id.txtAboutVersion))
				.setText("2.1.3");
		} catch (Exception ex) {

		}

		LinearLayout rl = new LinearLayout(activity);

		try {

			Date buildDate = BuildInfo.buildDate;
			
			// An invalid date_format pattern or a null buildDate makes the constructor or format
			// throw; the catch below absorbs it and leaves the date label unchanged.
			SimpleDateFormat formatter = new SimpleDateFormat(activity
					.getResources().getString(R.string.date_format));

			String dvs = formatter.format(buildDate);

			((TextView) getView().findViewById(R.id.txtAboutDate))
					.setText(String
							.valueOf(dvs));

		} catch (Exception e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getString(R.string.app_id).equalsIgnoreCase("defense")){
			inflateContentView(inflater, container, R.layout.about_app_defense);
		}else{
			inflateContentView(inflater, container, R.layout.about_app);
		}

		return contentView;
	}
}
