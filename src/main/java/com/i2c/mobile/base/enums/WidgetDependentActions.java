/*
 * Applies an action, controlled by a boolean status, to a list of dependent widgets:
 * showAdditionalField shows or hides them, and updateStates does nothing.
 */
package com.i2c.mobile.base.enums;

import android.view.View;

import com.i2c.mobile.base.widget.BaseWidgetView;

import java.util.List;

public enum WidgetDependentActions {

    showAdditionalField {
        @Override
        public void performAction(List<BaseWidgetView> dependentWidgets, boolean status) {

            // A null or empty list is skipped, and null entries inside the list are passed over
            // one by one.
            if (dependentWidgets != null && dependentWidgets.size() > 0) {
                for (BaseWidgetView widget : dependentWidgets) {

                    if (widget != null) {

                        // True makes each widget VISIBLE; false uses GONE, so hidden widgets also
                        // give up their layout space.
                        if (status) {
                            widget.setVisibility(View.VISIBLE);
                        } else {
                            widget.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
    },

    updateStates {
        @Override
        public void performAction(List<BaseWidgetView> dependentWidgets, boolean status) {

        }
    };

    /**
     * The base body does nothing, and both constants override it.
     */
    public void performAction(List<BaseWidgetView> dependentWidgets, boolean status) {

    }


}
