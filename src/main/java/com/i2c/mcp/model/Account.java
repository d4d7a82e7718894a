package com.i2c.mcp.model;

/**
 * An account offered as a payment type.
 */
public class Account {
}
