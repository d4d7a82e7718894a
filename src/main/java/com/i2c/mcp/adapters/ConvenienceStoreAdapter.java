/*
 * Fills a grid with one image per ConvenienceStore, decoded from the store's bytes, and marks the
 * store whose position equals the selected index held in SessionState. The selection lives outside
 * the adapter and is read at bind time, so the marker moves only when the grid is redrawn.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.model.ConvenienceStore;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class ConvenienceStoreAdapter extends BaseAdapter {
	private Context context;
	private List<ConvenienceStore> stores;

	/**
	 * Keeps the caller's list by reference; getCount and getItem read it directly.
	 */
	public ConvenienceStoreAdapter(Context mContext,
			List<ConvenienceStore> stores) {
		this.context = mContext;
		this.stores = stores;
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		ConvenienceStoreViewHolder holder;
		if (rowView == null) {
			rowView = LayoutInflater.from(context).inflate(
					R.layout.convenience_store_grid_item, null);
			holder = new ConvenienceStoreViewHolder(rowView);
			rowView.setTag(holder);
		} else {
			holder = (ConvenienceStoreViewHolder) rowView.getTag();
		}

		// getItem returns the store itself, so the cast holds.
		final ConvenienceStore storeItem = (ConvenienceStore) getItem(position);
		
		// The bytes are decoded on every bind. BitmapFactory returns null for data it cannot
		// decode, which leaves the image empty.
		Bitmap bitmap = BitmapFactory.decodeByteArray(storeItem.getBinaryFileImage(), 0, storeItem.getBinaryFileImage().length);
		holder.storeImage.setImageBitmap(bitmap);
		// Only the position equal to SessionState.getSelectedStoreIndex() shows the marker. Every other
		// row hides it, which also clears reused rows.
		if (SessionState.getSelectedStoreIndex() == position) {
			holder.selectedImage.setVisibility(View.VISIBLE);
		} else {
			holder.selectedImage.setVisibility(View.GONE);
		}

		return rowView;
	}

	/**
	 * Caches the row's store image view and selection marker view.
	 */
	private class ConvenienceStoreViewHolder {

		public ImageView storeImage;
		public ImageView selectedImage;

		public ConvenienceStoreViewHolder(View rowView) {
			ImageView selectedBG = (ImageView) rowView
					.findViewById(R.id.ivConvenienceStoreGridBG);
			storeImage = (ImageView) rowView
					.findViewById(R.id.ivConvenienceStore);
			selectedImage = (ImageView) rowView
					.findViewById(R.id.ivSelectedConvenienceStore);
		}
	}
}
