package com.i2c.mobile.base.manager;

/**
 * A process-wide manager that is set up once with init().
 */
public abstract class BaseManager {

    public abstract void init();
}
