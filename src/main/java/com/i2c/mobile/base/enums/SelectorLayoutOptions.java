/*
 * Layout strategies for a selector-style input row. Default leaves the row untouched, while Custom
 * rearranges child views found by id inside itemView, using settings from the message map. Custom
 * centres the input field, places the toggle button to its right, hides the animation and label
 * containers, applies the optional hint and shows or hides the divider. setDividerWidth sizes that
 * divider from the measured selector width.
 */
package com.i2c.mobile.base.enums;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.util.StringUtil;
import com.i2c.mobile.base.widget.MultiStatesWidget;

import java.util.Map;

public enum SelectorLayoutOptions {

    Default{
        @Override
        public void drawView(View itemView, final Map<String, String> message) {

        }
    },
    Custom{
        @Override
        public void drawView(View itemView, final Map<String, String> message) {
            EditText edInputField = (EditText) itemView.findViewById(R.id.edInputField);
            ProgressBar dividerView = (ProgressBar) itemView.findViewById(R.id.dividerView);
            MultiStatesWidget viewBtn = (MultiStatesWidget) itemView.findViewById(R.id.toggleBtn);
            final LinearLayout llLabel = (LinearLayout) itemView.findViewById(R.id.llLabel);
            LinearLayout llAnime = (LinearLayout) itemView.findViewById(R.id.llAnimate);
            RelativeLayout selectorView = (RelativeLayout) itemView.findViewById(R.id.selectorView);
             // The margin entry must be present and parse as an int, or parsing throws. It becomes
             // the input's right padding in pixels.
             int margin = Integer.parseInt(message.get(StringUtil.MARGIN));

            RelativeLayout.LayoutParams edInputLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The toggle button's existing params are reused and cast, so its parent must give it
            // RelativeLayout params.
            RelativeLayout.LayoutParams viewBtnLayoutParam = (RelativeLayout.LayoutParams) viewBtn.getLayoutParams();
            RelativeLayout.LayoutParams dividerLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);



            dividerLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            dividerLayoutParam.setMargins(0, 0, 0, 0);

            edInputField.setPadding(0, 0,margin,10);
            viewBtn.setPadding(0,0,50,10);

            edInputLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

            edInputField.setLayoutParams(edInputLayoutParam);

            // With layout option CUSTOM the divider is sized from the selector's measured width;
            // any other value, or none, makes it full width.
            setDividerWidth(selectorView, dividerView, message.get("layout_opts"));


            viewBtnLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
            viewBtnLayoutParam.addRule(RelativeLayout.RIGHT_OF, edInputField.getId());
            viewBtn.setLayoutParams(viewBtnLayoutParam);

            llAnime.setVisibility(View.GONE);

            if (message.containsKey(PropertyId.HINT_MSG.getPropertyId())) {
                edInputField.setHint(message.get(PropertyId.HINT_MSG.getPropertyId()));
            }
            llLabel.setVisibility(View.GONE);

            // divider_enabled must be present, since equalsIgnoreCase is called on its value. "0"
            // hides the divider and any other value shows it.
            if (message.get("divider_enabled").equalsIgnoreCase("0")) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * For "CUSTOM", compared ignoring case, it measures selectorView with unspecified constraints
     * and makes the divider 50px narrower than that width, 1px tall, centred, with a 5px left
     * margin; a 400px measurement gives 350px. Otherwise the divider matches its parent's width.
     */
    public void setDividerWidth(RelativeLayout selectorView, ProgressBar dividerView, String layOpt){
        int width = 0;
        if(!BaseMethods.isNullOrEmptyString(layOpt) && layOpt.equalsIgnoreCase("CUSTOM")) {
            selectorView.measure(0, 0);
            width = selectorView.getMeasuredWidth() ;

            String measured=width+" ";
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(width-50, 1);
            String dividerW= width+" "+dividerParams.width;
            dividerParams.gravity = Gravity.CENTER_HORIZONTAL;
            dividerParams.setMargins(5, 0, 0, 0);
            dividerView.setLayoutParams(dividerParams);
        } else {
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            dividerParams.gravity = Gravity.CENTER_HORIZONTAL;
            dividerView.setLayoutParams(dividerParams);
        }
    }

    /**
     * No-op by default; each constant overrides it.
     */
    public void drawView(View itemView, final Map<String, String> message){

    }
}
