/*
 * Runs a screen where the user picks a card and a target currency, enters an amount, gets an
 * exchange rate, and collects conversions in a cart before checkout. Each cart change is sent to
 * the server, and the server's returned quote becomes the local one. initViews wires the views,
 * listeners and a quote countdown, then 300 ms later attaches CardPickerCallback, whose selections
 * drive loadCurrencies and loadDisclaimer. fetchExchangeRate builds the pending cartItem.
 * addToCart, removeCartItem and clearCart update cartItems, quote and the badge only in their task
 * callbacks. The Next button runs proceedToCheckout, which checks limits before opening the
 * transfer screen.
 */
package com.i2c.mcp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.Card;
import app.model.FxQuote;
import app.card.model.CardDisplay;
import app.card.model.CardList;
import app.card.model.CardNumber;
import app.card.model.CurrencyConvertRequest;
import app.model.banking.DebitCardParamResponse;
import app.banking.model.QuoteResponse;
import app.banking.model.WrappedPayloadResponse;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.adapters.CurrencySelectorAdapter;
import com.i2c.mcp.adapters.LoadFundsCartAdapter;
import com.i2c.mcp.cart.CartItem;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.AllowDebitCardTask;
import com.i2c.mcp.task.ClearCartTask;
import com.i2c.mcp.task.ManipulateCartTask;
import com.i2c.mcp.task.ConvertPurseCurrencyTask;
import com.i2c.mcp.task.EvaluateLimitsTask;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.libraries.linearlistview.LinearListView;
import com.i2c.mobile.base.util.StringUtil;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BadgeView;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.CountdownTimerView;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen for loading funds into a wallet through a cart of currency exchange quotes.
 */

public class LoadWalletCC extends BaseFragmentActivities {

