/*
 * Runs the load-funds screen: the user enters an amount, picks a target currency, gets a
 * conversion rate from the primary account's currency, and collects converted items in a cart
 * before moving on to payment. Each add or remove sends the prospective cart and the current quote
 * to the server, and only a successful reply changes the local list and replaces the quote. The
 * shared state is cartItem (the item being built), rateResponse (the last rate), quote (the server
 * cart) and cartItems (the list the adapter shows). bindViews must run, via onActivityCreated,
 * before onResume or any handler touches the views. Next evaluates limits, fetches payment types
 * and opens the matching follow-up fragment.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import app.model.Card;
import app.model.FxQuote;
import app.model.PaymentDao;
import app.card.model.CardDisplay;
import app.card.model.CardList;
import app.card.model.CurrencyConvertRequest;
import app.banking.model.FetchPaymentList;
import app.banking.model.QuoteResponse;
import app.banking.model.WrappedPayloadResponse;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.CurrencySelectorAdapter;
import com.i2c.mcp.adapters.LoadFundsBendigoCartAdapter;
import com.i2c.mcp.cart.CartItem;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.EvaluateLimitsTask;
import com.i2c.mcp.task.LoadFundsManipulateCartTask;
import com.i2c.mcp.task.LoadFundsPaymentTypesTask;
import com.i2c.mcp.task.StatusDialogTask;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.libraries.linearlistview.LinearListView;
import com.i2c.mobile.base.util.StringUtil;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BadgeView;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds all screen state in fields that the asynchronous task callbacks read and write, so every
 * callback assumes bindViews has already run.
 */
