/*
 * A frame-layout header that inflates a logged-in-user layout into itself and fills its name,
 * last-login, picture and right-hand button, hiding text views given empty text. Views are found
 * by fixed IDs, so a custom layout passed to the constructor needs the same IDs. The picture comes
 * from a resource or is fetched from a URL on an AsyncTask and set on the UI thread. Once network
 * state is enabled, NetworkMonitor calls update and the round picture's outline takes the status
 * colour until it is disabled again.
 */
package com.i2c.mobile.base.listheader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.connectivity.network.NetworkMonitor;
import com.i2c.mobile.base.connectivity.network.NetworkObserver;
import com.i2c.mobile.base.connectivity.network.NetworkStatus;
import com.i2c.mobile.base.util.BitmapUtil;
import com.i2c.mobile.base.widget.CircleImageView;

import java.io.InputStream;
import java.net.URL;

public class BaseLoggedUserInfoHeader extends FrameLayout implements NetworkObserver {
    public BaseLoggedUserInfoHeader(Context context) {
        super(context);
        setView(R.layout.base_logged_user_info_header);
    }

    public BaseLoggedUserInfoHeader(Context context, String userName) {
        super(context);
        setView(R.layout.base_logged_user_info_header);
        setUserName(userName);
    }

    public BaseLoggedUserInfoHeader(Context context, String userName, int layoutResID) {
        super(context);
        setView(layoutResID);
        setUserName(userName);
    }

    public TextView getLastLoginTimeTextView() {
        return (TextView)findViewById(R.id.txtLastLogin);
    }

    public TextView getUserNameTextView() {
        return (TextView)findViewById(R.id.txtUserName);
    }

    public ImageView getUserProfileImageView() {
        return (ImageView)findViewById(R.id.imgUserPicture);
    }

    public void setBackGroundImage(int imageResId){
        // Returns quietly when the layout has no base_header_layout.
        LinearLayout backgroundImage = (LinearLayout)findViewById(R.id.base_header_layout);
        if(backgroundImage == null){
            return;
        }
        backgroundImage.setBackgroundResource(imageResId);
    }

    public void setLastLoginTime(String lastLoginTime) {
        int showLastLoginTextView = View.VISIBLE;
        // Null or empty text hides the label, e.g. "" gives GONE; the text is still set.
        if(TextUtils.isEmpty(lastLoginTime)) {
            showLastLoginTextView = View.GONE;
        }

        // No null check here, so the layout must contain txtLastLogin.
        TextView txtLastLoginTime = (TextView)findViewById(R.id.txtLastLogin);
        txtLastLoginTime.setVisibility(showLastLoginTextView);
        txtLastLoginTime.setText(lastLoginTime);
    }

    public void setNetworkIdentifireStrokeWidth(int strokeWidth) {
        CircleImageView userIcon = (CircleImageView) findViewById(R.id.imgUserPicture);
        if(userIcon != null) {
            userIcon.setStrokeWidth(strokeWidth);
        }
    }

    public void setNetworkStateEnabled(boolean networkStateEnabled) {
        // Registering makes NetworkMonitor call update on this header; passing false is the only
        // way here to stop those callbacks.
        if(networkStateEnabled) {
            NetworkMonitor.registerObserver(this);
        }
        else {
            NetworkMonitor.unRegisterObserver(this);
        }
    }

    public void setRightButton(String tag, int backgroundID, int iconID, View.OnClickListener onClickListener) {

        // A boolean resource picks between an icon button and a text label for the right-hand
        // action.
        if (getResources().getBoolean(R.bool.logout_btn_or_text)) {

            View btnRight = findViewById(R.id.btnHeaderRight);
            btnRight.setBackgroundResource(backgroundID);
            ImageButton btn = (ImageButton) btnRight;
            btn.setImageResource(iconID);
            btnRight.setOnClickListener(onClickListener);

            // The white tint applies only in icon mode, after the icon has been set, since it
            // recolours the button's current drawable.
            if(getResources().getBoolean(R.bool.logout_button_white)){
                int colorLogoutButton = getContext().getResources().getColor(R.color.text_background_color);
                setTextAndIconColor(getContext(),btn,colorLogoutButton);
            }

        } else {

            TextView txtRight = (TextView) findViewById(com.i2c.mobile.R.id.btnHeaderRightTxt);

            // In text mode the icon button is hidden and the text label shown with the listener;
            // the label's text comes from the layout.
            ImageButton btn = findViewById(R.id.btnHeaderRight);

            btn.setVisibility(GONE);

            txtRight.setVisibility(View.VISIBLE);

            findViewById(com.i2c.mobile.R.id.btnHeaderRightTxt).setOnClickListener(onClickListener);

        }
    }

