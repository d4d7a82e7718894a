/*
 * Holds one widget property row, namely its id, raw value and value type as strings, with getters
 * and setters named after the underscored fields; unlike ViewControllerDao it has no serial,
 * view-controller or task id.
 */
package com.i2c.mobile.base.databases.WidgetProperties;

/**
 * One property row of a widget in the configuration database.
 */
public class WidgetPropertyInfo {

    private String _property_id;
    private String _property_value;
    private String _value_type;

    public String get_property_id() {
        return _property_id;
    }

    public void set_property_id(String property_id) {
        this._property_id = property_id;
    }

    public String get_property_value() {
        return _property_value;
    }

    public void set_property_value(String property_value) {
        this._property_value = property_value;
    }

    public String get_value_type() {
        return _value_type;
    }

    public void set_value_type(String value_type) {
        this._value_type = value_type;
    }
}