public class LoadFundsBendigo extends BaseFragmentActivities {
    private SimpleItemSelectorEditText currencySelector;
    private AmountEditText amountEdit;
    /**
     * Server cart quote, replaced on each successful add or remove and set to null when the last
     * item is removed locally; it is passed to the follow-up fragments.
     */
    private FxQuote quote;
    private BaseButton addToCartButton;
    private LinearListView cartListView;
    private LoadFundsBendigoCartAdapter cartAdapter;
    private BadgeView cartBadge;
    private View tabsView;
    private BaseEditText orderEdit;
    /**
     * Local cart, shared by reference with cartAdapter through setCartItems, so
     * notifyDataSetChanged shows changes to this same list.
     */
    private List<CartItem> cartItems = new ArrayList<CartItem>();
    /**
     * Target currency chosen in the selector; resetEntry sets it back to null.
     */
    private String currencyCode;
    private BaseEditText exchangeAmountEdit;
    /**
     * Item built by the latest fetchExchangeRate call; addToCart adds this same instance, so a
     * newer rate fetch replaces what will be added.
     */
    private CartItem cartItem;
    /**
     * Last rate reply; null means no rate is held, which makes the inverse button fetch one
     * instead of flipping the display.
     */
    private QuoteResponse rateResponse;
    private RelativeLayout inverseButton;
    private TextView exchangeRateText, exchangeRateLabel;
    private RadioGroup screenOptionGroup;
    private View mainView, checkoutView;
    /**
     * Any edit of the amount greys out and disables the add button, so a rate fetched for an older
     * amount can't be added until a new rate arrives.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            addToCartButton.setClickable(false);
            addToCartButton.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Source account, taken from the first primary account in bindViews; while it is null,
     * fetchExchangeRate does nothing.
     */
    private Card account;
    /**
     * Has the same effect as amountWatcher, but onResume attaches it and it is never removed when
     * adding to the cart, so clearing the amount in resetEntry also fires it.
     */
    private TextWatcher resumeWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            addToCartButton.setClickable(false);
            addToCartButton.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }


        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns early when the fields fail validation or the target currency is already in the cart,
     * and then no request is sent.
     */
    private void addToCart() {
        if (!isInputValid()) {
            return;
        }

        // Duplicates are found by target currency alone: with a USD item already in the cart, a
        // second USD entry is rejected whatever its amount.
        if (isInCart(cartItem)) {
            Toast.makeText(activity, R.string.msg_already_added_to_cart, Toast.LENGTH_LONG).show();
            return;
        }

        BaseAsyncTask<McpRequest, Integer, McpResponse> task = new LoadFundsManipulateCartTask(activity, contentView, R.string.processing, getDashboardMenuItem().getMenuName()) {
            @Override
            public void handleResponse(McpResponse response) {
                WrappedPayloadResponse wrappedResponse = (WrappedPayloadResponse) response;

                // The reply's payload becomes the new cart quote, which the next add, remove or
                // Next press sends on.
                quote = wrappedResponse.getResponsePayload();

                // The item joins the local list only after the server accepts it, so a failed
                // request leaves the cart unchanged.
                cartItems.add(cartItem);
                if (cartItems != null && cartItems.size() > 0)
                    actionBar.showNextButton();

                cartAdapter.notifyDataSetChanged();
                updateCartBadge();
                resetEntry();
                formatTotalQuoteAmount();
                showAmountWithCode(orderEdit, quote.getTotalQuoteAmount(),
                        cartItem.getAccountCurrency());
                // The button is re-enabled after resetEntry because clearing the amount fires
                // resumeWatcher, which greys the button again.
                addToCartButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                addToCartButton.setClickable(true);
                // Re-attaches the watcher that the add button's click handler removed before
                // calling this method.
                amountEdit.addTextChangedListener(amountWatcher);
            }

            @Override
            public void handleMessage(String message) {
                addToCartButton.setClickable(true);
                addToCartButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                amountEdit.addTextChangedListener(amountWatcher);
            }
        };

        // Sends a copy plus the new item, so the request describes the prospective cart without
        // changing cartItems before the server answers.
        ArrayList<CartItem> newItemsToAdd = (ArrayList<CartItem>) (((ArrayList<CartItem>) cartItems).clone());
        newItemsToAdd.add(cartItem);
        CardList cards = new CardList();
        cards.setItems(newItemsToAdd);
        cards.setQuote(quote);
        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, cards);
    }

    /**
     * Runs only when a quote with an id exists; it checks limits for that quote and, on success,
     * moves on to fetching payment types.
     */
    private void continueToPayment() {

        CardDisplay request = new CardDisplay();
        if (quote != null && quote.getQuoteId() != null) {
            request.setQuoteId(quote.getQuoteId());
            // The default card reference is sent only when one exists.
            if (CardUtils.getDefaultCardReference() != null) {
                request.setCardReferenceNo(CardUtils.getDefaultCardReference());
            }

            new EvaluateLimitsTask(activity, contentView, R.string.processing,
                    getTitle()) {

                @Override
                public void handleResponse(McpResponse response) {
                    // Closes the task's progress dialog before the next task opens its own.
                    CardUtils.dismissDialog(progressDialog);
                    fetchPaymentDaos();
                }

                @Override
                public void handleMessage(String message) {

                }

            }.execute(request);
        }
    }

    /**
     * Loads the available payment types and passes them to handlePaymentTypes; a null reply is
     * ignored.
     */
    private void fetchPaymentDaos() {
        new LoadFundsPaymentTypesTask(activity, contentView, R.string.processing,
                getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                CardUtils.dismissDialog(progressDialog);
                FetchPaymentList daoResponse = (FetchPaymentList) response;
                if (daoResponse != null) {
                    handlePaymentTypes(daoResponse.getFetchPaymentDaos());
                }
            }

            @Override
            public void handleMessage(String message) {

            }
        }.execute();
    }

    /**
     * Builds the card-transfer step with the current quote and cart, and sets the global
     * SessionState.isLoginInProgress flag before it is shown.
     */
    private CreditCardToCardTransferBendigo createCardTransferFragment() {
        final CreditCardToCardTransferBendigo fragment = new CreditCardToCardTransferBendigo();
        fragment.setDashboardMenuItem(getDashboardMenuItem());
        fragment.setDashboard(getDashboardActivity());
        SessionState.isLoginInProgress = true;
        fragment.setQuote(quote);
        fragment.onCardsChanged(cartItems);

        return fragment;
    }

    /**
     * Drops every character except digits and dots, so "$1,234.50" becomes "1234.50" for the
     * conversion request.
     */
    private String getAmount() {
        return amountEdit.getEditableText().toString().replaceAll("[^0-9\\.]+", "");
    }

    /**
     * Builds the second-step fragment with the same quote and cart list that the other follow-up
     * fragments receive.
     */
    private LoadFundsBendigo2nd createSecondStepFragment() {
        LoadFundsBendigo2nd fragment = new LoadFundsBendigo2nd();
        fragment.setDashboardMenuItem(getDashboardMenuItem());
        fragment.setDashboard(getDashboardActivity());
        fragment.setCart(quote);
        fragment.setSourceCards(cartItems);

        return fragment;
    }

    private PaymentTypes createPaymentTypesFragment() {
        PaymentTypes fragment = new PaymentTypes();
        fragment.setDashboardMenuItem(getDashboardMenuItem());
        fragment.setDashboard(getDashboardActivity());
        SessionState.isLoginInProgress = true;
        fragment.setSummary(quote);
        fragment.setAccounts(cartItems);

        return fragment;
    }

    /**
     * Shows the item count on the tab badge and hides the badge when the cart is empty.
     */
    private void updateCartBadge() {
        int cartItemsNo = cartItems.size();
        cartBadge.setText(cartItemsNo + "");
        if (cartItemsNo > 0)
            cartBadge.show();
        else
            cartBadge.hide();
    }

    /**
     * Builds a new cartItem that converts from the account currency to the selected currency and
     * requests the rate on the thread-pool executor; the one-element array lets the callback write
     * the flag.
     */
    private boolean fetchExchangeRate() {
        final boolean isInputValid[] = new boolean[1];
        // The amount is checked before the currency, and && stops at the first failure, so no
        // request is made without valid input and a source account.
        if (amountEdit.validate() && currencySelector.validate() && account != null) {
            cartItem = new CartItem();
            cartItem.setCurrencyCode(currencyCode);
            cartItem.setAccountCurrency(account.getCurrencyCode());
            CurrencyConvertRequest request = new CurrencyConvertRequest();
            request.setFromCurrency(cartItem.getAccountCurrency());
            request.setToCurrency(cartItem.getCurrencyCode());
            request.setAmount(getAmount() + "");
            new StatusDialogTask(activity, contentView, R.string.processing, getDashboardMenuItem().getMenuName()) {
                @Override
                public void handleResponse(McpResponse response) {
                    addToCartButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                    addToCartButton.setClickable(true);

                    rateResponse = (QuoteResponse) response;
                    rateResponse = (QuoteResponse) response;
                    // An empty rate counts as no rate: an alert is shown, the rate fields are
                    // cleared, and both the add and inverse buttons are disabled.
                    if (!StringUtil.isNullOrEmptyString(rateResponse.getEXCH_RATE())) {
                        cartItem.setExchangeRate(Double.valueOf(rateResponse.getEXCH_RATE()));
                        cartItem.setAmount(rateResponse.getAMOUNT());
                        // With AUD as the account currency, USD selected and a rate of "0.65",
                        // this reads "1 AUD = 0.650000 USD".
                        String exchangeRateTxt = "1 " + cartItem.getAccountCurrency() + " = " + formatRate(rateResponse.getEXCH_RATE(), 6) + " " + cartItem.getCurrencyCode();
                        exchangeRateText.setText(exchangeRateTxt);
                        exchangeRateLabel.setVisibility(View.VISIBLE);
                        exchangeRateLabel.setText(activity.getResources().getString(R.string.txt_exchange_rate) + ": " + exchangeRateTxt);
                        // The converted amount is stored on the item and shown to two decimals
                        // with the account currency's symbol and code.
                        cartItem.setTransferAmount(Double.parseDouble(rateResponse.getTRNF_AMOUNT()));
                        showAmountWithSymbol(exchangeAmountEdit, formatRate(rateResponse.getTRNF_AMOUNT(), 2), cartItem.getAccountCurrency());
                        amountEdit.addTextChangedListener(amountWatcher);
                        addToCartButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                        addToCartButton.setClickable(true);
                        isInputValid[0] = true;
                        addToCartButton.setEnabled(true);
                        inverseButton.setEnabled(true);
                    } else {
                        isInputValid[0] = false;
                        Dialog alertDialog = DialogManager.getAlertDialog(
                                context, "Load Funds", "No Exchange Rate Found", "OK").create();
                        alertDialog.show();
                        exchangeRateText.setText("");
                        exchangeRateLabel.setVisibility(View.VISIBLE);
                        exchangeRateLabel.setText(activity.getResources().getString(R.string.txt_exchange_rate) + "");
                        addToCartButton.setEnabled(false);
                        addToCartButton.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        inverseButton.setEnabled(false);
                        exchangeAmountEdit.setText("");
                        exchangeAmountEdit.setHint(getStringOrDefault(R.string.hint_purchase_amount) + " " + SessionState.defaultCurrencyCode);

                    }

                }

                // A failed rate request leaves the add button greyed and not clickable.
                @Override
                public void handleMessage(String message) {
                    amountEdit.addTextChangedListener(amountWatcher);
                    addToCartButton.setClickable(false);
                    addToCartButton.setBackgroundColor(Color.parseColor("#D3D3D3"));
                }
            }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, request);

        }
        return isInputValid[0];
    }

    /**
     * Rewrites the quote total as a two-decimal string with US symbols, so the decimal separator
     * is always a dot; "12.5" becomes "12.50".
     */
    private void formatTotalQuoteAmount() {
        BigDecimal totalAmount = new BigDecimal(quote.getTotalQuoteAmount());
        DecimalFormat decimalFormat = new DecimalFormat("0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
        decimalFormat.setMaximumFractionDigits(2);
        quote.setTotalQuoteAmount(decimalFormat.format(totalAmount));
    }

    /**
     * Triggered by the keyboard's Done action; it hides the keyboard and fetches a rate only when
     * both the currency and the amount validate.
     */
    private void onAmountSubmitted() {
        hideKeyborad();
        if (currencySelector.validate()) {
            if (amountEdit.validate()) {
                fetchExchangeRate();
            }
        }
    }

    /**
     * Because && stops at the first failure, the currency selector is not validated when the
     * amount already fails.
     */
    private boolean isInputValid() {
        if (amountEdit.validate()
                && currencySelector.validate()) {
            return true;
        }

        return false;
    }


    /**
     * Looks up the views, starts with the checkout panel and rate label hidden, and wires every
     * listener that the other methods rely on.
     */
    public void bindViews() {
        final RadioButton viewCartButton = (RadioButton) contentView.findViewById(R.id.radioCartView);
        amountEdit = (AmountEditText) contentView.findViewById(R.id.edtAmount);
        currencySelector = (SimpleItemSelectorEditText) contentView.findViewById(R.id.selectorToCurrency);
        addToCartButton = (BaseButton) contentView.findViewById(R.id.btnAddToCart);
        cartListView = (LinearListView) contentView.findViewById(R.id.cartListView);
        orderEdit = (BaseEditText) contentView.findViewById(R.id.edtYourOrder);
        exchangeAmountEdit = (BaseEditText) contentView.findViewById(R.id.edtExchAmount);
        mainView = contentView.findViewById(R.id.loadFundMainView);
        checkoutView = contentView.findViewById(R.id.loadFundCheckoutView);
        checkoutView.setVisibility(View.GONE);
        exchangeRateText = (TextView) contentView.findViewById(R.id.txtExchangeRate);
        exchangeRateLabel = (TextView) contentView.findViewById(R.id.lblExcRate);
        exchangeRateLabel.setVisibility(View.GONE);
        screenOptionGroup = (RadioGroup) contentView.findViewById(R.id.radioScreenOptionGroup);
        final TextView exchangeRate = (TextView) contentView.findViewById(R.id.excRate);
        // Appends the session's default currency code to the rate caption and the exchange-amount
        // hint each time this method runs.
        exchangeRate.append(" " + SessionState.defaultCurrencyCode);
        exchangeAmountEdit.setHint(exchangeAmountEdit.getHint().toString() + " " + SessionState.defaultCurrencyCode);
        amountEdit.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onAmountSubmitted();
                    return true;
                }
                return false;
            }
        });

        amountEdit.addTextChangedListener(amountWatcher);

        tabsView = contentView.findViewById(R.id.tabsLayout);
        inverseButton = (RelativeLayout) contentView.findViewById(R.id.btnInverse);
        // The screen-option radio group shows either the entry panel or the checkout panel, never
        // both.
        screenOptionGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int buttonId) {
                if (buttonId == R.id.radioMainView) {
                    mainView.setVisibility(View.VISIBLE);
                    checkoutView.setVisibility(View.GONE);

                } else {
                    mainView.setVisibility(View.GONE);
                    checkoutView.setVisibility(View.VISIBLE);
                }

            }

        });


        // Removing an item in the cart list goes through removeFromCart, so removals also update
        // the server quote.
        cartAdapter = new LoadFundsBendigoCartAdapter(activity) {
            @Override
            protected void onRemoveItem(CartItem item) {
                removeFromCart(item);
            }
        };

        // Takes the first primary account only when the list is non-empty and that entry is
        // non-null; otherwise account stays unset.
        if (!(SessionState.accountsPrimary.size() <= 0)) {
            if (SessionState.accountsPrimary.get(0) != null) {
                account = SessionState.accountsPrimary.get(0);
            }
        }

        amountEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean arg1) {
                if (!StringUtil.isNullOrEmptyString(amountEdit.getEditableText().toString())) {
                    if (!StringUtil.isNullOrEmptyString(currencySelector.getEditableText().toString())) {

                    }
                }

            }
        });

        // Selecting a currency stores and shows its code, then fetches a rate straight away if an
        // amount was already typed.
        currencySelector.setAdapter(new CurrencySelectorAdapter(activity) {
            @Override
            public void onItemSelected(String value, int position) {
                currencyCode = value;
                currencySelector.setText(value);
                if (!StringUtil.isNullOrEmptyString(amountEdit.getEditableText().toString())) {
                    fetchExchangeRate();
                }
            }

            @Override
            public boolean isLocalAccountsEnabled() {
                return true;
            }

            @Override
            public boolean isAvailableAccountsEnabled() {
                return true;
            }
        });

        // The amount watcher is detached before addToCart and re-attached by the cart task's
        // callbacks.
        addToCartButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                amountEdit.removeTextChangedListener(amountWatcher);
                addToCart();
            }
        });

        cartAdapter.setCartItems(cartItems);
        cartListView.setAdapter(cartAdapter);
        // The badge is anchored to the tabs layout and shown or hidden by updateCartBadge.
        cartBadge = new BadgeView(activity, tabsView);

        // With a rate held, each press flips the displayed direction and toggles the reply's
        // inverse flag; the first press after a fetch (flag false) switches to "1 <target> =
        // <inverse rate> <account>". With no rate and an empty converted amount, it fetches a rate
        // instead.
        inverseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (rateResponse != null) {
                    if (rateResponse.isInverse()) {
                        String exchangeRateTxt = "1 " + cartItem.getAccountCurrency() + " = " + formatRate(rateResponse.getEXCH_RATE(), 6) + " " + cartItem.getCurrencyCode();
                        exchangeRateText.setText(exchangeRateTxt);
                        exchangeRateLabel.setVisibility(View.VISIBLE);
                        exchangeRateLabel.setText(activity.getResources().getString(R.string.txt_exchange_rate) + ": " + exchangeRateTxt);
                    } else {
                        String exchangeRateTxt = "1 " + cartItem.getCurrencyCode() + " = " + formatRate(rateResponse.getINV_EXCH_RATE(), 6) + " " + cartItem.getAccountCurrency();
                        exchangeRateText.setText(exchangeRateTxt);
                        exchangeRateLabel.setVisibility(View.VISIBLE);
                        exchangeRateLabel.setText(activity.getResources().getString(R.string.txt_exchange_rate) + ": " + exchangeRateTxt);
                    }

                    rateResponse.setInverse(!rateResponse.isInverse());
                } else {
                    if (StringUtil.isNullOrEmptyString(exchangeAmountEdit.getEditableText().toString())) {
                        fetchExchangeRate();
                    }
                }

            }

        });



        // Sets the badge to match the cart's size at bind time.
        updateCartBadge();

    }


    /**
     * Leaves cartItems and quote untouched; the null checks let it run even before the views are
     * bound.
     */
    public void resetEntry() {
        // Only resets the entry fields and forgets the current rate.
        currencyCode = null;

        if (amountEdit != null)
            amountEdit.setText("");

        if (currencySelector != null)
            currencySelector.setText("");

        if (exchangeAmountEdit != null)
            exchangeAmountEdit.setText("");

        if (exchangeRateText != null)
            exchangeRateText.setText("");
        if (exchangeRateLabel != null)
            exchangeRateLabel.setText("");

        rateResponse = null;
    }

    /**
     * Hides the Next action before binding; it appears only once the cart holds at least one item.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        actionBar.hideAllActions().showToggleButton().hideNextButton();
        bindViews();
    }

    /**
     * Only the Next button is handled here, and it starts the payment flow.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {

            case R.id.btnNext:
                continueToPayment();
                break;

            default:
                break;
        }

    }

    /**
     * Inflates the screen's layout into contentView, which bindViews later searches.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container,
                R.layout.load_funds_bendigo);
        return contentView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removing before adding keeps repeated resumes from attaching resumeWatcher more than
        // once.
        amountEdit.removeTextChangedListener(resumeWatcher);
        amountEdit.addTextChangedListener(resumeWatcher);
        // Shows Next again on return to this screen when the cart still holds items.
        if (cartItems != null & cartItems.size() > 0)
            actionBar.hideAllActions().showToggleButton().showNextButton();


    }

    /**
     * Formats a numeric string to two decimals when decimals is 2 and to six otherwise, using the
     * default locale's symbols; "0.65" with 6 gives "0.650000".
     */
    private String formatRate(String rate, int decimals) {
        BigDecimal valueRate = new BigDecimal(rate);
        DecimalFormat decimalFormat;
        if (decimals == 2) {
            decimalFormat = new DecimalFormat("0.00");
        } else {
            decimalFormat = new DecimalFormat("0.000000");
        }
        decimalFormat.setMaximumFractionDigits(decimals);
        return decimalFormat.format(valueRate);
    }

    /**
     * Produces "<code> <symbol> <amount>", code first.
     */
    private void showAmountWithCode(BaseEditText editText, String amount,
                                    String currencyCode) {
        editText.setText(currencyCode + " "
                + CardUtils.lookupCurrencySymbol(currencyCode) + " " + amount);
    }

    /**
     * Produces "<symbol> <amount> <code>", the reverse order of showAmountWithCode.
     */
    private void showAmountWithSymbol(BaseEditText editText, String amount,
                                      String currencyCode) {
        editText.setText(CardUtils.lookupCurrencySymbol(currencyCode) + " "
                + amount + " " + currencyCode);
    }

    /**
     * Builds the cart without the item and, unless it would be empty, asks the server for an
     * updated quote; the local list changes only when the server replies with success.
     */
    private void removeFromCart(final CartItem item) {
        BaseAsyncTask<McpRequest, Integer, McpResponse> task = new LoadFundsManipulateCartTask(activity, contentView, R.string.processing, getDashboardMenuItem().getMenuName()) {
            @Override
            public void handleResponse(McpResponse response) {
                WrappedPayloadResponse wrappedResponse = (WrappedPayloadResponse) response;
                quote = wrappedResponse.getResponsePayload();

                cartItems.remove(item);
                cartAdapter.notifyDataSetChanged();
                updateCartBadge();
                formatTotalQuoteAmount();
                // The total is shown in the removed item's account currency, because that item is
                // the one the callback holds.
                showAmountWithSymbol(orderEdit, quote.getTotalQuoteAmount(),
                        item.getAccountCurrency());
            }

            @Override
            public void handleMessage(String message) {

            }
        };

        CardList cardList = new CardList();
        ArrayList<CartItem> newItemsToRemove = (ArrayList<CartItem>) (((ArrayList<CartItem>) cartItems).clone());
        newItemsToRemove.remove(item);
        // Removing the last item empties the cart locally without a server request
        if (newItemsToRemove.size() == 0) {
            // Clears the quote and hides Next along with the list, because continueToPayment needs
            // a quote id.
            cartItems.remove(item);
            cartAdapter.notifyDataSetChanged();
            quote = null;
            orderEdit.setText("");
            updateCartBadge();
            actionBar.hideNextButton();
            return;
        }
        cardList.setItems(newItemsToRemove);
        cardList.setQuote(quote);
        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, cardList);
    }

    /**
     * Scans the cart by target currency; equals is called on the item's own code, so the item and
     * its code must be non-null.
     */
    private boolean isInCart(CartItem item) {
        for (CartItem item2 : cartItems) {
            if (item.getCurrencyCode().equals(item2.getCurrencyCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * With more than one type, a chooser fragment is opened that holds both follow-up fragments.
     * With one or none, each id is matched: "C" opens the card-transfer step, "P" opens the second
     * step, and any other id or an empty list opens nothing.
     */
    private void handlePaymentTypes(List<PaymentDao> paymentDaos) {
        if (paymentDaos != null) {
            if (paymentDaos.size() > 1) {
                PaymentTypes fragment = createPaymentTypesFragment();
                if (fragment != null) {
                    CreditCardToCardTransferBendigo creditCardFragment = createCardTransferFragment();
                    LoadFundsBendigo2nd loadFundsFragment = createSecondStepFragment();
                    if (creditCardFragment != null && loadFundsFragment != null) {
                        fragment.setPaymentTypes(paymentDaos);
                        fragment.setCreditCardFragment(creditCardFragment);
                        fragment.setLoadFundsFragment(loadFundsFragment);
                        addContentFragment(fragment);
                    }

                }
            } else {
                for (int i = 0; i < paymentDaos.size(); i++) {
                    if ("C".equals(paymentDaos.get(i).getId())) {
                        CreditCardToCardTransferBendigo creditCardFragment = createCardTransferFragment();
                        if (creditCardFragment != null) {
                            addContentFragment(creditCardFragment);
                        } else {
                            Toast.makeText(activity, R.string.task_not_active, Toast.LENGTH_LONG).show();
                        }

                    } else if ("P".equals(paymentDaos.get(i).getId())) {
                        LoadFundsBendigo2nd loadFundsPaymentFragment = createSecondStepFragment();
                        if (loadFundsPaymentFragment != null) {
                            addContentFragment(loadFundsPaymentFragment);
                        } else {
                            Toast.makeText(activity, R.string.task_not_active, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

}
