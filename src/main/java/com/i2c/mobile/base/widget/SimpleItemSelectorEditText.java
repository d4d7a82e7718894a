/*
 * A read-only edit text that works as a picker: a touch or a gain of focus opens a list of choices
 * taken from a SimpleItemSelectorAdapter, and the chosen entry is reported to that adapter and
 * then to an optional OnItemChangedListener. Which list UI opens depends on state stored by
 * setViewandviewGroupForCustomDialog. With no flag interface and no view group it is a plain
 * AlertDialog of strings. With only a view group it is a PopoverView of strings, and with a
 * CurrencyFlagsInterface it is a popover of currency rows or wallet purse rows. setAdapter reads
 * the same state to pick its default-selection branch, so that configuration call should come
 * first when a popover is wanted.
 */
package com.i2c.mobile.base.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.i2c.mobile.R;
import com.i2c.mobile.base.bo.CurrencyDAO;
import com.i2c.mobile.base.bo.WalletTransferCurrencyDAO;
import com.i2c.mobile.base.libraries.linearlistview.LinearListView;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

import java.util.List;

public class SimpleItemSelectorEditText extends BaseEditText{

     private Activity activity;
    /**
     * Every popover is positioned from this view's frame, so it must be set whenever viewGroup or
     * currencyFlagsInterface is set.
     */
    private View anchorPiont;
    /**
     * Container the popovers are shown in. When it is null, showOptionDialog uses the AlertDialog
     * and setAdapter applies the string-array default. In both currency paths the list view is
     * looked up here rather than in the popover.
     */
    private ViewGroup viewGroup;
    /**
     * When a flag interface is present, true selects the purse list over the currency list;
     * isFromCurrencySelector is passed negated into getItemPursesImages.
     */
    private boolean isFromWalletTransfer;
    private boolean isFromCurrencySelector;
    private CurrencyFlagsInterface currencyFlagsInterface;
    /**
     * isEnable gates only the touch and focus handlers. handleSelection gates showOptionDialog
     * itself, so false leaves the field reacting to taps while opening nothing.
     */
    private boolean isEnable = true, handleSelection = true;
    private SimpleItemSelectorAdapter itemSelectorAdapter;
    private OnItemChangedListener onItemChangedListener;
    /**
     * Holds the most recently built popover; each item click dismisses whatever is stored here at
     * click time.
     */
    private PopoverView popoverView;

    /**
     * Unlike the attribute constructor, this one only clears the error, so no arrow drawable,
     * input type or cursor setting is applied.
     */
    public SimpleItemSelectorEditText(Context context) {
        super(context);
        setError(null);
    }

