/*
 * Binds a list of currency wallets to RecyclerView rows for CurrencySelectorWidget. Each
 * KeyValuePair carries a BaseCardDao, which gives a row its flag image, title, bracketed
 * abbreviation, amount with the cached currency symbol, and selected look. A tap sends the row
 * position back to the widget, which updates the selection on the shared list and calls
 * notifyDataSetChanged to rebind. Styling properties for the "WalletSelectionView" module are
 * loaded once from the config manager and passed to every view holder.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.adapter.BaseRecycleViewHolder;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.enums.Flags;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.model.BaseCardDao;
import com.i2c.mobile.base.model.CurrencyDetail;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.List;
import java.util.Map;

public class CurrencySelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Module id used to look up the row styling properties.
     */
    private final String VC_ID = "WalletSelectionView";

    private final Context mContext;
    private List<KeyValuePair> walletList;
    private CurrencySelectorWidget currencySelectorWidget;

    private KeyValuePair selectedOption = null;
    private List<WidgetInfo> appWidgetsProperties;
    private DataSelectorCallback callback;

    public CurrencySelectorAdapter(Context context, List<KeyValuePair> walletList, CurrencySelectorWidget currencySelectorWidget, DataSelectorCallback callback) {
        // Stable ids equal the position, matching getItemId.
        setHasStableIds(true);
        mContext = context;
        this.walletList = walletList;
        this.currencySelectorWidget = currencySelectorWidget;
        this.callback = callback;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.currency_item_selector, parent, false);
        // Loaded on the first call because the holder constructor below passes this list to its
        // base class.
        if(appWidgetsProperties==null) {
            appWidgetsProperties = AppManager.getConfigManager().getModuleProperties(mContext, VC_ID);
        }
        return new WalletSelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BaseCardDao baseCardDao = null;
        // Rows whose custom data is not a BaseCardDao are left as inflated, with nothing bound.
        if(walletList.get(position).getCustomData() instanceof BaseCardDao)
            baseCardDao= (BaseCardDao) walletList.get(position).getCustomData();

        WalletSelectionViewHolder accountsViewHolder = (WalletSelectionViewHolder) holder;

        if (baseCardDao != null) {

            int accountImageRes = 0;
            // First choice: the Flags entry for the lowercased currency code gives a drawable
            // name. Otherwise the card's own image name, lowercased, is used.
            if (Flags.findByValue(baseCardDao.getCurrencyCode().toLowerCase()) != null && !BaseMethods.isNullOrEmptyString(Flags.valueOf(baseCardDao.getCurrencyCode().toLowerCase()).getValue())) {
                // logic to get the local resource id from the input string name
                accountImageRes = mContext.getResources().getIdentifier(Flags.valueOf(baseCardDao.getCurrencyCode().toLowerCase()).getValue(), "drawable", mContext.getPackageName());

            } else if (!BaseMethods.isNullOrEmptyString(baseCardDao.getCurrencyImage())) {
                accountImageRes = mContext.getResources().getIdentifier(baseCardDao.getCurrencyImage().toLowerCase(), "drawable", mContext.getPackageName());
            }
            // getIdentifier returns 0 for an unknown name, and then the image is left as it was.
            if (accountImageRes != 0) {
                accountsViewHolder.flagImg.setImage(mContext.getResources().getDrawable(accountImageRes));
            }


            if (!BaseMethods.isNullOrEmptyString(baseCardDao.getCurrencyTitle())) {
                accountsViewHolder.currencyTitle.setText(baseCardDao.getCurrencyTitle().trim());
            } else {
                accountsViewHolder.currencyTitle.setText("");
            }

            String currencySymbol = null;
            if (!BaseMethods.isNullOrEmptyString(baseCardDao.getCurrencyAbrv())) {
                // The symbol comes from the cached currency details, keyed by the abbreviation;
                // with no cache entry the amount is shown without a symbol.
                Map<String, CurrencyDetail> mCurrencyDetailMap = CacheManager.getInstance().getCurrencyDetails();
                CurrencyDetail currencyDetail = null;
                if (mCurrencyDetailMap != null && mCurrencyDetailMap.size() > 0) {
                    currencyDetail = mCurrencyDetailMap.get(baseCardDao.getCurrencyAbrv());
                }
                if (currencyDetail != null) {

                    if (!BaseMethods.isNullOrEmptyString(currencyDetail.getCurrencySymbol())) {
                        currencySymbol = currencyDetail.getCurrencySymbol().trim();
                    }

                }
                // setting currency Abbreviation
                accountsViewHolder.currencyAbbrv.setText("(" + baseCardDao.getCurrencyAbrv().trim() + ")");
            } else {
                accountsViewHolder.currencyAbbrv.setText("");
            }

            // Showing empty text for missing or "null" amounts
            if (!BaseMethods.isNullOrEmptyString(baseCardDao.getAmount())) {
                // Drops the first character of the amount, e.g. "$12.5" leaves "12.5". That is
                // then formatted to two decimals and shown after a space and the symbol.
                String amtStr = baseCardDao.getAmount().substring(1, baseCardDao.getAmount().length());
                // A stored text of "null" is treated as missing.
                if (!BaseMethods.isNullOrEmptyString(amtStr) && !amtStr.equalsIgnoreCase("null")) {
                    accountsViewHolder.amountLbl.setText(" " + (currencySymbol == null ? "" : currencySymbol) +  BaseMethods.formatDecimals(amtStr, 2));
                } else {
                    accountsViewHolder.amountLbl.setText("");
                }
            } else {
                accountsViewHolder.amountLbl.setText("");
            }

            // The selection state comes from the card object, which
            // CurrencySelectorWidget.onItemSelected updates before rebinding.
            accountsViewHolder.walletItem.setSelectedView(baseCardDao.isSelected());
            accountsViewHolder.walletItem.applyProperties();


            // The position is captured at bind time; after each pick, notifyDataSetChanged rebinds
            // every row and sets a fresh listener.
            accountsViewHolder.walletItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currencySelectorWidget.onItemSelected(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return walletList == null ? 0 : walletList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not reused across positions.
        return position;
    }

    public void setSelectedOption(KeyValuePair selectedOption) {
        this.selectedOption = selectedOption;
    }

    /**
     * Finds each sub-widget by unwrapping its BaseWidgetView, and passes appWidgetsProperties to
     * the base holder.
     */
    private class WalletSelectionViewHolder extends BaseRecycleViewHolder {
        ImageWidget flagImg;
        LabelWidget currencyTitle, currencyAbbrv, amountLbl;
        ContainerWidget walletItem;

        public WalletSelectionViewHolder(View itemView) {
            super(itemView, appWidgetsProperties);
            flagImg = ((BaseWidgetView) itemView.findViewById(R.id.imgFlag)).getWidgetView();
            currencyTitle = ((BaseWidgetView) itemView.findViewById(R.id.currencyTitle)).getWidgetView();
            currencyAbbrv = ((BaseWidgetView) itemView.findViewById(R.id.currencyAbbrv)).getWidgetView();
            amountLbl = ((BaseWidgetView) itemView.findViewById(R.id.lblAmount)).getWidgetView();
            walletItem = ((BaseWidgetView) itemView.findViewById(R.id.walletItem)).getWidgetView();
        }
    }
}
