/*
 * Shows the session's saved credit cards in a swipe list and deletes one after the user confirms.
 * A row tap or the second swipe-menu item leads to deleteCard, whose dialog starts
 * RemoveCreditCardTask with that card's index. When the task calls handleResponse, the card is
 * dropped from SessionState.creditCards, a top toast names its masked number, the count label and
 * optional host are updated, and the adapter is notified. The list object handed to the adapter is
 * the same one that positions index into. onCreateView must set contentView before
 * onActivityCreated looks up views in it.
 */
package com.i2c.mcp.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import core.framework.app.banking.request.CardSelectorDialog;
import app.util.CardUtils;
import app.util.SessionState;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.RemoveCreditCardTask;
import com.i2c.mcp.ui.CardAdapter;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseTextView;

public class ManageCards extends BaseFragmentActivities {

    private SwipeMenuListView listView;
    private CardAdapter adapter;
    private BaseTextView itemCountText;
    /**
     * Optional owner screen; when set it is switched to confirmation mode on construction and
     * asked to rebind its saved-card selector after every deletion.
     */
    private CreditCrdToCrdPayHiveTransfer host;
    private LinearLayout toastArea;

    public ManageCards(CreditCrdToCrdPayHiveTransfer host) {
        this.host = host;
        if (this.host != null) {
            this.host.setConfirmationMode(true);
        }

    }

