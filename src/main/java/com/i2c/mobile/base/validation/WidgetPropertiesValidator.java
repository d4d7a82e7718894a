/*
 * Static checks on widget property strings; each returns true for any input, null included.
 */
package com.i2c.mobile.base.validation;

public class WidgetPropertiesValidator {

  public static boolean isNumericOnly(String value) {
    return true;
  }

  public static boolean isValidColor(String value) {
    return true;
  }

  public static boolean isValidFont(String value) {
    return true;
  }

}
