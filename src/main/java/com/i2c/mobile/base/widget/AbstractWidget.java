/*
 * Base for configurable widgets: a FrameLayout that wraps the view returned by getView and styles
 * itself from a string property map. Each constructor stores the map and reads the VC and widget
 * ids, then calls validateProperties, configureView and applyProperties in that order. Subclass
 * overrides of these methods and of getView therefore run before the subclass's own field
 * initializers. Sizes in properties are design units scaled to the real screen against a design of
 * 375 wide by 812 high. Properties can be read and written after construction, and visibility
 * changes are copied to a BaseWidgetView parent.
 */
package com.i2c.mobile.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.WidgetPropertiesValidator;

import java.util.Map;

/**
 * This class is an abstract class which must be implemented by the class(es) extending
 */
public abstract class AbstractWidget extends FrameLayout {
    /**
     * Property flags are compared against these string codes; for example, IS_VISIBLE must equal
     * "1" for the widget to stay shown.
     */
    protected static final String TRUE = "1";
    protected static final String FALSE = "0";
    protected static final String YES = "Y";
    protected static final String DISCARD_PROPERTY = "-1";
    /**
     * Name of the drawable resource that getDrawable uses when the requested name is not found.
     */
    protected static String defaultDrawable = "ic_default";
    protected static String drawableType = "drawable";
    protected Context context;
    protected BaseFragment parentFragment;
    protected String PARENT_TYPE_SOURCE = "parent_map";
    protected String vcId = "";
    protected String widgetId = "";
    // The bullet character '•' (U+2022).
    protected String replacementChar = "\u2022";
    protected String IS_FIELD_ENABLED = "1";
    protected String MASKING_FONT = "SFProText-Regular";
    protected float minTextSize = 8;
    /**
     * Held by reference, not copied, so validateProperties and putPropertyValue change the
     * caller's map.
     */
    private Map<String, String> widgetProperties;
    /**
     * Only set by the four-argument constructor; it stays null with the three-argument one.
     */
    private Map<String, String> widgetKeyValueMap;

