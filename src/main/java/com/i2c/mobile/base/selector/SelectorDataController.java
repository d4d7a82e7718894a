/*
 * Supplies key/value option lists to selector widgets by name and hands them to a callback
 * synchronously. getData answers from the shared cache map when it holds the name, and otherwise
 * builds the list from string-array resources through fetchList. getData stores the activity whose
 * resources fetchList reads, so fetchList depends on an earlier getData call.
 */
package com.i2c.mobile.base.selector;

import android.app.Activity;

import com.i2c.mobile.R;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.selector.callback.DataFetcherCallback;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SelectorDataController {
    /**
     * Lazily created shared instance; its activity field keeps the last activity passed to
     * getData.
     */
    private static SelectorDataController dataController;
    private Activity activity;

    public static SelectorDataController getInstance() {
        if (dataController == null) {
            dataController = new SelectorDataController();
        }
        return dataController;
    }

    public void getData(Activity activity, String dataName, DataFetcherCallback callback) {
        this.activity = activity;
        // The activity is stored before this check, so even a null-callback call replaces it.
        if (callback == null) {
            return;
        }
        // A null or empty name yields an empty list without touching the cache.
        if (BaseMethods.isNullOrEmptyString(dataName)) {
            callback.onDataFetched(new ArrayList());
            return;
        }
        // Creates the cache map on first use so the lookup below never runs against null.
        if (AppManager.getCacheManager().getSelectorDataSets() == null) {
            AppManager.getCacheManager().setSelectorDataSets(new ConcurrentHashMap<>());
        }
        if (AppManager.getCacheManager().getSelectorDataSets().containsKey(dataName)) {
            callback.onDataFetched((List) AppManager.getCacheManager().getSelectorDataSets().get(dataName));
        } else {
            // A cache miss builds the list from resources each time; this method does not write it
            // into the cache.
            callback.onDataFetched(fetchList(dataName));
        }
    }

    /**
     * Names match ignoring case, and an unknown name returns an empty list. Each resource entry is
     * "key,value": "P,Pending" becomes key "P", value "Pending". An entry with no comma fails at
     * split.get(1), and text after a second comma is dropped.
     */
    public List<KeyValuePair> fetchList(String listName) {
        List<KeyValuePair> list = new ArrayList<>();
        if (listName.equalsIgnoreCase("TransactionStatus")) {
            String[] options = this.activity.getResources().getStringArray(R.array.transaction_statuses);
            for (String item : options) {
                List<String> split = Arrays.asList(item.split(","));
                KeyValuePair pair = new KeyValuePair();
                pair.setKey(split.get(0));
                pair.setValue(split.get(1));
                list.add(pair);
            }
        }
        if (listName.equalsIgnoreCase("TransactionType")) {
            String[] options = this.activity.getResources().getStringArray(R.array.transaction_types);
            for (String item : options) {
                List<String> split = Arrays.asList(item.split(","));
                KeyValuePair pair = new KeyValuePair();
                pair.setKey(split.get(0));
                pair.setValue(split.get(1));
                list.add(pair);
            }
        }
        if (listName.equalsIgnoreCase("TransactionPeriod")) {
            String[] options = this.activity.getResources().getStringArray(R.array.transaction_period);
            for (String item : options) {
                List<String> split = Arrays.asList(item.split(","));
                KeyValuePair pair = new KeyValuePair();
                pair.setKey(split.get(0));
                pair.setValue(split.get(1));
                list.add(pair);
            }
            return list;
        }
        return list;
    }
}
