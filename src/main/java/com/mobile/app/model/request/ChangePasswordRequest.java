package com.mobile.app.model.request;

import app.card.model.RegionalAddress;

/**
 * The same record as RegionalAddress, under the name this code uses for it.
 */
public class ChangePasswordRequest extends RegionalAddress {
}