    /**
     * btnCancel has no handling of its own; every click, that one included, is passed on to
     * super.onClick.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                break;
        }
        super.onClick(view);
    }


    /**
     * Leaves host null, so every host call in this class is skipped.
     */
    public ManageCards() {

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Container that showDeleteToast makes visible and a delayed runnable hides again.
        toastArea = (LinearLayout) contentView.findViewById(R.id.toast_area);
        actionBar
                .setTitle(R.string.manage_cards_title)
                .showToggleButton()
                .hideSubtitle();

        listView = (SwipeMenuListView) contentView.findViewById(R.id.saved_credit_cards_view);
        itemCountText = (BaseTextView) contentView.findViewById(R.id.item_listed);
        // The adapter is attached only when there are cards; with none, the count label is hidden,
        // but the menu creator and listeners are still installed.
        if (SessionState.creditCards != null && SessionState.creditCards.size() > 0) {
            adapter = new CardAdapter(activity, 0, SessionState.creditCards);
            listView.setAdapter(adapter);
            listView.setItemsCanFocus(true);
            listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // With three cards this reads "3 " followed by the items_listed text.
            itemCountText.setText(SessionState.creditCards.size() + " " + getStringOrDefault(R.string.items_listed));
        } else {
            itemCountText.setVisibility(View.GONE);
        }
        listView.setMenuCreator(menuCreator);
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain row tap opens the same delete confirmation as the swipe menu.
                deleteCard(position);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 1 is the delete item, because menuCreator adds the 1-pixel filler item
                // first at index 0.
                if (index == 1) {
                    deleteCard(position);
                }
                return false;
            }
        });
    }

    /**
     * Does nothing when the list is null or empty or position is past its end; otherwise asks for
     * confirmation and, on Delete, runs the removal task.
     */
    public void deleteCard(int position) {
        if (SessionState.creditCards != null && SessionState.creditCards.size() > 0 && position < (SessionState.creditCards.size())) {
            String title = getString(R.string.manage_cards_title);
            String txt = getStringOrDefault(R.string.confrm_delete_notf);
            // For a number "4111-1111-1111-1234" the {card} placeholder becomes "*1234".
            txt = txt.replace("{card}", maskCardNumber(SessionState.creditCards.get(position).getNumber()));
            (DialogManager.getCustomAlertDialog(activity,
                    title, txt,
                    getString(R.string.button_delete),
                    getString(com.i2c.mobile.R.string.btn_cancel),
                    null,
                    new DialogManager.BaseDialogOnClickListener() {
                        @Override
                        public void onPositiveButtonClicked(View view) {
                            // The dialog object only carries the card index, as a string, into the
                            // task as its parameter.
                            CardSelectorDialog cardSelectorDialog = new CardSelectorDialog();
                            cardSelectorDialog.setCardIndex(SessionState.creditCards.get(position).getCreditCardIndex() + "");
                            new RemoveCreditCardTask(ManageCards.this.activity,
                                    ManageCards.this.contentView, R.string.processing, ManageCards.this.getTitle()) {
                                @Override
                                public void handleResponse(McpResponse mcpResponse) {

                                    // The masked number is read before removal, while position
                                    // still points at the deleted card.
                                    String maskedCardNo = SessionState.creditCards.get(position).getMaskedCreditCardNo();
                                    showDeleteToast(maskedCardNo);
                                    // Removal is by object; the list then shifts, so later
                                    // positions refer to different cards.
                                    SessionState.creditCards.remove(SessionState.creditCards.get(position));
                                    if (host != null) {
                                        host.bindSavedCardSelector();
                                    }
                                    if (itemCountText != null) {
                                        if (SessionState.creditCards != null && SessionState.creditCards.size() > 0) {
                                            itemCountText.setText(SessionState.creditCards.size() + " " + getStringOrDefault(R.string.items_listed));
                                        } else {
                                            // After the last card is removed the label reads "0 "
                                            // plus the items_listed text instead of being hidden.
                                            itemCountText.setText("0 " + getStringOrDefault(R.string.items_listed));
                                        }
                                    }
                                    // Hides the toast area 3800 ms later, after the long toast
                                    // shown above.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (toastArea != null) {
                                                toastArea.setVisibility(View.GONE);
                                            }
                                        }
                                    }, 3800);
                                    adapter.notifyDataSetChanged();

                                    // Repeats the notification only when both the session list and
                                    // adapter exist.
                                    if (SessionState.creditCards != null && adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void handleMessage(String s) {

                                }
                            }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, cardSelectorDialog);
                        }

                        @Override
                        public void onNegativeButtonClicked(View v) {

                        }

                        @Override
                        public void onCancelButtonClicked(View v) {

                        }
                    })).show();
        }


    }

    /**
     * Returns "*" plus up to the last four characters after dashes are stripped, or an empty
     * string for null, blank or empty-valued input.
     */
    private String maskCardNumber(String mPan) {
        String maskedCard = "";
        if (mPan != null && !(mPan.trim().equals("")) && !CardUtils.isNullOrEmptyValue(mPan)) {
            mPan = mPan.replace("-", "").trim();
            String statWith = "*";
            // Keeps short numbers whole: "12" gives index 2 and the result "*12".
            int last4DigitIndex = Math.min(mPan.length(), 4);
            String last4digits = mPan.substring(mPan.length() - last4DigitIndex);
            maskedCard = statWith + last4digits;
        }
        return maskedCard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the manage_cards layout into contentView, which the other methods read.
        inflateContentView(inflater, container, R.layout.manage_cards);
        return contentView;
    }

    /**
     * Skips the toast entirely when the masked number is null or empty.
     */
    public void showDeleteToast(String card) {

        if (CardUtils.isNullOrEmptyValue(card)) {
            return;
        }

        if (toastArea != null) {
            toastArea.setVisibility(View.VISIBLE);
        }

        // Inflated without a parent because the toast, not a view tree, owns the layout.
        View toastLayout = layoutInflater.inflate(R.layout.custom_toast, null);

        if (toastLayout != null) {
            TextView toastView = (TextView) toastLayout.findViewById(R.id.notification);
            if (toastView != null) {
                // The {card} placeholder in the delete notice is replaced with the masked number,
                // for example "*1234".
                String msg = getStringOrDefault(R.string.delete_notf);
                msg = msg.replace("{card}", card);
                toastView.setText(msg);
            }
        }

        // A custom-view toast is used so it can be placed full width below the action bar.
        Toast toast = new Toast(activity);

        toast.setView(toastLayout);
        //Gravity for top toast
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, getActionBarHeight());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

    }

    /**
     * Each row's menu has two items: a 1-pixel grey filler and a 180-pixel delete item whose
     * background is the swipe_manage_card layout drawn to a bitmap.
     */
    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem empty = new SwipeMenuItem(
                    activity.getApplicationContext());
            empty.setBackground(new ColorDrawable(Color.rgb(173, 177, 178)));
            empty.setWidth(1);
            menu.addMenuItem(empty);
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    activity.getApplicationContext());
            deleteItem.setWidth(180);
            View swipeCardInflater = layoutInflater.inflate(R.layout.swipe_manage_card, null);
            // The layout is rendered because the swipe item takes a background drawable rather
            // than a view.
            Drawable drawable = renderToDrawable(swipeCardInflater);
            deleteItem.setBackground(drawable);
            menu.addMenuItem(deleteItem);
        }
    };

    // Renders the given view into a bitmap drawable
    Drawable renderToDrawable(View v) {
        // An UNSPECIFIED spec lets the view take its own preferred width and height.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(measureSpec, measureSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // The bitmap matches the measured size; Bitmap.createBitmap throws if either dimension is
        // zero.
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return new BitmapDrawable(b);
    }

    // -1234567 marks the size as not resolved yet
    int cachedActionBarSize = -1234567;

    /**
     * Resolves the action bar height in pixels, trying the app's actionBarSize attribute first and
     * then the platform's, and caches the first success. If neither resolves, the unresolved
     * marker value is returned and resolution is tried again on the next call.
     */
    public int getActionBarHeight() {
        if (cachedActionBarSize != -1234567) {
            return cachedActionBarSize;
        }
        TypedValue tv = new TypedValue();
        if (BaseApplication.getContext().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            // Converts the dimension with display density, e.g. 56dp at density 3.0 gives 168
            // pixels.
            cachedActionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, BaseApplication.getContext().getResources().getDisplayMetrics());
            return cachedActionBarSize;
        }
        if (BaseApplication.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            cachedActionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, BaseApplication.getContext().getResources().getDisplayMetrics());
            return cachedActionBarSize;
        }
        return cachedActionBarSize;

    }
}
