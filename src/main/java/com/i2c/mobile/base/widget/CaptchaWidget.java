/*
 * Builds an image-selection challenge: it posts the parent fragment's task id to a form-encoded
 * endpoint, then shows the returned CaptchaModel's HTML message in a WebView and its items as a
 * grid of images. loadProperties reads colors, border and error-text styling from the widget
 * properties and applies them to views that initializeView looked up, so it needs getView to have
 * run first. Tapping an image toggles it and clears the other items in its grid row, notifies the
 * Callback, and redraws the grid. validate compares the number of selected items with the number
 * of rows, getSelectedIds and getEncCaptchaId expose the answer and the verification id, and
 * resetCaptcha clears all selections.
 */
package com.i2c.mobile.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.activities.BaseActivity;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.dialog.CaptchaWidgetDialog;
import com.i2c.mobile.base.dialog.DynamicDialog;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.model.CaptchaItems;
import com.i2c.mobile.base.model.CaptchaModel;
import com.i2c.mobile.base.networking.callback.RetrofitCallback;
import com.i2c.mobile.base.networking.response.ResponseCodes;
import com.i2c.mobile.base.networking.response.ServerResponse;
import com.i2c.mobile.base.networking.service.RetrofitServiceManager;
import com.i2c.mobile.base.util.BaseMethods;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

public class CaptchaWidget extends AbstractWidget {
    /**
     * Verification id from the last successful load; it is kept unchanged when a later response
     * carries none.
     */
    public String encCaptchaId;
    private DynamicDialog dialog;
    private Callback callback;
    private GridView gridView;
    private LinearLayout layoutGrid;
    private WebView txtTitle;
    private CaptchaModel captchaModel;
    // number of columns in the captcha grid; one item per row must be selected
    private int itemsInARow = 4;
    private CaptchaAdapter adapter;
    private TextView txtError;
    private TranslateAnimation txtErrorShowAnimation, txtErrorHideAnimation;
    /**
     * Hex color strings for item states, passed straight to Color.parseColor in the adapter, so
     * all four item colors must be configured before the grid is drawn.
     */
    private String itemSelectedBackgroundColor, itemUnSelectedBackgroundColor,
            itemSelectedImageColor, itemUnSelectedImageColor, errorFontName,
            borderWidth, borderColor;
    private View layoutCaptcha;
    ImageView infoButton;

    public CaptchaWidget(Context context, Map<String, String> propertyMap,
                         BaseFragment parentFragment) {
        super(context, propertyMap, parentFragment);
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();
        loadProperties();
    }

    @Override
    public View getView() {
        // Inflates without a parent and gives the widget MATCH_PARENT params in both directions.
        View view = getLayoutInflater().inflate(R.layout.captcha_widget, null, false);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initializeView(view);
        return view;
    }

    private void initErrorAnimation() {
        // The show animation slides the error text down 25 pixels into place over 100 ms; the hide
        // animation slides it back up over 200 ms, and its listener then sets the view to GONE.
        txtErrorShowAnimation = new TranslateAnimation(0, 0, -25, 0);
        txtErrorShowAnimation.setDuration(100);
        txtErrorHideAnimation = new TranslateAnimation(0, 0, 0, -25);
        txtErrorHideAnimation.setDuration(200);
        txtErrorHideAnimation.setAnimationListener(txtErrorAnimListener);
    }

