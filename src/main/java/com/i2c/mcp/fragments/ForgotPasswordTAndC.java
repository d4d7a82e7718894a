/*
 * Shows terms and conditions in a web view as a step before the forgot-password screen. When the
 * fragment's activity is created, it fetches the terms with type "S" through
 * FetchTermsAndConditionTask, keeps the payload in termsResponse and renders its HTML. If a
 * payload is already held, it is rendered again without a new fetch. A click passes the held terms
 * to a new ForgotPasswordNew fragment, which is pushed on top of the current content.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.banking.model.AccountInfoResponse2;
import app.card.model.CardLocation;
import app.model.TermsAcceptance;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchTermsAndConditionTask;
import com.i2c.mobile.base.fragment.BaseFragment;

/**
 * Forgot Password view controller
 *
 */
public class ForgotPasswordTAndC extends BaseFragmentActivities {

    /**
     * Payload of the last successful fetch. It stays null until a fetch succeeds and is handed to
     * ForgotPasswordNew on click.
     */
    private TermsAcceptance termsResponse;

    /**
     * fetches the terms and conditions and shows them once received
     */
    private void loadTerms() {

        CardLocation cardLocation = new CardLocation();
        cardLocation.setCardReferenceNo("");
        cardLocation.setTncType("S");
        new FetchTermsAndConditionTask(activity, null, R.string.processing, getTitle(), true, false) {
            @Override
            public void handleResponse(McpResponse mcpResponse) {
                termsResponse = ((AccountInfoResponse2) mcpResponse).getResponsePayload();
                showTerms();
            }

            @Override
            public void handleMessage(String message) {
                // A failed fetch only hides the agree button; termsResponse stays null, so a later
                // click passes null on to ForgotPasswordNew.
                actionBar.hideAgreeBtnRight();
            }

            ;
        }.execute(cardLocation);
    }

    /**
     * shows the agree button when terms exist and loads the terms into the web view
     */
    private void showTerms() {
        // The agree button is offered only when there is HTML to show; the web view is loaded
        // either way.
        if (CardUtils.isNullOrEmptyValue(termsResponse.getFileData())) {
            actionBar.hideAgreeBtnRight();
        } else {
            actionBar.showAgreeBtnRight();
        }

        WebView wb = (WebView) contentView.findViewById(R.id.webView);
        wb.getSettings().setAllowFileAccess(false);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setSupportZoom(true);
        wb.getSettings().setBuiltInZoomControls(true);
        wb.setScrollbarFadingEnabled(true);
        wb.getSettings().setSaveFormData(false);
        // With a null base URL and a null history URL, the HTML is rendered straight from the
        // string as UTF-8.
        wb.loadDataWithBaseURL(null, termsResponse.getFileData(), "text/html", "UTF-8", null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a dashboard menu item the method stops here, so neither the action bar nor the
        // terms are set up.
        if (getDashboardMenuItem() == null)
            return;

        getDashboardActivity().setActionBarVisiblity(true);
        actionBar.hideAllActions().showToggleButton().showAgreeBtnRight().setSubTitle(R.string.terms_and_conditions)
                .showSubtitle();

        if (termsResponse == null) {
            loadTerms();
        } else {
            showTerms();
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Every click that reaches this method after the base handling opens the next screen,
        // whatever view was tapped.
        BaseFragment fragment = new ForgotPasswordNew(termsResponse);

        fragment.setDashboardMenuItem(CardUtils.createFragmentForMenu(activity, "m_ForgetPassword")
                .getDashboardMenuItem());

        getDashboardActivity().addContentFragmentOnTop(fragment);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.webview_activity);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
