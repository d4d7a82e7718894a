/*
 * Adds no members to SharingOptions and only gives it this name.
 */
package com.mobile.app.model.response;

import app.banking.model.SharingOptions;

public class SendMoneyOptionsResponse extends SharingOptions {
}
