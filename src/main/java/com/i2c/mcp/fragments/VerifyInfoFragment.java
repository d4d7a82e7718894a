/*
 * Runs a verification quiz that shows several questions one at a time. loadQuiz fetches a list of
 * questions, and each one is shown with its choices. The submit button steps forward until the
 * last question, where submitAnswers sends every question id with its selected choice id. The
 * questions list and currentIndex are shared state: setQuestionCount resets the index and the step
 * indicator, and showQuestion, refreshStepViews and the back handling read both. A submit response
 * may start a new round of questions, show a dialog for the codes kf or kr, or call resultListener
 * when no questions come back.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import app.model.Choice;
import app.model.QuizQuestion;
import app.card.model.CardOwner;
import app.banking.model.ResponseWithK3Payload;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.AnswerChoiceAdapter;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.AuthenticationQuizTask;
import com.i2c.mcp.task.QuizSubmitTask;
import com.i2c.mcp.ui.SelectionListener;
import com.i2c.mcp.ui.StepNavigationController;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.List;

/**
 * Quiz screen that shows questions one at a time and submits the selected choice ids together.
 * Each submit may return a new set of questions; resultListener runs only when a submit returns none.
 */
public class VerifyInfoFragment extends BaseFragmentActivities implements SelectionListener {

    private BaseTextView questionView;

    private ListView answersList;

    private ImageView helpImage;

    /**
     * Created on the first showQuestion call and reused after that; once it is non-null, later
     * showQuestion calls also refresh the step views.
     */
    private AnswerChoiceAdapter answersAdapter;

    /**
     * Replaced as a whole by each quiz or submit response; it stays null until loadQuiz gets a
     * non-empty list, and the methods that index it assume it is set.
     */
    private List<QuizQuestion> questions;

    /**
     * Zero-based position in questions, kept between 0 and questions.size() - 1 by the Next and
     * back handlers.
     */
    private int currentIndex = 0;

    private BaseButton submitButton;

    /**
     * Step indicator whose step count is the number of questions and whose current step follows
     * currentIndex.
     */
    private StepNavigationController progressIndicator;

