/*
 * Declares an empty abstract base type that both contact loaders here extend.
 */
package com.i2c.mobile.social;

public abstract class ContactLoader {

}
