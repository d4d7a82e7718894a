/*
 * Holds one widget's string attributes (ids, type, dynamic flag and order, placeholder, sequence)
 * plus a nested WidgetPropertyInfo. Every value is stored exactly as passed, except the widget id,
 * whose setter rewrites one value. The properties object is created on first read, so
 * getWidgetProperties always returns a non-null object, even after setWidgetProperties(null).
 */
package com.i2c.mobile.base.databases.WidgetProperties;

public class WidgetInfo  {
    private String _vc_id;
    private String _vc_widget_id;
    private String _widget_identifier;
    private String _widget_type_id;
    private String _is_dynamic;
    private String _dynamic_wdgt_order;
    private String _widget_placeholder;
    private String _widget_sequence;

    /**
     * Package-private, and null until getWidgetProperties fills it or setWidgetProperties assigns
     * it.
     */
    WidgetPropertyInfo widgetProperties;

    public WidgetPropertyInfo getWidgetProperties() {
        // The first call builds an empty WidgetPropertyInfo and later calls return that same
        // instance, so changes made through the returned object persist here.
        if (widgetProperties == null) {
            widgetProperties = new WidgetPropertyInfo();
        }
        return widgetProperties;
    }

    public String get_dynamic_wdgt_order() {
        return _dynamic_wdgt_order;
    }

    public String get_is_dynamic() {
        return _is_dynamic;
    }

    public String get_vc_id() {
        return _vc_id;
    }

    public String get_vc_widget_id() {
        return _vc_widget_id;
    }

    public String get_widget_identifier() {
        return _widget_identifier;
    }

    public String get_widget_placeholder() {
        return _widget_placeholder;
    }

    public String get_widget_sequence() {
        return _widget_sequence;
    }

    public String get_widget_type_id() {
        return _widget_type_id;
    }

    public void setWidgetProperties(WidgetPropertyInfo widgetProperties) {
        this.widgetProperties = widgetProperties;
    }

    public void set_dynamic_wdgt_order(String _dynamic_wdgt_order) {
        this._dynamic_wdgt_order = _dynamic_wdgt_order;
    }

    public void set_is_dynamic(String _is_dynamic) {
        this._is_dynamic = _is_dynamic;
    }

    public void set_vc_id(String _vc_id) {
        this._vc_id = _vc_id;
    }

    public void set_vc_widget_id(String _vc_widget_id) {
        // The match ignores case, so "inputView" or "INPUTVIEW" is stored as "input", while any
        // other id, such as "button", is kept unchanged. A null argument throws
        // NullPointerException because equalsIgnoreCase is called on it.
        this._vc_widget_id =_vc_widget_id.equalsIgnoreCase("inputView")?"input":_vc_widget_id;
    }

    public void set_widget_identifier(String _widget_identifier) {
        this._widget_identifier = _widget_identifier;
    }

    public void set_widget_placeholder(String _widget_placeholder) {
        this._widget_placeholder = _widget_placeholder;
    }

    public void set_widget_sequence(String _widget_sequence) {
        this._widget_sequence = _widget_sequence;
    }

    public void set_widget_type_id(String _widget_type_id) {
        this._widget_type_id = _widget_type_id;
    }
}