    public void setTextAndIconColor(Context context, ImageButton button, int color) {

        Drawable wrapDrawable = button.getDrawable();
        // The recoloured drawable from BitmapUtil must be set back on the button to show.
        wrapDrawable = BitmapUtil.changeDrawableColor(context, wrapDrawable, color);

        button.setImageDrawable(wrapDrawable);
    }

    public void setUserName(String userName) {
        int showTextView = View.VISIBLE;
        if(TextUtils.isEmpty(userName)) {
            showTextView = View.GONE;
        }

        View txtLoggedUserName = findViewById(R.id.txtUserName);
        // Unlike the overload with a listener, a missing name view is skipped rather than
        // dereferenced.
        if(txtLoggedUserName!=null){
            txtLoggedUserName.setVisibility(showTextView);
            ((TextView)txtLoggedUserName).setText(userName);
        }
    }

    public void setUserName(String userName, View.OnClickListener onClickListener) {
        int showTextView = View.VISIBLE;
        if(TextUtils.isEmpty(userName)) {
            showTextView = View.GONE;
        }
        View txtLoggedUserName = findViewById(R.id.txtUserName);
        txtLoggedUserName.setVisibility(showTextView);
        ((TextView)txtLoggedUserName).setText(userName);
        // The listener is attached even when the name is empty and the view hidden.
        txtLoggedUserName.setOnClickListener(onClickListener);
    }

    public void setUserPicture(String url,View.OnClickListener onClickListener) {
        ImageView userIcon = (ImageView)findViewById(R.id.imgUserPicture);
        if(userIcon == null) {
            return;
        }

        // Taps reach the listener only when the resource flag allows picture updates.
        if(getResources().getBoolean(R.bool.alw_update_profile_picture_update)){
            userIcon.setOnClickListener(onClickListener);
        }
        // The download runs off the UI thread, so the picture appears later; a newer call does not
        // cancel an earlier one.
        new ImageDownloader(userIcon).execute(url);

    }
    public void setUserPicture(int imageID,View.OnClickListener onClickListener) {
        ImageView userIcon = (ImageView)findViewById(R.id.imgUserPicture);
        if(userIcon == null) {
            return;
        }

        if(getResources().getBoolean(R.bool.alw_update_profile_picture_update)){
            userIcon.setOnClickListener(onClickListener);
        }

        userIcon.setImageResource(imageID);

    }

    public void setView(int layoutResID) {
        // Passing this as root attaches the inflated views to the header, so later findViewById
        // calls search them.
        View.inflate(getContext(), layoutResID, this);

        // Request a redraw with the newly inflated content
        invalidate();
    }

    @Override
    public void update(NetworkStatus networkStatus) {
        // Assumes the picture view is a CircleImageView; the status colour becomes its outline.
        CircleImageView userIcon = (CircleImageView) findViewById(R.id.imgUserPicture);
        if(userIcon != null) {
            userIcon.setStrokeColor(networkStatus.getStatusColor());
        }
    }

    /**
     * Holds the target view and loads only the first URL given to execute.
     */
    class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public ImageDownloader(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls){
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            // The stream is closed by try-with-resources; any failure, from a bad URL to
            // undecodable data, leaves the result null.
            try (InputStream in = new URL(urldisplay).openStream()){
                mIcon11 = BitmapFactory.decodeStream(in);
            }
            catch (Exception e){
                e.getMessage();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread; a failed load passes null here.
            bmImage.setImageBitmap(result);
        }
    }


}
