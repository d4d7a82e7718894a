/*
 * Callback receiving a fetched list of KeyValuePair entries.
 */
package com.i2c.mobile.base.selector.callback;

import com.i2c.mobile.base.model.KeyValuePair;

import java.util.List;

public interface DataFetcherCallback {

    void onDataFetched(List<KeyValuePair> dataSet);
}
