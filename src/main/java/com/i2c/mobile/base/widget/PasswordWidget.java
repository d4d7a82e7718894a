/*
 * Configurable panel that shows a heading and a row of password rules, each a symbol and a
 * description, and colors each symbol by whether the typed password matches that rule's regular
 * expression. getView() inflates the layout and captures the heading and containers.
 * applyProperties() styles them from the property map, builds rulesList from comma-split symbols
 * and descriptions and space-split regexes, and inflates one view per rule. validate() later runs
 * each rule's regex against the input, records the outcome on each Rules object, recolors symbols
 * through updateUI() and returns the matching share as a percentage. widgetProperties carries the
 * rule styling from applyProperties() to updateUI().
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.TextGravity;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.model.Rules;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasswordWidget extends AbstractWidget {

    private TextView titleLbl; // Widget Heading
    /**
     * Outer container that receives the background drawable and the alpha.
     */
    private LinearLayout passwordWdgtllView; // Container
    /**
     * Holds the inflated rule views interleaved with Space separators; updateUI() walks its
     * children in order.
     */
    private LinearLayout passWgtDynamicView; // Adapter Container
    /**
     * Built in applyProperties() with one entry per inflated rule view, in the same order;
     * validate() sets each entry's validated flag.
     */
    private List<Rules> rulesList;
    /**
     * Holds only the rule styling values that are configured, so updateUI() can reuse them without
     * reading the property map again.
     */
    private Map<String, String> widgetProperties;

    public PasswordWidget(Context context, Map<String, String> _propertiesMap, BaseFragment _fragment) {
        super(context, _propertiesMap, _fragment);
    }

    @Override
    protected void applyProperties() {
        // The base class applies its properties first. This method then uses titleLbl and both
        // containers, which are assigned only in getView().
        super.applyProperties();
        // A stroke is drawn only when BORDER_WIDTH parses to more than zero and BORDER_COLOR is
        // also configured; a width alone has no effect.
        GradientDrawable shape = new GradientDrawable();
        // Corner Radius
        if (isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId()))
            shape.setCornerRadius(widthAdjustment(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId())));
        // Background Color
        if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId()))
            shape.setColor(Color.parseColor(getPropertyValue(PropertyId.BG_COLOR.getPropertyId())));
        // Alpha
        if (isPropertyConfigured(PropertyId.ALPHA.getPropertyId()))
            passwordWdgtllView.setAlpha(Float.parseFloat(getPropertyValue(PropertyId.ALPHA.getPropertyId())));
        // Border Width (Stroke)
        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId()) && Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId())) > 0) {
            // Border Color
            if (isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId()))
                shape.setStroke(Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId())), Color.parseColor(getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId())));

        }
        // The drawable is set even when no radius, color or stroke is configured, leaving a plain
        // GradientDrawable as the background.
        passwordWdgtllView.setBackground(shape);

        // Heading Title
        if (isPropertyConfigured(PropertyId.TITLE.getPropertyId()))
            titleLbl.setText(getPropertyValue(PropertyId.TITLE.getPropertyId()));
        // Heading Text Alignment
        if (isPropertyConfigured(PropertyId.TEXT_ALIGNMENT.getPropertyId()))
            titleLbl.setGravity(TextGravity.getEnum(getPropertyValue(PropertyId.TEXT_ALIGNMENT.getPropertyId())));
        // Heading Font Name
        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId()))
            titleLbl.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
        // Heading Font Size
        if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId()))
            titleLbl.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
        // Heading Text Color
        if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId()))
            titleLbl.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));

        // Rebuilt on every call, so styling from an earlier call does not carry over.
        widgetProperties = new HashMap<>();

        //Assign symbol property
        if (isPropertyConfigured(PropertyId.RULE_SYMBOL_FONT_SIZE.getPropertyId()))
            widgetProperties.put(PropertyId.RULE_SYMBOL_FONT_SIZE.getPropertyId(), getPropertyValue(PropertyId.RULE_SYMBOL_FONT_SIZE.getPropertyId()));
        if (isPropertyConfigured(PropertyId.RULE_DESC_FONT_SIZE.getPropertyId()))
            widgetProperties.put(PropertyId.RULE_DESC_FONT_SIZE.getPropertyId(), getPropertyValue(PropertyId.RULE_DESC_FONT_SIZE.getPropertyId()));
        if (isPropertyConfigured(PropertyId.RULE_SYMBOL_FONT_NAME.getPropertyId()))
            widgetProperties.put(PropertyId.RULE_SYMBOL_FONT_NAME.getPropertyId(), getPropertyValue(PropertyId.RULE_SYMBOL_FONT_NAME.getPropertyId()));
        if (isPropertyConfigured(PropertyId.RULE_DESC_FONT_NAME.getPropertyId()))
            widgetProperties.put(PropertyId.RULE_DESC_FONT_NAME.getPropertyId(), getPropertyValue(PropertyId.RULE_DESC_FONT_NAME.getPropertyId()));
        if (isPropertyConfigured(PropertyId.RULE_SYMBOL_INVALID_TEXT_COLOR.getPropertyId()))
            widgetProperties.put(PropertyId.RULE_SYMBOL_INVALID_TEXT_COLOR.getPropertyId(), getPropertyValue(PropertyId.RULE_SYMBOL_INVALID_TEXT_COLOR.getPropertyId()));
        if (isPropertyConfigured(PropertyId.RULE_SYMBOL_VALID_TEXT_COLOR.getPropertyId()))
            widgetProperties.put(PropertyId.RULE_SYMBOL_VALID_TEXT_COLOR.getPropertyId(), getPropertyValue(PropertyId.RULE_SYMBOL_VALID_TEXT_COLOR.getPropertyId()));
        if (isPropertyConfigured(PropertyId.RULE_DESC_TEXT_COLOR.getPropertyId()))
            widgetProperties.put(PropertyId.RULE_DESC_TEXT_COLOR.getPropertyId(), getPropertyValue(PropertyId.RULE_DESC_TEXT_COLOR.getPropertyId()));

        // rulesList is rebuilt too. Each of the three lists stays null when its property is not
        // configured, and a single null list skips all rule building below.
        rulesList = new ArrayList<>();
        List<String> ruleSymb = null;
        List<String> ruleDesc = null;
        List<String> ruleRegEx = null;

        // Rule Symbol Code Block
        if (isPropertyConfigured(PropertyId.RULE_SYMBOL.getPropertyId())) {
            // Symbols are comma-separated, so "s1,s2,s3" gives three entries; a symbol text cannot
            // itself contain a comma.
            ruleSymb = Arrays.asList(getPropertyValue(PropertyId.RULE_SYMBOL.getPropertyId()).split(","));
        }

        // Rule Description Code Block
        if (isPropertyConfigured(PropertyId.RULE_DESC.getPropertyId())) {
            ruleDesc = Arrays.asList(getPropertyValue(PropertyId.RULE_DESC.getPropertyId()).split(","));
        }

        // Rule RegEx Code Block
        if (isPropertyConfigured(PropertyId.RULE_REGEX_ANDROID.getPropertyId())) {
            // Regexes are split on single spaces, so a pattern may contain commas, as in a {8,30}
            // quantifier, but not a space.
            ruleRegEx = Arrays.asList(getPropertyValue(PropertyId.RULE_REGEX_ANDROID.getPropertyId()).split(" "));
        }

        if (ruleSymb != null && !ruleSymb.isEmpty() && ruleDesc != null && !ruleDesc.isEmpty() && ruleRegEx != null && !ruleRegEx.isEmpty()) {
            // Only the first count entries of each list are used. For example, with 4 symbols, 3
            // descriptions and 5 regexes, count is 3 and the extra entries are ignored.
            int count = Math.min(ruleSymb.size(), Math.min(ruleDesc.size(), ruleRegEx.size()));

            if (count > 0) {
                // Build the rules from ruleSymb, ruleDesc, and ruleRegEx values
                for (int i = 0; i < count; i++) {
                    Rules rules = new Rules();
                    String rSymb = ruleSymb.get(i);
                    // The symbol key is resolved to display text through the config manager's
                    // messages; the rule keeps no symbol when either the key or its resolved text
                    // is empty.
                    rSymb = AppManager.getConfigManager().getMessages(context, rSymb);
                    if (!BaseMethods.isNullOrEmptyString(ruleSymb.get(i)) && !BaseMethods.isNullOrEmptyString(rSymb))
                        rules.setRuleSymbol(rSymb);
                    String rDesc;
                    // The description gets the same lookup, and is set only when both the key and
                    // its resolved text are non-empty.
                    if (!BaseMethods.isNullOrEmptyString(ruleDesc.get(i)) && !BaseMethods.isNullOrEmptyString(AppManager.getConfigManager().getMessages(context, ruleDesc.get(i)))) {
                        rDesc = ruleDesc.get(i);
                        rules.setRuleDescription(AppManager.getConfigManager().getMessages(context, rDesc));
                    }
                    if (!BaseMethods.isNullOrEmptyString(ruleRegEx.get(i)))
                        rules.setRegex(ruleRegEx.get(i));

                    // Each Rules object is added even if every field stayed unset, keeping
                    // rulesList index i aligned with the i-th rule view inflated below.
                    rulesList.add(rules);
                }
            }
            passWgtDynamicView.setWeightSum(count); // Container setWeightSum equal to the rule count
            for (int i = 0; i < count; i++) {
                // Each rule gets its own inflated pass_wgt_adapter view, and the Space is a new
                // instance on each pass, because a view can have only one parent.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.pass_wgt_adapter, null);
                TextView ruleHeaderTv = v.findViewById(R.id.ruleHeaderTv); // Rule Symbol
                TextView ruleDescTV = v.findViewById(R.id.ruleDescTV); // Rule Description
                // Every rule view gets the same two tags, built from vcId and widgetId, so the
                // tags identify the widget rather than a single rule.
                ruleHeaderTv.setTag("Image:" + vcId + widgetId);
                ruleDescTV.setTag("Label:" + vcId + widgetId);
                Space spaceView = new Space(context);
                spaceView.setBackgroundColor(Color.WHITE);
                // A 10-pixel-wide gap placed between rule views.
                spaceView.setLayoutParams(new FrameLayout.LayoutParams(10, FrameLayout.LayoutParams.MATCH_PARENT));

                // Rule Symbol Font Size
                if (widgetProperties.containsKey(PropertyId.RULE_SYMBOL_FONT_SIZE.getPropertyId()))
                    ruleHeaderTv.setTextSize(BaseMethods.getAdjustedTextSize(widgetProperties.get(PropertyId.RULE_SYMBOL_FONT_SIZE.getPropertyId()), context));

                // Rule Description Font Size
                if (widgetProperties.containsKey(PropertyId.RULE_DESC_FONT_SIZE.getPropertyId()))
                    ruleDescTV.setTextSize(BaseMethods.getAdjustedTextSize(widgetProperties.get(PropertyId.RULE_DESC_FONT_SIZE.getPropertyId()), context));

                // Rule Symbol Color
                if (widgetProperties.containsKey(PropertyId.RULE_SYMBOL_INVALID_TEXT_COLOR.getPropertyId()))
                    ruleHeaderTv.setTextColor(Color.parseColor(widgetProperties.get(PropertyId.RULE_SYMBOL_INVALID_TEXT_COLOR.getPropertyId())));

                // Rule Description Color
                if (widgetProperties.containsKey(PropertyId.RULE_DESC_TEXT_COLOR.getPropertyId()))
                    ruleDescTV.setTextColor(Color.parseColor(widgetProperties.get(PropertyId.RULE_DESC_TEXT_COLOR.getPropertyId())));

                // Rule Symbol Font Name
                if (widgetProperties.containsKey(PropertyId.RULE_SYMBOL_FONT_NAME.getPropertyId()))
                    ruleHeaderTv.setTypeface(BaseMethods.getTypeface(context, widgetProperties.get(PropertyId.RULE_SYMBOL_FONT_NAME.getPropertyId())));

                // Rule Description Font Name
                if (widgetProperties.containsKey(PropertyId.RULE_DESC_FONT_NAME.getPropertyId()))
                    ruleDescTV.setTypeface(BaseMethods.getTypeface(context, widgetProperties.get(PropertyId.RULE_DESC_FONT_NAME.getPropertyId())));

                // Assign Rule Symbol To view control
                ruleHeaderTv.setText(BaseMethods.isNullOrEmptyString(rulesList.get(i).getRuleSymbol()) ? "" : rulesList.get(i).getRuleSymbol());

                // Assign Rule Description To view control
                ruleDescTV.setText(BaseMethods.isNullOrEmptyString(rulesList.get(i).getRuleDescription()) ? "" : rulesList.get(i).getRuleDescription());
                String cWgt = null;
                // A width of 0 together with a weight lets the LinearLayout divide its width among
                // rule views in proportion to their weights.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                cWgt = ruleDescTV.getText().toString();
                // The weight follows the description length: up to 7 characters gives 0.85, 8 or 9
                // gives 1.05, and more than 9 gives 1.20. For example, "Uppercase" has 9
                // characters and gets 1.05.
                if (cWgt.length() <= 7)
                    params.weight = (float) 0.85;
                else if (cWgt.length() > 9)
                    params.weight = 1.20f;
                else
                    params.weight = (float) 1.05;
                v.setLayoutParams(params);

                passWgtDynamicView.addView(v);
                // Gaps follow only the first and second rule views, so with three rules the
                // children are rule, space, rule, space, rule.
                if (i == 0 || i == 1) //Added space between ruleDesc TextViews
                    passWgtDynamicView.addView(spaceView);
            }
        }
    }

    @Override
    protected View getView() {
        View vi;
        // Inflated without a parent. The heading and both containers are captured here and must
        // exist before applyProperties() styles them.
        vi = LayoutInflater.from(getContext()).inflate(R.layout.password_widget, null);
        titleLbl = (TextView) vi.findViewById(R.id.titleLbl);
        passwordWdgtllView = vi.findViewById(R.id.passwordWdgtView);
        passWgtDynamicView = vi.findViewById(R.id.passWgDynamicView);
        titleLbl.setTag("Label:" + vcId + widgetId);
        return vi;
    }

    @Override
    public void validateProperties() {

    }

    /**
     * Each rule with a non-empty regex is tested with String.matches, which must match the whole
     * input; rules without a regex are neither tested nor updated but still count in the
     * denominator. inputStr must be non-null whenever a rule has a regex.
     */
    public int validate(String inputStr) {
        float fValidate = 0;
        float fTruePercent = 0;
        if (rulesList != null && !rulesList.isEmpty()) {
            for (Rules rules : rulesList) {
                if (rules != null && !BaseMethods.isNullOrEmptyString(rules.getRegex())) {
                    if (inputStr.matches(rules.getRegex())) {
                        fValidate++;
                        rules.setValidated(true);
                    } else
                        rules.setValidated(false);
                }
            }
            // Example: with 3 rules and 2 matches the result is 2/3*100 = 66.67, rounded to 67.
            // With no rules the method returns 0 without touching the UI.
            if (fValidate == 0)
                fTruePercent = 0;
            else
                fTruePercent = (fValidate / rulesList.size()) * 100;

            // Recoloring runs only after every flag has been set, so each symbol reflects the
            // current input.
            updateUI();
        }
        return Math.round(fTruePercent);
    }

    /**
     * Walks the container's children and skips Space separators, pairing the n-th rule view with
     * rulesList entry n through count; count differs from the child index because of the
     * separators.
     */
    private void updateUI() {
        if (passWgtDynamicView != null && passWgtDynamicView.getChildCount() > 0) {
            int count = 0;
            // getChildAt returns null for the index equal to getChildCount(); that null view
            // leaves ruleHeaderTv null, so the final pass does nothing.
            for (int i = 0; i <= passWgtDynamicView.getChildCount(); i++) {

                View view = passWgtDynamicView.getChildAt(i);
                if (view instanceof Space) {
                    continue;
                }

                TextView ruleHeaderTv = null;
                if (view != null)
                    ruleHeaderTv = view.findViewById(R.id.ruleHeaderTv); // Rule Symbol
                if (rulesList != null && ruleHeaderTv != null) {
                    Rules rules = rulesList.get(count);
                    // Rule Symbol Color
                    if (rules != null && rules.isValidated() && widgetProperties.containsKey(PropertyId.RULE_SYMBOL_VALID_TEXT_COLOR.getPropertyId()))
                        ruleHeaderTv.setTextColor(Color.parseColor(widgetProperties.get(PropertyId.RULE_SYMBOL_VALID_TEXT_COLOR.getPropertyId())));
                    else if (rules != null && !rules.isValidated() && widgetProperties.containsKey(PropertyId.RULE_SYMBOL_INVALID_TEXT_COLOR.getPropertyId()))
                        ruleHeaderTv.setTextColor(Color.parseColor(widgetProperties.get(PropertyId.RULE_SYMBOL_INVALID_TEXT_COLOR.getPropertyId())));
                    // count advances only for views that hold a symbol text view, which keeps it
                    // in step with rulesList.
                    count++;
                }
            }
        }
    }
}
