/*
 * Shows merchant locations as list rows with company, address, distance, load network name and a
 * network icon. Views are cached in a holder stored as the row's tag. A display mode passed at
 * construction controls whether distance is shown. The icon is chosen from the acquirer name
 * through DialogUtils.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.MerchantLocation;
import app.util.CardUtils;
import com.i2c.mcp.util.DialogUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class LocationAdapter extends ArrayAdapter<MerchantLocation> {

	private Context context;
	/**
	 * Mode 3 hides the distance column; any other value shows it.
	 */
	private int displayMode;

	public LocationAdapter(Context context, int textViewResourceId,
			List<MerchantLocation> objects, int displayMode) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.displayMode = displayMode;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LocationViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_lclocations, null);

			holder = new LocationViewHolder();
			holder.networkImage = (ImageView) convertView
					.findViewById(R.id.imgLoadNetwork);
			holder.companyView = (TextView) convertView
					.findViewById(R.id.txtLocationName);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.txtLocationAddress);
			holder.loadNetworkView = (TextView) convertView
					.findViewById(R.id.txtLoadNetwork);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.txtLocationDistance);

			convertView.setTag(holder);
		} else {
			holder = (LocationViewHolder) convertView.getTag();
		}
		if (holder != null) {
			MerchantLocation location = getItem(position);
			holder.companyView.setText(location.getCompany());
			// Joins address, city and state with ", ", for example "1 Main St, Springfield, IL".
			String address = location.getAddress() + ", " + location.getCity()
					+ ", " + location.getState();
			holder.addressView.setText(address);
			// Outside mode 3, the distance is shown with the miles label, for example "2.5
			// <miles>".
			if (displayMode == 3) {
				holder.distanceView.setVisibility(View.GONE);
			} else {
				holder.distanceView.setText(location.getDistance() + " "
						+ context.getString(R.string.lcl_label_miles));
			}

			String network = location.getAcquirerName();

			// A null acquirer name is shown as "" after "<loadNetwork label>: ".
			holder.loadNetworkView.setText(context
					.getString(R.string.lcl_label_loadNetwork)
					+ ": "
					+ (network == null ? "" : network));
			
			// INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned whether
			// or not a network is present.
			if (CardUtils.isNullOrEmptyValue(network) == true) {
				holder.networkImage.setVisibility(View.INVISIBLE);
			} else {
				holder.networkImage.setVisibility(View.VISIBLE);
				// Maps the acquirer name to a drawable resource id.
				int networkImage = DialogUtils.getStatusDrawable(network);
				holder.networkImage.setImageResource(networkImage);
			}
		}
		return convertView;
	}

	/**
	 * Caches the network icon and the four text views of one location row.
	 */
	class LocationViewHolder {
		ImageView networkImage;
		TextView companyView;
		TextView addressView;
		TextView loadNetworkView;
		TextView distanceView;
	}

}
