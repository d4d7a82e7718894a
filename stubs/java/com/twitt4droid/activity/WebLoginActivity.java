// Stand-in for the twitt4droid library's com.twitt4droid.activity.WebLoginActivity (not served by Maven Central): signs
// the user in to Twitter with OAuth in a WebView, stores the access token (Twitt4droid.saveAuthenticationInfo) and
// finishes with RESULT_OK, or RESULT_CANCELED when sign-in fails or is left.
package com.twitt4droid.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.twitt4droid.Twitt4droid;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class WebLoginActivity extends Activity {

    private static final String TAG = "WebLoginActivity";
    private static final String CALLBACK_URL = "twitt4droid://callback";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Twitter twitter;
    private RequestToken requestToken;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(CALLBACK_URL)) {
                    String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                    if (verifier == null) {
                        finish();
                    } else {
                        fetchAccessToken(verifier);
                    }
                    return true;
                }
                return false;
            }
        });
        twitter = Twitt4droid.getTwitter(this);
        executor.execute(() -> {
            try {
                requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
                runOnUiThread(() -> webView.loadUrl(requestToken.getAuthenticationURL()));
            } catch (TwitterException | IllegalStateException e) {
                Log.e(TAG, "Cannot start Twitter sign-in", e);
                runOnUiThread(this::finish);
            }
        });
    }

    private void fetchAccessToken(final String verifier) {
        executor.execute(() -> {
            try {
                AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                Twitt4droid.saveAuthenticationInfo(this, accessToken);
                setResult(RESULT_OK);
            } catch (TwitterException e) {
                Log.e(TAG, "Twitter sign-in failed", e);
            }
            runOnUiThread(this::finish);
        });
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }
}
