/*
 * Callback receiving the single KeyValuePair that was selected.
 */
package com.i2c.mobile.base.selector.callback;

import com.i2c.mobile.base.model.KeyValuePair;

public interface DataSelectorCallback {

    void onDataSelected(KeyValuePair data);
}
