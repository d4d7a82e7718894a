package com.i2c.mobile.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import c.m.f_2;

import com.facebook.AccessToken;
import com.facebook.login.e_2;
import com.facebook.share.model.ShareLinkContent;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.twitt4droid.activity.WebLoginActivity;

import k.y0.a_2;

/**
 * Helps the user to login to the supported social networks using their respective APIs. It internally helps users to
 * share contents on the social media with the authenticated account
 */
public class SocialMediaHelper {


    //FACEBOOK
    public static boolean isFacebookUserLoggedIn(Context context) {
        // Counts as logged in only when AccessToken.n() returns a token whose k() is false;
        // context is not used.
        AccessToken accessToken = AccessToken.n();
        return accessToken != null && !accessToken.k();
    }

    public static String getFacebookAccessToken(Context context) {
        AccessToken accessToken = AccessToken.n();
        String token = null;
        // Null is returned in exactly the cases where isFacebookUserLoggedIn returns false.
        if (accessToken != null && !accessToken.k()) {
            token = accessToken.i();
        }
        return token;
    }

    public static void shareOnFacebookWall(Activity context, String contentDescription,
                                           String contentTitle, String contentUrl, String contentImageUrl) {
        // When this check fails nothing is built or shown, and the method returns without notice.
        boolean canShow = com.facebook.share.c.a_2.c(ShareLinkContent.class);
        if (canShow) {
            ShareLinkContent.b_2 builder = new ShareLinkContent.b_2();
            // Uri.parse throws on null, so both the content URL and the image URL must be
            // non-null.
            builder.a(Uri.parse(contentUrl));
            builder.d(contentTitle);
            builder.e(contentDescription);
            builder.b(Uri.parse(contentImageUrl));
            ShareLinkContent content = builder.a();

            com.facebook.share.c.a_2 shareDialog = new com.facebook.share.c.a_2(context);
            shareDialog.a(content);
        }
    }

    public static void logoutFacebookUser(Context context) {
        e_2.b().a();
    }


    //TWITTER
    public static boolean isTwitterUserLoggedIn(Context context) {
        return f_2.i(context);
    }

    public static void logoutTwitterUser(Context context) {
        f_2.b(context);
        f_2.c(context);
    }


    public static Intent createTwitterLoginIntent(Context context) {
        // The caller must start this intent; login then takes place in WebLoginActivity.
        return new Intent(context, WebLoginActivity.class);
    }

    public static String getTwitterAccessToken(Context context) {
        a_2 session = f_2.d(context);
        String token = null;
        // A null session from f_2.d gives a null token instead of an exception.
        if (session != null) {
            token = session.u();
        }
        return token;
    }

    public static String getTwitterAccessTokenSecret(Context context) {
        a_2 session = f_2.d(context);
        String accessTokenSecret = null;
        if (session != null) {
            accessTokenSecret = session.v();
        }
        return accessTokenSecret;
    }

    public static void shareOnTwitter(final Activity context, final String message) {
        boolean canShow = com.facebook.share.c.a_2.c(ShareLinkContent.class);
        if (canShow) {
            new BaseAsyncTask<Void, Integer, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    // Runs in doInBackground, so the calling thread does not wait; no result is
                    // reported back.
                    f_2.a(context, message);
                    return null;
                }

            }.execute();
        }
    }

}
