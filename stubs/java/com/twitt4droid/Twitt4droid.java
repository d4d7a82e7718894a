// Stand-in for the twitt4droid library's com.twitt4droid.Twitt4droid (not served by Maven Central): keeps the signed-in
// Twitter user's OAuth access token in the app's preferences and posts status updates through twitter4j. The app's
// consumer key and secret are read from the manifest's <meta-data> named CONSUMER_KEY_METADATA and
// CONSUMER_SECRET_METADATA.
package com.twitt4droid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

public class Twitt4droid {

    public static final String CONSUMER_KEY_METADATA = "com.twitt4droid.consumerKey";
    public static final String CONSUMER_SECRET_METADATA = "com.twitt4droid.consumerSecret";

    private static final String TAG = "Twitt4droid";
    private static final String PREFERENCES = "twitt4droid";
    private static final String KEY_TOKEN = "oauth_token";
    private static final String KEY_TOKEN_SECRET = "oauth_token_secret";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isUserLoggedIn(Context context) {
        return getCurrentAccessToken(context) != null;
    }

    /** The stored access token, or null when no user is signed in. */
    public static AccessToken getCurrentAccessToken(Context context) {
        SharedPreferences prefs = preferences(context);
        String token = prefs.getString(KEY_TOKEN, null);
        String secret = prefs.getString(KEY_TOKEN_SECRET, null);
        return token == null || secret == null ? null : new AccessToken(token, secret);
    }

    /** Stores the access token of the user who just signed in (WebLoginActivity). */
    public static void saveAuthenticationInfo(Context context, AccessToken accessToken) {
        preferences(context).edit()
                .putString(KEY_TOKEN, accessToken.getToken())
                .putString(KEY_TOKEN_SECRET, accessToken.getTokenSecret())
                .apply();
    }

    public static void deleteAuthenticationInfo(Context context) {
        preferences(context).edit().remove(KEY_TOKEN).remove(KEY_TOKEN_SECRET).apply();
    }

    /** Forgets everything the library kept. */
    public static void resetData(Context context) {
        preferences(context).edit().clear().apply();
    }

    /** A twitter4j client for the app's consumer key, signed in as the stored user when there is one. */
    public static Twitter getTwitter(Context context) {
        ConfigurationBuilder config = new ConfigurationBuilder()
                .setOAuthConsumerKey(metaData(context, CONSUMER_KEY_METADATA))
                .setOAuthConsumerSecret(metaData(context, CONSUMER_SECRET_METADATA));
        AccessToken token = getCurrentAccessToken(context);
        if (token != null) {
            config.setOAuthAccessToken(token.getToken()).setOAuthAccessTokenSecret(token.getTokenSecret());
        }
        return new TwitterFactory(config.build()).getInstance();
    }

    /** Posts the message as the signed-in user; a failure is logged. Call off the main thread. */
    public static void updateStatus(Context context, String message) {
        try {
            getTwitter(context).updateStatus(message);
        } catch (TwitterException | IllegalStateException e) {
            Log.e(TAG, "Status update failed", e);
        }
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null ? null : data.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
