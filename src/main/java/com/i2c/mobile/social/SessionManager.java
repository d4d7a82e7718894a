/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.i2c.mobile.social;

public class SessionManager {

}
