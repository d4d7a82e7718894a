/*
 * Runs a two-step password reset. Step 1 sends the typed user id to VerifyUserTask, whose response
 * gives the secret question and its code. Step 2 shows that question and sends the answer with the
 * saved user id and question code through ForgotPasswordSecretAnswerTask. On success a dialog
 * reports that a temporary password was emailed, and its OK button closes the fragment. flowStep
 * records which step is on screen; the back key and the back action button return from step 2 to
 * step 1, and action bar clicks arrive through onClick.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.card.model.ForgotPasswordRequest;
import app.card.model.SecretAnswerRequest;
import app.banking.model.SecretQuestionInfo;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.ForgotPasswordSecretAnswerTask;
import com.i2c.mcp.task.VerifyUserTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.widget.SecretAnswerEditText;
import com.i2c.mobile.base.widget.UserNameEditText;

public class ForgotPasswordActivity extends BaseFragmentActivities {

    private TextView secretQuestionView;

    private UserNameEditText userIdEditText;

    private SecretAnswerEditText secretAnswerEditText;

    private String secretQuestionCode;

    private String secretQuestion;

    /**
     * 1 while the user id is entered, 2 while the secret question is shown; showSecretQuestionStep
     * increments it and both back paths decrement it.
     */
    private int flowStep = 1;

    /**
     * Kept from step 1 so the answer request can name the same user.
     */
    private String userId;


    /**
     * An empty answer shows an alert and sends nothing. Otherwise the request combines the answer
     * with the user id and question code saved in step 1.
     */
    private void submitSecretAnswer() {
        String answer = secretAnswerEditText.getText().toString();
        if (TextUtils.isEmpty(answer)) {
            buildAlertDialogWithResTitle(activity, R.string.forgot_password_title, getString(R.string.enter_secret_answer),
                    R.string.alert_buttonText_ok).show();
            return;
        }
        SecretAnswerRequest request = new SecretAnswerRequest();
        request.setUserId(userId);
        request.setSecretAnswer(answer);
        request.setSecretQuestionCode(secretQuestionCode);

        new ForgotPasswordSecretAnswerTask(activity, contentView, R.string.alert_processing_text, request) {

            @Override
            public void handleResponse(McpResponse response) {
                // The response body is not read; any response reaching this callback leads to the
                // success dialog, whose OK button removes the fragment.
                buildAlertDialogWithResTitle(ForgotPasswordActivity.this.activity, R.string.forgot_password_title, ForgotPasswordActivity.this.activity.getResources().getString(R.string.email_temporary_password), R.string.alert_buttonText_ok)
                        .setPositiveButton(ForgotPasswordActivity.this.activity.getResources().getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearContentFragment();
                            }
                        }).show();
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute();
    }

    /**
     * userId is stored before the empty check, so after an empty submit it holds "" until the next
     * submit.
     */
    private void submitUserId() {
        userId = userIdEditText.getText().toString();
        ForgotPasswordRequest request = new ForgotPasswordRequest();
        request.setUserId(userId);

        if (TextUtils.isEmpty(userId)) {
            buildAlertDialogWithResTitle(activity, R.string.forgot_password_title,
                    activity.getResources().getString(R.string.forgot_passowrd_userid_empty),
                    R.string.alert_buttonText_ok).show();
            return;
        }
        new VerifyUserTask(activity, contentView, R.string.alert_processing_text, request) {
            @Override
            public void handleResponse(McpResponse response) {

                // The response must be a SecretQuestionInfo; its code is kept for the answer
                // request and its text for the question view.
                SecretQuestionInfo secretQuestionInfo = (SecretQuestionInfo) response;
                secretQuestionCode = secretQuestionInfo.getSecredQuestionCode();
                secretQuestion = secretQuestionInfo.getSecredQuestion();

                // showSecretQuestionStep moves flowStep to 2 first, so the next call clears both input
                // fields.
                showSecretQuestionStep();
                clearInputs();
            }

            @Override
            public void handleMessage(String message) {

            }
        }.execute();
    }

    /**
     * Only clears the inputs. secretAnswerEditText is assigned in showSecretQuestionStep, so before step 2
     * it is null and must not be touched.
     */
    public void clearInputs() {

        // At step 2 both fields are emptied, so the user id is blank again when going back.
        if (flowStep == 1) {
            userIdEditText.setText("");
        } else {
            secretAnswerEditText.setText("");
            userIdEditText.setText("");
        }

    }

    /**
     * Swaps the user id section for the question section and looks up the question view by an id
     * from the com.i2c.mobile resources. It only increments flowStep rather than setting it to 2.
     */
    public void showSecretQuestionStep() {

        flowStep++;

        actionBar.hideAllActions();

        actionBar.setBackeButtonVisibility(View.VISIBLE);
        actionBar.setConfirmButtonVisibility(View.VISIBLE);

        contentView.findViewById(R.id.UserIDFlow).setVisibility(View.GONE);
        contentView.findViewById(R.id.secretQuestionFlow).setVisibility(View.VISIBLE);
        secretQuestionView = (TextView) contentView.findViewById(com.i2c.mobile.R.id.secret_question);
        secretQuestionView.setText(secretQuestion);
        secretAnswerEditText = (SecretAnswerEditText) contentView.findViewById(R.id.secret_answer);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Step 1 starts with only the Next action added to the toggle button, and clearInputs at
        // step 1 empties just the user id field.
        super.onActivityCreated(savedInstanceState);
        getDashboardActivity().setActionBarVisiblity(true);
        actionBar.hideAllActions().showToggleButton();
        setTitle(CardUtils.getMenuNameByTaskId("m_ForgetPassword"));

        getDashboardActivity().setActionBarVisiblity(true);
        actionBar.hideAllActions().showToggleButton();
        actionBar.setNextButtonVisibility(View.VISIBLE);
        actionBar.setTitle(R.string.forgot_password_title);

        contentView.findViewById(R.id.UserIDFlow).setVisibility(View.VISIBLE);
        userIdEditText = (UserNameEditText) contentView.findViewById(R.id.user_id);

        clearInputs();
    }

    /**
     * At step 2 this consumes the back press by returning true. clearInputs runs while flowStep is
     * still 2, so both fields are emptied before stepping back to 1.
     */
    @Override
    public boolean onBackPressed() {
        if (this.flowStep == 2) {
            contentView.findViewById(R.id.UserIDFlow).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.secretQuestionFlow).setVisibility(View.GONE);
            actionBar.setNextButtonVisibility(View.VISIBLE);
            actionBar.setConfirmButtonVisibility(View.GONE);
            clearInputs();
            this.flowStep--;
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Routes action bar buttons: Next submits the user id, Confirm submits the answer, Back steps
     * back or closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                submitUserId();
                break;
            case R.id.btnConfirm:
                submitSecretAnswer();
                break;
            // Like onBackPressed, this also swaps the action buttons back to Next.
            case R.id.btnBack:
                // Here flowStep drops to 1 before clearInputs, so only the user id field is
                // emptied and the old answer stays in its field.
                if (this.flowStep == 2) {
                    contentView.findViewById(R.id.UserIDFlow).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.secretQuestionFlow).setVisibility(View.GONE);
                    actionBar.setNextButtonVisibility(View.VISIBLE);
                    actionBar.setConfirmButtonVisibility(View.GONE);
                    this.flowStep--;
                    clearInputs();
                } else {
                    clearContentFragment();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.forgot_password_actvity);
        return contentView;
    }
}