    /**
     * Constructor
     *
     * @param context
     * @param properties
     * @param parentFragment
     */
    public AbstractWidget(Context context, Map<String, String> properties, BaseFragment parentFragment) {
        super(context);
        this.context = context;
        this.widgetProperties = properties;
        this.parentFragment = parentFragment;

        // The ids keep their empty-string default when absent or empty.
        if (isPropertyConfigured(PropertyId.VC_ID.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.VC_ID.getPropertyId()))) {
            this.vcId = getPropertyValue(PropertyId.VC_ID.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.WIDGET_ID.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.WIDGET_ID.getPropertyId()))) {
            this.widgetId = getPropertyValue(PropertyId.WIDGET_ID.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.WIDGET_ID.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.WIDGET_ID.getPropertyId()))) {
            this.widgetId = getPropertyValue(PropertyId.WIDGET_ID.getPropertyId());
        }

        // Order matters here. The font is fixed before anything reads it, and configureView must
        // set the layout params and attach the child before applyProperties casts and edits them.
        validateProperties();
        configureView();
        applyProperties();
    }

    /**
     * Constructor
     *
     * @param context
     * @param properties
     * @param widgetKeyValueMap
     * @param parentFragment
     */
    public AbstractWidget(Context context, Map<String, String> properties, Map<String, String>
            widgetKeyValueMap, BaseFragment parentFragment) {
        super(context);
        this.context = context;
        this.widgetProperties = properties;
        this.widgetKeyValueMap = widgetKeyValueMap;
        this.parentFragment = parentFragment;

        if (isPropertyConfigured(PropertyId.VC_ID.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.VC_ID.getPropertyId()))) {
            this.vcId = getPropertyValue(PropertyId.VC_ID.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.WIDGET_ID.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.WIDGET_ID.getPropertyId()))) {
            this.widgetId = getPropertyValue(PropertyId.WIDGET_ID.getPropertyId());
        }

        validateProperties();
        configureView();
        applyProperties();
    }

    /**
     * This method is used to configure the view
     */
    private void configureView() {
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        View widgetView = getView();
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the view is first removed from any earlier parent. The cast means getView must return a
        // ViewGroup whenever that view already has a parent.
        ViewGroup parent = (ViewGroup) widgetView.getParent();
        if (parent != null)
            parent.removeView((ViewGroup) widgetView);

        addView(widgetView);
    }

    private Activity getActivity(Context context) {
        Context temp = getContext();
        // Unwraps the view's context through ContextWrapper layers until it reaches an Activity.
        // It returns null for a context with no Activity underneath, such as the application
        // context.
        while (temp instanceof ContextWrapper) {
            if (temp instanceof Activity) {
                return (Activity) temp;
            } else {
                temp = ((ContextWrapper) temp).getBaseContext();
            }
        }
        return null;
    }

    /**
     * Method for applying margins from a comma separated string of four values
     *
     * @param margin
     */
    public void applyMargins(String margin) {
        String[] marginArray;

        if (!BaseMethods.isNullOrEmptyString(margin)) {
            marginArray = margin.split(",");

            // Expects left, top, right and bottom in design units, and ignores any other count.
            // Horizontal values scale by screen width and vertical values by screen height.
            if (marginArray.length == 4) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                params.setMargins(widthAdjustment(marginArray[0]), heightAdjustment(marginArray[1]), widthAdjustment(marginArray[2]), heightAdjustment(marginArray[3]));
            }
        }
    }

    /**
     * Applies all properties stored in the properties hashmap
     */
    protected void applyProperties() {
        String[] marginArray;

        // checking if the widget is visible or not through the property
        if (isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId())) {
            String isVisible = getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId());
            // Any non-empty value other than "1", such as "0" or "N", hides the widget; the
            // comparison ignores case.
            if (!BaseMethods.isNullOrEmptyString(isVisible) && !isVisible.equalsIgnoreCase(TRUE))
                setVisibility(View.GONE);
        }

        // Container widgets stop here and receive no margins.
        if (isPropertyConfigured(PropertyId.VC_WIDGET_ID.getPropertyId()) && getPropertyValue(PropertyId.VC_WIDGET_ID.getPropertyId()).equalsIgnoreCase("ContainerWgt"))
            return;

        String margin = null;
        // The Android-specific margin wins when it is set; the generic margin is the fallback.
        if (isPropertyConfigured(PropertyId.WIDGET_MARGIN_ANDROID.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.WIDGET_MARGIN_ANDROID.getPropertyId()))) {
            margin = getPropertyValue(PropertyId.WIDGET_MARGIN_ANDROID.getPropertyId());
        } else {
            if (isPropertyConfigured(PropertyId.WIDGET_MARGIN.getPropertyId()))
                margin = getPropertyValue(PropertyId.WIDGET_MARGIN.getPropertyId());
        }

        if (!BaseMethods.isNullOrEmptyString(margin)) {
            marginArray = margin.split(",");

            if (marginArray.length == 4) {
                // These are the FrameLayout.LayoutParams set in configureView, edited in place.
                // For example, "16,8,16,8" on a 1080 by 2400 pixel screen gives margins of 46, 23,
                // 46 and 23 pixels.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                params.setMargins(widthAdjustment(marginArray[0]), heightAdjustment(marginArray[1]), widthAdjustment(marginArray[2]), heightAdjustment(marginArray[3]));
            }
        }
    }

    public float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Android's baseline density is 160 dpi, so at 480 dpi, 90 px becomes 30 dp.
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * This method is used to get Drawable from the given name
     *
     * @param drawableName
     * @return returns the drawable
     */
    protected Drawable getDrawable(String drawableName) {
        int resId;

        // getIdentifier returns 0 when no drawable has this name in the app package, and
        // ic_default is loaded instead.
        resId = getResources().getIdentifier(drawableName, drawableType, context.getPackageName());
        if (resId != 0)
            return getContext().getDrawable(resId);
        else
            return getContext().getDrawable(getResources().getIdentifier(defaultDrawable, drawableType, context.getPackageName()));
    }

    protected abstract View getView();

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public String getPropertyValue(String key) {
        return widgetProperties.get(key);
    }

    public String getValueType(String key) {

        // Throws NullPointerException when the widget was built without a key/value map;
        // isValueTypeExist checks for that case.
        return widgetKeyValueMap.get(key);
    }

    public String getWidgetId() {
        return widgetId;
    }

    public Map<String, String> getWidgetProperties() {
        return widgetProperties;
    }

    /**
     * This method adjust the height of the view for various screen sizes
     *
     * @param height
     * @return
     */
    protected int heightAdjustment(String height) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity act = getActivity(context);
        if (act == null)
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        else
            act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenHeight = displayMetrics.heightPixels;
        double designScreenHeight = 812;

        // Scales design units by the actual height: with 2400 pixels, "10" gives 2400 * 10 / 812 =
        // 29.56, truncated to 29. Float.parseFloat throws NumberFormatException for non-numeric
        // input.
        return (int) (screenHeight * ((float) (Float.parseFloat(height) / designScreenHeight)));
    }

    public boolean isPropertyConfigured(String key) {
        // A key mapped to null or to an empty string counts as not configured.
        return widgetProperties.containsKey(key) && !BaseMethods.isNullOrEmptyString(widgetProperties.get(key));
    }

    public boolean isValueTypeExist(String valueType) {
        if (!BaseMethods.isNullOrEmptyString(valueType) && widgetKeyValueMap != null && widgetKeyValueMap.containsKey(valueType))
            return true;
        return false;
    }

    public String putPropertyValue(String key, String value) {
        // Returns the previous value for the key, or null if there was none.
        return widgetProperties.put(key, value);
    }

    public void setParentFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Keeps the BaseWidgetView wrapper in step, so hiding the widget also hides its container.
        if (getParent() instanceof BaseWidgetView)
            ((BaseWidgetView) getParent()).setVisibility(visibility);
    }

    protected float textSizeAdjustment(String value) {
        return BaseMethods.getAdjustedTextSize(getPropertyValue(value), context);
    }

    protected void validateProperties() {
        // A font name the validator rejects is replaced in the shared map by the app's default
        // text font.
        if (!WidgetPropertiesValidator.isValidFont(widgetProperties.get(PropertyId.FONT_NAME.getPropertyId())))
            widgetProperties.put(PropertyId.FONT_NAME.getPropertyId(), BaseMethods.getAppProperty(PropertyId.DEFAULT_TEXT_FONT.getPropertyId()));
    }

    /**
     * This method adjust the width of the view for various screen sizes
     *
     * @param weight
     * @return
     */
    protected int widthAdjustment(String weight) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity act = getActivity(context);
        if (act == null)
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        else
            act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        double designScreenWidth = 375;

        // Uses the same scaling as heightAdjustment against a design width of 375: "15" on 1080
        // pixels gives 43.2, truncated to 43.
        return (int) (screenWidth * ((float) (Float.parseFloat(weight) / designScreenWidth)));
    }
}
