/*
 * Wraps the Facebook SDK and Twitt4droid in static helpers for checking login state, reading
 * access tokens, sharing content and logging out. The class keeps no state of its own, and each
 * call reads or changes session state held by those libraries, so results depend on earlier logins
 * and logouts. Facebook calls treat an expired token the same as no token, while Twitter calls
 * treat only a missing token as logged out. Logging in to Twitter is left to the caller, who must
 * start the returned WebLoginActivity intent.
 */
package com.i2c.mobile.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitt4droid.Twitt4droid;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.facebook.share.model.ShareLinkContent;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.twitt4droid.activity.WebLoginActivity;

import twitter4j.auth.AccessToken;

/**
 * Helps the user to login to the supported social networks using their respective APIs. It internally helps users to
 * share contents on the social media with the authenticated account
 */
public class SocialMediaHelper {


    //FACEBOOK
    public static boolean isFacebookUserLoggedIn(Context context) {
        // Counts as logged in only when AccessToken.getCurrentAccessToken() returns a token that is not expired;
        // context is not used.
        com.facebook.AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }

    /**
     * Returns the token string only under the same not-null, not-expired test as
     * isFacebookUserLoggedIn, otherwise null; context is not used.
     */
    public static String getFacebookAccessToken(Context context) {
        com.facebook.AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
        String token = null;
        if (accessToken != null && !accessToken.isExpired()) {
            token = accessToken.getToken();
        }
        return token;
    }

    /**
     * Does nothing, with no error or callback, when ShareDialog.canShow reports that link content
     * cannot be shown.
     */
    public static void shareOnFacebookWall(Activity context, String contentDescription,
                                           String contentTitle, String contentUrl, String contentImageUrl) {
        boolean canShow = ShareDialog.canShow(ShareLinkContent.class);
        if (canShow) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentUrl(Uri.parse(contentUrl));
            builder.setContentTitle(contentTitle);
            builder.setContentDescription(contentDescription);
            builder.setImageUrl(Uri.parse(contentImageUrl));
            ShareLinkContent content = builder.build();

            // The dialog is built on the caller's Activity, which is why this method takes an
            // Activity rather than a plain Context.
            ShareDialog shareDialog = new ShareDialog(context);
            shareDialog.show(content);
        }
    }

    public static void logoutFacebookUser(Context context) {
        LoginManager.getInstance().logOut();
    }


    //TWITTER
    public static boolean isTwitterUserLoggedIn(Context context) {
        // Login state comes wholly from the data Twitt4droid has stored for this context.
        return Twitt4droid.isUserLoggedIn(context);
    }

    public static void logoutTwitterUser(Context context) {
        Twitt4droid.deleteAuthenticationInfo(context);
        Twitt4droid.resetData(context);
    }


    /**
     * Only builds the intent; the caller must start it to open the login screen.
     */
    public static Intent createTwitterLoginIntent(Context context) {
        return new Intent(context, WebLoginActivity.class);
    }

    public static String getTwitterAccessToken(Context context) {
        AccessToken session = Twitt4droid.getCurrentAccessToken(context);
        String token = null;
        // A null session from Twitt4droid.getCurrentAccessToken gives a null token instead of an exception.
        if (session != null) {
            token = session.getToken();
        }
        return token;
    }

    /**
     * Follows getTwitterAccessToken but returns the secret, and null when no session exists.
     */
    public static String getTwitterAccessTokenSecret(Context context) {
        AccessToken session = Twitt4droid.getCurrentAccessToken(context);
        String accessTokenSecret = null;
        if (session != null) {
            accessTokenSecret = session.getTokenSecret();
        }
        return accessTokenSecret;
    }

    public static void shareOnTwitter(final Activity context, final String message) {
        boolean canShow = ShareDialog.canShow(ShareLinkContent.class);
        if (canShow) {
            // The status update runs in doInBackground off the calling thread, so this method
            // returns before posting finishes and reports no result.
            new BaseAsyncTask<Void, Integer, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    Twitt4droid.updateStatus(context, message);
                    return null;
                }

            }.execute();
        }
    }

}
