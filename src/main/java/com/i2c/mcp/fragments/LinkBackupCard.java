/*
 * Lets the user choose a primary card and a backup card, fetches the terms for linking the backup
 * card, records acceptance and sends the link request. The flipper holds three steps: selection
 * (1), terms (2) and summary (3). The two selector adapters write primaryCard and backupCard, and
 * each rejects a card whose reference number matches the other one, ignoring case. The link button
 * calls loadTerms. That either shows the terms, where Agree leads through acceptTerms to
 * sendLinkRequest, or calls sendLinkRequest at once. A successful link moves on to showSummary.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Card;
import app.model.TermsAcceptance;
import app.card.model.CardLinkRequest;
import app.card.model.CardLocation;
import app.banking.model.AccountInfoResponse2;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardLinkTask;
import com.i2c.mcp.task.FetchTermsAndConditionTask2;
import com.i2c.mcp.task.SubmitTermsAndConditionTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseViewFlipper;

public class LinkBackupCard extends BaseFragmentActivities {
    /**
     * Set by the primary selector adapter and null until it reports a choice; sendLinkRequest and
     * showSummary read it and rely on it being set.
     */
    private Card primaryCard;
    /**
     * Set by the backup selector adapter; its reference number is also the card sent with the
     * terms fetch and the terms acceptance.
     */
    private Card backupCard;
    private CardSelectorView primaryCardSelector;
    private CardSelectorView backupCardSelector;
    private BaseViewFlipper flipper;
    private ImageView closeDialogIcon;
    private Dialog dialog;
    private ImageView infoButton;
    /**
     * Filled by the terms response in loadTerms; acceptTerms copies its terms instance id into the
     * acceptance request when it is present.
     */
    private TermsAcceptance termsPayload = null;
    private WebView termsWebView;
    /**
     * Delay in milliseconds before the same-card alert is posted on contentView by either
     * adapter's isCardAllowed.
     */
    private int alertDelay = 300;
    private TextView primaryCardText;
    private TextView backupCardText;
    /**
     * Set in loadTerms: true when the terms step was skipped, false when a terms page was loaded.
     */
    private boolean termsAccepted = false;

    /**
     * Selector adapter for the primary card. Apart from getCardFilter and isSingleGroupAutoSelected, the
     * getters below hand back string resources: a label, an empty-state message and a hint.
     */
    private CardPickerBase primaryCardListener = new CardPickerBase() {

        @Override
        public int getCardFilter() {
            // Returns the same filter value, 1, as the backup adapter.
            return 1;
        }

        @Override
        public int getLabelResId() {
            return R.string.cardSummary_label_primaryCard;
        }

        @Override
        public int getSelectErrorResId() {
            return R.string.order_backup_selection_empty_primary;
        }

        @Override
        public int getSelectHintResId() {
            return R.string.order_backup_selection_primary_hint;
        }

        @Override
        public void onCardSelected(Card selectedCard) {
            // Compares object identity, so a different Card instance with the same reference
            // number still replaces primaryCard.
            if (selectedCard == primaryCard) {
                return;
            }
            primaryCard = selectedCard;
        }

        @Override
        public void onCardListEmptyChecked(Boolean isEmpty) {
        }

        @Override
        public boolean isSingleGroupAutoSelected() {
            return false;
        }

        @Override
        public boolean isCardAllowed(Card selectedCard) {
            if (backupCard != null) {
                // Matching ignores case, so a backup reference "ab12" and a selected "AB12" count
                // as the same card.
                if (backupCard.getReferenceNo().equalsIgnoreCase(selectedCard.getReferenceNo())) {
                    // The alert is posted after alertDelay (300 ms) rather than shown at once; the
                    // false result below is returned straight away.
                    contentView.postDelayed(new Runnable() {
                                             @Override
                                             public void run() {
                                                 DialogManager.getAlertDialog(activity, getTitle(), activity.getResources()
                                                         .getString(R.string.order_backup_selection_backup_same_card_msg), R.string.btn_ok)
                                                         .show();
                                             }
                                         }
                            , alertDelay);
                }
            }
            // Allowed when no backup is chosen yet or when the reference numbers differ; in the
            // "ab12"/"AB12" example this returns false.
            return (backupCard == null || !selectedCard.getReferenceNo().equalsIgnoreCase(backupCard.getReferenceNo()));
        }

    };

    /**
     * Backup-card counterpart of primaryCardListener; every check runs against primaryCard instead
     * of backupCard, and it shows the same same-card message.
     */
    private CardPickerBase backupCardListener = new CardPickerBase() {

        @Override
        public int getCardFilter() {
            return 1;
        }

        @Override
        public int getLabelResId() {
            return R.string.backup_card1;
        }

        @Override
        public int getSelectErrorResId() {
            return R.string.order_backup_selection_empty_backup;
        }

        @Override
        public int getSelectHintResId() {
            return R.string.order_backup_selection_backup_hint;
        }

        @Override
        public void onCardSelected(Card selectedCard) {
            // Identity check, as in the primary adapter.
            if (selectedCard == backupCard) {
                return;
            }
            backupCard = selectedCard;
        }

        @Override
        public void onCardListEmptyChecked(Boolean isEmpty) {
        }

        @Override
        public boolean isSingleGroupAutoSelected() {
            return false;
        }

        @Override
        public boolean isCardAllowed(Card selectedCard) {
            if (primaryCard != null) {
                if (primaryCard.getReferenceNo().equalsIgnoreCase(selectedCard.getReferenceNo())) {
                    contentView.postDelayed(new Runnable() {
                                             @Override
                                             public void run() {
                                                 DialogManager.getAlertDialog(activity, getTitle(), activity.getResources()
                                                         .getString(R.string.order_backup_selection_backup_same_card_msg), R.string.btn_ok)
                                                         .show();
                                             }
                                         }
                            , alertDelay);
                }
            }
            // Allowed when no primary is chosen yet or when the reference numbers differ, ignoring
            // case.
            return (primaryCard == null || !selectedCard.getReferenceNo().equalsIgnoreCase(primaryCard.getReferenceNo()));
        }


    };

    /**
     * Requires both primaryCard and backupCard to be set, which the link button guarantees through
     * validateSelection. On success it advances one step and fills the summary. When terms were
     * skipped, loadTerms has already advanced to the terms step, so this second advance reaches
     * the summary.
     */
    private void sendLinkRequest() {
        CardLinkRequest cardLinkRequest = new CardLinkRequest();
        cardLinkRequest.setPrimaryCardReferenceNo(primaryCard.getReferenceNo());
        cardLinkRequest.setBackupCardReferenceNo(backupCard.getReferenceNo());
        new CardLinkTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                flipper.next();
                showSummary();
            }

            @Override
            public void handleMessage(String errorMessage) {
                // termsAccepted is true only when loadTerms skipped the terms. In that case a
                // failure returns to the selection step. After a terms page that was actually
                // shown, the user stays on it.
                if (termsAccepted) {
                    // Restores the selection step's action buttons before stepping back.
                    actionBar.hideAllActions().showToggleButton().showLinkButton();
                    goBackStep();
                }
            }
        }.execute(cardLinkRequest);

    }

    /**
     * Asks for the linking terms of the backup card with action code "L", the same code
     * acceptTerms sends. On a response it always advances to the terms step first and then decides
     * whether to show the terms or link at once.
     */
    private void loadTerms() {
        CardLocation cardLocation = new CardLocation();
        cardLocation.setCardReferenceNo(backupCard.getReferenceNo());
        cardLocation.setActionCode("L");
        new FetchTermsAndConditionTask2(activity, contentView, R.string.processing, getTitle(), true) {
            @Override
            public void handleResponse(McpResponse response) {
                flipper.next();
                actionBar.hideAllActions().showBackeButton().showAgreeBtnRight();
                // The web view is looked up and configured on every response: zoom controls on,
                // file access off, no cache.
                termsWebView = contentView.findViewById(R.id.webview_terms_condition);
                termsWebView.getSettings().setSupportZoom(true);
                termsWebView.getSettings().setBuiltInZoomControls(true);
                termsWebView.setScrollbarFadingEnabled(true);
                termsWebView.getSettings().setAllowFileAccess(false);
                termsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                AccountInfoResponse2 res = (AccountInfoResponse2) response;
                termsPayload = res.getResponsePayload();

                // Terms are skipped when there is no payload, the file data is null or empty, or
                // the show flag is anything but "Y", ignoring case. For example, flag "n" with
                // non-empty data still skips to linking.
                if (termsPayload == null || CardUtils.isNullOrEmptyValue(termsPayload.getFileData()) ||
                        !termsPayload.getShowTermsAndConditions().equalsIgnoreCase("Y")) {
                    sendLinkRequest();
                    termsAccepted = true;
                } else {
                    termsAccepted = false;
                    // Loads the payload's HTML straight into the web view with empty base and
                    // history URLs.
                    termsWebView.loadDataWithBaseURL("", termsPayload.getFileData(), "text/html", "UTF-8", "");
                }

            }

            // On failure nothing happens, so the user stays on the selection step.
            @Override
            public void handleMessage(String errorMessage) {
            }
        }.execute(cardLocation);
    }

    /**
     * Turns the action bar into the success style with the step-3 title, clears the subtitle and
     * leaves only the toggle button. It then shows both cards' masked numbers and starts a
     * card-list refresh with no callback.
     */
    private void showSummary() {
        actionBar.hideAllActions();
        String reissueBackupText = getString(R.string.c2c_title_step3);
        actionBar.setTitle(reissueBackupText);
        actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.success_screen_background_color));

        actionBar.hideSubtitle().setSubTitle("");
        actionBar.hideAllActions().showToggleButton();
        primaryCardText = contentView.findViewById(R.id.txtPrimaryCardObc);
        backupCardText = contentView.findViewById(R.id.txtBackupCardObc);
        primaryCardText.setText(primaryCard.getFullMaskedCardNo());
        backupCardText.setText(backupCard.getFullMaskedCardNo());
        new CardListRefreshTask(activity, null).execute();

    }

    /**
     * Looks up the views, attaches both adapters and shows the selection step's actions. When the
     * entry at 0 of the primary selector's card map holds fewer than two cards, the flow cannot
     * pick two distinct cards, so the empty view replaces it. For example, one card gives size 1,
     * which is below 2, so checkCardCount(true) runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        flipper = contentView.findViewById(R.id.view_flipper_order_backup_supplementary);
        infoButton = contentView.findViewById(R.id.infoBtnObc);
        primaryCardSelector = contentView.findViewById(R.id.primaryCardsSelectorObc);
        backupCardSelector = contentView.findViewById(R.id.BackupCardSelectorObc);
        actionBar.hideAllActions().showToggleButton().showLinkButton();
        primaryCardSelector.setCardSelectorAdapter(primaryCardListener);
        backupCardSelector.setCardSelectorAdapter(backupCardListener);
        if (primaryCardSelector.getCardsMap() != null && primaryCardSelector.getCardsMap().size() > 0 && primaryCardSelector.getCardsMap().get(0).size() < 2) {
            checkCardCount(true);
        }
        infoButton.setOnClickListener(this);


    }


    @Override
    public boolean onBackPressed() {
        // Step 1 (selection) and step 3 (summary) leave through the base handling; only step 2
        // (terms) steps back inside the flipper.
        if (flipper.getStepCount() == 1) {
            super.onBackPressed();
        } else if (flipper.getStepCount() == 3) {
            super.onBackPressed();
        } else {
            actionBar.hideAllActions().showToggleButton().showLinkButton();
            goBackStep();
        }

        // Always reports the back press as handled.
        return true;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnAgree:
                acceptTerms();
                break;

            case R.id.close_dialog_icon:
                dialog.dismiss();
                break;

            // A new dialog is built on each tap. Because it cannot be cancelled or closed by
            // touching outside it, the close icon, routed back to this onClick, is the only way to
            // dismiss it.
            case R.id.infoBtnObc:
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(
                        Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.link_backup_card_dialog);
                dialog.show();
                closeDialogIcon = dialog.findViewById(R.id.close_dialog_icon);
                closeDialogIcon.setOnClickListener(this);
                break;

            case R.id.btnLink:
                // The link button acts only on the selection step; on other steps it does nothing.
                if (flipper.getStepCount() == 1) {
                    if (primaryCardSelector.validateSelection() && backupCardSelector.validateSelection()) {
                        // Repeats the adapters' same-card rule, ignoring case, in case both
                        // selections still hold the same card.
                        if (!primaryCard.getReferenceNo().equalsIgnoreCase(backupCard.getReferenceNo())) {
                            loadTerms();
                        } else {
                            DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.order_backup_selection_backup_same_card_msg), R.string.btn_ok)
                                    .show();

                        }
                    }

                }

                break;


            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.link_backup_card);

        return contentView;

    }

    /**
     * true shows the empty view with the "no or one card" message and strips the actions down to
     * the toggle; false hides the empty view.
     */
    private void checkCardCount(boolean transactionListSize) {
        if (transactionListSize) {
            showEmptyView(getString(R.string.order_backup_selection_no_or_one_card_error), getString(R.string.activate_empty_msg), R.drawable.no_data_transaction_history);
            actionBar.hideAllActions().showToggleButton();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Uses reverse animations, then decrements the flipper's step count so that onBackPressed and
     * the link button read the step now shown.
     */
    private void goBackStep() {
        flipper.setInAnimation(activity, R.anim.in_from_left);
        flipper.setOutAnimation(activity, R.anim.out_to_right);
        flipper.showPrevious();
        flipper.setStepCount(flipper.getStepCount() - 1);
    }

    /**
     * Records acceptance of the backup card's terms: action "L", accepted flag "Y", plus the terms
     * instance id when a payload was loaded. It runs on the thread-pool executor. Success goes on
     * to sendLinkRequest; failure leaves the user on the terms page.
     */
    private void acceptTerms() {
        CardLocation cardLocation = new CardLocation();
        cardLocation.setCardReferenceNo(backupCard.getReferenceNo());
        if (termsPayload != null)
            cardLocation.setTncInstId(termsPayload.getTncInstId());
        cardLocation.setActionCode("L");
        cardLocation.setAcceptedFlag("Y");
        new SubmitTermsAndConditionTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                sendLinkRequest();
            }

            @Override
            public void handleMessage(String errorMessage) {
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, cardLocation);
    }
}
