/*
 * Lets the user pick a nature of work from a list and reports both the chosen label and its code.
 * The label and code arrays are parallel, and selectedNatureOfWork is the shared index into both.
 * The adapter's onItemSelected, setDefaultNatureOfWork, setIndex and getNatureOfCode(int) all set
 * that index, while clearSelection resets it. Supply both lists through the setters, in matching
 * order, before selecting anything.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class NatureOfWorkSelectorEditText extends SimpleItemSelectorEditText {
    
    private String[] natureOfWork = new String[0];
    /**
     * Must match natureOfWork position for position, since getNatureOfCode() reads this array with
     * the label's index.
     */
    private String[] natureOfWorkCodes = new String[0];
    
    /**
     * -1 means no selection, and getNatureOfCode() then returns an empty string.
     */
    private int selectedNatureOfWork = -1;
    
    public NatureOfWorkSelectorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setHintRes(R.string.hint_nature_of_work);
        
        // Multi-line display lets long labels wrap instead of being cut to one line, in line with
        // isMultiLine returning true.
        setSingleLine(false);
        
        setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getTitle() {
                return getContext().getString(R.string.title_nature_of_work);
            }
            
            @Override
            public String getErrorString() {
                return getContext().getString(R.string.empty_nature_work);
            }
            
            @Override
            public String[] getItemArray() {
                return natureOfWork;
            }
            
            @Override
            public void onItemSelected(String item, int selectedIndex) {
                selectedNatureOfWork = selectedIndex;
                setText(item);
            }
        });
    }
    
    public void clearSelection() {
        // Clears the text and the index together, so getNatureOfCode() returns an empty string
        // again instead of the code of the last pick.
        setText("");
        selectedNatureOfWork = -1;
    }
    
    public int getIndex() {
        return selectedNatureOfWork;
    }
    
    public String getNatureOfCode() {
        if (selectedNatureOfWork == -1) {
            return "";
        } else {
            return natureOfWorkCodes[selectedNatureOfWork];
        }
    }
    
    public String getNatureOfWork() {
        return getText().toString();
    }
    
    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.empty_nature_work);
    }
    
    @Override
    public boolean isMultiLine() {
        return true;
    }
    
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The keyboard is hidden on every focus change before the base class handles focus.
        hideKeyBoard();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
    
    public void setDefaultNatureOfWork(String code) {
        for (int i = 0; i < natureOfWorkCodes.length; ++i) {
            // Matching ignores case, so "xy" selects an entry "XY". With no match, or with empty
            // lists, nothing changes and no listener is called.
            if (natureOfWorkCodes[i].equalsIgnoreCase(code)) {
                selectedNatureOfWork = i;
                // Reuses the adapter callback to set the text. Only this method, not that
                // callback, notifies the item-changed listener.
                getAdapter().onItemSelected(natureOfWork[selectedNatureOfWork], selectedNatureOfWork);
                
                if (getOnItemChangedListener() != null) {
                    getOnItemChangedListener().onItemChanged(natureOfWork[selectedNatureOfWork], selectedNatureOfWork);
                }
                return;
            }
        }
    }
    
    public void setIndex(int index) {
        selectedNatureOfWork = index;
    }
    
    public void setNatureOfWorkCodeList(String[] natureOfWorkCodes) {
        this.natureOfWorkCodes = natureOfWorkCodes;
    }
    
    public void setNatureOfWorkList(String[] natureOfWork) {
        this.natureOfWork = natureOfWork;
    }
    
    public String getNatureOfCode(int index) {
        // Besides returning the code, this overwrites the selection index without updating the
        // text. An out-of-range index throws ArrayIndexOutOfBoundsException.
        selectedNatureOfWork = index;
        return natureOfWorkCodes[index];
    }
}