    public SimpleItemSelectorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClearable(false);
        setError(null);
        setCursorVisible(false);
        setFocusable(true);
        // Tablets and phones get different arrow drawables on the right edge.
        if (BaseMethods.isTablet(context))
            setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_expand), null);
        else
            setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_brown), null);
        setClickable(false);
        setLines(1);
        setCompoundDrawablePadding(10);
        setErrorDelayRequired(true);
        // From Honeycomb on, TYPE_NULL keeps the field focusable without acting as text input. On
        // older versions isEnable becomes false, so touch and focus never open the picker there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setInputType(InputType.TYPE_NULL);
        } else {
            setEnable(false);
        }
    }

    /**
     * A Helper function that creates an option dialog
     *
     * @param context The targeted activity context
     * @param title   The dialog's title
     * @param items   The array of items to show
     * @param click   The item click listener
     * @return The dialog
     */
    public static Dialog createOptionDialog(Context context, String title, String[] items, DialogInterface.OnClickListener click) {
        // setItems hands the listener the index of the tapped entry in items, so callers can index
        // straight back into the same array.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setItems(items, click);
        return builder.create();
    }

    /**
     * A Helper function that shows the option dialog
     */
    private void showOptionDialog() {
        // Returns before any UI is built, whatever the other state is.
        if (handleSelection == false) {
            return;
        }

        if ( currencyFlagsInterface == null ) {
            if ( viewGroup == null ) {
                // A null or empty item array shows the adapter's empty-list alert instead of an
                // empty dialog. With a null adapter both this and the dialog step are skipped, so
                // nothing appears.
                if ( itemSelectorAdapter != null && ( itemSelectorAdapter.getItemArray() == null || itemSelectorAdapter.getItemArray().length < 1 ) ) {
                    itemSelectorAdapter.showEmptyListAlert();
                    return;
                }

                if ( itemSelectorAdapter != null ) {
                    Dialog dialog = createOptionDialog(context, itemSelectorAdapter.getTitle(), itemSelectorAdapter.getItemArray(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The adapter hears the pick before the listener does, and the
                            // keyboard is hidden only when a listener is set. For example, tapping
                            // the third entry passes items[2] and 2 to both.
                            itemSelectorAdapter.onItemSelected(itemSelectorAdapter.getItemArray()[which], which);
                            if (onItemChangedListener != null ) {
                                hideKeyBoard();
                                onItemChangedListener.onItemChanged(itemSelectorAdapter.getItemArray()[which], which);
                                setError(null);
                            }

                            setError(null);
                        }
                    });

                    dialog.show();
                }
            } else {
                popoverView = new PopoverView(context, R.layout.popover_showed_view);
                // The popover is 620 wide, and its height is 220 for up to two items and 440
                // otherwise; three items give 440.
                popoverView.setContentSizeForViewInPopover(new Point(620, itemSelectorAdapter.getItemArray().length <= 2 ? 220 : 440 ));
                // Finding and wiring the list runs on a Handler 1000 ms after this method, which
                // by then has already shown the popover below. The click listener therefore exists
                // only after that delay.
                new Handler().postDelayed((new Runnable() {
                    @Override
                    public void run() {
                        LinearListView currencyList = (LinearListView) popoverView.findViewById(R.id.currencyList);

                        // If the popover layout has no currencyList, it still opens but without an
                        // adapter or click handling.
                        if (currencyList != null) {
                            currencyList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, itemSelectorAdapter.getItemArray()));

                            currencyList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                                @Override
                                public void onItemClick(LinearListView parent, View view, int position, long id) {

                                    itemSelectorAdapter.onItemSelected(itemSelectorAdapter.getItemArray()[position], position);
                                    if (onItemChangedListener != null ) {
                                        hideKeyBoard();
                                        onItemChangedListener.onItemChanged(itemSelectorAdapter.getItemArray()[position], position);
                                        setError(null);
                                    }

                                    setError(null);

                                    popoverView.dissmissPopover(true);

                                }
                            });
                        }
                    }
                }), 1000);
                popoverView.showPopoverFromRectInViewGroup(viewGroup, PopoverView.getFrameForView(anchorPiont), 1, true);
            }
        } else {
            // The flag-interface path is split into the currency list and the wallet purse list.
            if ( !isFromWalletTransfer ) {
                List<CurrencyDAO> finalCurrencies = null;
                if (itemSelectorAdapter != null) {
                    finalCurrencies = itemSelectorAdapter.getItemArrayImages();
                }

                if ( itemSelectorAdapter != null && ( finalCurrencies == null || finalCurrencies.size() < 1 ) ) {
                    itemSelectorAdapter.showEmptyListAlert();
                    return;
                }

                if ( itemSelectorAdapter != null ) {
                    // The flag interface is both the data holder and the list adapter, since it is
                    // later passed to setAdapter. It also builds the popover, given the number of
                    // entries.
                    currencyFlagsInterface.setValuesToAdapter(finalCurrencies, getContext());
                    popoverView = currencyFlagsInterface.setPopOverView(finalCurrencies.size());
                    popoverView.setGravity(Gravity.RIGHT);
                    // Width is 430. Height follows the same two-entry rule, counted on
                    // getItemArray.
                    popoverView.setContentSizeForViewInPopover(new Point(430, itemSelectorAdapter.getItemArray().length <= 2 ? 220 : 440 ));
                    // This final copy lets the anonymous click handler capture the list.
                    final List<CurrencyDAO> finalCurrency = finalCurrencies;
                    new Handler().postDelayed((new Runnable() {
                        @Override
                        public void run() {

                            // This lookup searches viewGroup, so the popover content must already
                            // be attached under it when the 300 ms delay ends.
                            LinearListView currencyList = (LinearListView) viewGroup.findViewById(R.id.currencyList);

                            if (currencyList != null) {
                                currencyList.setAdapter(currencyFlagsInterface);

                                currencyList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(LinearListView parent, View view, int position, long id) {

                                        // The adapter receives the whole CurrencyDAO, while the
                                        // listener receives only its currency code and the
                                        // position.
                                        itemSelectorAdapter.onCurrencySelected(finalCurrency.get(position), position);
                                        if (onItemChangedListener != null ) {
                                            hideKeyBoard();
                                            onItemChangedListener.onItemChanged(finalCurrency.get(position).getCurrencyCode(), position);
                                            setError(null);
                                        }

                                        setError(null);

                                        popoverView.dissmissPopover(true);

                                    }
                                });
                            }
                        }
                    }), 300);
                    popoverView.showPopoverFromRectInViewGroup(viewGroup, PopoverView.getFrameForView(anchorPiont), 1, true);
                }
            } else {
                if (itemSelectorAdapter == null) {
                    return;
                }

                if (itemSelectorAdapter != null) {
                    final List<WalletTransferCurrencyDAO> currencies;
                    // Both flags reach the adapter, with isFromCurrencySelector inverted, so the
                    // adapter decides which purses to list.
                    currencies = itemSelectorAdapter.getItemPursesImages(isFromWalletTransfer, !isFromCurrencySelector);

                    if ( itemSelectorAdapter != null && ( currencies == null || currencies.size() < 1 ) ) {
                        itemSelectorAdapter.showEmptyListAlert();
                        return;
                    }

                    if ( itemSelectorAdapter != null ) {
                        // The purse list loads into the flag interface. Unlike the other popovers,
                        // no content size is set here.
                        currencyFlagsInterface.setPurseAccounts(currencies, getContext());
                        popoverView = currencyFlagsInterface.setPopOverView(currencies.size());

                        new Handler().postDelayed((new Runnable() {
                            @Override
                            public void run() {

                                LinearListView currencyList = (LinearListView) viewGroup.findViewById(R.id.currencyList);

                                if (currencyList != null) {
                                    currencyList.setAdapter(currencyFlagsInterface);
                                    currencyList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(LinearListView parent, View view, int position, long id) {
                                            // The adapter gets the purse object at position. The
                                            // listener gets the string at that same position in
                                            // getItemArray, so the two lists are read with one
                                            // shared index.
                                            itemSelectorAdapter.onWalletCurrencySelected(currencies.get(position), position);
                                            if (onItemChangedListener != null ) {
                                                hideKeyBoard();
                                                onItemChangedListener.onItemChanged(itemSelectorAdapter.getItemArray()[position], position);
                                                setError(null);
                                            }

                                            setError(null);

                                            popoverView.dissmissPopover(true);

                                        }
                                    });
                                }
                            }
                        }), 300);
                        popoverView.showPopoverFromRectInViewGroup(viewGroup, PopoverView.getFrameForView(anchorPiont), 1, true);
                    }
                }
            }

        }
    }

    public SimpleItemSelectorAdapter getAdapter() {
        return itemSelectorAdapter;
    }

    /**
     * Makes the same call as the wallet path of showOptionDialog, so callers get the list the
     * picker would show. An adapter must already be set.
     */
    public List<WalletTransferCurrencyDAO> getCurrencyData() {
        return itemSelectorAdapter.getItemPursesImages(isFromWalletTransfer, !isFromCurrencySelector);
    }

    /**
     * Returns the stored listener, or null if none was set.
     */
    public OnItemChangedListener getOnItemChangedListener() {
        if (onItemChangedListener != null) {
            return onItemChangedListener;
        }
        return onItemChangedListener;
    }

    @Override
    public BaseValidator getValidator() {
        // The default message comes from resources, and a non-empty error string from the adapter
        // overrides it. A new EmptyValidator is built on each call.
        String errorMsg = getContext().getString(R.string.error_empty_item);
        if (itemSelectorAdapter != null && !TextUtils.isEmpty(itemSelectorAdapter.getErrorString())) {
            errorMsg = itemSelectorAdapter.getErrorString();
        }
        return new EmptyValidator(errorMsg);
    }

    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public boolean isMultiLine() {
        return super.isMultiLine();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Opens the picker on gaining focus unless a touch just opened it. Trace: ACTION_DOWN
        // opens the picker and sets dialogAlreadyVisible; the focus gain that follows skips the
        // second open and clears the flag, so a later focus gain opens the picker again.
        if (focused && isEnable() && !dialogAlreadyVisible) {
            hideKeyBoard();
            showOptionDialog();
        }
        // The toggle only ever turns true into false here, so this amounts to a reset.
        if (dialogAlreadyVisible)
            dialogAlreadyVisible = !dialogAlreadyVisible;
        // The base class still handles focus after the picker logic, so its own focus behaviour is
        // kept.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN opens the picker, so one tap opens it once rather than again on move or
        // up events. The event is still passed to the base class.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEnable()) {
            hideKeyBoard();
            showOptionDialog();
            dialogAlreadyVisible = true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Applies the adapter's default selection at once: the field text is set and the adapter is
     * notified, but the listener is not called. The index must lie in [0, count): with three items
     * a default of 1 shows items[1], while -1 or 3 shows nothing. In wallet-transfer mode with a
     * view group, no default is applied.
     */
    public void setAdapter(SimpleItemSelectorAdapter itemSelectorAdapter) {
        this.itemSelectorAdapter = itemSelectorAdapter;
        if ( viewGroup == null ) {
            if (itemSelectorAdapter != null && itemSelectorAdapter.getItemArray() != null && itemSelectorAdapter.getDefaultSelectedIndex() > -1 && itemSelectorAdapter.getItemArray().length > itemSelectorAdapter.getDefaultSelectedIndex()) {
                int selectedIndex = itemSelectorAdapter.getDefaultSelectedIndex();
                String text = itemSelectorAdapter.getItemArray()[selectedIndex];
                setText(text);
                itemSelectorAdapter.onItemSelected(text, selectedIndex);
            }
        } else if ( !isFromWalletTransfer ){
            if (itemSelectorAdapter != null && itemSelectorAdapter.getItemArrayImages() != null && itemSelectorAdapter.getDefaultSelectedIndex() > -1 && itemSelectorAdapter.getItemArrayImages().size() > itemSelectorAdapter.getDefaultSelectedIndex()) {
                int selectedIndex = itemSelectorAdapter.getDefaultSelectedIndex();
                CurrencyDAO text = itemSelectorAdapter.getItemArrayImages().get(selectedIndex);
                setText(text.getCurrencyDesc());
                itemSelectorAdapter.onCurrencySelected(text, selectedIndex);
            }
        }
    }

    /**
     * Sets only the flag read by the touch and focus handlers; View.setEnabled is not called.
     */
    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * False stops showOptionDialog from opening anything while touches and focus still reach it.
     */
    public void setHandleSelection(boolean handleSelection) {
        this.handleSelection = handleSelection;
    }

    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    /**
     * Stores the popover configuration read by showOptionDialog and setAdapter. It must run before
     * setAdapter and before the first tap for the popover paths to be taken.
     */
    public void setViewandviewGroupForCustomDialog(Activity activity, View anchorPiont, ViewGroup viewGroup, CurrencyFlagsInterface currencyFlagsInterface, boolean isFromWalletTransfer, boolean isFromCurrencySelector) {
        this.activity =activity;
        this.anchorPiont = anchorPiont;
        this.viewGroup = viewGroup;
        this.currencyFlagsInterface = currencyFlagsInterface;
        this.isFromWalletTransfer = isFromWalletTransfer;
        this.isFromCurrencySelector = isFromCurrencySelector;
    }

    /**
     * A simple item changed listener object.
     *
     */
    public interface OnItemChangedListener {

        /**
         * Called when the item of this selector has changed
         *
         * @param item  The changed item value
         * @param index The index of the changed value in the list of items
         */
        public void onItemChanged(String item, int index);
    }
}
