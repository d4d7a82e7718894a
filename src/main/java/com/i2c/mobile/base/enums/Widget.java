/*
 * Builds screen widgets by constant: each constant overrides one of two getWidget overloads and
 * constructs a new AbstractWidget subclass from a context, an attribute map and the owning
 * BaseFragment. DefaultInputWgt, MultilineInputWgt, OTPInputWgt and LabelWgt take a second
 * attribute map and override the four-argument form, and every other constant overrides the
 * three-argument form. The overload a constant does not override runs the base body and returns
 * null, so the caller must pick the form that matches the constant. Nothing is cached; every call
 * constructs a fresh widget.
 */
package com.i2c.mobile.base.enums;

import android.content.Context;

import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.AbstractWidget;
import com.i2c.mobile.base.widget.ButtonWidget;
import com.i2c.mobile.base.widget.CaptchaWidget;
import com.i2c.mobile.base.widget.CardInputWidget;
import com.i2c.mobile.base.widget.CharSelectorWidget;
import com.i2c.mobile.base.widget.CheckedSelectorWidget;
import com.i2c.mobile.base.widget.ContactWidget;
import com.i2c.mobile.base.widget.ContainerWidget;
import com.i2c.mobile.base.widget.CurrencySelectorWidget;
import com.i2c.mobile.base.widget.DataSelectorWidget;
import com.i2c.mobile.base.widget.DaySelectorWidget;
import com.i2c.mobile.base.widget.DefaultInputWidget;
import com.i2c.mobile.base.widget.HTMLWidget;
import com.i2c.mobile.base.widget.HorizontalSelectorWidget;
import com.i2c.mobile.base.widget.ImageWidget;
import com.i2c.mobile.base.widget.InfoWgt;
import com.i2c.mobile.base.widget.KeyboardWidget;
import com.i2c.mobile.base.widget.LabelWidget;
import com.i2c.mobile.base.widget.LoadingWidget;
import com.i2c.mobile.base.widget.MultiColumnSelectorWidget;
import com.i2c.mobile.base.widget.NRFWidget;
import com.i2c.mobile.base.widget.NumberInputWidget;
import com.i2c.mobile.base.widget.PagerIndicatorWidget;
import com.i2c.mobile.base.widget.PasswordWidget;
import com.i2c.mobile.base.widget.ProgressBarWidget;
import com.i2c.mobile.base.widget.SelectorButtonWidget;
import com.i2c.mobile.base.widget.SelectorInputWidget;
import com.i2c.mobile.base.widget.SeparatedInputWidget;
import com.i2c.mobile.base.widget.SeparatorWidget;
import com.i2c.mobile.base.widget.SliderWidget;
import com.i2c.mobile.base.widget.TabsWidget;
import com.i2c.mobile.base.widget.TimeSelectorWidget;
import com.i2c.mobile.base.widget.TimerLabelWidget;
import com.i2c.mobile.base.widget.TimerWidget;
import com.i2c.mobile.base.widget.ToggleBtnWgt;
import com.i2c.mobile.base.widget.WebKitWidget;

import java.util.Map;

/**
 * The constant names are what name() and Enum.valueOf use, so renaming a constant changes the
 * string that selects it.
 */
