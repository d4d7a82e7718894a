/*
 * Shows the supplementary cards whose parent is the card picked in the card selector, and lets the
 * user block or activate each one. Picking a card filters SessionState.accountsSecondary into a
 * list that the adapter shares. A row's button runs a fee lookup (ConfirmActionTask), whose
 * response opens a confirmation dialog. Confirming runs UpdateStatusTask with status "B" or "I".
 * Pressing OK on its success dialog updates the row and the Card, then refreshes the card list;
 * StatusRefreshCallback re-selects the card and rebuilds the supplementary list.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.image.ImageLoader;
import app.model.Card;
import app.card.model.MemoRecord;
import app.card.model.TerminalRecord;
import app.banking.model.AccountsOverview;
import app.banking.model.ServiceFeeResponse;
import app.util.CardUtils;
import app.util.SessionState;

import app.widget.view.animation.flip.FlipAnimator;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.ChangeSupplementaryCardTask;
import com.i2c.mcp.task.ServiceFeeTask3;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.AccountsOverviewCallback;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.libraries.linearlistview.LinearListView;
import com.i2c.mobile.base.widget.AspectRatioImageView;
import com.i2c.mobile.base.widget.BaseViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class ManageSupplementaryCard extends BaseFragmentActivities
{



    CardSelectorView cardSelector;
    Card selectedCard;
    /**
     * The same list instance is handed to CardListAdapter, so it must be changed in place
     * (clear/add) and never replaced, or the adapter would keep showing the old list.
     */
    private List<Card> cards;
    private LinearListView cardList;

    private CardListAdapter adapter;

    // Collects the supplementary cards of the selected card and refreshes the list
    final void showSupplementaryCards()
    {
        // The list is rebuilt from scratch by matching each secondary account's parent reference
        // number against the selected card's reference number. For example, with parents R1, R2,
        // R1 and a selected card R1, the list ends with two cards. This needs onActivityCreated to
        // have created cards and adapter first, and selectedCard to be non-null.
        cards.clear();
        for(int i=0;i<SessionState.accountsSecondary.size();i++)
        {
           if( selectedCard.getReferenceNo().equals(SessionState.accountsSecondary.get(i).getParentCardReferenceNo())){
            cards.add(SessionState.accountsSecondary.get(i));
           }
        }
       // A non-empty result redraws the rows and shows the list container; an empty one shows the
       // empty view and hides the container.
       if( cards != null && cards.size() > 0){
           adapter.notifyDataSetChanged();
           toggleEmptyState(false);
       } else {
           toggleEmptyState(true);
       }
        }
    private ImageLoader imageLoader;
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
         // The list and adapter are set up before the selector gets its callback, because
         // onCardSelected calls showSupplementaryCards, which uses both.
         imageLoader = new ImageLoader();
        cards = new ArrayList<>();
        cardList = (LinearListView) contentView.findViewById(R.id.listCard);
       adapter = new CardListAdapter(activity, cards);
        cardList.setAdapter(adapter);
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        cardSelector.setCardSelectorAdapter(new CardPickerBase()
        {

            @Override
            public void onCardSelected(Card card)
            {
                // This is a reference comparison, so picking the same Card object again does
                // nothing, while an equal but distinct object still rebuilds the list.
                if (card == selectedCard)
                {
                    return;
                }
                selectedCard = card;
                if (selectedCard != null){
                    showSupplementaryCards();
                }
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty)
            {
            }

            @Override
            public boolean isCardAutoSelected()
            {
                return true;
            }

            @Override
            public boolean isDefaultCurrencyOnly()
            {
                return false;
            }

            @Override
            public int getCardFilter()
            {
                return 1;
            }

            @Override
            public int getLabelResId()
            {
                return 0;
            }

            @Override
            public int getCustomLayoutResId()
            {
                return R.layout.balance_info_header;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        inflateContentView(inflater, container, R.layout.manage_supplementary_card);
        return contentView;
    }

    public class CardListAdapter extends BaseAdapter
    {
        /**
         * The constructor replaces this initial list with the fragment's shared list, and this
         * field shadows the fragment's own cards field inside the adapter.
         */
        List<Card> cards = new ArrayList<Card>();
        private Context context;

        public CardListAdapter(Context context,
                               List<Card> cards)

        {
            this.context = context;
            this.cards = cards;

        }

        public int getCount()
        {
            return this.cards.size();
        }

        public Object getItem(int position)
        {
            return this.cards.get(position);
        }

        public long getItemId(int position)
        {
            return 0L;
        }
        /**
         * One field is shared by all rows, so each press of a details switcher overwrites the URL
         * left by any earlier press.
         */
        private String designUrl;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            CardViewHolder holder;
            // The holder and all click listeners are built only when a row is first inflated; a
            // reused view gets its holder back from the tag. The listeners use the position
            // captured at inflation.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_manage_supplementary_card, null);

                holder = new CardViewHolder();
                holder.cardInfo = ((TextView) convertView.findViewById(R.id.txtCardInfo));
                holder.cardType = ((TextView) convertView.findViewById(R.id.txtCardtype));
                holder.balance = ((TextView) convertView.findViewById(R.id.txtBalance));
                TextView viewActivity = (TextView) convertView.findViewById(R.id.lblViewActivity);
                holder.logo =(ImageView)convertView.findViewById(R.id.card_logo);
                holder.logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logo acts as a status button: tapping it shows the status label of
                        // that row's card, derived from its status code.
                        buildPlainAlertDialog(activity, getStringOrDefault(R.string.card_status_header), CardUtils.getCardStatusLabel(cards.get(position).getStatusCode(),activity), getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
                    }
                });
                holder.activityDate = (TextView) convertView.findViewById(R.id.lblViewActivityDate);
                holder.blockButton=(Button) convertView.findViewById(R.id.btn_activate_block);
                holder.viewFlipper = (BaseViewFlipper) convertView.findViewById(R.id.view_flipper);



                holder.designSwitcher = (ImageButton) convertView.findViewById(R.id.switcher_design);
                ProgressBar progress = (ProgressBar)convertView.findViewById(R.id.progress);
                holder.design =(AspectRatioImageView) convertView.findViewById(R.id.design);
                // The holder variable is assigned in both branches, so it is not effectively
                // final; this final copy is what the anonymous listeners capture.
                final CardViewHolder finalHolder = holder;
                holder.designSwitcher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both switchers flip the same flipper left to right over 700 ms; only the
                        // details switcher also loads an image.
                        FlipAnimator.flip(finalHolder.viewFlipper, FlipAnimator.FlipDirection.LEFT_RIGHT, 700);
                    }
                });
                holder.detailsSwitcher = (ImageButton) convertView.findViewById(R.id.switcher_details);
                holder.detailsSwitcher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FlipAnimator.flip(finalHolder.viewFlipper, FlipAnimator.FlipDirection.LEFT_RIGHT, 700);
                        // The image URL is built from the card's reference number. The image is
                        // loaded only when the URL is non-empty, with default_card_icon passed to
                        // the loader.
                        designUrl =CardUtils.buildSecureLogoUrl(cards.get(position).getReferenceNo());

                        if(!CardUtils.isNullOrEmptyValue(designUrl)){
                        imageLoader.loadImage(designUrl, finalHolder.design, R.drawable.default_card_icon);}

                    }
                });


                holder.blockButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A card with status "B" gets the block flow (SET_CARD_STATUS); every
                        // other status gets the activate flow. Either way, only the fee lookup
                        // starts here.
                        if ("B".equalsIgnoreCase(cards.get(position).getStatusCode()))
                        {
                            confirmCardAction(cards.get(position), "SET_CARD_STATUS", finalHolder);
                        }
                        else
                        {
                            confirmCardAction(cards.get(position),"CARD_ACTIVATE" ,finalHolder);
                        }
                    }
                });

                convertView.setTag(holder);
            }
            else
            {
                holder = (CardViewHolder) convertView.getTag();
            }

            if (holder != null)
            {
                String cardNo=null;

                Card card = (Card) getItem(position);
                if (!CardUtils.isNullOrEmptyValue(card.getNumber()))
                {
                    cardNo = card.getNumber();
                }



                holder.cardInfo.setText(CardUtils.getCardNick(card) + " " + cardNo);
                holder.balance.setText(CardUtils.formatCardBalanceWithValue(card, card.getBalance()));
                // The date defaults to an empty string so that a row without a last activity date
                // does not keep text shown earlier.
                String date="";
                if( card.getLastActivityDate()!=null){
                     date = CardUtils.formatDateString(card.getLastActivityDate(), activity);
                }
                holder.activityDate.setText(date);
                String subCard="";
                // A secondary-type card whose link type is "D" is labelled as a shared
                // supplementary card; every other card gets the plain supplementary label.
                if(Card.TYPE_SECONDRY.equalsIgnoreCase(card.getType())&& "D".equalsIgnoreCase(card.getCardLinkType())){
                    subCard=context.getString(R.string.cardSummary_label_share_supplementaryCard);
                }else{
                    subCard=context.getString(R.string.cardSummary_label_supplementaryCard);
                }




                holder.cardType.setText(subCard);

                // The icon and button text are set on every bind from the current status code.
                // StatusClickListener applies the same mapping after a successful change: "B"
                // shows the open icon with the block label, and anything else shows the closed
                // icon with the car_title label.
                if ("B".equalsIgnoreCase(card.getStatusCode()))
                {



                    holder.logo.setImageResource(R.drawable.open_icon);
                    holder.blockButton.setText(getString(com.i2c.mobile.R.string.block_card));
                }else {

                    holder.logo.setImageResource(R.drawable.closed_icon);
                    holder.blockButton.setText(getString(R.string.car_title));
                }

            }
            return convertView;
        }
    }


    /**
     * The holder is kept as the row's view tag and is also passed along with both tasks, so that
     * the final OK handler can update the row directly.
     */
    class CardViewHolder
    {
        TextView balance;
        TextView cardType;
        TextView activityDate;
        TextView cardInfo;
        BaseViewFlipper viewFlipper;
        ImageButton designSwitcher;
        ImageButton detailsSwitcher;
        Button blockButton;
        AspectRatioImageView design;
        ImageView logo;

    }


    /**
     * Turns the confirmed action name into the status code sent by updateCardStatus; an action
     * other than the two handled names sends nothing.
     */
    static class ConfirmClickListener implements DialogInterface.OnClickListener
    {
        final ConfirmActionTask task;
        ConfirmClickListener(final ConfirmActionTask task)
        {
            this.task = task;
        }
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Activation sets status "B", blocking sets status "I"
            if ("CARD_ACTIVATE".equalsIgnoreCase(task.action))
            {
                task.fragment.updateCardStatus(task.card, "B", task.holder);
            }
            else if ("SET_CARD_STATUS".equalsIgnoreCase(task.action))
            {


                task.fragment.updateCardStatus(task.card, "I", task.holder);
            }
        }
    }

    /**
     * A static nested class, so it reaches the fragment only through the explicit reference. The
     * card, action and holder it carries are passed on through ConfirmClickListener.
     */
    static class ConfirmActionTask extends ServiceFeeTask3
    {
        final ManageSupplementaryCard fragment;
        final Card card;
        final String action;
        final CardViewHolder holder;
        ConfirmActionTask(final ManageSupplementaryCard fragment, final Activity activity,
                          final View contentView, final int progressMsg,
                          final String dialogTitle,
                          final String action, final Card card, CardViewHolder holder)
        {
            super(activity, contentView, progressMsg, dialogTitle);
            this.fragment = fragment;
            this.action = action;
            this.holder = holder;
            this.card = card;
        }

        @Override
        public void handleResponse(McpResponse response)
        {

            // The cast relies on the parent fee task passing a ServiceFeeResponse. The dialog text
            // is the fee, formatted with the card's currency symbol and code, then the deduction
            // message, the card number, a line break and the activate or block confirmation.
            final ServiceFeeResponse sfResponse = (ServiceFeeResponse) response;
            String msg = "";
            if ("CARD_ACTIVATE".equalsIgnoreCase(action))
            {
                msg =    fragment.getStringOrDefault(R.string.confirmation_msg_activate_card);
            }
            else
            {
                msg =   fragment.getStringOrDefault(R.string.confirmation_msg_block_card);
            }
            DialogManager.getAlertDialog(fragment.activity, fragment.getTitle(),
                    CardUtils.formatServiceFee(card.getCurrencySymbol(), sfResponse.getServiceFee(), card.getCurrencyCode())
                            + " " + fragment.getStringOrDefault(R.string.c2b_fee_deduction_msg) + " "
                            + card.getNumber() + "\n" + msg, fragment.getStringOrDefault(com.i2c.mobile.R.string.button_ok))
                    .setPositiveButton(com.i2c.mobile.R.string.button_ok, new ConfirmClickListener(this))
                    .setNegativeButton(fragment.getStringOrDefault(R.string.btn_no), new DialogInterface.OnClickListener()
            {
                // Pressing No only closes the dialog; the card status is left unchanged.
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            }).show();
        }

        /**
         * Messages from the fee task are ignored here.
         */
        @Override
        public void handleMessage(String message)
        {
        }


    }

    /**
     * Called from a row's button. It only asks for the service fee; the status change happens
     * after the user confirms the fee dialog.
     */
    private void confirmCardAction(Card card,String action,
                                   CardViewHolder holder)
    {

        // The action name travels in the service id field, and the card is identified by its
        // reference number.
        final TerminalRecord record = new TerminalRecord();
        record.setCardReferenceNo(card.getReferenceNo());
        record.setServiceId(action);
        ConfirmActionTask task = new ConfirmActionTask(this, activity, contentView,
                R.string.processing, getTitle(), action, card, holder);
        task.execute(record);
    }
    /**
     * Sends the status change and holds everything the success dialog needs to update the row, the
     * Card and the list afterwards.
     */
    static class UpdateStatusTask extends ChangeSupplementaryCardTask
    {
        final ManageSupplementaryCard fragment;
        final String newStatus;
        final CardViewHolder holder;
        final Card card;
        UpdateStatusTask(final ManageSupplementaryCard fragment,
                          final Activity activity,
                          final View contentView, final int progressMsg,
                          final String dialogTitle,
                          final String newStatus, CardViewHolder holder, Card card)
        {
            super(activity, contentView, progressMsg, dialogTitle);
            this.fragment = fragment;
            this.newStatus = newStatus;
            this.holder = holder;
            this.card =card;
        }

        @Override
        public void handleResponse(McpResponse response)
        {
            // The dialog cannot be cancelled, so OK is the only way to close it, and that press is
            // what updates the row and starts the refresh.
            DialogManager.getAlertDialog(fragment.activity, fragment.getTitle(),
                    fragment.getStringOrDefault(R.string.manage_supplenetary_card_status_popup_msg),  fragment.getStringOrDefault(com.i2c.mobile.R.string.button_ok))
                    .setPositiveButton(com.i2c.mobile.R.string.button_ok, new StatusClickListener(this))
                    .setCancelable(false)
                    .show();
    }


        @Override
        public void handleMessage(String message) {

        }

    }

    static class StatusClickListener implements DialogInterface.OnClickListener
    {
        final UpdateStatusTask task;

        StatusClickListener(final UpdateStatusTask task)
        {
            this.task = task;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if ("B".equals(task.newStatus))
            {
                task.holder.logo.setImageResource(R.drawable.open_icon);
                task.holder.blockButton.setText(task.fragment.getString(com.i2c.mobile.R.string.block_card));
                // The in-memory Card is updated as well, so that a rebind before the refresh
                // finishes still shows the new status.
                task.card.setStatusCode("B");
            }
            else
            {

                    task.holder.logo.setImageResource(R.drawable.closed_icon);
                task.holder.blockButton.setText(task.fragment.getString(R.string.car_title));
                task.card.setStatusCode("I");

            }
            // A new card list is fetched; StatusRefreshCallback then rebuilds this screen from it.
            new CardListRefreshTask(task.fragment.activity, new StatusRefreshCallback(this)).execute();
        }


    }

    static class StatusRefreshCallback implements AccountsOverviewCallback
    {
        final StatusClickListener listener;

        StatusRefreshCallback(final StatusClickListener listener)
        {
            this.listener = listener;

        }

        @Override
        public void onResult(AccountsOverview accountsOverview) {
            final ManageSupplementaryCard act = listener.task.fragment;
            // The selected card is looked up again in the refreshed data; if none is found, the
            // old object is kept. The selector is then pointed at it and the supplementary list
            // rebuilt.
            Card updated = CardUtils.findCardInList(act.selectedCard);
            if (updated != null)
            {
               act.selectedCard = updated;
            }
            act.cardSelector.updateSelectedCard(act.selectedCard);
            act.showSupplementaryCards();
        }
    }

    /**
     * Sends the new status code for the card.
     */
    private void updateCardStatus(Card card, String code,
                                  CardViewHolder holder)
    {

        // The record carries only the card's reference number and the new status code, "B" for
        // activation or "I" for blocking.
        MemoRecord record = new MemoRecord();
        record.setCardReferenceNo(card.getReferenceNo());
        record.setStatusCode(code);
        UpdateStatusTask task = new UpdateStatusTask(this, activity, contentView,
                R.string.processing, getTitle(), code, holder, card);

        task.execute(record);


    }

    /**
     * The empty state shows the empty view with its messages and icon and hides the list container
     * (lyt_list); the other state reverses both.
     */
    private void toggleEmptyState(boolean isEmpty)
    {
        if (isEmpty)
        {
            showEmptyView(getString(R.string.default_empty_msg),
                    getString(R.string.no_transcation_found_msg2),
                    R.drawable.no_data_transaction_history);
            contentView.findViewById(R.id.lyt_list).setVisibility(View.GONE);
        }
        else
        {
            hideEmptyView();
            contentView.findViewById(R.id.lyt_list).setVisibility(View.VISIBLE);
        }
    }




}
