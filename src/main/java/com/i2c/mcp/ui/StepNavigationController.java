/*
 * Drives a step indicator made of icons and connecting bars, found by the resource names step_N
 * and step_bar_N in the hosting Activity. setStepCount first hides the indicator views for steps 1
 * to 12, then binds and shows the first N icons and the bars between them. Only after that can
 * setCurrentStep mark icons and bars as done, current or upcoming. An offset lets callers pass
 * step numbers from a larger flow.
 */
package com.i2c.mcp.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.AmountFormatter;

/**
 * This class visualizes the steps in the user flow.
 */
public class StepNavigationController {
    private TextView titleView;
    private View container;
    private View layoutView;
    private int stepCount;
    private Context context;
    private ImageView[] stepIcons = null;
    private ImageView[] stepBars;
    private int currentStep;
    /**
     * Subtracted from every number passed to setCurrentStep, so with offset 2 a call with 5
     * highlights the icon at index 3.
     */
    private int stepOffset = 0;

    public StepNavigationController(Context context) {
        this.context = context;
        // The context must be an Activity. Views missing from its layout stay null, and the
        // setters below skip them.
        titleView = (TextView) ((Activity) context).findViewById(R.id.step_title);
        container = ((Activity) context).findViewById(R.id.step_container);
        layoutView = ((Activity) context).findViewById(R.id.step_layout);
    }

    private void hideUnusedSteps() {
        int i = 1;
        while (context != null && i <= 12) {
            // The post-increment pairs step_i with step_bar_(i+1) on each pass, so the loop hides
            // step_1 to step_12 and step_bar_2 to step_bar_13; a resource id of -1 means the name
            // was not found.
            String step = "step_" + i++;
            String bar = "step_bar_" + i;
            int stepId = AmountFormatter.getIdResource(step, context);
            int barId = AmountFormatter.getIdResource(bar, context);
            if (stepId != -1 && (((Activity) context)).findViewById(stepId) != null) {
                ((Activity) context).findViewById(stepId).setVisibility(View.GONE);
            }
            if (barId != -1 && (((Activity) context)).findViewById(barId) != null) {
                ((Activity) context).findViewById(barId).setVisibility(View.GONE);
            }
        }
    }

    private void bindStepViews() {
        stepIcons = new ImageView[stepCount];
        stepBars = new ImageView[stepCount];
        int i = 1;
        // Example with stepCount 3: icons step_1 to step_3 are shown, bars step_bar_2 and
        // step_bar_3 are shown, and step_bar_4, after the last step, is hidden.
        while (i <= stepIcons.length) {
            String step = "step_" + i;
            // the bar before step i + 1
            String bar = "step_bar_" + (i + 1);
            int stepId = AmountFormatter.getIdResource(step, context);
            int barId = AmountFormatter.getIdResource(bar, context);
            if (stepId != -1) {
                stepIcons[i - 1] = (ImageView) ((Activity) context).findViewById(stepId);
                if (stepIcons[i - 1] != null) {
                    if (i > stepCount) {
                        stepIcons[i - 1].setVisibility(View.GONE);
                    } else {
                        stepIcons[i - 1].setVisibility(View.VISIBLE);
                    }
                }
            } else {
                CardUtils.logInfo("StepNavigationController", step + " Not found");
            }

            if (barId != -1) {
                // stepBars[k] holds step_bar_(k+2), the bar leading into icon k+1.
                stepBars[i - 1] = (ImageView) ((Activity) context).findViewById(barId);
                if (stepBars[i - 1] != null) {
                    if (i >= stepCount) {
                        stepBars[i - 1].setVisibility(View.GONE);
                    } else {
                        stepBars[i - 1].setVisibility(View.VISIBLE);
                    }
                }
            } else {
                CardUtils.logInfo("StepNavigationController", "step_bar_" + i + " Not found");
            }
            i++;
        }
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setStepOffset(int offset) {
        stepOffset = offset;
    }

    public void setCurrentStep(int i) {
        // Does nothing until setStepCount has bound the views, and currentStep is then left
        // unchanged.
        if (stepIcons == null) {
            return;
        }

        i = i - stepOffset;
        currentStep = i;
        // A single step hides the whole indicator container.
        if (stepCount == 1) {
            setContainerVisible(false);
        } else {
            setContainerVisible(true);
            for (int item = 0; item < stepCount; item++) {
                ImageView stepIcon = stepIcons[item];
                ImageView stepBar = null;
                if (item > 0) {
                    stepBar = stepBars[item - 1];
                }
                if (stepIcon != null) {
                    // Example with i = 2: icons 0 and 1 are enabled as done, icon 2 is selected as
                    // current, and later icons are disabled. The bars leading into icons 1 and 2
                    // are selected.
                    if (item < i) {
                        stepIcon.setEnabled(true);
                        stepIcon.setSelected(false);
                    } else if (item > i) {
                        stepIcon.setEnabled(false);
                        stepIcon.setSelected(false);
                    } else {
                        stepIcon.setEnabled(false);
                        stepIcon.setSelected(true);
                    }
                }
                if (stepBar != null) {
                    if (item <= i) {
                        stepBar.setSelected(true);
                        stepBar.setEnabled(false);
                    } else {
                        stepBar.setSelected(false);
                    }
                }
            }
        }
    }

    public void setStepCount(int n) {
        stepCount = n;
        hideUnusedSteps();
        bindStepViews();
    }

    public void setLayoutVisible(boolean flag) {
        if (layoutView == null) {
            return;
        }

        if (flag) {
            layoutView.setVisibility(View.VISIBLE);
        } else {
            layoutView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String paramString) {
        if (titleView != null) {
            titleView.setText(paramString);
        }
    }

    public void nextStep() {
        // currentStep already has the offset removed, so the offset is added back before
        // setCurrentStep subtracts it again. With offset 1 and step 2, the call gets 4 and the
        // current step becomes 3.
        currentStep++;
        setCurrentStep(currentStep + stepOffset);
    }

    public void setContainerVisible(boolean flag) {
        if (container == null) {
            return;
        }
        if (flag) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public void previousStep() {
        // Mirrors nextStep with no lower bound. Going below 0 marks every icon as upcoming.
        currentStep--;
        setCurrentStep(currentStep + stepOffset);
    }
}