public enum Widget {
    /**
     * Passes the attribute map and fragment straight to ButtonWidget; the four-argument form on
     * this constant returns null.
     */
    ButtonWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new ButtonWidget(aContext, attributes, savedState);
        }
    },
    /**
     * Card entry uses the three-argument form, so no keyboard map reaches CardInputWidget.
     */
    CardInputWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new CardInputWidget(aContext, attributes, savedState);
        }
    },
    /**
     * Overrides the four-argument form and hands widgetKeyboardAttribute to DefaultInputWidget;
     * calling the three-argument form on this constant returns null instead.
     */
    DefaultInputWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> widgetAttribute, Map<String, String> widgetKeyboardAttribute, BaseFragment savedState) {
            return new DefaultInputWidget(aContext, widgetAttribute, widgetKeyboardAttribute, savedState);
        }
    },
    /**
     * Makes exactly the same constructor call as DefaultInputWgt, so anything that sets a
     * multiline input apart has to come from the two maps passed in.
     */
    MultilineInputWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> widgetAttribute, Map<String, String> widgetKeyboardAttribute, BaseFragment savedState) {
            return new DefaultInputWidget(aContext, widgetAttribute, widgetKeyboardAttribute, savedState);
        }
    },
    TimeSelectorWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new TimeSelectorWidget(aContext, attributes, savedState);
        }
    },
    ImageWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new ImageWidget(aContext, attributes, savedState);
        }
    },
    /**
     * The second map here is labelTransformAttributes, not keyboard settings; for example
     * getWidget(ctx, attrs, fragment) on LabelWgt falls to the base body and yields null, while
     * getWidget(ctx, attrs, transforms, fragment) yields a LabelWidget.
     */
    LabelWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, Map<String, String> labelTransformAttributes, BaseFragment savedState) {
            return new LabelWidget(aContext, attributes, labelTransformAttributes, savedState);
        }
    },
    /**
     * A third constant backed by DefaultInputWidget with the keyboard map, so OTP entry differs
     * from the other inputs only through the attributes supplied.
     */
    OTPInputWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> widgetAttribute, Map<String, String> widgetKeyboardAttribute, BaseFragment savedState) {
            return new DefaultInputWidget(aContext, widgetAttribute, widgetKeyboardAttribute, savedState);
        }
    },
    PagerIndicatorWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new PagerIndicatorWidget(aContext, attributes, savedState);
        }
    },
    /**
     * Backed by SliderWidget, not by a class named after the pager.
     */
    PagerWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new SliderWidget(aContext, attributes, savedState);
        }
    },
    /**
     * Unlike the DefaultInputWidget constants, password entry takes only the three-argument form,
     * so no keyboard map is passed.
     */
    PasswordWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new PasswordWidget(aContext, attributes, savedState);
        }
    },
    SelectorButtonWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new SelectorButtonWidget(aContext, attributes, savedState);
        }
    },
    TabsWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new TabsWidget(aContext, attributes, savedState);
        }
    },
    /**
     * Backed by WebKitWidget.
     */
    WebviewWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new WebKitWidget(aContext, attributes, savedState);
        }
    },
    HorizontalSelectorWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new HorizontalSelectorWidget(aContext, attributes, savedState);
        }
    },
    CheckedSelectorWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new CheckedSelectorWidget(aContext, attributes, savedState);
        }
    },
    /**
     * Backed by CurrencySelectorWidget.
     */
    PurseSelectorWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new CurrencySelectorWidget(aContext, attributes, savedState);
        }
    },
    DataSelectorWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new DataSelectorWidget(aContext, attributes, savedState);
        }
    },
    /**
     * Date selection is built from MultiColumnSelectorWidget rather than a date-specific class.
     */
    DateSelectorWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new MultiColumnSelectorWidget(aContext, attributes, savedState);
        }
    },
    DaySelectorWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new DaySelectorWidget(aContext, attributes, savedState);
        }
    },
    /**
     * The constant shares its name with the imported widget class; new ToggleBtnWgt resolves to
     * that class because an enum constant is a field, not a type.
     */
    ToggleBtnWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new ToggleBtnWgt(aContext, attributes, savedState);
        }
    },
    /**
     * Uses the three-argument form, so SeparatedInputWidget gets no keyboard map, unlike
     * DefaultInputWgt.
     */
    SeparatedInputWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new SeparatedInputWidget(aContext, attributes, savedState);
        }
    },
    ContainerWgt{
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new ContainerWidget(aContext, attributes, savedState);
        }
    },
    NRFWgt{
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new NRFWidget(aContext, attributes, savedState);
        }
    },
    /**
     * Backed by SelectorInputWidget, whose name reverses the constant's word order.
     */
    InputSelectorWgt{
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new SelectorInputWidget(aContext, attributes, savedState);
        }
    },
    TimerWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new TimerWidget(aContext, attributes, savedState);
        }
    },
    /**
     * Backed by TimerLabelWidget, a separate class from the TimerWidget built by TimerWgt.
     */
    TimerLblWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new TimerLabelWidget(aContext, attributes, savedState);
        }
    }, ProgressBarWgt {
        // Builds a ProgressBarWidget; the constant sits on the same line as the closing brace of
        // TimerLblWgt.
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new ProgressBarWidget(aContext, attributes, savedState);
        }
    }, LoadingWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new LoadingWidget(aContext, attributes, savedState);
        }
    },SeparatorWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new SeparatorWidget(aContext, attributes, savedState);
        }
    },ContactWgt {
        // Builds a ContactWidget from the attribute map and fragment only.
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new ContactWidget(aContext, attributes, savedState);
        }
    },CaptchaWgt {
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new CaptchaWidget(aContext, attributes, savedState);
        }
    },HtmlWgt {
        // Backed by HTMLWidget, whose capitalisation differs from the constant name.
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new HTMLWidget(aContext, attributes, savedState);
        }
    },InfoWgt {
        // As with ToggleBtnWgt, the constant and the imported class share a name, and new InfoWgt
        // constructs the class.
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new InfoWgt(aContext, attributes, savedState);
        }
    },NumberInputWgt{
        // Number entry uses the three-argument form, so no keyboard map is passed even though it
        // is an input.
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new NumberInputWidget(aContext, attributes, savedState);
        }
    },CharSelectorWgt{
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new CharSelectorWidget(aContext, attributes, savedState);
        }
    },KeyboardWgt{
        // KeyboardWidget is built from the plain attribute map; the four-argument keyboard-map
        // form on this constant returns null.
        @Override
        public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
            return new KeyboardWidget(aContext, attributes,savedState);
        }
    };

    /**
     * Default for the three-argument form, reached only by the four constants that override the
     * four-argument form instead: DefaultInputWgt, MultilineInputWgt, OTPInputWgt and LabelWgt.
     * For those it returns null.
     */
    public AbstractWidget getWidget(Context aContext, Map<String, String> attributes, BaseFragment savedState) {
        return null;
    }



    /**
     * Default for the four-argument form: every constant except DefaultInputWgt,
     * MultilineInputWgt, OTPInputWgt and LabelWgt lands here, so calling it on, say, ButtonWgt
     * with a keyboard map returns null.
     */
    public AbstractWidget getWidget(Context aContext, Map<String, String> widgetAttribute, Map<String, String> widgetKeyboardAttribute, BaseFragment savedState) {
        return null;
    }

}
