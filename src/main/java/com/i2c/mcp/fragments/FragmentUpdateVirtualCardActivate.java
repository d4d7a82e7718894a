/*
 * Lets the user verify or activate a virtual card by filling in a form whose fields come from the
 * server. Creation starts CardStatusTask only while SessionState.isVirtualCardPending is set. Its
 * status code picks the mode: "A" leads to activation, "F" to a closed-card error, and anything
 * else to "B" verification. For A and B, VirtualCardVerificationTask fetches the fields into
 * SessionState.virtualCardResponse, and buildVerificationForm lays them out in dynamicRow through
 * CardSelectorController, then caps the row's height after layout. The button submits the
 * collected values through ActivateVirtualCardTask or CardVerifyTask, and success opens
 * FragmentUpdateVirtualCardSuccess. A failure of the status check, the field fetch or the form
 * build hides the button and shows the empty view.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.banking.model.CardInfoResponse;
import app.banking.model.CardNumberItem;
import app.banking.model.VerificationFieldsResponse;
import app.card.model.CardFees;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.CardSelectorController;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.ActivateVirtualCardTask;
import com.i2c.mcp.task.CardStatusTask;
import com.i2c.mcp.task.CardVerifyTask;
import com.i2c.mcp.task.VirtualCardVerificationTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseButton;

import java.util.HashMap;

public class FragmentUpdateVirtualCardActivate extends BaseFragmentActivities implements View.OnClickListener {

    private BaseButton activateButton;
    /**
     * Status code from checkCardStatus: "A", "F" or "B". It picks the button label and the task
     * that submitForm uses, and stays null until the status arrives.
     */
    private String verificationMode;

    /**
     * Gate for the activate button. It is set true only when the fetch returns a non-empty field
     * list and false on each failure path, so clicks do nothing until a form is ready.
     */
    private final boolean[] submitEnabled = new boolean[] { false };
    /**
     * Screen height read once in onCreateView; resizeDynamicRow uses it to cap the form row.
     */
    private int screenHeight;
    /**
     * Container for the built form. It stays null until buildVerificationForm finds it, which is
     * why showMessage checks it first.
     */
    private LinearLayout dynamicRow;

    /**
     * sets the soft input mode to adjust resize
     */
    private void adjustSoftInput() {
        try {
            // Adjust-resize shrinks the window when the soft keyboard opens, so form fields near
            // the bottom stay reachable. Any exception, such as one from a null activity, is only
            // logged.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            CardUtils.logInfo("Soft Input Pan Adjustment", "Soft Input Pan Adjustment");
        }
    }

    /**
     *
     * method that checks whether card is closed or not
     *
     */
    private void checkCardStatus() {
        // The message is read up front, while the fragment is still attached.
        final String error = getString(R.string.card_closed);
        CardStatusTask task = new CardStatusTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse mcpResponse) {
                // The callback does nothing once the fragment is detached, since every branch
                // touches views or the action bar.
                if (isAdded()) {
                    CardNumberItem item = (CardNumberItem) mcpResponse;
                    // fetchVirtualCard is started before verificationMode is set, and
                    // buildVerificationForm reads the mode when the fields arrive, so the mode
                    // must be in place by then.
                    if (item.getResponsePayload().equals("A")) {
                        fetchVirtualCard("A");
                        verificationMode = "A";
                        setActivateLabel();
                    } else if (item.getResponsePayload().equals("F")) {
                        // Status "F" stops here: no fields are fetched and submitEnabled stays
                        // false, so the button can never submit.
                        verificationMode = "F";
                        activateButton.setVisibility(View.GONE);
                        showMessage(true, error);
                        actionBar.setTitle("Error");

                    } else {
                        // Any other payload, not only "B", is treated as the verify mode.
                        fetchVirtualCard("B");
                        verificationMode = "B";
                        setVerifyLabel();
                    }
                }
            }

            @Override
            public void handleMessage(String message) {
                if (isAdded()) {
                    activateButton.setVisibility(View.GONE);
                    showMessage(true, message);
                    actionBar.setTitle("Error");
                }
            }
        };
        task.execute();
    }

    private void addLayoutListener() {
        ViewTreeObserver viewTreeObserver = dynamicRow.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeDynamicRow();
                // The listener removes itself after its first call, so each addLayoutListener call
                // resizes the row once.
                dynamicRow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * sets the view content once virtual card is set to activation card
     */
    private void setActivateLabel() {
        activateButton.setText(R.string.activate);
        actionBar.setTitle(getString(R.string.avc));
    }

    /**
     * limits the height of the body when it is taller than the screen.
     */
    private void resizeDynamicRow() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The cap is the screen height less 420, but it is applied only when the row plus 210
        // exceeds the screen. With screenHeight 1920 the cap is 1500: a row of 1800 gives 2010 >
        // 1920 and is set to 1500, while a row of 1600 gives 1810 and keeps its wrap-content
        // height.
        layoutParams.height = (screenHeight - 420);

        if ((dynamicRow.getHeight() + 210) > screenHeight) {
            dynamicRow.setLayoutParams(layoutParams);
        }
    }

    /**
     * Initializes all views and their listeners
     */
    private void setupViews() {
        actionBar.hideAllActions();
        actionBar.setTitle(getStringOrDefault(R.string.virtual_card_detail_verification));
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        activateButton = (BaseButton) contentView.findViewById(R.id.btnActivate);
        activateButton.setOnClickListener(this);
        actionBar.setToggleOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                getDashboardActivity().toggle();
                // Leaving through the menu toggle clears the pending flag, so a recreated view
                // does not check the card again.
                SessionState.isVirtualCardPending = false;
            }
        });
    }

    /**
     * sets the view content once virtual card is set to verification card
     */
    private void setVerifyLabel() {
        activateButton.setText(R.string.btnVerify);
        actionBar.setTitle(getString(R.string.vvc));
    }

    /**
     * builds the verification fields form from the fetched response
     */
    public void buildVerificationForm() {
        // The fields are read from the shared SessionState.virtualCardResponse that
        // fetchVirtualCard stored, not from a parameter.
        if (SessionState.virtualCardResponse.getResponsePayload().getVerificationFields() != null) {
            LayoutInflater layoutInflater;
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dynamicRow = (LinearLayout) contentView.findViewById(R.id.dynamic_main_row);
            // Old rows are removed first, so a rebuild does not stack a second form under the
            // first.
            dynamicRow.removeAllViews();
            try

            {
                // An exception from the form builder shows the empty view, hides the button and
                // disables submit.
                CardSelectorController.getInstance().buildWithoutUserInfo(activity, contentView, layoutInflater, dynamicRow,
                        SessionState.virtualCardResponse.getResponsePayload().getVerificationFields(), null, null);

            } catch (Exception e) {
                submitEnabled[0] = false;
                activateButton.setVisibility(View.GONE);
                showMessage(true, getStringOrDefault(R.string.no_field_found));
                actionBar.setTitle("Error");
                // Returning here skips both the relabelling and the layout listener.
                return;
            }

            // Relabelling repeats what checkCardStatus set; any mode other than A or B leaves the
            // label untouched.
            if (verificationMode.equalsIgnoreCase("B"))

            {
                setVerifyLabel();
            } else if (verificationMode.equalsIgnoreCase("A")) {
                setActivateLabel();
            }
        } else {
            activateButton.setVisibility(View.GONE);
            showMessage(true, getStringOrDefault(R.string.no_field_found));
        }
        // The listener is registered after the form is added, so the height measured on the next
        // layout includes the new fields.
        addLayoutListener();

    }

    /* collects the entered values and submits them for verification or activation */
    public void submitForm() {
        hideKeyborad();
        CardFees fees = new CardFees();
        HashMap<String, String> params = new HashMap<String, String>();
        // When collectFormValues returns false, the submit is aborted and the form is left as it
        // is for correction.
        if (!CardSelectorController.getInstance().collectFormValues(params, ""))
            return;

        // An empty map sends nothing, and a mode other than B or A sends nothing either.
        if (!params.isEmpty()) {
            fees.setParams(params);
            if (this.verificationMode.equalsIgnoreCase("B")) {
                submitVerify(fees);
            } else if (this.verificationMode.equalsIgnoreCase("A")) {
                submitActivate(fees);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // Card status is checked only while isVirtualCardPending is set. That flag is cleared on
        // back, pause, menu toggle and a successful submit, so a recreated view shows no fields.
        if (SessionState.isVirtualCardPending) {
            checkCardStatus();
        }

    }

    @Override
    public boolean onBackPressed() {
        // Leaving by back clears the pending flag, as do onPause, the menu toggle and a successful
        // submit.
        SessionState.isVirtualCardPending = false;
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnActivate:

                // Clicks made before the fields are ready, or after any failure, are ignored.
                if (submitEnabled[0])
                    submitForm();

                break;
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.update_virtualcard_activate);

        adjustSoftInput();
        // Height is read here, before the form exists, and reused for every resize.
        screenHeight = CardUtils.getScreenHeight(getActivity());
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionState.isVirtualCardPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment closes on resume when DeviceInfo.virtualCardFlowFinished is set. The flag is then
        // reset, so only one resume acts on it.
        if (DeviceInfo.virtualCardFlowFinished) {
            clearContentFragment();
            DeviceInfo.virtualCardFlowFinished = false;
        }
    }

    /**
     * fetches the cards models for virtual card
     * @param verification the card status code
     */
    private void fetchVirtualCard(final String verification) {
        final String errorCaption = getString(R.string.no_config_fnd);
        VirtualCardVerificationTask virtualCardVerificationTask = new VirtualCardVerificationTask(activity, contentView, R.string.fetching, verification, getTitle()) {
            @Override
            public void handleResponse(McpResponse mcpResponse) {
                if (isAdded()) {
                    // The response is stored in SessionState before it is checked, so a null
                    // result also replaces any earlier stored response.
                    SessionState.virtualCardResponse = (VerificationFieldsResponse) mcpResponse;

                    if (SessionState.virtualCardResponse == null) {
                        // The dialog takes its title from the action bar's current text.
                        DialogManager.getAlertDialog(getActivity(), actionBar.getTitle().getText().toString(), R.string.no_data_list_found,
                                R.string.btn_ok).show();
                        activateButton.setVisibility(View.GONE);
                        showMessage(true, errorCaption);
                        actionBar.setTitle("Error");
                        submitEnabled[0] = false;
                    }

                    else if ((SessionState.virtualCardResponse.getResponsePayload().getVerificationFields() != null)
                            && (SessionState.virtualCardResponse.getResponsePayload().getVerificationFields().size() > 0)) {
                        // Submit is enabled and the button shown before the form is built; a
                        // failed build turns them off again.
                        submitEnabled[0] = true;
                        activateButton.setVisibility(View.VISIBLE);
                        buildVerificationForm();
                    } else {
                        // A response with a null or empty field list ends in the error view
                        // without building a form.
                        showMessage(true, errorCaption);
                        submitEnabled[0] = false;
                        activateButton.setVisibility(View.GONE);
                        actionBar.setTitle("Error");
                    }
                }
            }

            @Override
            public void handleMessage(String message) {
                if (isAdded()) {
                    // A failed fetch shows the same no-configuration caption as an empty result,
                    // not the server message.
                    showMessage(true, errorCaption);
                    submitEnabled[0] = false;
                    activateButton.setVisibility(View.GONE);
                    actionBar.setTitle("Error");
                }
            }
        };
        virtualCardVerificationTask.execute();
    }

    /**
     * submits the virtual card for activation
     *
     * @param fees the entered field values
     */
    private void submitActivate(CardFees fees) {
        // The card to activate is identified by the global DeviceInfo.CARD_REFERENCE_NO.
        ActivateVirtualCardTask activateCardTask = new ActivateVirtualCardTask(activity, contentView, R.string.processing,
                DeviceInfo.CARD_REFERENCE_NO, fees) {
            @Override
            public void handleResponse(McpResponse mcpResponse) {
                if (isAdded()) {
                    FragmentUpdateVirtualCardSuccess fragment = new FragmentUpdateVirtualCardSuccess();
                    // The third argument is false here and true in submitVerify; apart from the
                    // task used, the two success paths are the same.
                    fragment.newInstance((CardInfoResponse) mcpResponse, Boolean.valueOf(true), false);
                    addContentFragment(fragment);
                    // The pending flag is cleared only after the success screen is added; a
                    // failure message leaves the form and the flag as they are.
                    SessionState.isVirtualCardPending = false;
                }
            }
            @Override
            public void handleMessage(String message) {

            }
        };

        activateCardTask.execute();

    }

    /**
     * shows the empty view with the given message, or hides it.
     * @param isError whether the empty view is shown
     * @param message the message to show
     */
    private void showMessage(final boolean isError, String message) {

        // All calls in this class pass true; the false branch would hide the empty view and show
        // the update button again.
        if (isError) {
            if (dynamicRow != null) {
                // Built form rows are removed, so no stale fields stay visible under the error.
                dynamicRow.removeAllViews();
            }
            showEmptyView(message,
                    getString(R.string.no_data_list_found), R.drawable.no_data_cart_activity);
            actionBar.setUpdateButtonVisibility(View.GONE);
        } else {
            hideEmptyView();
            actionBar.setUpdateButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * submitting the information for virtual card verification
     * @param fees the entered field values
     */
    private void submitVerify(CardFees fees) {
        // Mirrors submitActivate with CardVerifyTask, sending the same reference number and
        // collected values.
        CardVerifyTask getStatementListTask = new CardVerifyTask(activity, contentView, R.string.processing,
                DeviceInfo.CARD_REFERENCE_NO, fees) {
            @Override
            public void handleResponse(McpResponse mcpResponse) {
                if (isAdded()) {
                    FragmentUpdateVirtualCardSuccess fragment = new FragmentUpdateVirtualCardSuccess();
                    fragment.newInstance((CardInfoResponse) mcpResponse, Boolean.valueOf(true), true);
                    addContentFragment(fragment);
                    SessionState.isVirtualCardPending = false;
                }
            }

            @Override
            public void handleMessage(String message) {

            }
        };
        getStatementListTask.execute();
    }

}