    /**
     * The pending line item, rebuilt by each fetchExchangeRate. addToCart submits it, and the
     * timer expiry and a confirmed card change remove it through removeCurrentCartEntry.
     */
    private CartItem cartItem;
    private TextView exchangeRateView;
    private TextView exchangeRateLabel;
    private CountdownTimerView countDownTimer;
    private BadgeView cartBadge;
    private LoadFundsCartAdapter cartAdapter;
    private View tabsLayout;
    /**
     * Latest quote returned by the cart tasks; its id gates checkout and its total fills the order
     * field. resetCart blanks its id, and removeCartItem sets it to null when the last item goes.
     */
    private FxQuote quote;
    private RelativeLayout inverseButton;
    /**
     * Last rate response; the inverse button toggles its isInverse flag, and clearInputs sets it
     * to null.
     */
    private QuoteResponse exchangeRateResponse;
    protected CardSelectorView cardSelector;
    /**
     * Package-visible so CardPickerCallback and RevertCardListener can read and set it. Null means
     * no card is chosen. When it has a reference number, that number goes with every cart request.
     */
    Card selectedCard;
    private AmountEditText amountEdit;
    private SimpleItemSelectorEditText currencySelector;
    private BaseButton addToCartButton;
    private LinearListView cartListView;
    private BaseEditText promoDiscountEdit;
    private BaseEditText yourOrderEdit;
    protected BaseEditText loadFeeEdit;
    /**
     * Set by the currency adapter's onItemSelected and cleared by clearInputs; fetchExchangeRate
     * uses it as the cart item's target currency.
     */
    private String selectedCurrencyCode;
    /**
     * First entry of SessionState.accountsPrimary, set in initViews; its currency code is the
     * source currency of every rate request. It stays null if that list is null or empty.
     */
    private Card defaultCard;
    private BaseEditText exchAmountEdit;
    private View mainView;
    private View checkoutView;
    private RadioGroup screenOptionGroup;
    /**
     * Accepted cart lines. The same list object is handed to the cart adapter, so it is changed in
     * place and each change is followed by notifyDataSetChanged.
     */
    List<CartItem> cartItems = new ArrayList<>();
    /**
     * Disclaimer values cached per Card by loadDisclaimer, looked up by Card equals and hashCode
     * as HashMap does.
     */
    Map<Card, String> cardDisclaimers = new HashMap<>();
    /**
     * Any change to the amount text disables Add to cart, so a rate fetched for an older amount
     * can't be added until a new rate re-enables the button.
     */
    private TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(final CharSequence s, final int start,
                                  final int before, final int count) {
            addToCartButton.setClickable(false);
            addToCartButton.setBackgroundColor(Color.parseColor("#9c9fa1"));
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start,
                                      final int count, final int after) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
        }
    };
    /**
     * Same effect as amountWatcher but a separate object, added in onResume; the add-to-cart click
     * removes only amountWatcher, so this one stays attached.
     */
    private TextWatcher resumeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(final CharSequence s, final int start,
                                  final int before, final int count) {
            addToCartButton.setClickable(false);
            addToCartButton.setBackgroundColor(Color.parseColor("#9c9fa1"));
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start,
                                      final int count, final int after) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
        }
    };


    private void addToCart() {
        // Both the amount and the currency must pass validation, otherwise nothing is sent.
        if (!validateInputs()) {
            return;
        }
        // One line per target currency: with EUR already in the cart, a second EUR item only shows
        // the toast, while a GBP item goes through.
        if (isDuplicateCartItem(cartItem)) {
            Toast.makeText(activity, R.string.msg_already_added_to_cart, Toast.LENGTH_LONG).show();
            return;
        }
        BaseAsyncTask<McpRequest, Integer, McpResponse> task =
                new ManipulateCartTask(activity, contentView, R.string.processing, getDashboardMenuItem().getMenuName()) {
                    @Override
                    public void handleResponse(final McpResponse response) {
                        // An empty cart means this response carries the first item, so the quote
                        // countdown is reset and restarted. Later items leave the running
                        // countdown alone.
                        if (cartItems.size() == 0) {
                            countDownTimer.resetTimer();
                            countDownTimer.restartTimer();
                        }
                        // The server's quote replaces the local one, and the item takes the
                        // quote's base currency before it joins cartItems.
                        WrappedPayloadResponse result = (WrappedPayloadResponse) response;
                        quote = result.getResponsePayload();
                        cartItem.setBaseCurrency(quote.getBaseCurrencyCode());
                        cartItems.add(cartItem);
                        cartAdapter.notifyDataSetChanged();
                        updateCartBadge();
                        // The order field gets the raw total first; formatTotalQuote then rewrites
                        // the quote's stored total to two decimals.
                        setQuoteAmount(yourOrderEdit, quote.getTotalQuoteAmount(), cartItem.getFromCurrency());
                        formatTotalQuote();
                        // Success, we can proceed to the next screen
                        actionBar.showNextButton();
                        // Re-enables the button and re-adds amountWatcher, which the click handler
                        // removed before calling addToCart.
                        addToCartButton.setBackgroundColor(Color.parseColor("#e2232b"));
                        addToCartButton.setClickable(true);
                        amountEdit.addTextChangedListener(amountWatcher);
                        clearInputs();
                    }

                    @Override
                    public void handleMessage(String message) {
                        // On failure cartItems and quote are untouched; only the button and the
                        // watcher are restored.
                        addToCartButton.setBackgroundColor(Color.parseColor("#e2232b"));
                        addToCartButton.setClickable(true);
                        amountEdit.addTextChangedListener(amountWatcher);
                    }
                };
        // Submit a copy of the cart with the new item; the cart itself changes only on success
        List<CartItem> currentList = (ArrayList<CartItem>) ((ArrayList<CartItem>) cartItems).clone();
        currentList.add(cartItem);
        CardList cardList = new CardList();
        cardList.setItems(currentList);
        cardList.setQuote(quote);
        // The card reference is sent only when a selected card has a reference number.
        if (selectedCard != null && selectedCard.getReferenceNo() != null) {
            cardList.setCardReferenceNo(selectedCard.getReferenceNo());
        }
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing on
        // the default serial executor.
        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, cardList);
    }

    private void clearAmountFields() {
        // Called when the rate response has no rate or the task reports a message. It empties the
        // converted amount and rate label and leaves Add to cart disabled.
        exchAmountEdit.setText("");
        exchangeRateLabel.setText("");
        amountEdit.addTextChangedListener(amountWatcher);
        addToCartButton.setBackgroundColor(Color.parseColor("#9c9fa1"));
        addToCartButton.setClickable(false);
    }

    private void proceedToCheckout() {
        CardDisplay cardRef = new CardDisplay();
        // Nothing happens when quote or its id is null. Otherwise EvaluateLimitsTask checks the
        // quote, and only its success callback opens the transfer screen.
        if (quote != null && quote.getQuoteId() != null) {
            cardRef.setQuoteId(quote.getQuoteId());
            if (selectedCard != null && selectedCard.getReferenceNo() != null) {
                cardRef.setCardReferenceNo(selectedCard.getReferenceNo());
            }
            EvaluateLimitsTask stepTask = new EvaluateLimitsTask(activity, contentView, R.string.processing, getTitle()) {
                @Override
                public void handleResponse(McpResponse result) {
                    // The progress dialog is dismissed before the transfer screen is added.
                    CardUtils.dismissDialog(progressDialog);
                    startCheckoutTransfer();
                }

                @Override
                public void handleMessage(String message) {
                }
            };
            stepTask.execute(cardRef);
        }
    }

    private void startCheckoutTransfer() {
        // Hands the selected card, the quote and the live cartItems list to the transfer screen,
        // and stops the countdown before that screen is added.
        CreditCardToCardTransfer transfer = new CreditCardToCardTransfer(selectedCard);
        transfer.setDashboardMenuItem(getDashboardMenuItem());
        transfer.setDashboard(getDashboardActivity());
        SessionState.isLoginInProgress = true;
        transfer.setQuote(quote);
        transfer.setLineItems(cartItems);
        countDownTimer.stopCountDown();
        transfer.setQuoteListener(new ResultListener() {

            @Override
            public void onResult(Object... data) {
            }

            @Override
            public void onDismiss() {
            }
        });
        addContentFragment(transfer);
    }

    private String getAmountValue() {
        // Keeps only digits and dots, so a display value such as "1,234.50" becomes "1234.50".
        return amountEdit.getEditableText().toString().replaceAll("[^0-9\\.]+", "");
    }

    private void resetCart() {
        // Used by clearCart on both success and failure. It removes only the first item, and
        // clearCart is reached from removeCurrentCartEntry and the row adapter only when the cart
        // holds one item.
        if (cartItems != null && cartItems.size() > 0) {
            cartItems.remove(0);
        }
        cartAdapter.notifyDataSetChanged();
        if (cartItems != null && cartItems.size() == 0) {
            // With the cart empty the quote id is blanked, but the quote object itself stays and
            // is sent with the next cart request.
            quote.setQuoteId("");
        }
        updateCartBadge();
        clearInputs();
        yourOrderEdit.setText("");
        // Order and fee fields go back to their hints, which are built as code, space, symbol and
        // hint text.
        yourOrderEdit.setHint(SessionState.defaultCurrencyCode + " " + SessionState.defaultCurrencySymbol + getString(R.string.hint_load_funds_your_order));
        loadFeeEdit.setHint(SessionState.defaultCurrencyCode + " " + SessionState.defaultCurrencySymbol + getString(R.string.hint_load_funds_your_order));
        loadFeeEdit.setText("");
        actionBar.hideNextButton();
        if (countDownTimer != null) {
            // Zeroes the timer through the static setter and also resets this view's own instance.
            CountdownTimerView.setTimerToZero();
            countDownTimer.resetTimer();
        }
        // Switches back to the main tab. The visibilities are also set directly, since checking an
        // already-checked radio does not fire the group's listener.
        RadioButton radioButton = (RadioButton) contentView.findViewById(R.id.radioMainView);
        radioButton.setChecked(true);
        mainView.setVisibility(View.VISIBLE);
        checkoutView.setVisibility(View.GONE);
        // Leaves Add to cart enabled after the reset.
        addToCartButton.setBackgroundColor(Color.parseColor("#e2232b"));
        addToCartButton.setClickable(true);
    }

    private void updateCartBadge() {
        // The badge shows the item count, for example "2", and hides itself at zero.
        int unreadMsgCount = cartItems.size();
        cartBadge.setText(unreadMsgCount + "");
        if (unreadMsgCount > 0) {
            cartBadge.show();
        } else {
            cartBadge.hide();
        }
    }

    private void fetchExchangeRate() {
        // Builds a fresh cartItem from defaultCard's currency to the selected currency and asks
        // ConvertPurseCurrencyTask for the rate on the typed amount. defaultCard must be set,
        // since its currency code is read here.
        if (amountEdit.validate() && currencySelector.validate()) {
            cartItem = new CartItem();
            cartItem.setToCurrency(selectedCurrencyCode);
            cartItem.setFromCurrency(defaultCard.getCurrencyCode());
            CurrencyConvertRequest rateRequest = new CurrencyConvertRequest();
            rateRequest.setFromCurrency(cartItem.getFromCurrency());
            rateRequest.setToCurrency(cartItem.getToCurrency());
            rateRequest.setAmount("" + getAmountValue());
            new ConvertPurseCurrencyTask(activity, contentView,
                    R.string.processing, getDashboardMenuItem().getMenuName()) {
                @Override
                public void handleResponse(final McpResponse result) {
                    addToCartButton.setBackgroundColor(Color.parseColor("#e2232b"));
                    addToCartButton.setClickable(true);
                    exchangeRateResponse = (QuoteResponse) result;
                    // A response with a blank rate falls through to clearAmountFields. Otherwise
                    // rate, amount and transfer amount go into cartItem, and the rate line reads
                    // like "1 USD = 0.92 EUR".
                    if (!StringUtil.isNullOrEmptyString(exchangeRateResponse.getEXCH_RATE())) {
                        cartItem.setExchangeRate(Double.valueOf(exchangeRateResponse.getEXCH_RATE()));
                        cartItem.setAmount(exchangeRateResponse.getAMOUNT());
                        String fullRate = "1 " + cartItem.getFromCurrency() + " = "
                                + exchangeRateResponse.getEXCH_RATE()
                                + " " + cartItem.getToCurrency();
                        exchangeRateView.setText(fullRate);
                        exchangeRateLabel.setText(LoadWalletCC.this.activity.getResources().getString(R.string.txt_exchange_rate) + ": " + fullRate);
                        // TRNF_AMOUNT is parsed with Double.parseDouble, so a null or non-numeric
                        // value throws here.
                        cartItem.setTransferAmount(Double.parseDouble(exchangeRateResponse.getTRNF_AMOUNT()));
                        setQuoteAmount(exchAmountEdit, exchangeRateResponse.getTRNF_AMOUNT(), cartItem.getFromCurrency());
                        // Reattaching amountWatcher means the next edit of the amount disables the
                        // button again until another rate arrives.
                        amountEdit.addTextChangedListener(amountWatcher);
                        addToCartButton.setBackgroundColor(Color.parseColor("#e2232b"));
                        addToCartButton.setClickable(true);
                    } else {
                        clearAmountFields();
                    }
                }

                @Override
                public void handleMessage(String message) {
                    clearAmountFields();
                }
            }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, rateRequest);
        }
    }

    private void formatTotalQuote() {
        // Rewrites the quote's total to exactly two decimals with DecimalFormat's default
        // half-even rounding. For example "12.345" becomes "12.34" and "7" becomes "7.00".
        BigDecimal amountValue = new BigDecimal(quote.getTotalQuoteAmount());
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(2);
        String formattedValue = df.format(amountValue);
        // DecimalFormat uses US symbols, so the decimal separator is always a dot. For language
        // "fr" any comma, as in "1234,50", is still turned into a dot here.
        if (Locale.getDefault() != null && Locale.getDefault().getLanguage() != null) {
            Locale currentLocale = Locale.getDefault();
            String currentLoc = currentLocale.getLanguage();
            Locale frenchLocale = new Locale("fr");
            if (currentLoc.equals(frenchLocale.getLanguage())) {
                formattedValue = formattedValue.replaceAll(",", ".");
            }
        }
        quote.setTotalQuoteAmount(formattedValue);
    }

    private void onAmountEditorAction() {
        // Runs on the keyboard's Done action; the keyboard is hidden first, and fetchExchangeRate
        // validates the same two fields again.
        hideKeyborad();
        if (currencySelector.validate() && amountEdit.validate()) {
            fetchExchangeRate();
        }
    }

    private boolean validateInputs() {
        if (amountEdit.validate() && currencySelector.validate()) {
            return true;
        }
        return false;
    }

    public void clearCart() {
        // Sends the whole cart to ClearCartTask and runs resetCart whatever the outcome. A null or
        // empty cart sends nothing.
        if (cartItems != null && cartItems.size() > 0) {
            BaseAsyncTask<McpRequest, Integer, McpResponse> task =
                    new ClearCartTask(activity, contentView, R.string.processing, getDashboardMenuItem().getMenuName(), true) {
                        @Override
                        public void handleResponse(McpResponse response) {
                            resetCart();
                        }

                        @Override
                        public void handleMessage(String message) {
                            resetCart();
                        }
                    };
            CardList cardList = new CardList();
            cardList.setItems(cartItems);
            cardList.setQuote(quote);
            if (selectedCard != null && selectedCard.getReferenceNo() != null) {
                cardList.setCardReferenceNo(selectedCard.getReferenceNo());
            }
            task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, cardList);
        }
    }

    /**
     * Counts each pending account plus its supplementary cards. Two accounts, one of them with
     * three supplementary cards, give 5. SessionState.filteredCards must not be null.
     */
    public int countAllCards() {
        int count = 0;
        for (Card card : SessionState.filteredCards) {
            count = count + 1;
            if (card.getSupplementeryCardsList() != null) {
                for (int counter = 0; counter < card.getSupplementeryCardsList().size(); counter++) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    public void removeCurrentCartEntry() {
        // Called when the quote countdown ends and when a card change is confirmed. A cart of one
        // goes through clearCart; otherwise the server is asked to drop the item held in cartItem.
        if (cartItems != null && cartItems.size() == 1) {
            clearCart();
        } else {
            removeCartItem(cartItem);
        }
    }

    protected void initViews() {
        // Must run after onCreateView has inflated contentView, since every view is looked up
        // there.
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        RadioButton radioButton = (RadioButton) contentView.findViewById(R.id.radioCartView);
        amountEdit = (AmountEditText) contentView.findViewById(R.id.edtAmount);
        currencySelector = (SimpleItemSelectorEditText) contentView.findViewById(R.id.selectorToCurrency);
        addToCartButton = (BaseButton) contentView.findViewById(R.id.btnAddToCart);
        cartListView = (LinearListView) contentView.findViewById(R.id.cartListView);
        promoDiscountEdit = (BaseEditText) contentView.findViewById(R.id.edtPromoDiscount);
        yourOrderEdit = (BaseEditText) contentView.findViewById(R.id.edtYourOrder);
        // Null or empty currency symbol and code in SessionState are stored as empty strings, so
        // the hints built below never contain "null".
        if (CardUtils.isNullOrEmptyValue(SessionState.defaultCurrencySymbol)) {
            SessionState.defaultCurrencySymbol = "";
        }
        if (CardUtils.isNullOrEmptyValue(SessionState.defaultCurrencyCode)) {
            SessionState.defaultCurrencyCode = "";
        }
        yourOrderEdit.setHint(SessionState.defaultCurrencyCode + " " + SessionState.defaultCurrencySymbol + getString(R.string.hint_load_funds_your_order));
        loadFeeEdit = (BaseEditText) contentView.findViewById(R.id.edtLoadFee);
        loadFeeEdit.setHint(SessionState.defaultCurrencyCode + " " + SessionState.defaultCurrencySymbol + getString(R.string.hint_load_funds_your_order));
        promoDiscountEdit = (BaseEditText) contentView.findViewById(R.id.edtPromoDiscount);
        promoDiscountEdit.setHint(SessionState.defaultCurrencyCode + " " + SessionState.defaultCurrencySymbol + getString(R.string.hint_load_funds_your_order));
        exchAmountEdit = (BaseEditText) contentView.findViewById(R.id.edtExchAmount);
        mainView = contentView.findViewById(R.id.loadFundMainView);
        checkoutView = contentView.findViewById(R.id.loadFundCheckoutView);
        checkoutView.setVisibility(View.GONE);
        exchangeRateView = (TextView) contentView.findViewById(
                R.id.txtExchangeRate);
        exchangeRateLabel = (TextView) contentView.findViewById(
                R.id.lblExcRate);
        exchangeRateLabel.setText("");
        screenOptionGroup = (RadioGroup) contentView.findViewById(R.id.radioScreenOptionGroup);
        countDownTimer = (CountdownTimerView) contentView.findViewById(R.id.countDownTimerView);
        TextView textView = (TextView) contentView.findViewById(R.id.excRate);
        // Appends the default currency code to the rate caption and to the converted-amount hint.
        textView.append(" " + SessionState.defaultCurrencyCode);
        exchAmountEdit.setHint(exchAmountEdit.getHint().toString() + " " + SessionState.defaultCurrencyCode);
        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onAmountEditorAction();
                    return true;
                }
                return false;
            }
        });

        // A timeout of zero or less hides the timer panel entirely.
        if (CountdownTimerView.getQuoteTimeout() <= 0) {
            contentView.findViewById(R.id.timer_v).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.timer_v).setVisibility(View.VISIBLE);
        }

        this.countDownTimer.setCountDownTimerCallback(new CountdownTimerView.CountDownTimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // On expiry with a non-empty cart, the entry held in cartItem is removed, or the
                // whole cart is cleared if it has one item.
                if (cartItems.size() > 0) {
                    removeCurrentCartEntry();
                }
            }
        });

        // Returning with items still in the cart shows Next and continues the countdown from where
        // it stopped instead of restarting it.
        if (cartItems != null && cartItems.size() > 0) {
            actionBar.showNextButton();
            countDownTimer.continueFromLast();
        }
        amountEdit.addTextChangedListener(amountWatcher);
        View timeView = contentView.findViewById(R.id.timer);
        tabsLayout = contentView.findViewById(R.id.tabsLayout);
        inverseButton = (RelativeLayout) contentView.findViewById(R.id.btnInverse);
        this.screenOptionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radioMainView) {
                    mainView.setVisibility(View.VISIBLE);
                    checkoutView.setVisibility(View.GONE);
                } else {
                    mainView.setVisibility(View.GONE);
                    checkoutView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Removing a cart row follows the same rule as removeCurrentCartEntry, but for that row's
        // own item.
        this.cartAdapter = new LoadFundsCartAdapter(activity) {
            @Override
            protected void onRemoveItem(final CartItem cartItem) {
                if (cartItems != null && cartItems.size() == 1) {
                    clearCart();
                } else {
                    removeCartItem(cartItem);
                }
            }
        };
        if (SessionState.accountsPrimary != null && SessionState.accountsPrimary.size() > 0) {
            defaultCard = SessionState.accountsPrimary.get(0);
        }

        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!StringUtil.isNullOrEmptyString(amountEdit.getEditableText().toString()) &&
                        !StringUtil.isNullOrEmptyString(currencySelector.getEditableText().toString())) {
                }
            }
        });

        addToCartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // amountWatcher is detached while the add request runs, and both of addToCart's
                // callbacks reattach it.
                amountEdit.removeTextChangedListener(amountWatcher);
                addToCart();
            }
        });

        // The adapter shares the cartItems list itself, which is why changes elsewhere only need
        // notifyDataSetChanged.
        cartAdapter.setCartItems(cartItems);
        cartListView.setAdapter(cartAdapter);
        // The badge is anchored on tabsLayout, which is looked up earlier in this method.
        cartBadge = new BadgeView(activity, tabsLayout);

        inverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // isInverse tells which form is on screen. When it is set, the direct "1 FROM =
                // rate TO" form is shown and the flag is cleared; otherwise the "1 TO = inverse
                // rate FROM" form is shown and the flag is set. With no rate loaded, a tap fetches
                // one only if the converted amount is empty.
                if (exchangeRateResponse != null && !CardUtils.isNullOrEmptyValue(exchangeRateResponse.getEXCH_RATE())) {
                    if (exchangeRateResponse.isInverse()) {
                        String fullRate = "1 " + cartItem.getFromCurrency() + " = "
                                + exchangeRateResponse.getEXCH_RATE()
                                + " " + cartItem.getToCurrency();
                        exchangeRateView.setText(fullRate);
                        exchangeRateLabel.setText(activity.getResources().getString(R.string.txt_exchange_rate) + ": " + fullRate);
                    } else {
                        String fullRate = "1 " + cartItem.getToCurrency() + " = "
                                + exchangeRateResponse.getINV_EXCH_RATE()
                                + " " + cartItem.getFromCurrency();
                        exchangeRateView.setText(fullRate);
                        exchangeRateLabel.setText(activity.getResources().getString(R.string.txt_exchange_rate) + ": " + fullRate);
                    }
                    exchangeRateResponse.setInverse(!exchangeRateResponse.isInverse());
                } else {
                    if (StringUtil.isNullOrEmptyString(exchAmountEdit.getEditableText().toString())) {
                        fetchExchangeRate();
                    }
                }
            }
        });

        updateCartBadge();

        // Binding the card selector is posted 300 ms later on the calling thread's looper, after
        // the rest of the screen is wired.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                LoadWalletCC.this.bindCardSelector(cardSelector);
            }
        }, 300);
    }

    protected void configureActions() {
        this.actionBar.hideAllActions().showToggleButton();
    }

    public void clearInputs() {
        // Resets the currency choice, amount and rate fields and forgets the rate response, while
        // cartItems and quote stay as they are. Emptying the amount fires any attached amount
        // watcher, which disables Add to cart.
        selectedCurrencyCode = null;
        if (amountEdit != null) {
            amountEdit.setText("");
        }
        if (currencySelector != null) {
            currencySelector.setText("");
        }
        if (exchAmountEdit != null) {
            exchAmountEdit.setText("");
        }
        if (exchangeRateView != null) {
            exchangeRateView.setText("");
        }
        if (exchangeRateLabel != null) {
            exchangeRateLabel.setText("");
        }
        exchangeRateResponse = null;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureActions();
        // SessionState.cardsFilterEnabled is true only when the current content's menu item has
        // cardsFilterAllowed equal to "1", ignoring case. It is set before initViews, and
        // onDestroy clears it.
        if (((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem() != null
                && ((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed() != null
                && "1".equalsIgnoreCase(((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed())) {
            SessionState.cardsFilterEnabled = true;
        } else {
            SessionState.cardsFilterEnabled = false;
        }
        initViews();

    }

    @Override
    public void onClick(View view) {
        int buttonId = view.getId();
        // The Next button is the only click handled here.
        if (buttonId == R.id.btnNext) {
            proceedToCheckout();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.load_funds_into_wallet);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared SessionState filter flags and stops the countdown when the fragment is
        // destroyed.
        SessionState.cardFilterActive = false;
        SessionState.cardsFilterEnabled = false;
        if (countDownTimer != null) {
            countDownTimer.stopCountDown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds resumeWatcher on every resume once amountEdit exists.
        if (resumeWatcher != null && amountEdit != null) {
            amountEdit.addTextChangedListener(resumeWatcher);
        }
    }

    private void bindCardSelector(CardSelectorView cardSelectorView) {
        // Each call installs a new CardPickerCallback bound to this fragment and the given
        // selector.
        cardSelectorView
                .setCardSelectorAdapter(new CardPickerCallback(LoadWalletCC.this, cardSelectorView));
    }

    public void loadCurrencies(final Card currentCard) {
        // Replaces the currency selector's adapter with one built for currentCard. The call does
        // nothing before the activity and selector exist.
        if (activity != null && currencySelector != null) {
            currencySelector
                    .setAdapter(new CurrencySelectorAdapter(activity, currentCard) {
                        @Override
                        public void showEmptyListAlert() {
                            super.showEmptyListAlert();
                        }

                        @Override
                        public void onItemSelected(String value, int selection) {
                            // Picking a currency stores it and shows it. If an amount is already
                            // typed, the rate is fetched at once.
                            if (!LoadWalletCC.this.isAdded()) {
                                return;
                            }
                            selectedCurrencyCode = value;
                            if (value != null) {
                                currencySelector.setText(value);
                            }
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
        }
    }

    private void setQuoteAmount(final BaseEditText editText, final String value,
                                final String currencyCode) {
        // The text is the code's symbol, a space, the formatted value, a space and the code
        // itself. When formatting yields null or empty, the raw value is used instead.
        String formattedValue = CardUtils.formatAmountWithCommas(value);
        if (CardUtils.isNullOrEmptyValue(formattedValue)) {
            formattedValue = value;
        }
        editText.setText(CardUtils.getCurrencySymbolForCode(currencyCode)
                + " " + formattedValue + " " + currencyCode);
    }

    private void removeCartItem(final CartItem cartItem) {
        // The local cart changes only when the server succeeds, except when this is the last item.
        // Then it is removed locally with no request, and quote, totals, badge and Next are
        // cleared.
        BaseAsyncTask<McpRequest, Integer, McpResponse> task =
                new ManipulateCartTask(activity, contentView, R.string.processing, getDashboardMenuItem().getMenuName()) {
                    @Override
                    public void handleResponse(final McpResponse response) {
                        WrappedPayloadResponse result = (WrappedPayloadResponse) response;
                        quote = result.getResponsePayload();
                        cartItems.remove(cartItem);
                        cartAdapter.notifyDataSetChanged();
                        updateCartBadge();
                        // The total here is written with setExchangeAmount, not setQuoteAmount as
                        // in addToCart, so the order field's text format differs after a removal.
                        setExchangeAmount(yourOrderEdit, quote.getTotalQuoteAmount(), cartItem.getFromCurrency());
                        formatTotalQuote();
                    }

                    @Override
                    public void handleMessage(String message) {
                    }
                };
        // The request carries a copy of the cart without the item, so cartItems keeps it until the
        // response arrives.
        List<CartItem> currentList = (ArrayList<CartItem>) ((ArrayList<CartItem>) cartItems).clone();
        currentList.remove(cartItem);
        if (currentList.size() == 0) {
            cartItems.remove(cartItem);
            if (cartAdapter != null) {
                cartAdapter.notifyDataSetChanged();
            }
            quote = null;
            if (yourOrderEdit != null) {
                yourOrderEdit.setText("");
                yourOrderEdit.setHint(SessionState.defaultCurrencyCode + " " + SessionState.defaultCurrencySymbol + getString(R.string.hint_load_funds_your_order));
            }
            loadFeeEdit.setHint(SessionState.defaultCurrencyCode + " " + SessionState.defaultCurrencySymbol + getString(R.string.hint_load_funds_your_order));
            loadFeeEdit.setText("");
            updateCartBadge();
            actionBar.hideNextButton();
        } else {
            CardList cardList = new CardList();
            cardList.setItems(currentList);
            cardList.setQuote(quote);
            if (selectedCard != null && selectedCard.getReferenceNo() != null) {
                cardList.setCardReferenceNo(selectedCard.getReferenceNo());
            }
            task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, cardList);
        }
    }

    /**
     * Loads the debit-card-only payment disclaimer value for the card and caches it per card.
     */
    protected void loadDisclaimer(final Card card) {
        CardNumber cardNumber = new CardNumber();
        // The reference number is sent only when the card has one.
        if (card != null && card.getReferenceNo() != null) {
            cardNumber.setCardReferenceNo(card.getReferenceNo());
        }
        // On a response the value is set on that same Card object and cached under it. Messages
        // are ignored, so the next selection of this card requests the value again.
        final Card dup = card;
        new AllowDebitCardTask(activity, LoadWalletCC.this.contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse result) {
                if (result != null) {
                    dup.setAllowDebitCardOnlyParamVal(
                            ((DebitCardParamResponse) result).getResponsePayload().getChShwDbtCrdPaymDiscl());
                    cardDisclaimers.put(dup, ((DebitCardParamResponse) result).getResponsePayload().getChShwDbtCrdPaymDiscl());

                }
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(cardNumber);
    }

    protected void updateCardSelectorVisibility(CardSelectorView cardSelectorView) {
        // With the card filter on (flag "Y" and the menu item allowing it), the selector is shown
        // only when filtered cards plus their supplementary cards exceed one. Otherwise both
        // account lists must be non-null and there must be more than one primary account. Showing
        // the selector sets selectedCard to null; hiding it sets the default card.
        if (getActivity() != null && isAdded()) {
            if (SessionState.cardsFilterFlag != null && "Y".equalsIgnoreCase(SessionState.cardsFilterFlag)
                    && ((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem() != null
                    && ((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed() != null
                    && "1".equalsIgnoreCase(((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed())) {
                if (SessionState.filteredCards != null && countAllCards() > 1) {
                    selectedCard = null;
                    cardSelectorView.setVisibility(View.VISIBLE);
                    if ((FrameLayout) contentView.findViewById(R.id.cardselectorseparator2) != null) {
                        ((FrameLayout) contentView.findViewById(R.id.cardselectorseparator2)).setVisibility(View.VISIBLE);
                    }
                } else {
                    cardSelectorView.setVisibility(View.GONE);
                    if ((FrameLayout) contentView.findViewById(R.id.cardselectorseparator2) != null) {
                        ((FrameLayout) contentView.findViewById(R.id.cardselectorseparator2)).setVisibility(View.GONE);
                    }
                    selectedCard = CardUtils.getDefaultCard();
                }
            } else {
                if (SessionState.accountsPrimary != null && SessionState.accountsSecondary != null &&
                        SessionState.accountsPrimary.size() > 1) {
                    selectedCard = null;
                    cardSelectorView.setVisibility(View.VISIBLE);
                    if ((FrameLayout) contentView.findViewById(R.id.cardselectorseparator2) != null) {
                        ((FrameLayout) contentView.findViewById(R.id.cardselectorseparator2)).setVisibility(View.VISIBLE);
                    }
                } else {
                    cardSelectorView.setVisibility(View.GONE);
                    if ((FrameLayout) contentView.findViewById(R.id.cardselectorseparator2) != null) {
                        ((FrameLayout) contentView.findViewById(R.id.cardselectorseparator2)).setVisibility(View.GONE);
                    }
                    selectedCard = CardUtils.getDefaultCard();
                }
            }
        }
    }

    /**
     * Produces the symbol, a space, then lookupCurrencySymbol joined directly to the amount. If the
     * formatter returns nothing, the raw value is used.
     */
    protected void setExchangeAmount(final BaseEditText editText, final String value,
                                     final String currencyCode) {
        // As in setQuoteAmount, a null or empty formatted value falls back to the raw value.
        String formattedValue = CardUtils.formatAmountWithCommas(value);
        if (CardUtils.isNullOrEmptyValue(formattedValue)) {
            formattedValue = value;
        }
        editText.setText(CardUtils.getCurrencySymbolForCode(currencyCode)
                + " " + CardUtils.lookupCurrencySymbol(currencyCode) + formattedValue);
    }


    private boolean isDuplicateCartItem(CartItem newItem) {
        // Compares the target currency with String.equals, so the match is exact and
        // case-sensitive, and newItem's target currency must not be null.
        for (CartItem item : cartItems) {
            if (newItem.getToCurrency().equals(item.getToCurrency())) {
                return true;
            }
        }
        return false;
    }

}
