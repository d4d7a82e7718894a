/*
 * Builds a configurable button from a property map and repaints it for its inactive, active,
 * pressed and selected looks. getView inflates the layout, picks the text, image and right-text
 * child views from the properties that are present, and records the content kind in btnType.
 * applyProperties then paints the starting background and applies text, font and image settings.
 * disableButton, resetButton and onClickHandle each stack GradientDrawables into a LayerDrawable
 * for the border, shadow, fill and highlight. The touch listener and setButtonState drive those
 * painters, and a pending-click flag lets the next painter deliver the click. getView has to run
 * before the others, because they use relativeLayout and the child views it stores.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.core.content.ContextCompat;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.TextEllipsize;
import com.i2c.mobile.base.enums.TextGravity;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.IWidgetTouchListener;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class ButtonWidget extends AbstractWidget {

    /**
     * State codes that setButtonState switches on and currentState stores. Any other int is stored
     * but repaints nothing, because no case in the switch matches it.
     */
    public static final int ACTIVE_STATE = 0;
    public static final int SELECTED_STATE = 1;
    public static final int IN_ACTIVE_STATE = -1;

    /**
     * IMG_POSITION values used by applyProperties and genericButtonProperties. getView compares
     * the same four side names as string literals, and uses CENTER and NONE only for image-only
     * buttons.
     */
    private static final String TOP = "top";
    private static final String RIGHT = "right";
    private static final String BOTTOM = "bottom";
    private static final String LEFT = "left";
    private static final String CENTER = "center";
    private static final String NONE = "none";

    /**
     * Delay in milliseconds before the touch listener re-enables relativeLayout after a release.
     * During this time a disabled view does not pass touches to its OnTouchListener, so a second
     * tap goes nowhere.
     */
    private static final int disableTimer = 1000;
    private static final int securityDisableTimer = 10000;

    /**
     * Root view that getView returns. Every painter replaces its background and padding, and its
     * enabled flag decides whether touches reach the listener.
     */
    private RelativeLayout relativeLayout;
    /**
     * tv is the main label. tvRight is found only in the BG-colour branch of getView when both a
     * message and a positioned image exist. In every other case it stays null, and the right-text
     * setters do nothing.
     */
    private TextView tv, tvRight;
    /**
     * Set only when getView picks an image view. It stays null for text-only buttons and for
     * image-only buttons whose position is not center or none.
     */
    private ImageView iv;
    /**
     * Receives onClick after a release. It is set by setTouchListener and read by all three
     * painters through clickPending.
     */
    IWidgetTouchListener touchListener;
    /**
     * The last computed highlight colour, set by onClickHandle whenever a highlight colour is
     * configured.
     */
    String opacColor = "#0D000000";
    /**
     * Set to true on ACTION_UP. The next painter that runs while a listener exists consumes it,
     * calls onClick once and clears it. On release that painter is the resetButton call that
     * follows right away, so the click arrives after the active look is painted.
     */
    boolean clickPending = false;
    /**
     * Content kinds written to btnType. Only "Image" is compared (case-insensitively). Text and
     * Both take the same path in applyProperties and genericButtonProperties.
     */
    private final static String both = "Both";
    private final static String text = "Text";
    private final static String image = "Image";
    /**
     * Stays null when getView matches no content branch. Such a button goes down the image path of
     * applyProperties, and genericButtonProperties skips it.
     */
    private String btnType = null;
    /**
     * Written only through setCurrentState, which setButtonState calls first. It is never changed
     * by touches, so after a tap it can still say SELECTED_STATE while the active background
     * shows.
     */
    private int currentState;
    /**
     * Either the horizontal container layoutH or the vertical layoutV, whichever getView picked.
     * Only that container is made visible.
     */
    private LinearLayout layoutTI;


    /**
     * Passes everything to the superclass. The views are built later in getView, so no field set
     * here is needed before then.
     */
    public ButtonWidget(Context context, Map<String, String> propertiesMap,
                        BaseFragment fragment) {
        super(context, propertiesMap, fragment);
    }

    @Override
    protected void validateProperties() {
        super.validateProperties();
    }

    /**
     * Picks the child views by three checks in turn: a non-empty BG_COLOR, a BORDER_WIDTH above
     * zero, then which of BTN_MSG_ID and IMG_NAME are non-empty. BORDER_WIDTH goes through
     * Integer.parseInt, so a configured value that is not a whole number throws
     * NumberFormatException here. The border only changes painting later, so the bordered and
     * unbordered BG-colour branches pick views the same way.
     */
    @Override
    protected View getView() {

        // Inflated with no parent, so the layout's own root params are not applied. The method
        // returns the btn_widget RelativeLayout found inside rather than the inflated root.
        View view = getLayoutInflater().inflate(R.layout.button_widget, null);
        relativeLayout = view.findViewById(R.id.btn_widget);

        if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())
                && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BG_COLOR.getPropertyId()))) {
            if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId())
                    && Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId())) > 0) {
                // Text plus image needs both properties configured and non-empty. A message with
                // an empty image name falls through to the text-only branch below.
                if (isPropertyConfigured(PropertyId.BTN_MSG_ID.getPropertyId())
                        && isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BTN_MSG_ID.getPropertyId()))
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMG_NAME.getPropertyId()))) {
                    // Without IMG_POSITION no child view is looked up and btnType stays null, so
                    // the button later gets no text or image settings.
                    if (isPropertyConfigured(PropertyId.IMG_POSITION.getPropertyId())) {
                        String imgPosition = getPropertyValue(PropertyId.IMG_POSITION.getPropertyId());
                        if (imgPosition.equals("left")) {
                            // Left and right images share the horizontal container with the text.
                            // Top and bottom use the vertical one. Every case looks up tvRight.
                            layoutTI = view.findViewById(R.id.layoutH);
                            tv = layoutTI.findViewById(R.id.btnText);
                            iv = layoutTI.findViewById(R.id.btnImageL);
                            tvRight = view.findViewById(R.id.btnTextR);
                        } else if (imgPosition.equals("right")) {
                            layoutTI = view.findViewById(R.id.layoutH);
                            tv = layoutTI.findViewById(R.id.btnText);
                            iv = layoutTI.findViewById(R.id.btnImageR);
                            tvRight = view.findViewById(R.id.btnTextR);
                        } else if (imgPosition.equals("top")) {
                            layoutTI = view.findViewById(R.id.layoutV);
                            tv = layoutTI.findViewById(R.id.btnText1);
                            iv = layoutTI.findViewById(R.id.btnImageT);
                            tvRight = view.findViewById(R.id.btnTextR);
                        } else if (imgPosition.equals("bottom")) {
                            layoutTI = view.findViewById(R.id.layoutV);
                            tv = layoutTI.findViewById(R.id.btnText1);
                            iv = layoutTI.findViewById(R.id.btnImageB);
                            tvRight = view.findViewById(R.id.btnTextR);
                        }
                        // Only the picked container, label and image are made visible. The views
                        // for the other positions are left as the layout declares them.
                        layoutTI.setVisibility(View.VISIBLE);
                        tv.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.VISIBLE);

                        // The right-aligned label is hidden with GONE, not INVISIBLE, when it has
                        // no message, so it takes up no space in the row.
                        if (isPropertyConfigured(PropertyId.RIGHT_ALIGNED_TEXT_MSG_ID.getPropertyId())
                                && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.RIGHT_ALIGNED_TEXT_MSG_ID.getPropertyId()))) {
                            tvRight.setVisibility(View.VISIBLE);
                        } else {
                            tvRight.setVisibility(View.GONE);
                        }

                        btnType = both;

                    }
                } else if (isPropertyConfigured(PropertyId.BTN_MSG_ID.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BTN_MSG_ID.getPropertyId()))) {
                    // Text-only case. It always uses the horizontal container and its label, and
                    // iv stays null, so every image step later skips or guards on it.
                    layoutTI = view.findViewById(R.id.layoutH);
                    tv = layoutTI.findViewById(R.id.btnText);
                    layoutTI.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    btnType = text;
                }


            } else {
                // Without a border the view choice is the same as in the bordered branch.
                // BORDER_WIDTH only decides later whether a border ring is painted.
                if (isPropertyConfigured(PropertyId.BTN_MSG_ID.getPropertyId())
                        && isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BTN_MSG_ID.getPropertyId()))
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMG_NAME.getPropertyId()))) {
                    if (isPropertyConfigured(PropertyId.IMG_POSITION.getPropertyId())) {
                        String imgPosition = getPropertyValue(PropertyId.IMG_POSITION.getPropertyId());
                        if (imgPosition.equals("left")) {
                            layoutTI = view.findViewById(R.id.layoutH);
                            tv = layoutTI.findViewById(R.id.btnText);
                            iv = layoutTI.findViewById(R.id.btnImageL);
                            tvRight = view.findViewById(R.id.btnTextR);
                        } else if (imgPosition.equals("right")) {
                            layoutTI = view.findViewById(R.id.layoutH);
                            tv = layoutTI.findViewById(R.id.btnText);
                            iv = layoutTI.findViewById(R.id.btnImageR);
                            tvRight = view.findViewById(R.id.btnTextR);
                        } else if (imgPosition.equals("top")) {
                            layoutTI = view.findViewById(R.id.layoutV);
                            tv = layoutTI.findViewById(R.id.btnText1);
                            iv = layoutTI.findViewById(R.id.btnImageT);
                            tvRight = view.findViewById(R.id.btnTextR);
                        } else if (imgPosition.equals("bottom")) {
                            layoutTI = view.findViewById(R.id.layoutV);
                            tv = layoutTI.findViewById(R.id.btnText1);
                            iv = layoutTI.findViewById(R.id.btnImageB);
                            tvRight = view.findViewById(R.id.btnTextR);
                        }

                        layoutTI.setVisibility(View.VISIBLE);
                        tv.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.VISIBLE);

                        if (isPropertyConfigured(PropertyId.RIGHT_ALIGNED_TEXT_MSG_ID.getPropertyId())
                                && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.RIGHT_ALIGNED_TEXT_MSG_ID.getPropertyId()))) {
                            tvRight.setVisibility(View.VISIBLE);
                        } else {
                            tvRight.setVisibility(View.GONE);
                        }
                        btnType = both;

                    }
                } else if (isPropertyConfigured(PropertyId.BTN_MSG_ID.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BTN_MSG_ID.getPropertyId()))) {
                    layoutTI = view.findViewById(R.id.layoutH);
                    tv = layoutTI.findViewById(R.id.btnText);
                    layoutTI.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    btnType = text;
                }
            }

            // Applies to every content kind in the BG-colour branch. Width is always MATCH_PARENT,
            // and heightAdjustment turns the configured value into the int height the params take.
            if (isPropertyConfigured(PropertyId.BUTTON_HEIGHT.getPropertyId())) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, this.heightAdjustment(getPropertyValue(PropertyId.BUTTON_HEIGHT.getPropertyId())));
                relativeLayout.setLayoutParams(layoutParams);
            }


        } else {

            // Without a BG colour, tvRight is never looked up, so the right-aligned text never
            // shows. This is also the only branch that builds an image-only button.
            if (isPropertyConfigured(PropertyId.BTN_MSG_ID.getPropertyId())
                    && isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BTN_MSG_ID.getPropertyId()))
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMG_NAME.getPropertyId()))) {
                if (isPropertyConfigured(PropertyId.IMG_POSITION.getPropertyId())) {
                    String imgPosition = getPropertyValue(PropertyId.IMG_POSITION.getPropertyId());
                    if (imgPosition.equals("left")) {
                        layoutTI = view.findViewById(R.id.layoutH);
                        tv = layoutTI.findViewById(R.id.btnText);
                        iv = layoutTI.findViewById(R.id.btnImageL);
                    } else if (imgPosition.equals("right")) {
                        layoutTI = view.findViewById(R.id.layoutH);
                        tv = layoutTI.findViewById(R.id.btnText);
                        iv = layoutTI.findViewById(R.id.btnImageR);
                    } else if (imgPosition.equals("top")) {
                        layoutTI = view.findViewById(R.id.layoutV);
                        tv = layoutTI.findViewById(R.id.btnText1);
                        iv = layoutTI.findViewById(R.id.btnImageT);
                    } else if (imgPosition.equals("bottom")) {
                        layoutTI = view.findViewById(R.id.layoutV);
                        tv = layoutTI.findViewById(R.id.btnText1);
                        iv = layoutTI.findViewById(R.id.btnImageB);
                    }

                    layoutTI.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.VISIBLE);

                    // Here the configured height applies only to text-plus-image buttons.
                    // Text-only and image-only buttons without a BG colour keep the height from
                    // the layout.
                    if (isPropertyConfigured(PropertyId.BUTTON_HEIGHT.getPropertyId())) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, this.heightAdjustment(getPropertyValue(PropertyId.BUTTON_HEIGHT.getPropertyId())));
                        relativeLayout.setLayoutParams(layoutParams);
                    }
                    btnType = both;
                }
            } else if (isPropertyConfigured(PropertyId.BTN_MSG_ID.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BTN_MSG_ID.getPropertyId()))) {
                layoutTI = view.findViewById(R.id.layoutH);
                tv = layoutTI.findViewById(R.id.btnText);
                layoutTI.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                btnType = text;
            } else if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMG_NAME.getPropertyId()))) {
                // An image-only button uses the centred btnImg view only for center or none. For
                // any other or missing position iv stays null, though btnType is still set to
                // image below.
                if (isPropertyConfigured(PropertyId.IMG_POSITION.getPropertyId())) {
                    String imgPosition = getPropertyValue(PropertyId.IMG_POSITION.getPropertyId());
                    if (imgPosition.equals(CENTER) || imgPosition.equals(NONE)) {
                        iv = view.findViewById(R.id.btnImg);
                        iv.setVisibility(View.VISIBLE);
                    }

                }
                // Set even when no image view was found. applyProperties then loads the drawable
                // but has nowhere to show it.
                btnType = image;
            }


        }

        // At this point the image can only carry a drawable from the layout itself. The configured
        // image is set later, and applyProperties or genericButtonProperties tint it again after
        // that.
        if (iv != null) {
            if (iv != null && iv.getDrawable() != null && isPropertyConfigured(PropertyId.IMG_COLOR.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMG_COLOR.getPropertyId()))) {
                String color = getPropertyValue(PropertyId.IMG_COLOR.getPropertyId());
                DrawableCompat.setTint(iv.getDrawable(), Color.parseColor(color));
            }
        }

        if (tv != null) {
            // The tag is the prefix joined with the inherited vcId and widgetId. tv and tvRight
            // get the same string, so the tag alone does not tell the two labels apart.
            tv.setTag("ButtonMessage:" + vcId + widgetId);
        }
        if (tvRight != null) {
            tvRight.setTag("ButtonMessage:" + vcId + widgetId);
        }
        if (iv != null) {
            iv.setTag("ButtonImage:" + vcId + widgetId);
        }
        // Both the returned root and the widget itself carry the Button tag, so either one can be
        // found by it.
        relativeLayout.setTag("Button:" + vcId + widgetId);
        setTag("Button:" + vcId + widgetId);
        return relativeLayout;
    }


    /**
     * Text and Both buttons get their starting background and enabled state here. The painter then
     * applies the text, font and image settings through genericButtonProperties. Image-only
     * buttons and buttons with a null btnType only get the configured drawable and tint.
     */
    @Override
    public void applyProperties() {
        super.applyProperties();

        if (!BaseMethods.isNullOrEmptyString(btnType)
                && !btnType.equalsIgnoreCase(image)) {


            // Both flags go through Integer.parseInt, and only the value 1 counts. Either one
            // starts the button with the inactive look and a disabled root, until setEnable(true)
            // or setButtonState(ACTIVE_STATE) paints it active.
            if (isPropertyConfigured(PropertyId.INITIAL_STATE_ACTIVE.getPropertyId())
                    && Integer.parseInt(getPropertyValue(PropertyId.INITIAL_STATE_ACTIVE.getPropertyId())) == 1) {
                disableButton();
                relativeLayout.setEnabled(false);
            } else {
                if (isPropertyConfigured(PropertyId.CHECK_MANDATORY_FIELDS.getPropertyId())
                        && Integer.parseInt(getPropertyValue(PropertyId.CHECK_MANDATORY_FIELDS.getPropertyId())) == 1) {
                    disableButton();
                    relativeLayout.setEnabled(false);


                } else {
                    // Any other value, or neither flag configured, gives the active look with an
                    // enabled root. Both painters end by calling genericButtonProperties.
                    resetButton();
                    relativeLayout.setEnabled(true);
                }
            }

        } else {

            if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())) {

                // getDrawable is the inherited by-name lookup. Its result is used without a null
                // check, so the image name must resolve.
                Drawable imgDrawable = getDrawable(getPropertyValue(PropertyId.IMG_NAME.getPropertyId()));


                // Bounds are chosen by position. With no position configured the same bounds as
                // LEFT are used, which genericButtonProperties also treats as the default side.
                if (isPropertyConfigured(PropertyId.IMG_POSITION.getPropertyId())) {
                    String imgPosition = getPropertyValue(PropertyId.IMG_POSITION.getPropertyId());
                    if (imgPosition.equals(LEFT)) {
                        imgDrawable.setBounds(40, 40, 0, 0);
                    } else if (imgPosition.equals(RIGHT)) {
                        imgDrawable.setBounds(0, 40, 40, 0);
                    } else if (imgPosition.equals(TOP)) {
                        imgDrawable.setBounds(0, 40, 0, 0);
                    } else if (imgPosition.equals(BOTTOM)) {
                        imgDrawable.setBounds(0, 0, 0, 40);
                    } else if (imgPosition.equals(CENTER) || imgPosition.equals(NONE)) {
                        imgDrawable.setBounds(0, 0, 0, 0);

                    }
                } else {
                    imgDrawable.setBounds(40, 40, 0, 0);

                }

                // When getView found no image view (an image-only button that is not center or
                // none), the drawable is built but never shown.
                if (iv != null) {
                    iv.setImageDrawable(imgDrawable);
                }

                if (iv != null && iv.getDrawable() != null && isPropertyConfigured(PropertyId.IMG_COLOR.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMG_COLOR.getPropertyId()))) {
                    String color = getPropertyValue(PropertyId.IMG_COLOR.getPropertyId());
                    DrawableCompat.setTint(iv.getDrawable(), Color.parseColor(color));
                }

            }
        }

    }

    /**
     * Paints the inactive look from the INACTIVE_* colours. With a border, the stack from back to
     * front is the border shape, an optional shadow, then the fill. The fill is inset so that the
     * border colour shows as a ring of borderWidth pixels and the shadow shows below it. It never
     * sets enabled state; callers do that right after.
     */
    private void disableButton() {
        int borderWidth;
        int topBotInset = 0;
        LayerDrawable layers;
        // Stays 0, giving square corners, unless CORNER_RADIUS is non-empty. The same radius is
        // given to every layer so that their rounded edges line up.
        float radius = 0;
        if (isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId())
                && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId()))) {
            radius = heightAdjustment(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId()));

        }

        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId())
                && Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId())) > 0) {

            // The border is a full-size shape, and the fill drawn over it is inset by borderWidth.
            // Only the uncovered edge shows the border colour. For example, a borderWidth of 2
            // leaves a 2-pixel ring.
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(radius);
            if (isPropertyConfigured(PropertyId.INACTIVE_BORDER_COLOR.getPropertyId())) {
                border.setColor(Color.parseColor(getPropertyValue(PropertyId.INACTIVE_BORDER_COLOR.getPropertyId())));
            }

            // The BL_TR orientation only matters when a list of colours is set below. It then runs
            // the gradient from the bottom-left corner to the top-right.
            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.BL_TR);
            gd.setCornerRadius(radius);
            if (isPropertyConfigured(PropertyId.INACTIVE_BG_COLOR.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.INACTIVE_BG_COLOR.getPropertyId()))) {
                String color = getPropertyValue(PropertyId.INACTIVE_BG_COLOR.getPropertyId());
                // The value is comma-separated with no spaces, since each piece goes straight to
                // Color.parseColor, which throws on strings it does not know. One colour gives a
                // solid fill and two give a gradient. Three become five evenly spaced stops [a, a,
                // a, b, c], so a is solid over the first half, blends to b at three quarters and
                // to c at the end. Four or more pieces set no colour at all.
                String[] colorArray = color.split(",");
                if (colorArray.length == 1) {
                    gd.setColor(Color.parseColor(color));
                } else if (colorArray.length == 2) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1])
                    });
                } else if (colorArray.length == 3) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1]),
                            Color.parseColor(colorArray[2])
                    });
                }
            } else {
                // Only the bordered branch falls back to white. The unbordered branch below leaves
                // the fill without a colour when INACTIVE_BG_COLOR is empty.
                gd.setColor(Color.parseColor("#FFFFFF"));
            }

            // Converted only after the fill is built. It is used for the border ring and as the
            // base of every inset below.
            borderWidth = heightAdjustment(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId()));

            if (isPropertyConfigured(PropertyId.INACTIVE_SHADOW_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.INACTIVE_SHADOW_COLOR.getPropertyId())) {
                String shadowColor = getPropertyValue(PropertyId.INACTIVE_SHADOW_COLOR.getPropertyId());
                if (isPropertyConfigured(PropertyId.INACTIVE_SHADOW_COLOR_OPACITY.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.INACTIVE_SHADOW_COLOR_OPACITY.getPropertyId())
                        && Float.parseFloat(getPropertyValue(PropertyId.INACTIVE_SHADOW_COLOR_OPACITY.getPropertyId())) > 0) {

                    // The opacity prefix replaces the leading '#' of a #RRGGBB colour. For
                    // example, 0.3 with "#000000" gives "#4D" + "000000" = "#4D000000". A colour
                    // that already has alpha digits would come out with ten hex digits, which
                    // parseColor rejects.
                    shadowColor = opacity(Float.parseFloat(getPropertyValue(PropertyId.INACTIVE_SHADOW_COLOR_OPACITY.getPropertyId()))) + shadowColor.substring(1, shadowColor.length());
                }

                // Runs from the shadow colour at the bottom edge to transparent at the top, so the
                // shadow fades out upward behind the fill.
                GradientDrawable gradDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{Color.parseColor(shadowColor),
                                Color.TRANSPARENT});
                gradDrawable.setCornerRadius(radius);
                gradDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // A fixed 7 pixels, not passed through heightAdjustment. The fill's left, right
                // and bottom insets grow by this much so the shadow shows along those edges.
                topBotInset = 7;

                Drawable[] layerDrawable = new Drawable[3];
                layerDrawable[0] = border;
                layerDrawable[1] = gradDrawable;
                layerDrawable[2] = gd;

                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
                layers.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
                // The fill keeps only borderWidth at the top but adds 7 on the other sides. For
                // example, with a borderWidth of 2 the insets are left 9, top 2, right 9, bottom
                // 9, leaving the shadow visible on the sides and below.
                layers.setLayerInset(2, borderWidth + topBotInset, borderWidth + 0, borderWidth + topBotInset, borderWidth + topBotInset);

            } else {

                // No shadow: the fill sits inside the border by borderWidth on all four sides. For
                // example, a borderWidth of 3 leaves an even 3-pixel ring.
                Drawable[] layerDrawable = new Drawable[2];
                layerDrawable[0] = border;
                layerDrawable[1] = gd;

                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
                layers.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
            }


        } else {

            // Without a border the fill is the outermost colour layer. Its corner radius alone
            // shapes the button.
            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.BL_TR);
            gd.setCornerRadius(radius);

            if (isPropertyConfigured(PropertyId.INACTIVE_BG_COLOR.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.INACTIVE_BG_COLOR.getPropertyId()))) {
                String color = getPropertyValue(PropertyId.INACTIVE_BG_COLOR.getPropertyId());
                String[] colorArray = color.split(",");
                if (colorArray.length == 1) {
                    gd.setColor(Color.parseColor(color));
                } else if (colorArray.length == 2) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1])
                    });
                } else if (colorArray.length == 3) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1]),
                            Color.parseColor(colorArray[2])
                    });
                }
            }


            // The shadow fills the whole area behind the fill. The fill is inset 7 pixels on the
            // left, right and bottom and 0 on top, so the shadow shows only along those three
            // edges.
            if (isPropertyConfigured(PropertyId.INACTIVE_SHADOW_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.INACTIVE_SHADOW_COLOR.getPropertyId())) {
                String shadowColor = getPropertyValue(PropertyId.INACTIVE_SHADOW_COLOR.getPropertyId());
                if (isPropertyConfigured(PropertyId.INACTIVE_SHADOW_COLOR_OPACITY.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.INACTIVE_SHADOW_COLOR_OPACITY.getPropertyId())
                        && Float.parseFloat(getPropertyValue(PropertyId.INACTIVE_SHADOW_COLOR_OPACITY.getPropertyId())) > 0) {
                    shadowColor = opacity(Float.parseFloat(getPropertyValue(PropertyId.INACTIVE_SHADOW_COLOR_OPACITY.getPropertyId()))) + shadowColor.substring(1, shadowColor.length());
                }
                GradientDrawable gradDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{Color.parseColor(shadowColor),
                                Color.TRANSPARENT});
                gradDrawable.setCornerRadius(radius);
                gradDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                topBotInset = 7;

                Drawable[] layerDrawable = new Drawable[2];
                layerDrawable[0] = gradDrawable;
                layerDrawable[1] = gd;

                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
                layers.setLayerInset(1, topBotInset, 0, topBotInset, topBotInset);

            } else {
                // With neither border nor shadow the background is a single fill layer. Wrapping
                // it in a LayerDrawable keeps the same setBackground call for every case.
                Drawable[] layerDrawable = new Drawable[1];
                layerDrawable[0] = gd;

                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
            }
        }

        // Expects four comma-separated values in the order left, top, right, bottom, each passed
        // through heightAdjustment. Fewer than four throws ArrayIndexOutOfBoundsException, and
        // extra values are ignored.
        if (isPropertyConfigured(PropertyId.PADDING_LTRB.getPropertyId())
                && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.PADDING_LTRB.getPropertyId()))) {
            String ltrbPadding = getPropertyValue(PropertyId.PADDING_LTRB.getPropertyId());
            String[] ltrbArr = ltrbPadding.split(",");
            int left = heightAdjustment(ltrbArr[0]);
            int top = heightAdjustment(ltrbArr[1]);
            int right = heightAdjustment(ltrbArr[2]);
            int bot = heightAdjustment(ltrbArr[3]);
            relativeLayout.setPadding(left, top, right, bot);
        }

        // Each call builds fresh drawables and replaces the whole background, so nothing from the
        // previous look, including the highlight layer, is kept.
        relativeLayout.setBackground(layers);
        // Only the main label gets the inactive text colour. tvRight keeps whatever colour
        // genericButtonProperties gives it.
        if (isPropertyConfigured(PropertyId.INACTIVE_TEXT_COLOR.getPropertyId())) {
            tv.setTextColor(Color.parseColor(getPropertyValue(PropertyId.INACTIVE_TEXT_COLOR.getPropertyId())));
        }

        // Delivers a release that was recorded while the button was being painted inactive. The
        // flag is cleared before onClick, so a repaint triggered from inside the callback does not
        // deliver it twice.
        if (touchListener != null && clickPending) {
            clickPending = false;
            touchListener.onClick(ButtonWidget.this);
        }

        // Run at the end of every inactive or active repaint, so the message, fonts, margins and
        // image are set again on each state change. This also replaces any text set earlier
        // through setText.
        genericButtonProperties();
    }

    //region Generic Button Properties
    private void genericButtonProperties() {
        // Applies text and image settings to Text and Both buttons only, after the painters have
        // set the background. Every property is read fresh, so changes made through setText or
        // setTextColor last only until the next repaint.
        if (!BaseMethods.isNullOrEmptyString(btnType)
                && !btnType.equalsIgnoreCase(image)) {
            if (isPropertyConfigured(PropertyId.BTN_MSG_ID.getPropertyId())) {
                // REPLACE_PLACEHOLDER must be the string "1" (case-insensitive) for placeholders
                // to be replaced. setText then hides the label if the result is empty.
                String msgId = getPropertyValue(PropertyId.BTN_MSG_ID.getPropertyId());
                if (isPropertyConfigured(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()) && getPropertyValue(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()).equalsIgnoreCase("1")) {
                    msgId = BaseMethods.getDynamicMessagesForAllKeys(msgId);
                }
                setText(msgId);
            }

            if (!BaseMethods.isNullOrEmptyString(btnType)
                    && !btnType.equalsIgnoreCase(image)) {
                if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
                    // textSizeAdjustment is given the property id, not its value, so it reads the
                    // size itself.
                    tv.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
                }
            }

            // Set on every call, even when TEXT_ALIGNMENT is not configured. The gravity then
            // depends on what TextGravity.getEnum returns for whatever getPropertyValue gives
            // back.
            relativeLayout.setGravity(TextGravity.getEnum(getPropertyValue(PropertyId.TEXT_ALIGNMENT.getPropertyId())));

            if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.FONT_NAME.getPropertyId()))) {

                Typeface font = BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId()));
                tv.setTypeface(font);
            }

            if (isPropertyConfigured(PropertyId.MAX_LINES.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.MAX_LINES.getPropertyId()))) {
                // Parsed with Integer.parseInt, so a non-numeric value throws. The same value
                // limits tvRight further down.
                tv.setMaxLines(Integer.parseInt(getPropertyValue(PropertyId.MAX_LINES.getPropertyId())));
            }

            if (isPropertyConfigured(PropertyId.ELLIPSIZE.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.ELLIPSIZE.getPropertyId()))) {
                tv.setEllipsize(TextEllipsize.getEnum(getPropertyValue(PropertyId.ELLIPSIZE.getPropertyId())));
            }

            // Stretches the label 1% horizontally.
            tv.setScaleX(1.01f);

            // Four comma-separated values, left, top, right, bottom, become margins. The new
            // LinearLayout params also replace the label's width and height with WRAP_CONTENT,
            // dropping whatever the layout gave it.
            if (isPropertyConfigured(PropertyId.LEFT_TEXT_MARGIN.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LEFT_TEXT_MARGIN.getPropertyId()))) {
                String txtMargin = getPropertyValue(PropertyId.LEFT_TEXT_MARGIN.getPropertyId());
                String[] ltrbArr = txtMargin.split(",");
                int left = heightAdjustment(ltrbArr[0]);
                int top = heightAdjustment(ltrbArr[1]);
                int right = heightAdjustment(ltrbArr[2]);
                int bot = heightAdjustment(ltrbArr[3]);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(left, top, right, bot);
                tv.setLayoutParams(layoutParams);
            }

            // tvRight is looked up only with a BG colour and a positioned image, so other buttons
            // skip the right-aligned text's properties.
            if (isPropertyConfigured(PropertyId.RIGHT_ALIGNED_TEXT_MSG_ID.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.RIGHT_ALIGNED_TEXT_MSG_ID.getPropertyId()))
                    && tvRight != null) {

                if (isPropertyConfigured(PropertyId.RIGHT_ALIGNED_TEXT_FONT_NAME.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.RIGHT_ALIGNED_TEXT_FONT_NAME.getPropertyId()))) {

                    Typeface font = BaseMethods.getTypeface(context, getPropertyValue(PropertyId.RIGHT_ALIGNED_TEXT_FONT_NAME.getPropertyId()));
                    tvRight.setTypeface(font);
                }

                // The right-aligned label takes its own font name, size and colour. It shares
                // MAX_LINES and ELLIPSIZE with the main label.
                if (isPropertyConfigured(PropertyId.RIGHT_ALIGNED_TEXT_FONT_SIZE.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.RIGHT_ALIGNED_TEXT_FONT_SIZE.getPropertyId()))) {
                    tvRight.setTextSize(textSizeAdjustment(PropertyId.RIGHT_ALIGNED_TEXT_FONT_SIZE.getPropertyId()));
                }

                tv.setScaleX(1.01f);

                if (isPropertyConfigured(PropertyId.RIGHT_ALIGNED_TEXT_COLOR.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.RIGHT_ALIGNED_TEXT_COLOR.getPropertyId()))) {
                    tvRight.setTextColor(Color.parseColor(getPropertyValue(PropertyId.RIGHT_ALIGNED_TEXT_COLOR.getPropertyId())));
                }

                if (isPropertyConfigured(PropertyId.MAX_LINES.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.MAX_LINES.getPropertyId()))) {
                    tvRight.setMaxLines(Integer.parseInt(getPropertyValue(PropertyId.MAX_LINES.getPropertyId())));
                }

                if (isPropertyConfigured(PropertyId.ELLIPSIZE.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.ELLIPSIZE.getPropertyId()))) {
                    tvRight.setEllipsize(TextEllipsize.getEnum(getPropertyValue(PropertyId.ELLIPSIZE.getPropertyId())));
                }

                if (isPropertyConfigured(PropertyId.RIGHT_TEXT_MARGIN.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.RIGHT_TEXT_MARGIN.getPropertyId()))) {
                    String txtMargin = getPropertyValue(PropertyId.RIGHT_TEXT_MARGIN.getPropertyId());
                    String[] ltrbArr = txtMargin.split(",");
                    int left = heightAdjustment(ltrbArr[0]);
                    int top = heightAdjustment(ltrbArr[1]);
                    int right = heightAdjustment(ltrbArr[2]);
                    int bot = heightAdjustment(ltrbArr[3]);
                    // Changes tvRight's existing RelativeLayout params in place rather than
                    // creating new ones, so rules such as the right alignment added below are
                    // kept. The value needs four parts, like the left margin.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
                    layoutParams.setMargins(left, top, right, bot);
                    tvRight.setLayoutParams(layoutParams);
                }
            }


            if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMG_NAME.getPropertyId()))) {
                String value = getPropertyValue(PropertyId.IMG_NAME.getPropertyId());
                // The image is looked up by resource name. getIdentifier returns 0 when nothing
                // matches, and the inherited defaultDrawable name is then used instead.
                int imgId = getResources().getIdentifier(value, drawableType, context.getPackageName());

                if (imgId != 0) {
                    if (isPropertyConfigured(PropertyId.IMAGE_HEIGHT.getPropertyId())) {
                        // IMAGE_HEIGHT goes through Integer.parseInt and is passed to resizeImage.
                        // Without it the drawable is loaded at its own size.
                        Drawable d = BaseMethods.resizeImage(context, imgId, Integer.parseInt(getPropertyValue(PropertyId.IMAGE_HEIGHT.getPropertyId())));
                        iv.setImageDrawable(d);

                    } else {
                        iv.setImageDrawable(ContextCompat.getDrawable(context, imgId));

                    }
                } else {
                    int defaultImgId = getResources().getIdentifier(defaultDrawable, drawableType, context.getPackageName());
                    Drawable drawable = getContext().getDrawable(defaultImgId);
                    iv.setImageDrawable(drawable);
                }

                // Whenever an image is configured, the right-aligned label is pinned to the
                // parent's right edge. addRule on the existing params keeps its other rules.
                if (tvRight != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tvRight.setLayoutParams(layoutParams);
                }


                if (isPropertyConfigured(PropertyId.IMAGE_TEXT_SPACING.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMAGE_TEXT_SPACING.getPropertyId()))) {
                    String imgPadding = getPropertyValue(PropertyId.IMAGE_TEXT_SPACING.getPropertyId());
                    // One value gives padding on the label's side that faces the image. Any longer
                    // list is read as left, top, right, bottom and needs all four parts. For
                    // example, "8" with position left gives tv.setPadding(adj(8), 0, 0, 0), while
                    // "8,4" throws at index 2.
                    String[] imgPaddingArr = imgPadding.split(",");
                    if (imgPaddingArr.length > 1) {
                        int l = heightAdjustment(imgPaddingArr[0]);
                        int top = heightAdjustment(imgPaddingArr[1]);
                        int r = heightAdjustment(imgPaddingArr[2]);
                        int bot = heightAdjustment(imgPaddingArr[3]);

                        tv.setPadding(l, top, r, bot);
                    } else {
                        int paddingSpace = heightAdjustment(imgPaddingArr[0]);
                        if (isPropertyConfigured(PropertyId.IMAGE_TEXT_SPACING.getPropertyId())) {

                            // With no position configured, LEFT is assumed, the same default
                            // applyProperties uses for the drawable bounds.
                            String imgPosition = "";
                            if (isPropertyConfigured(PropertyId.IMG_POSITION.getPropertyId()))
                                imgPosition = getPropertyValue(PropertyId.IMG_POSITION.getPropertyId());
                            else
                                imgPosition = LEFT;

                            if (imgPosition.equals(LEFT)) {
                                tv.setPadding(paddingSpace, 0, 0, 0);
                            } else if (imgPosition.equals(RIGHT)) {
                                tv.setPadding(0, 0, paddingSpace, 0);
                            } else if (imgPosition.equals(TOP)) {
                                tv.setPadding(0, paddingSpace, 0, 0);
                            } else if (imgPosition.equals(BOTTOM)) {
                                tv.setPadding(0, 0, 0, paddingSpace);
                            } else if (imgPosition.equals(CENTER) || imgPosition.equals(NONE)) {
                                // Center and none take no spacing, and any other position leaves
                                // the label's padding as it was.
                                tv.setPadding(0, 0, 0, 0);

                            }

                        }


                    }


                }


                if (iv != null) {
                    // Tinted after the drawable has been replaced, because a tint set earlier
                    // belonged to the previous drawable object.
                    if (iv != null && iv.getDrawable() != null && isPropertyConfigured(PropertyId.IMG_COLOR.getPropertyId())
                            && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMG_COLOR.getPropertyId()))) {
                        String color = getPropertyValue(PropertyId.IMG_COLOR.getPropertyId());
                        DrawableCompat.setTint(iv.getDrawable(), Color.parseColor(color));
                    }
                }


            }
        }

    }
    //endregion

    //region Reset Button
    private void resetButton() {

        // Paints the active look from BORDER_COLOR, BG_COLOR and SHADOW_COLOR, with the same
        // colour parsing and fallbacks as disableButton. It also runs on every touch release. It
        // differs from the inactive painter in how the shadow is stacked when a border exists, and
        // it uses a 5-pixel shadow inset there.
        int borderWidth;
        int topBotInset = 0;
        LayerDrawable layers;

        float radius = 0;
        if (isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId())
                && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId()))) {
            getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId());
            radius = heightAdjustment(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId()));

        }

        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId())
                && Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId())) > 0) {


            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(radius);
            if (isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId())) {
                border.setColor(Color.parseColor(getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId())));
            }

            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.BL_TR);
            gd.setCornerRadius(radius);
            if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BG_COLOR.getPropertyId()))) {
                String color = getPropertyValue(PropertyId.BG_COLOR.getPropertyId());
                String[] colorArray = color.split(",");
                if (colorArray.length == 1) {
                    gd.setColor(Color.parseColor(color));
                } else if (colorArray.length == 2) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1])
                    });
                } else if (colorArray.length == 3) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1]),
                            Color.parseColor(colorArray[2])
                    });
                }
            } else {
                gd.setColor(Color.parseColor("#FFFFFF"));
            }


            // Converted after the fill is built. It is used only inside this bordered branch.
            borderWidth = heightAdjustment(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId()));

            if (isPropertyConfigured(PropertyId.SHADOW_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.SHADOW_COLOR.getPropertyId())) {
                String shadowColor = getPropertyValue(PropertyId.SHADOW_COLOR.getPropertyId());

                if (isPropertyConfigured(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId())
                        && Float.parseFloat(getPropertyValue(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId())) > 0) {
                    shadowColor = opacity(Float.parseFloat(getPropertyValue(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId()))) + shadowColor.substring(1, shadowColor.length());
                }
                GradientDrawable gradDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{Color.parseColor(shadowColor),
                                Color.TRANSPARENT});
                gradDrawable.setCornerRadius(radius);
                gradDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // This bordered shadow inset is 5 pixels, while the other shadow cases in all
                // three painters use 7.
                topBotInset = 5;


                Drawable[] layerDrawable = new Drawable[3];
                layerDrawable[0] = gradDrawable;
                layerDrawable[1] = border;
                layerDrawable[2] = gd;
                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
                layers.setLayerInset(1, topBotInset, 0, topBotInset, topBotInset);
                // Here the shadow is the full-size back layer and the border is inset inside it.
                // For example, with a borderWidth of 2: shadow 0,0,0,0; border 5,0,5,5; fill
                // 7,2,7,7. The shadow then shows outside the border ring on the sides and bottom.
                layers.setLayerInset(2, borderWidth + topBotInset, borderWidth, borderWidth + topBotInset, borderWidth + topBotInset);

            } else {

                // No shadow: the same border ring as in disableButton, with the fill inset by
                // borderWidth on every side.
                Drawable[] layerDrawable = new Drawable[2];
                layerDrawable[0] = border;
                layerDrawable[1] = gd;

                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
                layers.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
            }


        } else {

            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.BL_TR);
            gd.setCornerRadius(radius);

            if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BG_COLOR.getPropertyId()))) {
                String color = getPropertyValue(PropertyId.BG_COLOR.getPropertyId());
                String[] colorArray = color.split(",");
                if (colorArray.length == 1) {
                    gd.setColor(Color.parseColor(color));
                } else if (colorArray.length == 2) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1])
                    });
                } else if (colorArray.length == 3) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1]),
                            Color.parseColor(colorArray[2])
                    });
                }
            }


            if (isPropertyConfigured(PropertyId.SHADOW_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.SHADOW_COLOR.getPropertyId())) {
                String shadowColor = getPropertyValue(PropertyId.SHADOW_COLOR.getPropertyId());
                if (isPropertyConfigured(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId())
                        && Float.parseFloat(getPropertyValue(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId())) > 0) {
                    shadowColor = opacity(Float.parseFloat(getPropertyValue(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId()))) + shadowColor.substring(1, shadowColor.length());
                }
                GradientDrawable gradDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{Color.parseColor(shadowColor),
                                Color.TRANSPARENT});
                gradDrawable.setCornerRadius(radius);
                gradDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // Same 7-pixel side and bottom inset as the unbordered inactive look, so turning a
                // shadowed button on and off does not shift its fill.
                topBotInset = 7;

                Drawable[] layerDrawable = new Drawable[2];
                layerDrawable[0] = gradDrawable;
                layerDrawable[1] = gd;
                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
                layers.setLayerInset(1, topBotInset, 0, topBotInset, topBotInset);

            } else {
                Drawable[] layerDrawable = new Drawable[1];
                layerDrawable[0] = gd;

                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
            }


        }


        // Same four-value LTRB padding rule as in disableButton. It is applied before the
        // background so both come from one repaint.
        if (isPropertyConfigured(PropertyId.PADDING_LTRB.getPropertyId())
                && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.PADDING_LTRB.getPropertyId()))) {
            String ltrbPadding = getPropertyValue(PropertyId.PADDING_LTRB.getPropertyId());
            String[] ltrbArr = ltrbPadding.split(",");
            int left = heightAdjustment(ltrbArr[0]);
            int top = heightAdjustment(ltrbArr[1]);
            int right = heightAdjustment(ltrbArr[2]);
            int bot = heightAdjustment(ltrbArr[3]);
            relativeLayout.setPadding(left, top, right, bot);
        }

        // Replaces the pressed background from onClickHandle, which is how a release removes the
        // highlight.
        relativeLayout.setBackground(layers);

        // Only the main label is recoloured. A colour set through setTextColor or by the selected
        // state is overwritten here when TEXT_COLOR is configured.
        if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
            tv.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
        }

        // On a release this delivers the click recorded just before, after the active background
        // and text colour are in place.
        if (touchListener != null && clickPending) {
            clickPending = false;
            touchListener.onClick(ButtonWidget.this);
        }

        // This also reapplies BTN_MSG_ID, replacing any alternate text shown in the selected
        // state.
        genericButtonProperties();
    }
    //endregion

    //region ON-CLICK-HANDLE
    private void onClickHandle() {
        // Paints the pressed or selected look: the active colours of resetButton plus a highlight
        // layer on top with the same insets as the fill. It does not call genericButtonProperties
        // or change the text colour, so the label keeps its current text and colour. The highlight
        // layer is transparent when no highlight colour is set.
        int borderWidth, topBotInset;
        float radius = 0;
        if (isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId())
                && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId()))) {

            radius = heightAdjustment(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId()));

        }

        LayerDrawable layers;
        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId())
                && Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId())) > 0) {
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(radius);
            if (isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId())) {
                border.setColor(Color.parseColor(getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId())));
            }

            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.BL_TR);
            gd.setCornerRadius(radius);
            if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BG_COLOR.getPropertyId()))) {
                String color = getPropertyValue(PropertyId.BG_COLOR.getPropertyId());
                String[] colorArray = color.split(",");
                if (colorArray.length == 1) {
                    gd.setColor(Color.parseColor(color));
                } else if (colorArray.length == 2) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1])
                    });
                } else if (colorArray.length == 3) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1]),
                            Color.parseColor(colorArray[2])
                    });
                }
            } else {
                gd.setColor(Color.parseColor("#FFFFFF"));
            }

            // The highlight is drawn over the fill. A colour with an alpha prefix tints the fill
            // rather than hiding it.
            GradientDrawable gdHighLighted = new GradientDrawable();
            gdHighLighted.setCornerRadius(radius);
            if (isPropertyConfigured(PropertyId.HIGHLIGHTED_STATE_COLOR.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.HIGHLIGHTED_STATE_COLOR.getPropertyId()))) {
                String color = getPropertyValue(PropertyId.HIGHLIGHTED_STATE_COLOR.getPropertyId());

                // If no highlight opacity is configured, the highlight colour is used unchanged.
                if (isPropertyConfigured(PropertyId.HIGHLIGHTED_STATE_OPACITY.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.HIGHLIGHTED_STATE_OPACITY.getPropertyId()))) {

                    // In this bordered branch an opacity of 0 or less keeps the colour as given.
                    // The unbordered branch below applies the prefix to any non-empty opacity. For
                    // example, "0" there gives opacity(0f) = "#0D", and "#FF0000" becomes
                    // "#0DFF0000".
                    if (Float.parseFloat(getPropertyValue(PropertyId.HIGHLIGHTED_STATE_OPACITY.getPropertyId())) > 0) {
                        opacColor = opacity(Float.parseFloat(getPropertyValue(PropertyId.HIGHLIGHTED_STATE_OPACITY.getPropertyId()))) + color.substring(1, color.length());
                    } else {
                        opacColor = color;
                    }

                } else {
                    opacColor = color;
                }
                gdHighLighted.setColor(Color.parseColor(opacColor));
            } else {
                gdHighLighted.setColor(Color.TRANSPARENT);
            }

            borderWidth = heightAdjustment(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId()));

            if (isPropertyConfigured(PropertyId.SHADOW_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.SHADOW_COLOR.getPropertyId())) {
                String shadowColor = getPropertyValue(PropertyId.SHADOW_COLOR.getPropertyId());
                if (isPropertyConfigured(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId())
                        && Float.parseFloat(getPropertyValue(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId())) > 0) {
                    shadowColor = opacity(Float.parseFloat(getPropertyValue(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId()))) + shadowColor.substring(1, shadowColor.length());
                }
                GradientDrawable gradDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{Color.parseColor(shadowColor),
                                Color.TRANSPARENT});
                gradDrawable.setCornerRadius(radius);
                gradDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // The layer order and insets match the bordered shadow case of disableButton
                // rather than resetButton. The shadow sits inside the border ring here, but
                // outside it in the active look.
                topBotInset = 7;

                Drawable[] layerDrawable = new Drawable[4];
                layerDrawable[0] = border;
                layerDrawable[1] = gradDrawable;
                layerDrawable[2] = gd;
                layerDrawable[3] = gdHighLighted;
                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
                layers.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
                layers.setLayerInset(2, borderWidth + topBotInset, borderWidth + 0, borderWidth + topBotInset, borderWidth + topBotInset);
                // The highlight gets exactly the fill's insets, so it covers the fill and leaves
                // the border ring and the shadow strip untouched.
                layers.setLayerInset(3, borderWidth + topBotInset, borderWidth + 0, borderWidth + topBotInset, borderWidth + topBotInset);
            } else {
                Drawable[] layerDrawable = new Drawable[3];
                layerDrawable[0] = border;
                layerDrawable[1] = gd;
                layerDrawable[2] = gdHighLighted;

                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
                layers.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
                // Without a shadow the highlight sits inside the border ring like the fill, at
                // borderWidth on every side.
                layers.setLayerInset(2, borderWidth, borderWidth, borderWidth, borderWidth);
            }

        } else {

            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.BL_TR);
            gd.setCornerRadius(radius);

            if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.BG_COLOR.getPropertyId()))) {
                String color = getPropertyValue(PropertyId.BG_COLOR.getPropertyId());
                String[] colorArray = color.split(",");
                if (colorArray.length == 1) {
                    gd.setColor(Color.parseColor(color));
                } else if (colorArray.length == 2) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1])
                    });
                } else if (colorArray.length == 3) {
                    gd.setColors(new int[]{
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[0]),
                            Color.parseColor(colorArray[1]),
                            Color.parseColor(colorArray[2])
                    });
                }
            }

            GradientDrawable gdHighLighted = new GradientDrawable();
            gdHighLighted.setCornerRadius(radius);
            if (isPropertyConfigured(PropertyId.HIGHLIGHTED_STATE_COLOR.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.HIGHLIGHTED_STATE_COLOR.getPropertyId()))) {
                String color = getPropertyValue(PropertyId.HIGHLIGHTED_STATE_COLOR.getPropertyId());

                if (isPropertyConfigured(PropertyId.HIGHLIGHTED_STATE_OPACITY.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.HIGHLIGHTED_STATE_OPACITY.getPropertyId()))) {
                    // Any non-empty opacity is passed through opacity() here. A value that is not
                    // in its table gives the default prefix rather than the colour unchanged.
                    opacColor = opacity(Float.parseFloat(getPropertyValue(PropertyId.HIGHLIGHTED_STATE_OPACITY.getPropertyId()))) + color.substring(1, color.length());
                } else {
                    opacColor = color;
                }
                gdHighLighted.setColor(Color.parseColor(opacColor));
            } else {
                gdHighLighted.setColor(Color.TRANSPARENT);
            }


            if (isPropertyConfigured(PropertyId.SHADOW_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.SHADOW_COLOR.getPropertyId())) {
                String shadowColor = getPropertyValue(PropertyId.SHADOW_COLOR.getPropertyId());

                if (isPropertyConfigured(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId()) && !BaseMethods.isNullOrEmptyString(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId())
                        && Float.parseFloat(getPropertyValue(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId())) > 0) {
                    shadowColor = opacity(Float.parseFloat(getPropertyValue(PropertyId.SHADOW_COLOR_OPACITY.getPropertyId()))) + shadowColor.substring(1, shadowColor.length());
                }
                GradientDrawable gradDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{Color.parseColor(shadowColor),
                                Color.TRANSPARENT});
                gradDrawable.setCornerRadius(radius);
                gradDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                topBotInset = 7;

                Drawable[] layerDrawable = new Drawable[3];
                layerDrawable[0] = gradDrawable;
                layerDrawable[1] = gd;
                layerDrawable[2] = gdHighLighted;
                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
                layers.setLayerInset(1, topBotInset, 0, topBotInset, topBotInset);
                // The fill and highlight share the 7-pixel side and bottom inset, so the shadow
                // shows around both.
                layers.setLayerInset(2, topBotInset, 0, topBotInset, topBotInset);
            } else {

                Drawable[] layerDrawable = new Drawable[2];
                layerDrawable[0] = gd;
                layerDrawable[1] = gdHighLighted;

                layers = new LayerDrawable(layerDrawable);
                layers.setLayerInset(0, 0, 0, 0, 0);
                // With no border or shadow, the fill and highlight both cover the whole button.
                layers.setLayerInset(1, 0, 0, 0, 0);

            }

        }

        // Same four-value LTRB padding as the other painters, so pressing does not shift the
        // content.
        if (isPropertyConfigured(PropertyId.PADDING_LTRB.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.PADDING_LTRB.getPropertyId()))) {
            String ltrbPadding = getPropertyValue(PropertyId.PADDING_LTRB.getPropertyId());
            String[] ltrbArr = ltrbPadding.split(",");
            int left = heightAdjustment(ltrbArr[0]);
            int top = heightAdjustment(ltrbArr[1]);
            int right = heightAdjustment(ltrbArr[2]);
            int bot = heightAdjustment(ltrbArr[3]);
            relativeLayout.setPadding(left, top, right, bot);
        }

        relativeLayout.setBackground(layers);
        // On a press clickPending is normally false, so nothing fires. Unlike the other painters,
        // onClick runs before the flag is cleared.
        if (touchListener != null && clickPending) {
            touchListener.onClick(ButtonWidget.this);
            clickPending = false;
        }

    }
    //endregion

    //region ON-TOUCH-EVENT
    public void setTouchListener(IWidgetTouchListener touchListener) {

        // Needs getView to have run, because relativeLayout is used straight away. Only one
        // listener is kept, and each call installs a new touch handler on the root.
        this.touchListener = touchListener;
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press draws the highlighted background, and the release restores the active
                // look and delivers the click.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onClickHandle();

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickPending = true;
                    // Disabled before resetButton so that touches during the delay window are not
                    // passed to this handler.
                    relativeLayout.setEnabled(false);
                    resetButton();
                    // The Handler is bound to the thread that handled the touch, which is the main
                    // thread, so the re-enable runs there after disableTimer (1000 ms). It
                    // re-enables relativeLayout unless the widget was set inactive or disabled
                    // meanwhile, for example by a setEnable(false) from inside the click callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            relativeLayout.setEnabled(isEnabled());
                        }

                    }, disableTimer);
                }
                // Every event is consumed, so the root's own onTouchEvent and any click listener
                // set on it never run. Only DOWN and UP lead to any action.
                return true;
            }
        });


    }
    //endregion

    //region Get/Set Methods

    public String getText() {
        // Returns null for buttons without a main label, such as image-only ones, and the label's
        // current text otherwise.
        if (tv != null && tv.getText() != null)
            return tv.getText().toString();
        return null;
    }

    /**
     * Repaints right away. true gives the active look and an enabled root. false gives the
     * inactive look and a disabled root, which also blocks taps.
     */
    public void setEnable(boolean b) {

        // The widget's own state follows, as the re-enable after a tap reads it.
        setEnabled(b);
        if (b) {
            resetButton();
            relativeLayout.setEnabled(true);
        } else {
            disableButton();
            relativeLayout.setEnabled(false);
        }


    }

    /**
     * The last value given to setCurrentState or setButtonState, starting at 0, which equals
     * ACTIVE_STATE.
     */
    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int state) {
        currentState = state;
    }

    /**
     * The state is stored before painting, so it is recorded even for values that no case handles.
     */
    public void setButtonState(int state) {
        setCurrentState(state);
        switch (state) {
            case IN_ACTIVE_STATE:

                // The inactive image replaces the current drawable only when the name resolves to
                // a resource. Otherwise the current image stays.
                if (isPropertyConfigured(PropertyId.IN_ACTIVE_IMG_NAME.getPropertyId())) {

                    String value = getPropertyValue(PropertyId.IN_ACTIVE_IMG_NAME.getPropertyId());
                    int imgId = getResources().getIdentifier(value, drawableType, context.getPackageName());
                    if (imgId != 0) {
                        Drawable d = getContext().getResources().getDrawable(imgId);
                        iv.setImageDrawable(d);
                    }

                }
                // The inactive look is painted before the image is replaced, so
                // genericButtonProperties does not put IMG_NAME back over the inactive image.
                disableButton();
                // relativeLayout is disabled too, since its enabled state gates the touch listener.
                setEnabled(false);
                relativeLayout.setEnabled(false);
                break;


            case ACTIVE_STATE:

                // resetButton runs first and reloads IMG_NAME through genericButtonProperties. The
                // steps below then only recolour it or set it again.
                resetButton();
                if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())) {

                    String value = getPropertyValue(PropertyId.IMG_NAME.getPropertyId());
                    int res = getResources().getIdentifier(value, drawableType, context.getPackageName());

                    if (iv != null && iv.getDrawable() != null && isPropertyConfigured(PropertyId.UNSELECTED_IMG_COLOR.getPropertyId())
                            && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.UNSELECTED_IMG_COLOR.getPropertyId()))
                    ) {
                        String color = getPropertyValue(PropertyId.UNSELECTED_IMG_COLOR.getPropertyId());
                        // The resource id is only checked for existence here. The filter applies
                        // to whatever drawable the view already shows, and stays on the view until
                        // another setColorFilter call.
                        if (res != 0) {
                            iv.setColorFilter(Color.parseColor(color));
                        }

                    } else {

                        // With no unselected colour configured, the image is reloaded at its own
                        // size, dropping any IMAGE_HEIGHT resizing done by
                        // genericButtonProperties.
                        if (res != 0) {
                            Drawable d = getContext().getResources().getDrawable(res);
                            iv.setImageDrawable(d);
                        }
                    }
                }

                if (isPropertyConfigured(PropertyId.BTN_MSG_ID.getPropertyId())) {
                    // The message replaces any alternate text of the selected state, with
                    // placeholder replacement as in genericButtonProperties.
                    String msgId = getPropertyValue(PropertyId.BTN_MSG_ID.getPropertyId());
                    if (isPropertyConfigured(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()) && getPropertyValue(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()).equalsIgnoreCase("1")) {
                        msgId = BaseMethods.getDynamicMessagesForAllKeys(msgId);
                    }
                    setText(msgId);
                }
                setEnabled(true);
                relativeLayout.setEnabled(true);
                break;

            case SELECTED_STATE:

                // Paints the highlighted background but does not change the enabled state, so the
                // button still takes taps. A tap's release repaints the active background through
                // resetButton.
                onClickHandle();

                // The selected image name takes precedence. SELECTED_IMG_COLOR is applied only
                // when there is no separate selected image.
                if (isPropertyConfigured(PropertyId.SELECTED_IMG_NAME.getPropertyId())) {

                    String selctedValue = getPropertyValue(PropertyId.SELECTED_IMG_NAME.getPropertyId());
                    int res = getResources().getIdentifier(selctedValue, drawableType, context.getPackageName());

                    if (res != 0) {
                        Drawable d = getContext().getResources().getDrawable(res);
                        iv.setImageDrawable(d);
                    }
                } else {
                    if (iv != null && iv.getDrawable() != null && isPropertyConfigured(PropertyId.SELECTED_IMG_COLOR.getPropertyId())
                            && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.SELECTED_IMG_COLOR.getPropertyId()))
                            && isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())) {

                        String value = getPropertyValue(PropertyId.IMG_NAME.getPropertyId());
                        int res = getResources().getIdentifier(value, drawableType, context.getPackageName());
                        String color = getPropertyValue(PropertyId.SELECTED_IMG_COLOR.getPropertyId());

                        if (res != 0) {
                            iv.setColorFilter(Color.parseColor(color));
                        }
                    }
                }

                // Only the main label is recoloured. The next resetButton or disableButton resets
                // it when their text colour is configured.
                if (isPropertyConfigured(PropertyId.SELECTED_TEXT_COLOR.getPropertyId())) {
                    tv.setTextColor(Color.parseColor(getPropertyValue(PropertyId.SELECTED_TEXT_COLOR.getPropertyId())));
                }

                // The alternate message is shown without placeholder replacement. An empty value
                // hides the label through setText.
                if (isPropertyConfigured(PropertyId.ALTRNT_MSG_ID.getPropertyId())) {
                    setText(getPropertyValue(PropertyId.ALTRNT_MSG_ID.getPropertyId()));
                }

                break;

        }
    }

    /**
     * A null or empty string hides the label with GONE, so it takes no space. Any other text shows
     * it again. Buttons without a main label ignore the call.
     */
    public void setText(String txt) {

        if (tv != null) {
            if (BaseMethods.isNullOrEmptyString(txt)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(txt);
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRightText(String txt) {

        // Does nothing unless tvRight was looked up, which happens only with a BG colour and a
        // positioned image.
        if (tvRight != null && tvRight != null) {
            tvRight.setText(txt);
        }
    }

    /**
     * Lasts only until the next repaint sets TEXT_COLOR or INACTIVE_TEXT_COLOR, when those are
     * configured.
     */
    public void setTextColor(int color) {
        if (tv != null && tv != null) {
            tv.setTextColor(color);
        }
    }

    /**
     * Returns "#" plus two hex digits, which the callers join with a #RRGGBB colour's digits to
     * form #AARRGGBB for Color.parseColor. For example, 0.5 with "#FF0000" gives "#80" + "FF0000"
     * = "#80FF0000".
     */
    private String opacity(float b) {
        // Matching uses exact float equality, so only the ten listed steps match. "0.1" or "0.10"
        // parse to the same float and match, while values such as 0.25, 0.05, 0 or anything above
        // 1 return the default "#0D".
        if (b == .1f)
            return "#1A";
        else if (b == .2f) {
            return "#33";
        } else if (b == .3f) {
            return "#4D";
        } else if (b == .4f) {
            return "#66";
        } else if (b == .5f) {
            return "#80";
        } else if (b == .6f) {
            return "#99";
        } else if (b == .7f) {
            return "#B3";
        } else if (b == .8f) {
            return "#CC";
        } else if (b == .9f) {
            return "#E6";
        } else if (b == 1.0f) {
            return "#FF";
        } else {
            return "#0D";
        }

    }


    //endregion

}
