/*
 * Provides a selector field for foreign ID types, backed by two parallel arrays: display names
 * shown in the picker and codes returned to callers. Picking an item, in the picker or through
 * setDefaultForeignIDType, stores its index and shows its name. getForeignIdCode then maps that
 * index into the code array, so both arrays must be set in the same order and length. An index of
 * -1 means nothing is selected.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class ForeignIDTypeSelector extends SimpleItemSelectorEditText {

    /**
     * Display names offered by the adapter; starts empty, so the picker has no items until
     * setForeignIDType is called.
     */
    private String[] foreignID;
    private String[] foreignIDCode;
    private int indexOfID = -1;
    private String headerTitle;

    public ForeignIDTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        foreignID = new String[0];
        foreignIDCode = new String[0];
        headerTitle = getContext().getString(R.string.hint_fi_type);
        setHintRes(R.string.hint_fi_type);

        setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getErrorString() {
                return getContext().getString(R.string.hint_fi_type);
            }

            @Override
            public String[] getItemArray() {
                return foreignID;
            }

            @Override
            public String getTitle() {
                return headerTitle;
            }

            @Override
            public void onItemSelected(String item, int index) {
                // Recording the index here lets getForeignIdCode resolve the code without
                // searching the names.
                indexOfID = index;
                setText(item);
            }
        });
    }

    public void clearSelection() {
        indexOfID = -1;
        this.setText("");
    }

    public String getCountry() {
        return this.getText().toString();
    }

    /**
     * Returns an empty string instead of indexing when nothing is selected.
     */
    public String getForeignIdCode() {
        if (indexOfID == -1) {
            return "";
        }
        return foreignIDCode[indexOfID];
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public int getIndex() {
        return indexOfID;
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.hint_fi_type);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        hideKeyBoard();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Matches the code case-insensitively. On the first match it selects through the adapter, so
     * text and index change together, then notifies any item listener. With no match the current
     * selection is left unchanged.
     */
    public void setDefaultForeignIDType(String foreignIdType) {
        if(foreignIDCode != null){
            for(int i = 0; i < foreignIDCode.length; i++){
                if(foreignIDCode[i].equalsIgnoreCase(foreignIdType)){
                    indexOfID = i;
                    getAdapter().onItemSelected(foreignID[indexOfID], indexOfID);

                    if(getOnItemChangedListener() != null)
                        getOnItemChangedListener().onItemChanged(foreignID[indexOfID], indexOfID);
                    break;
                }
            }
        }
    }

    public void setForeignIDCode(String[] foreignIDCode) {
        this.foreignIDCode = foreignIDCode;
    }

    public void setForeignIDType(String[] foreignID) {
        this.foreignID = foreignID;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setIndex(int indexOfID) {
        this.indexOfID = indexOfID;
    }

    /**
     * Besides returning the code, this makes the given index the current selection without
     * changing the shown text.
     */
    public String getForeignIdCode(int CountryIndex) {
        this.indexOfID = CountryIndex;
        return foreignIDCode[CountryIndex];
    }
}
