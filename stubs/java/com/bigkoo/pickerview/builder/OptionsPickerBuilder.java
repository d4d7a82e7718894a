// Stand-in for the Android-PickerView fork's com.bigkoo.pickerview.builder.OptionsPickerBuilder (obfuscated
// c.a.a.b.a_2; not served by Maven Central): collects the settings of an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Typeface;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnSelectedItemChangedListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final PickerOptions options;

    /** @param pickerType the fork's picker style number (1 for a dialog list, 3 for an embedded one) */
    public OptionsPickerBuilder(Context context, int pickerType, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setCancelable(boolean cancelable) { options.cancelable = cancelable; return this; }
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { options.outSideCancelable = cancelable; return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { options.contentTextSize = size; return this; }
    public OptionsPickerBuilder setTextSizeCenter(int size) { options.textSizeCenter = size; return this; }
    public OptionsPickerBuilder setTextSizeOut(int size) { options.textSizeOut = size; return this; }
    public OptionsPickerBuilder setTypeface(Typeface typeface) { options.typeface = typeface; return this; }
    public OptionsPickerBuilder setTitleColor(int color) { options.titleColor = color; options.submitColor = color; options.cancelColor = color; return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { options.textColorCenter = color; return this; }
    public OptionsPickerBuilder setTextColorOut(int color) { options.textColorOut = color; return this; }
    public OptionsPickerBuilder setDividerColor(int color) { options.dividerColor = color; return this; }
    public OptionsPickerBuilder setBgColor(int color) { options.bgColor = color; return this; }
    public OptionsPickerBuilder setTitleBgColor(int color) { options.titleBgColor = color; return this; }
    public OptionsPickerBuilder setItemVisibleCount(int count) { options.itemsVisibleCount = count; return this; }
    public OptionsPickerBuilder setTitleText(String text) { options.titleText = text; return this; }
    public OptionsPickerBuilder setCancelText(String text) { options.cancelText = text; return this; }
    public OptionsPickerBuilder setSubmitText(String text) { options.submitText = text; return this; }
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) { options.lineSpacingMultiplier = multiplier; return this; }
    public OptionsPickerBuilder setSelectOptions(int option) { options.selectOption = option; return this; }

    public OptionsPickerBuilder setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
        options.selectedItemChangedListener = listener;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(options);
    }
}
