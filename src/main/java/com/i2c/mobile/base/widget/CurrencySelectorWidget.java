/*
 * A selector widget that lists currency wallets in a vertical RecyclerView. getView builds the
 * list, and setAdapter fills it from the inherited data list and scrolls to the current selection.
 * A row tap comes back through onItemSelected, which marks one entry selected, rewrites its key
 * and value, refreshes the rows and reports the pick to the callback. setAdapter must run before
 * any tap.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.model.BaseCardDao;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;

import java.util.Map;

public class CurrencySelectorWidget extends AbstractSelectorWidget{
    private RecyclerView currencySelector;
    private CurrencySelectorAdapter adapter;
    private DataSelectorCallback callback;

    public CurrencySelectorWidget(@NonNull Context context, @NonNull Map<String, String> map, @NonNull BaseFragment parentFragment) {
        super(context, map, parentFragment);
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();
    }

    @Override
    public void setSelectorCallback(DataSelectorCallback callback){
        this.callback = callback;
    }
    public  int getIndexFromData(){
        // Compares keys ignoring case, and returns 0 when the list is null or nothing matches. It
        // reads selectedData, so a selection must already exist.
        if(dataList!=null) {
            for(int i = 0;i<dataList.size();i++){
                if (selectedData.getKey().equalsIgnoreCase(dataList.get(i).getKey())){
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    protected View getView() {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        currencySelector = (RecyclerView) inflater.inflate(R.layout.selector_widget, null);
        currencySelector.setLayoutManager(new LinearLayoutManager(context));
        currencySelector.setTag("Selector:" + vcId + widgetId);
        return currencySelector;
    }

    public void onItemSelected(int position) {
        KeyValuePair selectedDataModel = null;
        if(dataList!=null) {
            for(int i = 0;i<dataList.size();i++){
                // Every entry's custom data must be a BaseCardDao, or this cast fails.
                BaseCardDao baseCardDao = (BaseCardDao) dataList.get(i).getCustomData();

                if(i==position) {
                    // The selection is kept both on the pair and on its card object, and the
                    // adapter draws from the card object.
                    dataList.get(i).setSelected(true);
                    String accountsNum = baseCardDao.getCurrencyAbrv();

                    String title = baseCardDao.getCurrencyTitle();
                    String intentTitle = title+" ("+accountsNum+")";
                    KeyValuePair valuePair = new KeyValuePair(accountsNum, intentTitle +" ("+accountsNum+")");
                    // The key becomes the abbreviation and the value becomes the title with the
                    // abbreviation in brackets, e.g. "Euro" and "EUR" give key "EUR" and value
                    // "Euro (EUR)".
                    dataList.get(i).setKey(accountsNum);
                    dataList.get(i).setValue(intentTitle);
                    selectedDataModel = dataList.get(i);
                    baseCardDao.setSelected(true);
                }
                else {
                    baseCardDao.setSelected(false);
                    dataList.get(i).setSelected(false);
                }
            }
        }

        // Rebinds every row so the old selection clears. With a position outside the list, nothing
        // is selected and the callback receives null.
        adapter.notifyDataSetChanged();
        selectedData = selectedDataModel;
        callback.onDataSelected(selectedDataModel);
    }


    @Override
    public void setSelectedValue() {

    }

    @Override
    public void setAdapter() {
        // The callback is captured here, so setSelectorCallback must be called before
        // setAdapter.
        adapter = new CurrencySelectorAdapter(context, dataList, this, callback);

        // Scrolls the list so the selected row sits 200 pixels from the top.
        if (selectedData != null) {
            adapter.setSelectedOption(selectedData);
            ((LinearLayoutManager) currencySelector.getLayoutManager()).scrollToPositionWithOffset(getIndexFromData(), 200);
        }
        currencySelector.setAdapter(adapter);
    }
}
