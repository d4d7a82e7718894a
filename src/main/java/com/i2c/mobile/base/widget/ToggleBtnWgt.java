/*
 * Wraps an Android Switch whose thumb and track colors and on/off caption texts come from screen
 * properties, with color resources as defaults. validateProperties resolves the colors and texts
 * and builds the thumb ColorStateList. getView inflates the switch, applies those colors and
 * registers a change listener. For configured colors to show, validateProperties has to run before
 * getView. Each state change recolors the track, updates the linked label and notifies the
 * optional listener and callback; applyProperties can make the switch read-only.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.SwitchStateChangeListener;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class ToggleBtnWgt extends AbstractWidget {

    private Switch toggleBtn;
    private String onText;
    private String offText;
    private int trackColor;
    private int trackColorActive;
    private int thumbColor;
    private int thumbColorActive;
    private ColorStateList thumbStates;
    /**
     * Cached state, updated only by the change listener; it starts false even when the inflated
     * switch starts checked.
     */
    private boolean checked = false;
    private SwitchStateChangeListener stateChangeListener;
    /**
     * Optional label whose text switches between onText and offText with the state.
     */
    private LabelWidget toggleLabel;

    private Callback callback;

    /**
     * Receives the new state after the track color, label and state listener have been updated.
     */
    public interface Callback {
        void toggleStatus (boolean isOn);
    }

    public ToggleBtnWgt(Context context, Map<String, String> mVcFieldsMap, BaseFragment baseFragment) {
        super(context, mVcFieldsMap, baseFragment);
    }

    /**
     * Returns true for every property value.
     */
    public boolean validate() {
        boolean valid = true;

        if (isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId())) {
            String value = getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId());
            if ("0".equals(value)) {
            }
        }
        return valid;
    }

    @Override
    protected void validateProperties() {
        super.validateProperties();


        // Each color comes from its property when non-empty, else from a color resource; a
        // malformed color string makes Color.parseColor throw.
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TRACK_COLOR.getPropertyId()))) {
            trackColor = Color.parseColor(getPropertyValue(PropertyId.TRACK_COLOR.getPropertyId()));
        } else {
            trackColor = ContextCompat.getColor(context, R.color.default_track_color);
        }

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TRACK_COLOR_ACTIVE.getPropertyId()))) {
            trackColorActive = Color.parseColor(getPropertyValue(PropertyId.TRACK_COLOR_ACTIVE.getPropertyId()));
        } else {
            trackColorActive = ContextCompat.getColor(context, R.color.default_track_color_active);
        }

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.THUMB_COLOR_ACTIVE.getPropertyId()))) {
            thumbColorActive = Color.parseColor(getPropertyValue(PropertyId.THUMB_COLOR_ACTIVE.getPropertyId()));
        } else {
            thumbColorActive = ContextCompat.getColor(context, R.color.default_thumb_color_active);
        }

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.THUMB_COLOR.getPropertyId()))) {
            thumbColor = Color.parseColor(getPropertyValue(PropertyId.THUMB_COLOR.getPropertyId()));
        } else {


            thumbColor = ContextCompat.getColor(context, R.color.default_thumb_color);
        }
        // Runs after the thumb colors are resolved, because the ColorStateList takes their values
        // when it is built.
        initColorStateList();


        // Missing texts become "" so the label is cleared rather than given null.
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TOGGLE_ON_TEXT.getPropertyId()))) {
            onText = getPropertyValue(PropertyId.TOGGLE_ON_TEXT.getPropertyId());
        }else{
            onText = "";
        }

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TOGGLE_OFF_TEXT.getPropertyId()))) {
            offText = getPropertyValue(PropertyId.TOGGLE_OFF_TEXT.getPropertyId());
        }else{
            offText = "";
        }

    }

    public void initColorStateList(){

        // The first matching state set wins, so a disabled thumb is blue even when checked; the
        // empty set last covers every other enabled, unchecked state.
        thumbStates = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, //disabled
                        new int[]{android.R.attr.state_checked}, //checked

                        new int[]{} //enabled
                },
                new int[]{
                        Color.BLUE,
                        thumbColorActive,
                        thumbColor
                }
        );
    }

    @Override
    protected View getView() {
        LayoutInflater lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toggleBtn = (Switch) lInflater.inflate(R.layout.toggle_btn_wgt, null);
        // The track drawable is replaced first so the color filters below act on it.
        toggleBtn.setTrackDrawable(getResources().getDrawable(R.drawable.bg_on_switch));

        // Switch.setThumbTintList needs API 23; older versions tint the thumb drawable itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            toggleBtn.setThumbTintList(thumbStates);
        }
        else{
            toggleBtn.getThumbDrawable().setTintList(thumbStates);
        }

        // The first track color follows the switch's checked state as inflated.
        if(toggleBtn.isChecked()){
            toggleBtn.getTrackDrawable().setColorFilter(trackColorActive, PorterDuff.Mode.SRC_IN);
        }else{
            toggleBtn.getTrackDrawable().setColorFilter(trackColor, PorterDuff.Mode.SRC_IN);
        }
        toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The color, cached field and label are updated before outside listeners run, so
                // they see a consistent widget.
                setColor(isChecked);
                checked = isChecked;
                if(toggleLabel != null){
                    changeToggleLabelText(isChecked);
                }
                if(stateChangeListener != null){
                    stateChangeListener.onSwitchStateChanged(isChecked);
                }
                if(callback != null){
                    callback.toggleStatus(checked);
                }
            }
        });

        toggleBtn.setTag("ToggleButton:"+vcId+widgetId);
        return toggleBtn;
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();

        // Only "1", in any case, makes the switch read-only; setState can still change it from
        // code.
        if(isPropertyConfigured(PropertyId.IS_READ_ONLY.getPropertyId()) && getPropertyValue(PropertyId.IS_READ_ONLY.getPropertyId()).equalsIgnoreCase("1")){
            toggleBtn.setClickable(false);
            toggleBtn.setFocusable(false);
        }
    }

    /**
     * Returns the cached value, which can differ from checkToggleStatus until the listener has
     * fired at least once.
     */
    public boolean isChecked (){
        return checked;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Requires a non-null toggleLabel; the callers in this class check it first.
     */
    public void changeToggleLabelText(boolean isChecked){
        if(isChecked){
            toggleLabel.setText(onText);
        }else{
            toggleLabel.setText(offText);
        }
    }

    private void setColor(boolean flag){
        if(flag){
            toggleBtn.getTrackDrawable().setColorFilter(trackColorActive, PorterDuff.Mode.SRC_IN);
        }else{
            toggleBtn.getTrackDrawable().setColorFilter(trackColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setState(boolean flag){
        // Sets the color directly because setChecked fires the listener only when the state
        // actually changes. When it does change, the listener and callback run too.
        setColor(flag);
        toggleBtn.setChecked(flag);
        if(toggleLabel != null){
            changeToggleLabelText(flag);
        }
    }

    public void setStateChangeListener(SwitchStateChangeListener listener){
        this.stateChangeListener = listener;
    }

    public boolean checkToggleStatus(){
        return toggleBtn.isChecked();
    }

    public void setToggleLabel(LabelWidget toggleLabel) {
        this.toggleLabel = toggleLabel;
        if(toggleLabel != null){
            // Syncs the new label with the switch's current state right away.
            changeToggleLabelText(toggleBtn.isChecked());
        }
    }
}
