package com.i2c.mobile.base.connectivity.dao;

/**
 * Base of every request sent to the server.
 */
public class BaseRequest {
}
