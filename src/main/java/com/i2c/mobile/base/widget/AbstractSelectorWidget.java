/*
 * Builds a list of key/value selector entries from comma-separated widget properties and hands it,
 * with the current selection, to subclasses through setAdapter. The messages set how many entries
 * there are, and images and keys are matched to them by position. Either setDataList overload
 * stores the data, wires a selection callback when one is available, and then rebuilds the
 * adapter.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;

import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class AbstractSelectorWidget extends AbstractWidget {

    public List<KeyValuePair> dataList;
    public KeyValuePair selectedData;
    private DataSelectorCallback selectorCallback;

    public AbstractSelectorWidget(Context context, Map<String, String> widgetProperties, BaseFragment parentFragment) {
        super(context, widgetProperties, parentFragment);
    }

    /**
     * Runs from the AbstractWidget constructor, before the subclass field initializers, so
     * selectedData is still null at that point.
     */
    protected void applyProperties() {
        super.applyProperties();

        List<KeyValuePair> selectorDataList = null;
        List<String> messageList = null;
        List<String> imagesList = null, keyList = null;

        if (isPropertyConfigured(PropertyId.CHECKED_SELECTOR_MESSAGES.getPropertyId())) {
            messageList = Arrays.asList(getPropertyValue(PropertyId.CHECKED_SELECTOR_MESSAGES.getPropertyId()).split(","));
        }

        if (isPropertyConfigured(PropertyId.CHECKED_SELECTOR_IMAGES.getPropertyId())) {
            imagesList = Arrays.asList(getPropertyValue(PropertyId.CHECKED_SELECTOR_IMAGES.getPropertyId()).split(","));
        }

        if (isPropertyConfigured(PropertyId.CHECKED_SELECTOR_KEYS.getPropertyId())) {
            keyList = Arrays.asList(getPropertyValue(PropertyId.CHECKED_SELECTOR_KEYS.getPropertyId()).split(","));
        }

        if (messageList != null) {
            selectorDataList = new ArrayList<>();

            // Images and keys are read at the same index as each message, so those lists need at
            // least as many entries as there are messages. For example, messages "a,b,c" with
            // images "x,y" throw IndexOutOfBoundsException at index 2.
            for (int i = 0; i < messageList.size(); i++) {
                KeyValuePair selectorData = new KeyValuePair();
                // Each message entry is a key looked up through the config manager, and the text
                // it returns becomes the entry's value.
                selectorData.setValue(AppManager.getConfigManager().getMessages(context, messageList.get(i)));

                if (imagesList != null) {
                    selectorData.setImgVisibility(true);
                    selectorData.setImg(imagesList.get(i));
                }

                if (keyList != null) {
                    selectorData.setKey(keyList.get(i));
                }
                selectorDataList.add(selectorData);
            }
            this.dataList = selectorDataList;
            setDataList(dataList, selectedData);
        }
    }

    public abstract void setAdapter();

    protected void validateProperties() {
        super.validateProperties();
    }

    /**
     * A non-null callback is passed to setSelectorCallback. Passing null skips that call and
     * leaves any earlier context in place.
     */
    public void setDataList(DataSelectorCallback selectorCallback, List<KeyValuePair> dataList, KeyValuePair selectedData) {
        this.selectorCallback = selectorCallback;
        this.dataList = dataList;
        this.selectedData = selectedData;
        if (this.selectorCallback != null) {
            setSelectorCallback(this.selectorCallback);
        }
        setAdapter();
    }

    public void setDataList(List<KeyValuePair> dataList, KeyValuePair selectedData) {
        this.dataList = dataList;
        this.selectedData = selectedData;
        // When the parent fragment implements DataSelectorCallback, it becomes the callback. The
        // base setSelectorCallback is empty, so only an override acts on it.
        if (parentFragment != null && parentFragment instanceof DataSelectorCallback)
            setSelectorCallback((DataSelectorCallback) parentFragment);

        setAdapter();
    }

    protected void setSelectorCallback(DataSelectorCallback selectorCallback) {

    }

    public List<KeyValuePair> getDataList() {
        return dataList;
    }

    public abstract void setSelectedValue();
}