    private void initializeView(View view) {
        layoutCaptcha = view.findViewById(R.id.layoutCaptcha);
        txtTitle = (WebView) view.findViewById(R.id.txtTitle);
        gridView = (GridView) view.findViewById(R.id.gridview);
        layoutGrid = (LinearLayout) view.findViewById(R.id.layoutGrid);
        txtError = (TextView) view.findViewById(R.id.txtError);
        txtError.setTag("Label:" + vcId + widgetId);
        infoButton = (ImageView) view.findViewById(R.id.info_img_name);

        // getIdentifier returns 0 when no drawable has the configured name, so a misspelt name
        // leaves the button with no image.
        if (isPropertyConfigured(PropertyId.INFO_IMG_NAME.getPropertyId())) {
            String imageName = getPropertyValue(PropertyId.INFO_IMG_NAME.getPropertyId());
            int id = getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            infoButton.setImageResource(id);
        }

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog receives this widget and cannot be dismissed by back or outside taps;
                // the parent fragment's activity must be a BaseActivity for the cast to hold.
                Dialog fragment = new CaptchaWidgetDialog(context, CaptchaWidget.this);
                fragment.setCancelable(false);
                ((BaseActivity) parentFragment.activity).showBlurredDialog(fragment);
            }
        });
    }

    private void loadProperties() {
        // Casts the grid container's background to a GradientDrawable so its fill and stroke can
        // be recolored; the layout must supply that drawable type.
        GradientDrawable drawable = (GradientDrawable) layoutGrid.getBackground();
        if (isPropertyConfigured(PropertyId.CAPTCHA_SELECTED_FILL_COLOR.getPropertyId())) {
            itemSelectedBackgroundColor = getPropertyValue(PropertyId.CAPTCHA_SELECTED_FILL_COLOR.getPropertyId());
        }
        if (isPropertyConfigured(PropertyId.CAPTCHA_SELECTED_TINT_COLOR.getPropertyId())) {
            itemSelectedImageColor = getPropertyValue(PropertyId.CAPTCHA_SELECTED_TINT_COLOR.getPropertyId());
        }
        if (isPropertyConfigured(PropertyId.CAPTCHA_UNSELECTED_FILL_COLOR.getPropertyId())) {
            itemUnSelectedBackgroundColor = getPropertyValue(PropertyId.CAPTCHA_UNSELECTED_FILL_COLOR.getPropertyId());
        }
        if (isPropertyConfigured(PropertyId.CAPTCHA_UNSELECTED_TINT_COLOR.getPropertyId())) {
            itemUnSelectedImageColor = getPropertyValue(PropertyId.CAPTCHA_UNSELECTED_TINT_COLOR.getPropertyId());
        }
        if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())) {
            drawable.setColor(Color.parseColor(getPropertyValue(PropertyId.BG_COLOR.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId())) {
            borderWidth = getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId());
        }
        if (isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId())) {
            borderColor = getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId());
        }
        // The border is drawn only when both width and color are set; setStroke's last two
        // arguments give a dashed line with dashes of 2.5 and gaps of 5, scaled by
        // widthAdjustment, and the corners get a radius of 4.
        if (!BaseMethods.isNullOrEmptyString(borderWidth)
                && !BaseMethods.isNullOrEmptyString(borderColor)) {
            drawable.setStroke(widthAdjustment(borderWidth), Color.parseColor(borderColor),
                    widthAdjustment("2.5"), widthAdjustment("5"));
            drawable.setCornerRadius(widthAdjustment("4"));
        }
        if (isPropertyConfigured(PropertyId.ERROR_MSG.getPropertyId())) {
            txtError.setText(getPropertyValue(PropertyId.ERROR_MSG.getPropertyId()));
        }
        if (isPropertyConfigured(PropertyId.ERROR_TXT_COLOR.getPropertyId())) {
            txtError.setTextColor(Color.parseColor(getPropertyValue(PropertyId.ERROR_TXT_COLOR.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.ERROR_FONT.getPropertyId())) {
            errorFontName = getPropertyValue(PropertyId.ERROR_FONT.getPropertyId());
        }
        if (isPropertyConfigured(PropertyId.ERROR_FONT_SIZE.getPropertyId())) {
            txtError.setTextSize(Float.parseFloat(getPropertyValue(PropertyId.ERROR_FONT_SIZE.getPropertyId())));
        }
        // Applied after the loop so the font property, if present, is already in errorFontName; a
        // font that cannot be loaded leaves the current typeface.
        setErrorTypeFace();
        // The captcha is fetched during property loading only when INIT_SERVICE_ON_LOAD is "1" and
        // the parent fragment has a non-empty task id; otherwise a caller must invoke one of the
        // loadCaptchaDetails methods.
        if ("1".equals(getPropertyValue(PropertyId.INIT_SERVICE_ON_LOAD.getPropertyId())) &&
                parentFragment != null && parentFragment.getDashboardMenuItem() != null &&
                !BaseMethods.isNullOrEmptyString(parentFragment.getDashboardMenuItem().getTaskId())) {
            loadCaptchaDetails(parentFragment.getDashboardMenuItem().getTaskId());
        }

    }

    private void setCaptchaTitle() {
        // Renders the server message as HTML with an empty base URL, so markup in the message is
        // shown formatted rather than as text.
        txtTitle.loadDataWithBaseURL("", captchaModel.getMessage(), "text/html", "UTF-8", null);
    }

    private void setErrorTypeFace() {
        if (!BaseMethods.isNullOrEmptyString(errorFontName)) {
            Typeface typeface = BaseMethods.getTypeface(context, errorFontName);
            if (typeface != null) {
                txtError.setTypeface(typeface);
            }
        }
    }

    private void setupGridView() {
        gridView.setNumColumns(itemsInARow);
        setCaptchaModels(captchaModel.getCaptchaItems());
        // The error animations are created only here, after a model arrives; validate starts them
        // only when captchaModel is non-null, which keeps that order.
        initErrorAnimation();
        // The captcha area stays in its layout default visibility until a model has loaded.
        layoutCaptcha.setVisibility(View.VISIBLE);
    }

    public void setCaptchaModels(List<CaptchaItems> captchaModels) {
        adapter = new CaptchaAdapter(getContext(), captchaModels);
        gridView.setAdapter(adapter);
    }

    public void setEncCaptchaId(String encCaptchaId) {
        this.encCaptchaId = encCaptchaId;
    }

    public String getEncCaptchaId() {
        return encCaptchaId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String getSelectedIds() {
        String captchaId = "";
        if (captchaModel != null) {
            for (int i = 0; i < captchaModel.getCaptchaItems().size(); i++) {
                if (captchaModel.getCaptchaItems().get(i).isSelected()) {
                    // Joins the ids of selected items with commas in list order, e.g. selected ids
                    // "a" and "c" give "a,c"; with no model or no selection the result is an empty
                    // string.
                    captchaId += captchaId.equals("") ?
                            captchaModel.getCaptchaItems().get(i).getCaptchaId()
                            : "," + captchaModel.getCaptchaItems().get(i).getCaptchaId();
                }
            }
        }
        return captchaId;
    }

    public void resetCaptcha() {
        if (captchaModel != null) {
            for (int i = 0; i < captchaModel.getCaptchaItems().size(); i++) {
                if (captchaModel.getCaptchaItems().get(i).isSelected()) {
                    captchaModel.getCaptchaItems().get(i).setSelected(false);
                }
            }
            // Redraws the grid so the cleared items repaint with the unselected colors.
            adapter.notifyDataSetChanged();
        }
    }

    public boolean validate() {
        // A widget configured as invisible always passes.
        if (isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId()) &&
                "0".equals(getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId()))) {
            return true;
        }
        int count = -1;
        if (captchaModel != null) {
            if (captchaModel.getCaptchaItems() != null) {
                // The item count is divided by itemsInARow in integer arithmetic before Math.ceil,
                // e.g. 8 items in rows of 4 give 2, so two selections are required.
                count = (int) Math.ceil(captchaModel.getCaptchaItems().size() / itemsInARow);
            }
            int tmpCount = 0;
            for (int i = 0; i < captchaModel.getCaptchaItems().size(); i++) {
                if (captchaModel.getCaptchaItems().get(i).isSelected()) {
                    tmpCount++;
                }
            }
            // With no model, validate returns true; otherwise a count mismatch shows the error
            // text, sliding it in only if it was hidden, and fails.
            if (count != tmpCount) {
                if (txtError.getVisibility() == View.GONE) {
                    txtError.startAnimation(txtErrorShowAnimation);
                    txtError.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Posts the task id as the form field appReqBean.taskId and expects a ServerResponse wrapping
     * a CaptchaModel.
     */
    private interface AppService {
        @FormUrlEncoded
        @POST("loadCaptchaDetails.action")
        Call<ServerResponse<CaptchaModel>> loadCaptchaDetails(@Field("appReqBean.taskId") String taskId);
    }

    public void loadCaptchaDetails(String taskId) {
        if (!BaseMethods.isNullOrEmptyString(taskId)) {
            loadCaptcha(taskId);
        }
    }

    public void loadCaptcha(String taskId) {
        if (BaseMethods.isNullOrEmptyString(taskId)) {
            return;
        }
        AppService service = RetrofitServiceManager.getInstance().getService(AppService.class);
        service.loadCaptchaDetails(taskId).enqueue(new RetrofitCallback<ServerResponse<CaptchaModel>>(context) {
            @Override
            protected void onSuccess(ServerResponse<CaptchaModel> responseModel) {
                // The model is replaced on every successful response, even with null; the title,
                // grid and verification id are refreshed only when the payload is non-null.
                captchaModel = responseModel.getResponsePayload();

                if (captchaModel != null) {
                    setCaptchaTitle();
                    setupGridView();
                    if (captchaModel.getEncCaptchaVerId() != null && !captchaModel.getEncCaptchaVerId().equalsIgnoreCase("")) {
                        setEncCaptchaId(captchaModel.getEncCaptchaVerId());
                    }
                }
            }

            @Override
            public void showFailureError(ResponseCodes errorCode) {

            }
        });
    }

    /**
     * Same fetch as loadCaptchaDetails(String) but takes the task id from the parent fragment's
     * dashboard menu item, doing nothing when any link in that chain is missing.
     */
    public void loadCaptchaDetails() {
        if (parentFragment != null && parentFragment.getDashboardMenuItem() != null &&
                !BaseMethods.isNullOrEmptyString(parentFragment.getDashboardMenuItem().getTaskId())) {
            loadCaptcha(parentFragment.getDashboardMenuItem().getTaskId());
        }
    }

    /**
     * Forwards dismissal of the info dialog to the parent activity, under the same BaseActivity
     * cast as the one that showed it.
     */
    public void onBlurredDialogueDismissed() {
        ((BaseActivity) parentFragment.activity).onDialogDismissed();
    }

    public interface Callback {
        void validate(CaptchaModel captchaModel);
    }

    class CaptchaAdapter extends ArrayAdapter<CaptchaItems> {
        private final List<CaptchaItems> items;

        public CaptchaAdapter(Context context, List<CaptchaItems> objects) {
            super(context, 0, objects);
            this.items = objects;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated and the image bytes decoded on every call; the
            // background drawable of that view is then filled according to the item's selected
            // flag.
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_captcha_widget, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imgBtn);
            GradientDrawable drawable = (GradientDrawable) imageView.getBackground();
            CaptchaItems captchaItems = getItem(position);
            Bitmap loadImage = BitmapFactory.decodeByteArray(captchaItems.getCaptchaItemImage(), 0,
                    captchaItems.getCaptchaItemImage().length);
            imageView.setImageBitmap(loadImage);
            if (captchaItems.isSelected()) {
                drawable.setColor(Color.parseColor(itemSelectedBackgroundColor));
                BaseMethods.changeImageColor(imageView, Color.parseColor(itemSelectedImageColor));
            } else {
                drawable.setColor(Color.parseColor(itemUnSelectedBackgroundColor));
                BaseMethods.changeImageColor(imageView, Color.parseColor(itemUnSelectedImageColor));
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides a visible error as soon as the user taps again; the hide animation's
                    // listener sets it to GONE when it ends.
                    if (txtError.getVisibility() == View.VISIBLE) {
                        txtError.startAnimation(txtErrorHideAnimation);
                    }
                    setSelectedIndex(position);
                }
            });
            imageView.setTag("Image:" + vcId + widgetId);
            return view;
        }

        public void setSelectedIndex(int index) {
            // toggle the tapped item and deselect the others in the same row
            int row = index / itemsInARow;
            int count = itemsInARow;
            for (int i = row * count; i < Math.min((row + 1) * count, items.size()); i++) {
                CaptchaItems item = items.get(i);
                if (item != null) {
                    item.setSelected(i == index && !item.isSelected());
                }
            }
            // The callback sees the model after the selection change but before the grid is
            // redrawn.
            if (callback != null) {
                callback.validate(captchaModel);
            }
            notifyDataSetChanged();
        }
    }

    Animation.AnimationListener txtErrorAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            txtError.setVisibility(View.GONE);
        }
    };
}
