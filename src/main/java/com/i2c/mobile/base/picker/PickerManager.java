/*
 * Shows a single-column option picker over the given activity, styled with fixed text size, colors
 * and line spacing and labelled from a PickerOptions holder. showDataPicker configures the builder
 * and builds the view. Only when the list has entries does it then fill and show the view. The
 * selected item is reported through the supplied OnOptionsSelectListener.
 */
package com.i2c.mobile.base.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class PickerManager {

	/**
	 * options must be non-null, because its font, title and button texts are read while
	 * configuring the builder, before the data check. With null or empty pickerData the view is
	 * still built but never shown, so the callback does not fire.
	 */
	public static void showDataPicker(Activity activity, final OnOptionsSelectListener updateCallBack, PickerOptions options,
	                                  List<String> pickerData, int initialPosition) {

		OptionsPickerBuilder pickerViewBuilder = new OptionsPickerBuilder(activity,1, updateCallBack);

		pickerViewBuilder.setCancelable(true);
		pickerViewBuilder.setContentTextSize(20);
		pickerViewBuilder.setTypeface(options.getPopupFont());
		pickerViewBuilder.setTitleColor(Color.parseColor("#000000"));
		pickerViewBuilder.setTextColorCenter(Color.parseColor("#000000"));
		pickerViewBuilder.setTextColorOut(Color.parseColor("#A7A7A7"));
		pickerViewBuilder.setDividerColor(Color.parseColor("#ED8E87"));
		// Taps outside the picker area do not dismiss it.
		pickerViewBuilder.setOutSideCancelable(false);
		pickerViewBuilder.setTitleText(options.getTitle());
		pickerViewBuilder.setCancelText(options.getNegativeBtnMsg());
		pickerViewBuilder.setSubmitText(options.getPositiveBtnMsg());
		pickerViewBuilder.setLineSpacingMultiplier(2.0F);
		// Index of the entry selected when the picker opens: 0 selects the first entry and 2 the
		// third.
		pickerViewBuilder.setSelectOptions(initialPosition);

		final OptionsPickerView pv = pickerViewBuilder.build();
		if (pickerData != null && pickerData.size() > 0) {
			pv.prepare();
			pv.setSubmitButtonColor(activity, options.getPositiveButtonBg());
			pv.setPicker(pickerData);
			pv.show();
		}
	}

	/**
	 * Plain holder for the caller-supplied labels, font and submit-button background string that
	 * showDataPicker reads.
	 */
	public static class PickerOptions{

		private Typeface popupFont;
		private String positiveBtnMsg;
		private String negativeBtnMsg;
		private String title;
		private String positiveButtonBg;

		public PickerOptions(Typeface popupFont, String positiveBtnMsg,
		                     String negativeBtnMsg, String title, String positiveButtonBg) {
			this.popupFont = popupFont;
			this.positiveBtnMsg = positiveBtnMsg;
			this.negativeBtnMsg = negativeBtnMsg;
			this.title = title;
			this.positiveButtonBg = positiveButtonBg;
		}

		public String getNegativeBtnMsg() {
			return negativeBtnMsg;
		}

		public Typeface getPopupFont() {
			return popupFont;
		}

		public String getPositiveBtnMsg() {
			return positiveBtnMsg;
		}

		public String getPositiveButtonBg() {
			return positiveButtonBg;
		}

		public String getTitle() {
			return title;
		}

		public void setNegativeBtnMsg(String negativeBtnMsg) {
			this.negativeBtnMsg = negativeBtnMsg;
		}

		public void setPopupFont(Typeface popupFont) {
			this.popupFont = popupFont;
		}

		public void setPositiveBtnMsg(String positiveBtnMsg) {
			this.positiveBtnMsg = positiveBtnMsg;
		}

		public void setPositiveButtonBg(String positiveButtonBg) {
			this.positiveButtonBg = positiveButtonBg;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}

}
