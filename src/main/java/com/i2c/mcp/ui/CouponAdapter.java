/*
 * Shows coupons as list rows: a logo, an offer line, an optional description and an expiry label.
 * Views are cached in a holder stored as the row's tag. Each bind loads the logo from a URL built
 * from the program id, or falls back to a fixed drawable. It then builds the offer text in one of
 * two ways, chosen by the coupon's basis. Percent offers use the coupon's percent; "R" offers use
 * its value and currency, with defaults when either is missing.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Coupon;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.achievecard.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class CouponAdapter extends ArrayAdapter<Coupon> {

	private Context context;

	public CouponAdapter(Context context, int textViewResourceId,
			List<Coupon> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_icoupon, null);

			holder = new CouponViewHolder();
			holder.couponImage = (ImageView) convertView
					.findViewById(R.id.imgIcoupon);

			holder.offerView = (TextView) convertView
					.findViewById(R.id.txtOffer);

			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.txtDescription);
			holder.expiryView = (TextView) convertView
					.findViewById(R.id.txtExipery);

			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		if (holder != null) {
			Coupon coupon = getItem(position);

			// The image loader takes the URL, the target view and a placeholder drawable. A coupon
			// without a program id gets a fixed drawable instead, which also replaces any image
			// left on a recycled row.
			if (CardUtils.isNullOrEmptyValue(coupon.getProgramId()) == false) {

				String couponImageUrl = CardUtils.buildCouponLogoUrl(coupon.getProgramId());

				CardUtils.logAppDetails("Url for Image Download",""+ couponImageUrl);

				DeviceInfo.imageLoader.loadImage(couponImageUrl,
						holder.couponImage, R.drawable.default_icopon_icon);
			} else {
				holder.couponImage.setImageResource(R.drawable.app_bg_new);
			}

			StringBuffer offer = new StringBuffer();
			// Any basis other than "R" (case ignored, null included, since equalsIgnoreCase(null)
			// is false) gives a percent offer. For example, percent 20 gives "<offer_get> 20%
			// <alert_off>", with two spaces before the last word.
			if(!"R".equalsIgnoreCase(coupon.getBasis())) {
				offer.append(convertView.getResources().getString(R.string.offer_get)+" " + coupon.getPercent()
						+ "% ");
				offer.append(" "+ convertView.getResources().getString(R.string.alert_off));
			} else {
				// For basis "R", an empty value becomes "0.00" and an empty currency becomes
				// "USD". For example, value 5 with no currency gives "<offer_get> 5 USD
				// <alert_off>".
				if (!CardUtils.isNullOrEmptyValue(coupon.getCouponValue())) {
					offer.append(convertView.getResources()
							.getString(R.string.offer_get) + " "
							+ coupon.getCouponValue() + " ");
					if (!CardUtils.isNullOrEmptyValue(coupon.getCurrency())) {
						offer.append(coupon.getCurrency() + " "
								+ convertView.getResources().getString(R.string.alert_off));
					} else {
						offer.append("USD "
								+ convertView.getResources().getString(R.string.alert_off));
					}
				} else {
					offer.append(convertView.getResources()
							.getString(R.string.offer_get) + " "
							+ "0.00" + " ");
					if (!CardUtils.isNullOrEmptyValue(coupon.getCurrency())) {
						offer.append(coupon.getCurrency() + " "
								+ convertView.getResources().getString(R.string.alert_off));
					} else {
						offer.append("USD "
								+ convertView.getResources().getString(R.string.alert_off));
					}

				}
			}
			holder.offerView.setText(offer);

			String retailer = coupon.getRetailer();

			// Visibility is set in both branches because recycled rows may have the description
			// hidden.
			if (CardUtils.isNullOrEmptyValue(coupon.getDesc())) {
				holder.descriptionView.setVisibility(View.GONE);
			} else {
				holder.descriptionView.setVisibility(View.VISIBLE);
				holder.descriptionView.setText((coupon.getDesc()));
			}

			// Without an expiry date the label shows only the "expires" text. A new formatter is
			// built on each bind from the pattern in DeviceInfo.dateFormatSlash.
			String expiry = "";
			if (coupon.getExpiryDate() != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(
					DeviceInfo.dateFormatSlash);
				expiry = sdf.format(coupon.getExpiryDate().getTime());
			}

			holder.expiryView.setText(context
					.getString(R.string.icoupon_label_expires)
					+ expiry);
		}
		return convertView;
	}

	/**
	 * Caches the image and three text views of one coupon row.
	 */
	class CouponViewHolder {
		ImageView couponImage;
		TextView offerView;
		TextView descriptionView;
		TextView expiryView;
	}

}
