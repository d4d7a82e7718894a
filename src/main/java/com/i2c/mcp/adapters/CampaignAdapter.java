/*
 * Shows offers in a paging list, one row per OfferDetails, with its title and the name of its
 * first merchant. The count and the rows come from the list passed to the constructor.
 */
package com.i2c.mcp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.OfferDetails;
import app.model.OfferImage2;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class CampaignAdapter extends com.paging.listview.PagingBaseAdapter<OfferDetails> {

    private List<OfferDetails> campaigns;
    private Activity activity;
    /**
     * Each adapter keeps its own inflater.
     */
    private LayoutInflater inflater = null;

    /**
     * Stores the caller's list by reference; it must not be null, because getCount reads its size
     * directly.
     */
    public CampaignAdapter(Activity a, List<OfferDetails> listoffers) {
        campaigns = listoffers;
        activity = a;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return campaigns.size();
    }

    /**
     * Returns the boxed position rather than the offer.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused; a new row is inflated without a parent.
        if (convertView == null)
            vi = inflater.inflate(R.layout.campaign_list_row, null);

        OfferDetails offer = campaigns.get(position);

        TextView title = (TextView) vi.findViewById(R.id.title);
        ImageView image = (ImageView) vi.findViewById(R.id.list_image);
        TextView subHeading= (TextView) vi.findViewById(R.id.tvSubHeading);
        // Empty text is set when a field is missing, so a recycled row never shows the previous
        // offer's title or merchant.
        if (offer.getOfferTitle() != null) {
            title.setText(offer.getOfferTitle().toString());
        } else {
            title.setText("");
        }
        // The merchant name is used only when the merchant list exists, has at least one entry,
        // and its first entry has a name; otherwise the sub-heading is blank.
        if (offer.getOfferMerchantList() != null && !offer.getOfferMerchantList().isEmpty() && offer.getOfferMerchantList().get(0).getMerchantName() != null) {
            subHeading.setText(offer.getOfferMerchantList().get(0).getMerchantName().toString());
        } else {
            subHeading.setText("");
        }


        if (offer.getOfferImageInfoList() != null) {
            for (OfferImage2 img : offer.getOfferImageInfoList()) {
                if (img.getImageFileLoc() != null) {
                    String imgPath = img.getImageFileLoc();
                    break;
                }
            }
        }


        return vi;
    }
}
