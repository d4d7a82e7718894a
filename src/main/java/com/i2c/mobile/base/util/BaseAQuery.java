/*
 * An empty class with no fields or methods.
 */
package com.i2c.mobile.base.util;

public class BaseAQuery {
}
