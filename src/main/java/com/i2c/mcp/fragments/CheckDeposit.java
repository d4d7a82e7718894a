/*
 * Runs a three-step cheque deposit inside one fragment by swapping content layouts. Step 1 chooses
 * a card or bank account, an amount, and front and back cheque images from the image picker. Step
 * 2 shows the details for checking, and step 3 waits two seconds in the background, then shows a
 * confirmation screen. goToStep records the step and swaps the layout and action bar, then
 * populateViews refills the new layout. It uses step, amount, selectedCard, selectedAccount and
 * bitmaps, which outlive each layout swap. Back from step 2 returns to step 1; back from step 3
 * starts over with a new fragment.
 */
package com.i2c.mcp.fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.model.AccountDetails;
import app.model.Card;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.util.MediaUtil;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import java.util.ArrayList;
import java.util.List;

public class CheckDeposit extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * Bank accounts from the session, filtered by CardUtils in onActivityCreated; set before
     * goToStep(1), because showAccountPicker iterates over it.
     */
    private List<AccountDetails> accounts;
    private AccountDetails selectedAccount;
    /**
     * Raw amount text, set only by validateDeposit once validation passes; populateViews formats
     * it from step 2 onward.
     */
    private String amount;
    private Bitmap frontImage;
    private Bitmap backImage;
    /**
     * Current step (1, 2 or 3), set first in goToStep and read by populateViews and onBackPressed.
     */
    private int step;
    /**
     * Kept between requestImage and onPermissionsGranted: 1330 for the front image, 1340 for the
     * back.
     */
    private int requestCode;
    /**
     * Index 0 holds the front image and index 1 the back; validateDeposit needs both to be
     * non-null.
     */
    private Bitmap bitmaps[] = new Bitmap[2];
    private Card selectedCard;
    private CardSelectorView cardSelector;

    /**
     * Resets the first-step views, frontImage, backImage and the bitmaps array.
     */
    private void clearFirstStep() {
        ((TextView) contentView.findViewById(R.id.txtPayee)).setText("");
        ((EditText) contentView.findViewById(R.id.edtAmount)).setText("");
        ((ImageView) contentView.findViewById(R.id.imgChequeFront)).setImageResource(R.drawable.btn_take_picture);
        ((ImageView) contentView.findViewById(R.id.imgChequeBack)).setImageResource(R.drawable.btn_take_picture);

        frontImage = null;
        backImage = null;
        bitmaps[0] = null;
        bitmaps[1] = null;
    }

    /**
     * Lookups of views that only some step layouts contain are null-checked. For example, amount
     * "25.00" at step 2 with no card picked is formatted with "$" and "USD". With a card picked,
     * that card's currency symbol and code are used. At step 1 the raw text is put back into
     * edtAmount.
     */
    private void populateViews() {

        if (!CardUtils.isNullOrEmptyValue(amount)) {
            String amt = amount;
            if (step > 1) {
                if (selectedCard != null) {
                    amt = CardUtils.formatAmountWithLabels(selectedCard.getCurrencySymbol(), amount, selectedCard.getCurrencyCode());
                } else {
                    amt = CardUtils.formatAmountWithLabels("$", amt, "USD");
                }
            }

            if (contentView.findViewById(R.id.txtAmount_success) != null) {
                ((TextView) contentView.findViewById(R.id.txtAmount_success)).setText(amt);
            }
            if (contentView.findViewById(R.id.edtAmount) != null)
                ((TextView) contentView.findViewById(R.id.edtAmount)).setText(amt);
        }

        if (selectedCard != null) {
            // The selector's text is split on "\n" and only the first line is shown as the bank
            // account at later steps.
            String cardHolder = cardSelector.getText().toString();

            if (step > 1) {
                String[] holder = cardHolder.split("\n");
                ((TextView) contentView.findViewById(R.id.txtBankAccount)).setText(holder[0]);

            } else {
                // Back at step 1, the kept card is set again on the selector.
                cardSelector.setSelectedCard(selectedCard);

            }

        } else if (selectedAccount != null) {
            // Built the same way as the picker entries: nickname, a space, then the masked number.
            StringBuilder name = new StringBuilder();
            name.append(selectedAccount.getAccountNickName() + " " + selectedAccount.getMaskedAccountNo());
            ((TextView) contentView.findViewById(R.id.txtBankAccount)).setText(name.toString());
        }

        // Images are put back into whichever image views the current layout has, and frontImage
        // and backImage are reset from the array.
        if (bitmaps != null) {
            if (bitmaps[0] != null) {
                this.frontImage = bitmaps[0];
                ((ImageView) contentView.findViewById(R.id.imgChequeFront)).setImageBitmap(this.frontImage);
            }
            if (bitmaps[1] != null) {
                this.backImage = bitmaps[1];
                ((ImageView) contentView.findViewById(R.id.imgChequeBack)).setImageBitmap(this.backImage);
            }
        }

        if (contentView.findViewById(R.id.txtDepositDate) != null) {
            ((TextView) contentView.findViewById(R.id.txtDepositDate)).setText(CardUtils.getCurrentDateString(activity));
        }
    }

    private void showFirstStep() {
        setContentLayout(R.layout.cheque_deposit_1st);
        actionBar.hideAllActions().showToggleButton().showNextButton();
        // If there are no accounts this shows an alert and returns early. The image listeners and
        // card selector below are still set up.
        showAccountPicker();

        contentView.findViewById(R.id.imgChequeFront).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1330 marks the front image; the back uses 1340, and onActivityResult tells them
                // apart by this code.
                requestImage(1330);
            }
        });
        contentView.findViewById(R.id.imgChequeBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestImage(1340);
            }
        });

        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);

        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public void onCardSelected(Card card) {
                // Only the choice is stored; populateViews reads it for formatting and labels.
                selectedCard = card;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public int getCardFilter() {
                return 1;
            }

            @Override
            public int getLabelResId() {
                return R.string.lbl_to_card;
            }

        });

        // Refills fields, images and the picked card when returning from step 2.
        populateViews();
    }

    private void showSecondStep() {
        setContentLayout(R.layout.cheque_deposit_2nd);

        actionBar.hideAllActions().showBackeButton().showConfirmButton();

        populateViews();
    }

    private boolean validateDeposit() {
        boolean valid = true;
        // Fails here only when neither a bank account nor a card is chosen; either one is enough.
        // The account is checked only without a card, so a chosen card opens no account picker.
        // The amount is checked only if this passes.
        if ((!cardSelector.validateSelection()) && (!((BaseEditText) contentView.findViewById(R.id.txtBankAccount)).validate())) {
            valid = false;
        }
        else if (!((BaseEditText) contentView.findViewById(R.id.edtAmount)).validate()) {
            valid = false;
        }

        if (valid) {
            // The raw amount is kept only once the destination and amount checks pass.
            amount = ((BaseEditText) contentView.findViewById(R.id.edtAmount)).getText().toString();
            // Both images are required; a missing one shows an alert and keeps the user on step 1.
            valid = bitmaps != null && bitmaps[0] != null && bitmaps[1] != null;

            if (!valid) {
                DialogManager.getAlertDialog(activity, getTitle(), getString(R.string.error_cheque_deposit_images),
                        R.string.btn_ok).show();
            }
        }

        return valid;
    }

    private void goToStep(int step) {
        // Set before the show methods run, because populateViews inside them reads step to pick
        // formatting.
        this.step = step;
        // Step 1 uses the dashboard menu name and falls back to the cheque deposit title when it
        // is empty. Steps 2 and 3 always use their fixed titles.
        String title = getDashboardMenuItem().getMenuName();
        switch (step) {
            case 1:
                if (CardUtils.isNullOrEmptyValue(title)) {
                    title = getString(R.string.cheque_deposit_title);
                }
                showFirstStep();
                setTitle(title);
                break;
            case 2:
                title = getString(R.string.cheque_deposit_verify);
                showSecondStep();
                setTitle(title);
                break;
            case 3:
                title = getString(R.string.cheque_deposit_confirmation);
                // The step 3 title is set only after the background delay, inside
                // showConfirmation.
                showConfirmation(title);
                break;
            default:
                break;
        }
    }

    /**
     * Labels are added in the same order as accounts, so a picked position indexes both lists.
     */
    public void showAccountPicker() {
        // get accounts names.
        List<String> accountNames = new ArrayList<String>();
        for (AccountDetails account : accounts) {
            accountNames.add(account.getAccountNickName() + " " + account.getMaskedAccountNo());
        }

        // Check accounts.
        if (accountNames.size() == 0) {
            // With no accounts the picker adapter is never set, so txtBankAccount offers no
            // choices.
            buildAlertDialogWithResButton(activity, getTitle(), getString(R.string.no_account_message),
                    R.string.alert_buttonText_ok).show();
            return;
        }

        final String[] accNames = accountNames.toArray(new String[accountNames.size()]);

        final String fromTitle = getString(R.string.spinner_fromAccounts_title);
        final SimpleItemSelectorEditText txtBankAccount = (SimpleItemSelectorEditText) contentView
                .findViewById(R.id.txtBankAccount);
        txtBankAccount.setAdapter(new SimpleItemSelectorAdapter() {

            @Override
            public String getErrorString() {
                return getString(R.string.b2c_validationMsg_toAccount);
            }

            @Override
            public String[] getItemArray() {
                return accNames;
            }

            @Override
            public String getTitle() {
                return fromTitle;
            }

            @Override
            public void onItemSelected(String selectedItem, int selectedItemPos) {
                selectedAccount = accounts.get(selectedItemPos);
                ((TextView) contentView.findViewById(R.id.txtBankAccount)).setText(accNames[selectedItemPos]);
            }
        });
    }

    /**
     * Request image
     */
    public void requestImage(int requestType) {
        // The code is stored before the permission request; onPermissionsGranted then launches the
        // picker with it.
        this.requestCode = requestType;
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA});
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // get display accounts
        accounts = CardUtils.filterAccountsByStatus(SessionState.bankAccounts);

        goToStep(1);
        contentView.findViewById(R.id.edtAmount).clearFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image is read before the request code is checked; results for other codes are
        // ignored.
        Bitmap bmp = MediaUtil.getImage(this.activity, data);
        if (requestCode == 1330) {
            if (bmp != null) {
                this.frontImage = bmp;
                if (this.frontImage != null) {
                    bitmaps[0] = this.frontImage;
                    ((ImageView) contentView.findViewById(R.id.imgChequeFront)).setImageBitmap(this.frontImage);
                    (contentView.findViewById(R.id.txt_chk_front)).setVisibility(View.VISIBLE);
                }
            } else {
                // A failed load leaves the previous image and array entry as they were.
                Toast.makeText(this.activity, "Unable to load the picture.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1340) {
            if (bmp != null) {
                this.backImage = bmp;
                if (this.backImage != null) {
                    bitmaps[1] = this.backImage;
                    ((ImageView) contentView.findViewById(R.id.imgChequeBack)).setImageBitmap(this.backImage);
                    (contentView.findViewById(R.id.txt_chk_back)).setVisibility(View.VISIBLE);

                }
            } else {
                Toast.makeText(this.activity, "Unable to load the picture.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (step == 3) {
            // A fresh fragment replaces this one, dropping the amount, selections and images.
            replaceContentFragment(new CheckDeposit());
            return true;
        }
        if (step == 2) {
            goToStep(1);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every click before it is handled.
        CardUtils.hideKeyboard(activity);

        switch (view.getId()) {
            case R.id.btnNewChequeDeposit:
                replaceContentFragment(CardUtils.createFragmentForClass(activity, CheckDeposit.class));
                break;

            case R.id.btnTransferHistory:
                replaceContentFragment((TransferHistory) CardUtils.createFragmentForClass(activity, TransferHistory.class));
                break;

            case R.id.btnClear:
                clearFirstStep();
                break;

            case R.id.btnNext:
                // The flow moves to step 2 only when the destination, amount and both images pass
                // validation.
                if (validateDeposit()) {
                    goToStep(2);
                }
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnConfirm:
                // Confirm moves straight to step 3; validation already ran before leaving step 1.
                goToStep(3);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.cheque_deposit_1st);
        return contentView;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        DeviceInfo.isOnline = true;

        // The picker result carries the code stored by requestImage, which onActivityResult uses
        // to pick the front or back slot.
        activity.startActivityForResult(MediaUtil.getImageSelectorIntent(activity), this.requestCode);
    }

    private void showConfirmation(final String title) {
        new BaseAsyncTask<Object, String, Object>(activity, contentView, R.string.processing) {

            @Override
            protected void onPreExecute() {
                showProgress();
            }

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // No request is made here; the task only waits two seconds. An interruption is
                    // logged and the flow still goes on to the confirmation.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object response) {
                hideProgress();
                // If the fragment was detached during the wait, the confirmation layout is not
                // built.
                if (!isAdded())
                    return;
                setContentLayout(R.layout.cheque_deposit_3rd);
                setTitle(title);
                actionBar.hideAllActions();
                actionBar.setToggleButtonVisibility(View.VISIBLE);
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.success_screen_background_color));

                // Both confirmation buttons go to this fragment's onClick, which starts a new
                // deposit or opens the transfer history.
                contentView.findViewById(R.id.btnNewChequeDeposit).setOnClickListener(CheckDeposit.this);
                contentView.findViewById(R.id.btnTransferHistory).setOnClickListener(CheckDeposit.this);

                // At step 3 the amount is formatted and the deposit date is filled in.
                populateViews();
            }

        }.execute();
    }

}
