/*
 * Shows a filterable list of StakeholderAddress rows, each with a name, a comma-joined address and
 * a checkbox bound to its added flag. Two lists are kept: allInstitutions, a copy of the initial
 * list holding the same objects, and institutions, the rows currently shown, which the name filter
 * replaces either with allInstitutions itself or with fresh copies of the matches. checkedStates
 * maps each id to its checked state and is rebuilt from allInstitutions on every getView call. A
 * user tap updates checkedStates, the shown row and the matching original, then saveSelections
 * writes the states onto the keys of selectionMap; publishResults also tells the CCart whether to
 * show its empty view.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import app.model.StakeholderAddress;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.fragments.CCart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstitutionAdapter extends ArrayAdapter<StakeholderAddress> {

    private Context context;

    /**
     * Rows currently displayed; getCount reads this list, and publishResults swaps it for the
     * filter output.
     */
    private List<StakeholderAddress> institutions;

    /**
     * Unfiltered list used as the filter source and as the basis for checkedStates.
     */
    private List<StakeholderAddress> allInstitutions = new ArrayList<>();

    CCart cart;

    /**
     * Only its keys are used: saveSelections sets their added flag, and the Boolean values are not
     * read in this class.
     */
    private Map<StakeholderAddress, Boolean> selectionMap;

    /**
     * Keyed by id; an added flag of "true" in any letter case maps to true, and any other value
     * maps to false.
     */
    private Map<String, Boolean> checkedStates = new HashMap<>();

    private InstitutionFilter filter = new InstitutionFilter();

    public InstitutionAdapter(Context context, CCart payeesListFragment,
            int layoutId, List<StakeholderAddress> records, Map<StakeholderAddress, Boolean> selectionMapOLD) {
        super(context, layoutId, records);
        institutions = records;
        cart = payeesListFragment;
        this.selectionMap = selectionMapOLD;
        // A null records list leaves allInstitutions empty.
        if (records != null) {
            this.allInstitutions.addAll(records);
        }
        // Seeds the checked state for every entry; a null added flag counts as false here.
        for(StakeholderAddress addresss : this.allInstitutions){
            if("true".equalsIgnoreCase(addresss.getIsAdded())){
                checkedStates.put(addresss.getId(),true);
            }else{
                checkedStates.put(addresss.getId(),false);
            }
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list rather than the list given to the
        // superclass.
        return institutions.size();
    }

    @Override
    public long getItemId(int pos) {
        // The id is the row position, so it changes when the filter changes.
        return pos;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    class ViewHolder {

        TextView nameView;

        TextView addressView;

        CheckBox checkBox;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_add_search_institutions_ccart, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtInstitutionName);
            holder.addressView = (TextView) convertView.findViewById(R.id.txtInstitutionAddress);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.chkAddedInstitution);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebuilt on each bind so the states follow the added flags in allInstitutions; entries
        // with a null flag keep their earlier state.
        if (allInstitutions != null) {
            for (StakeholderAddress s : allInstitutions) {
                if (s != null && s.getIsAdded() != null) {

                    if ("true".equalsIgnoreCase(s.getIsAdded()))
                        checkedStates.put(s.getId(), true);
                    else
                        checkedStates.put(s.getId(), false);
                }
            }
        }
        if (holder != null) {
            if (position < institutions.size()) {
                // Collects address1, address2, city, zip code and country, skipping empty parts;
                // every part except the country gets a trailing comma, so address1 "A", city "B"
                // and country "C" give "A,B,C".
                String name = "";
                if (!CardUtils.isNullOrEmptyValue(institutions.get(position).getStakeholderName())) {
                    holder.nameView.setText(institutions.get(position).getStakeholderName());
                }

                if (!CardUtils.isNullOrEmptyValue(institutions.get(position).getAddress1())) {
                    name += institutions.get(position).getAddress1() + ",";
                }
                if (!CardUtils.isNullOrEmptyValue(institutions.get(position).getAddress2())) {
                    name += institutions.get(position).getAddress2() + ",";
                }
                if (!CardUtils.isNullOrEmptyValue(institutions.get(position).getCity())) {
                    name += institutions.get(position).getCity() + ",";
                }
                if (!CardUtils.isNullOrEmptyValue(institutions.get(position).getZipCode())) {
                    name += institutions.get(position).getZipCode() + ",";
                }
                if (!CardUtils.isNullOrEmptyValue(institutions.get(position).getCountry())) {
                    name += institutions.get(position).getCountry();
                }
                holder.addressView.setText(name);

                if (position < institutions.size()) {
                    if (institutions.get(position) != null) {
                        // The box is checked only when the row has an id and checkedStates holds
                        // true for that id.
                        if (institutions.get(position).getId() != null && checkedStates.get(institutions.get(position).getId())) {
                            holder.checkBox.setChecked(true);
                        } else {
                            holder.checkBox.setChecked(false);
                        }
                    }
                }

                // The listener is replaced on each bind so a recycled checkbox reports the current
                // position; the setChecked call above still reaches the previous listener, which
                // the isPressed check below ignores.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // only react to changes made by the user
                        if(buttonView.isPressed()){
                            if (position < institutions.size()) {
                                if (institutions.get(position) != null) {
                                    if (institutions.get(position).getId() != null) {
                                        if (isChecked) {
                                            // State is written in three places so they agree: the
                                            // id map, the shown row and the original in
                                            // allInstitutions.
                                            checkedStates.put(institutions.get(position).getId(), true);
                                            institutions.get(position).setIsAdded("true");
                                            // Needed because filtered rows are copies; without it
                                            // the rebuild at the top of getView would reset the
                                            // checkbox from the unchanged original.
                                            setOriginalAdded(institutions.get(position).getId(), "true");
                                        } else {
                                            checkedStates.put(institutions.get(position).getId(), false);
                                            institutions.get(position).setIsAdded("false");
                                            setOriginalAdded(institutions.get(position).getId(), "false");

                                        }
                                    }
                                }
                            }
                            // Runs after every user tap, even when the row had no id.
                            saveSelections();
                        }

                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Copies checkedStates onto the added flag of each selectionMap key; the id of every key must
     * have an entry in checkedStates, because the lookup result is unboxed.
     */
    public void saveSelections() {

        for (Map.Entry<StakeholderAddress, Boolean> entry : selectionMap.entrySet()) {
            if(checkedStates.get(entry.getKey().getId())){
                entry.getKey().setIsAdded("true");
            }else{
                entry.getKey().setIsAdded("false");
            }

        }
    }

    /**
     * The id must be non-null, and every entry with that id is updated, not just the first.
     */
    private void setOriginalAdded(String id, String value) {
        for (StakeholderAddress s : allInstitutions) {
            if (s != null && id.equals(s.getId())) {
                s.setIsAdded(value);
            }
        }
    }

    /**
     * Field-by-field copy used by the filter, so filtered rows are separate objects from those in
     * allInstitutions.
     */
    public StakeholderAddress copyInstitution(StakeholderAddress original) {
        StakeholderAddress copy = new StakeholderAddress();
        copy.setAddress1(original.getAddress1());
        copy.setAddress2(original.getAddress2());
        copy.setCity(original.getCity());
        copy.setCompleteAddress(original.getCompleteAddress());
        copy.setCountry(original.getCountry());
        copy.setDenotionPercentage(original.getDenotionPercentage());
        copy.setIsAdded(original.getIsAdded());
        copy.setIsAllAdded(original.getIsAllAdded());
        copy.setStakeholderId(original.getStakeholderId());
        copy.setStakeholderName(original.getStakeholderName());
        copy.setState(original.getState());
        copy.setState_select(original.getState_select());
        copy.setState_text(original.getState_text());
        copy.setZipCode(original.getZipCode());
        copy.setId(original.getId());

        return copy;
    }

    private class InstitutionFilter extends Filter {

        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<StakeholderAddress> filterlist = new ArrayList<StakeholderAddress>();

            // An empty or null query returns allInstitutions itself rather than copies, so after
            // the filter is cleared, taps change the originals directly.
            if (constraint == null || constraint.length() == 0) {
                results.count = allInstitutions.size();
                results.values = allInstitutions;

            } else {
                // Matching is a case-insensitive substring test on the stakeholder name; for
                // example, the query "ank" matches the name "Bank".
                constraint = constraint.toString().toLowerCase();

                for (int i = 0; i < allInstitutions.size(); i++) {
                    if (allInstitutions.get(i).getStakeholderName().toLowerCase().contains(constraint.toString())) {
                        filterlist.add(copyInstitution(allInstitutions.get(i)));
                    }
                }

                results.count = filterlist.size();
                results.values = filterlist;
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Results are applied only when the current list exists; the CCart's empty view is
            // shown exactly when nothing matched.
            if (institutions != null && results.values != null) {
                institutions = (ArrayList<StakeholderAddress>) results.values;
                InstitutionAdapter.this.notifyDataSetChanged();
                if (cart != null) {
                    if (results.count == 0) {
                        cart.setEmptyViewVisible(true);
                    } else {
                        cart.setEmptyViewVisible(false);
                    }
                }
            }
        }
    }


}
