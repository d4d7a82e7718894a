/*
 * Renders PhoneBO entries as contact rows, each with the contact text, its type label and an icon
 * chosen by the send-money option.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.bo.PhoneBO;

import java.util.List;

public class ContactDetailAdapter extends ArrayAdapter<PhoneBO> {
    /**
     * Used to inflate rows and to load icon drawables.
     */
    private Context context;

    public ContactDetailAdapter(Context context, int resource, List<PhoneBO> phoneList) {
        super(context, resource, phoneList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are not
        // recycled.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_contact_detail, null);
        ViewHolder vh = new ViewHolder();
        vh.contactInfo = (TextView) view.findViewById(R.id.txt_phone_email);
        vh.icon = (ImageView) view.findViewById(R.id.img_type);
        vh.type = (TextView) view.findViewById(R.id.txt_category);
        view.setTag(vh);

        if (vh != null) {
            PhoneBO phone = getItem(position);

            // Option "M" shows the phone icon and "E" the email icon, both compared without case.
            // Any other value leaves whatever icon the layout defines.
            if ("M".equalsIgnoreCase(phone.getSendMoneyOption())) {
                vh.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.phone_icon));
            } else if ("E".equalsIgnoreCase(phone.getSendMoneyOption())) {
                vh.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.email_icon));
            }

            vh.contactInfo.setText(phone.getUserContactInfo());
            vh.type.setText(phone.getType());
        }
        return view;
    }

    class ViewHolder {
        TextView contactInfo;
        ImageView icon;
        TextView type;
    }
}
