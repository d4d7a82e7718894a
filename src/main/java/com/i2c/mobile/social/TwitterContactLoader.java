/*
 * Declares a subclass of ContactLoader with no fields or methods of its own.
 */
package com.i2c.mobile.social;

public class TwitterContactLoader extends ContactLoader {


}
