package com.i2c.mobile.base.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;

import c.a.a.b.a_2;
import c.a.a.d.e_2;
import c.a.a.f.b_2;

import java.util.List;

/**
 * Builds and shows a list picker dialog. Colours are fixed here; only font, texts and the positive
 * button background come from the options.
 */
public class PickerManager {

	/**
	 * options must be non-null because its getters are called unconditionally while building.
	 */
	public static void showDataPicker(Activity activity, final e_2 updateCallBack, PickerOptions options,
	                                  List<String> pickerData, int initialPosition) {

		a_2 pickerViewBuilder = new a_2(activity,1, updateCallBack);

		pickerViewBuilder.a(true);
		pickerViewBuilder.j(20);
		pickerViewBuilder.a(options.getPopupFont());
		pickerViewBuilder.i(Color.parseColor("#000000"));
		pickerViewBuilder.e(Color.parseColor("#000000"));
		pickerViewBuilder.f(Color.parseColor("#A7A7A7"));
		pickerViewBuilder.b(Color.parseColor("#ED8E87"));
		pickerViewBuilder.b(false);
		pickerViewBuilder.c(options.getTitle());
		pickerViewBuilder.a(options.getNegativeBtnMsg());
		pickerViewBuilder.b(options.getPositiveBtnMsg());
		pickerViewBuilder.a(2.0F);
		pickerViewBuilder.d(initialPosition);

		final b_2 pv = pickerViewBuilder.a();
		// The dialog is built either way but shown only when pickerData has at least one item.
		// With null or empty data the user sees nothing and updateCallBack cannot fire.
		if (pickerData != null && pickerData.size() > 0) {
			pv.v();
			pv.a(activity, options.getPositiveButtonBg());
			pv.a(pickerData);
			pv.s();
		}
	}

	/**
	 * Caller-supplied parts of the picker. Values are read once, while showDataPicker builds the
	 * dialog, so later setter calls do not affect a dialog already shown.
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
