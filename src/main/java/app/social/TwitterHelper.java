package app.social;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.twitt4droid.Twitt4droid;

import twitter.TwitterUser;
import twitter4j.TwitterException;
import twitter4j.User;

/**
 * Reads the signed-in Twitter user's profile through twitt4droid / twitter4j.
 */
public class TwitterHelper {

	/** The signed-in user's id, name and picture, or null when nobody is signed in or the call fails. Call off the main thread. */
	public static TwitterUser fetchCurrentUser(Context context) {
		if (!Twitt4droid.isUserLoggedIn(context))
			return null;
		try {
			User user = Twitt4droid.getTwitter(context).verifyCredentials();
			JsonObject json = new JsonObject();
			json.addProperty("id", String.valueOf(user.getId()));
			json.addProperty("name", user.getName());
			json.addProperty("profileImageUrl", user.getProfileImageURL());
			return new Gson().fromJson(json, TwitterUser.class);
		} catch (TwitterException | IllegalStateException e) {
			Log.e("TwitterHelper", "Reading the Twitter profile failed", e);
			return null;
		}
	}
}
