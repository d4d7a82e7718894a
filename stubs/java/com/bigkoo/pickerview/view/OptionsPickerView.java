// Stand-in for the Android-PickerView fork's com.bigkoo.pickerview.view.OptionsPickerView (obfuscated c.a.a.f.b_2; not
// served by Maven Central): one wheel over a list of strings.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private NumberPicker wheel;
    private List<?> items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void buildWheels(Context context, LinearLayout layout) {
        wheel = wheel(context);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            options.selectOption = newVal;
            if (options.selectedItemChangedListener != null) {
                options.selectedItemChangedListener.onSelectedItemChanged(newVal);
            }
        });
        layout.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        showItems();
    }

    /** The items to choose from, shown by their toString(). */
    public void setPicker(List<?> items) {
        this.items = items;
        prepare();
        showItems();
    }

    private void showItems() {
        if (wheel == null || items == null) {
            return;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            wheel.setDisplayedValues(labels);
        }
        wheel.setValue(Math.max(0, Math.min(options.selectOption, items.size() - 1)));
    }

    /** Moves the wheel to this item. */
    public void setSelectOptions(int option) {
        options.selectOption = option;
        showItems();
    }

    /** The wheel view. */
    public NumberPicker getWheelView() {
        prepare();
        return wheel;
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null && wheel != null) {
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, wheelsView);
        }
    }
}
