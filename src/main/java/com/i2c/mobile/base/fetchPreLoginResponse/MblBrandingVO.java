package com.i2c.mobile.base.fetchPreLoginResponse;

import java.io.Serializable;

/**
 * Branding block of the pre-login response.
 */
public class MblBrandingVO implements Serializable {
}