    /**
     * Called when a submit response carries a payload with no further questions.
     */
    private ResultListener resultListener;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The questions arrive later from loadQuiz; nothing is bound to data here.
        inflateContentView(inflater, container, R.layout.verify_info);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The screen starts with only the cancel action; updateActionBar switches to the
        // back-and-cancel bar once the user is past the first question.
        showCancelActionBar();
        // Views and the step indicator must exist before loadQuiz, because its response
        // handler writes to both.
        setupViews();
        loadQuiz();
    }

    private void setupViews() {

        bindViews();
        setupProgressIndicator();
    }

    private void setupProgressIndicator() {
        progressIndicator = new StepNavigationController(activity);
        progressIndicator.setLayoutVisible(true);
    }

    private void bindViews() {
        questionView = (BaseTextView) contentView.findViewById(R.id.question);
        answersList = (ListView) contentView.findViewById(R.id.answersView);
        helpImage = (ImageView) contentView.findViewById(R.id.helpView);
        // Both clicks go through onClick, which uses the view id to choose between the help dialog
        // and the submit step.
        helpImage.setOnClickListener(this);

        submitButton = (BaseButton) contentView.findViewById(R.id.submitQs);
        submitButton.setOnClickListener(this);
    }

    /**
     * Every new list starts again from the first question, so a second round of 3 questions shows
     * step 0 of 3 rather than continuing from the old index.
     */
    private void setQuestionCount(int questionCount) {
        currentIndex = 0;
        progressIndicator.setStepCount(questionCount);
        progressIndicator.setCurrentStep(currentIndex);
    }

    private void showCurrentQuestion() {
        showQuestion(questions.get(currentIndex));
    }

    private void showCancelActionBar() {
        actionBar.hideAllActions()
                .setTitle(getTitle())
                .setSubTitle(R.string.verify_title)
                .showBtnCancelRight()
                .setBtnCancelRightClickListener(this);
    }

    /**
     * Adds a back button to the cancel bar; both buttons reach onClick through the btnBack and
     * btnCancelRight ids.
     */
    private void showBackActionBar() {
        actionBar.hideAllActions()
                .setTitle(getTitle())
                .setSubTitle(R.string.verify_title)
                .showBackeButton()
                .setBackOnClickListener(this)
                .showBtnCancelRight()
                .setBtnCancelRightClickListener(this);
    }

    private void showQuestion(QuizQuestion question) {
        questionView.setText(question.getQuestionText());

        // On later calls the step views are refreshed before the adapter switches question, so the
        // button state matches the new question's selection; the first call only builds the
        // adapter.
        if (answersAdapter != null) {
            refreshStepViews();
            answersAdapter.updateQuestion(question);
        } else {
            answersAdapter = new AnswerChoiceAdapter(activity, this, question);
            answersList.setAdapter(answersAdapter);
        }
    }

    private void submitAnswers() {
        final CardOwner cardHolder = new CardOwner();
        // Comma-separated question ids and the ids of the selected choices
        String qstsId = "";
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                // Builds a comma list with no leading comma, because a separator is added only
                // after the string is non-empty: ids 11, 12 and 13 give "11", then "11,12", then
                // "11,12,13".
                qstsId = qstsId.equals("") ? "" : qstsId + ",";
                qstsId += questions.get(i).getQuestionId();
            }
        }
        String chceId = "";
        // Each question's selected index picks its choice, in the same order as the question ids,
        // so the two lists match position by position; the submit button is enabled only while the
        // current question's selection is not -1.
        for (int i = 0; i < questions.size(); i++) {
            chceId = chceId.equals("") ? "" : chceId + ",";
            chceId += ((Choice) questions.get(i).getChoices().get(questions.get(i).getSelected())).getChoiceId();
        }
        cardHolder.setQuestionIds(qstsId);
        cardHolder.setChoiceIds(chceId);
        QuizSubmitTask task = new QuizSubmitTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                final ResponseWithK3Payload verifyResponse = (ResponseWithK3Payload) (response);

                // A null response or a null code ends here without any change, so the screen stays
                // on the last question.
                if (verifyResponse == null || verifyResponse.getResponseCode() == null) {
                    return;
                } else if ("kf".equalsIgnoreCase(response.getResponseCode()) || "kr".equalsIgnoreCase(response.getResponseCode())) {
                    showResponseDialog(verifyResponse);
                } else if (verifyResponse.getResponsePayload() != null) {

                    if (verifyResponse.getResponsePayload().getQuizRespBean() != null
                            && verifyResponse.getResponsePayload().getQuizRespBean().getQuestionsList() != null
                            && verifyResponse.getResponsePayload().getQuizRespBean().getQuestionsList().size() > 0) {
                        // A non-empty list starts a new round: the old list is cleared and
                        // replaced, and the index goes back to the first question.
                        questions.clear();
                        questions = verifyResponse.getResponsePayload().getQuizRespBean().getQuestionsList();

                        setQuestionCount(questions.size());
                        showCurrentQuestion();
                    } else {
                        // No more questions, so go ahead with the next step
                        resultListener.onResult();
                    }
                }
            }

            // Message callbacks are ignored here, so the screen stays as it was.
            @Override
            public void handleMessage(String message) {

            }
        };

        task.execute(cardHolder);
    }

    @Override
    public void onSelected(String tag, int position) {
        // Any selection on the current question enables the button, and the adapter is redrawn to
        // show the new choice.
        updateSubmitState();
        answersAdapter.notifyDataSetChanged();
    }

    /**
     * Brings the action bar, step indicator, button label and button state in line with
     * currentIndex; it runs after every change of index.
     */
    private void refreshStepViews() {

        updateActionBar();
        progressIndicator.setCurrentStep(currentIndex);
        updateSubmitText();
        updateSubmitState();
    }

    private void updateActionBar() {
        if (currentIndex > 0) {
            showBackActionBar();
        }
        if (currentIndex == 0) {
            showCancelActionBar();
        }
    }

    private void updateSubmitText() {
        // Only the last question shows Submit; with 4 questions, index 3 shows Submit and indexes
        // 0 to 2 show Next.
        if (currentIndex == questions.size() - 1) {
            submitButton.setText(getResources().getString(R.string.actionbar_button_submit));
        } else {
            submitButton.setText(getResources().getString(R.string.button_next));
        }
    }

    private void updateSubmitState() {
        // -1 means no choice is selected; the disabled button is also dimmed to half alpha.
        if (-1 != questions.get(currentIndex).getSelected()) {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1f);
        } else {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                // The action bar back button uses the same logic as hardware back and steps to the
                // previous question.
                onBackPressed();
                break;

            case R.id.btnCancelRight:
                // Cancel leaves the quiz for the login screen at any step.
                openLogin();
                break;

            case R.id.helpView:
            DialogManager.getAlertDialog(activity, getTitle(), questions.get(currentIndex).getHelpText(), getString(R.string.btn_ok)).show();
                break;

            case R.id.submitQs:
                // On the last question the whole set is submitted; otherwise the index moves
                // forward, the next question is shown, and then the step views are refreshed.
                if (currentIndex == questions.size() - 1) {
                    submitAnswers();
                } else {
                    currentIndex++;
                    showCurrentQuestion();
                    refreshStepViews();
                }
                break;

            default:
                break;
        }
    }

    private void loadQuiz() {

        AuthenticationQuizTask quizTask = new AuthenticationQuizTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {

                ResponseWithK3Payload responseWithK3 = (ResponseWithK3Payload) (response);
                // Only a non-empty question list shows the layout and starts at the first
                // question; any other response leaves the screen as it is.
                if (responseWithK3 != null && responseWithK3.getResponsePayload() != null
                        && responseWithK3.getResponsePayload().getQuizRespBean() != null
                        && responseWithK3.getResponsePayload().getQuizRespBean().getQuestionsList() != null
                        && responseWithK3.getResponsePayload().getQuizRespBean().getQuestionsList().size() > 0) {

                    // Show layout
                    showVerifyLayout();

                    questions = responseWithK3.getResponsePayload().getQuizRespBean().getQuestionsList();
                    setQuestionCount(questions.size());

                    // The refresh comes before showCurrentQuestion here because the first
                    // showQuestion call creates the adapter without refreshing the step views.
                    refreshStepViews();
                    showCurrentQuestion();
                }
            }

            @Override
            public void handleMessage(String message) {
                // Hide layout
                hideVerifyLayout();
            }
        };

        quizTask.execute();
    }

    private void hideVerifyLayout() {
        contentView.findViewById(R.id.verifyInfoLayout).setVisibility(View.GONE);
    }

    private void showVerifyLayout() {
        contentView.findViewById(R.id.verifyInfoLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed: at the first question nothing happens, otherwise the screen
        // steps back one question and refreshes its views.
        if (currentIndex == 0) {
            return true;
        }
        currentIndex--;
        showCurrentQuestion();
        refreshStepViews();
        return true;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * shows response dialog with OK button which performs
     * {@link VerifyInfoFragment#openLogin} if responseCode is kf otherwise calls
     * {@link VerifyInfoFragment#loadQuiz()} to refetch question and let
     * user answer them
     *
     */
    private void showResponseDialog(final ResponseWithK3Payload response) {
        DialogManager.getAlertDialog(activity, getTitle(), response.getResponseDescription(), getString(R.string.btn_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ("kf".equalsIgnoreCase(response.getResponseCode())) {
                            openLogin();
                        } else {
                            loadQuiz();
                        }
                    }
                }).show();
    }

    private void openLogin() {
        // Replaces this screen with a new Login fragment tied to the dashboard's login menu item.
        BaseFragment fragment = new Login();
        fragment.setDashboardMenuItem(DashboardMenuManager.INSTANCE.getLoginMenuItem());
        fragment.setDashboard(getDashboardActivity());
        getDashboardActivity().replaceFragment(fragment);
    }
}
