package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Address;
import app.model.Payee;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;
import java.util.Map;

/**
 * This is an adapter class used to maintain the grouped payee list.
 * 
 */
public class PayeeGroupAdapter extends BaseExpandableListAdapter {

	/**
	 * For keeping the reference of context.
	 */
	private Context context;

	/**
	 * For keeping reference of group list.
	 */
	private List<Payee> groups;

	/**
	 * For keeping references of children list.
	 */
	private Map<Integer, List<Address>> childrenByGroup;

	/**
	 * Constructor for the initializing the references.
	 * 
	 * @param context
	 *            : interested context
	 * @param groups
	 *            : list of groups
	 * @param childrenByGroup
	 *            : list of children against group id.
	 */
	public PayeeGroupAdapter(Context context, List<Payee> groups,
			Map<Integer, List<Address>> childrenByGroup) {
		this.context = context;
		this.groups = groups;
		// Map keys are group positions, not payee ids; a group with no key has no children.
		this.childrenByGroup = childrenByGroup;
	}

	/**
	 * This method is used to format address.
	 * 
	 * @param payeeAddress
	 *            : Address
	 * @return : return Address
	 */
	private String formatAddress(Address payeeAddress) {
		// A null address gives "". Example: street1 "1 Main St", city "Springfield" and zip
		// "12345" give "1 Main St, Springfield, 12345". The result is not trimmed.
		StringBuffer sb = new StringBuffer();
		Address addr = payeeAddress;
		if (null != addr) {
			String tmp = addr.getStreet1();
			if (!CardUtils.isNullOrEmptyValue(tmp)) {
				sb.append(tmp);
			}

			tmp = addr.getStreet2();
			if (!CardUtils.isNullOrEmptyValue(tmp)) {
				sb.append(" " + tmp);
			}

			tmp = addr.getCity();
			if (!CardUtils.isNullOrEmptyValue(tmp)) {
				sb.append(", " + tmp);
			}

			tmp = addr.getState();
			if (!CardUtils.isNullOrEmptyValue(tmp)) {
				sb.append(", " + tmp);
			}

			tmp = addr.getZipCode();
			if (!CardUtils.isNullOrEmptyValue(tmp)) {
				sb.append(", " + tmp);
			}

		}
		return sb.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListAdapter#getChildView(int, int, boolean,
	 * android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// No view holder; the address view is looked up by id on every bind.
			row = inflater.inflate(R.layout.item_payee_address, null);

		}

		// getChild needs a map entry for this group; it is only reached for positions within
		// getChildrenCount.
		Address payeeAddress = getChild(groupPosition, childPosition);
		String addrStr = formatAddress(payeeAddress);
		if (null != row) {
			TextView addrTxt = (TextView) row.findViewById(R.id.txtPayeeAddress);
			if (null != addrTxt) {
				addrTxt.setText(addrStr);

			}
		}
		return row;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		List<Address> childrenList = childrenByGroup.get(groupPosition);

		if (null == childrenList) {
			return 0;
		}
		return childrenList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListAdapter#getGroupView(int, boolean,
	 * android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			row = inflater.inflate(R.layout.item_payee_group, null);

		}
		Payee payee = getGroup(groupPosition);

		String name = payee.getName();

		if (CardUtils.isNullOrEmptyValue(name)) {
			name = "";
		}

		String accNo = payee.getAccountNumber();

		if (CardUtils.isNullOrEmptyValue(accNo)) {
			accNo = "";
		}

		if (null != row) {
			TextView nameTxt = (TextView) row.findViewById(R.id.txtPayeeName);
			if (null != nameTxt) {
				// trim drops the trailing space when the account number is empty.
				nameTxt.setText((name + " " + accNo).trim());

			}

			int childrenCount = getChildrenCount(groupPosition);
			TextView addrTxt = (TextView) row.findViewById(R.id.txtPayeeAddress);
			// A lone address is shown in the group row itself; with zero or several addresses the
			// text is cleared.
			if (null != addrTxt && childrenCount != 0 && childrenCount == 1) {
				String addrStr = formatAddress(getChild(groupPosition, 0));
				addrTxt.setText(addrStr);
			} else if (null != addrTxt) {
				addrTxt.setText("");
			}

			ImageView imgView = (ImageView) row.findViewById(R.id.imgIndicator);

			if (null != imgView) {
				// No indicator when there is nothing to expand; resource 0 clears the image.
				// Otherwise the arrow points up when expanded and down when collapsed.
				if (childrenCount == 0 || childrenCount == 1) {
					imgView.setImageResource(0);
				} else {
					if (isExpanded) {
						imgView.setImageResource(R.drawable.nav_arrow_up);
					} else {
						imgView.setImageResource(R.drawable.nav_arrow_down);
					}
				}
			}
		}
		return row;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, so an id names the same item only while groups and
		// their address lists keep their order.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public Address getChild(int groupPosition, int childPosition) {
		return childrenByGroup.get(groupPosition).get(childPosition);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Payee getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are the child position alone, so children in different groups share ids.
		return childPosition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

}
