package app.mobile.core.model;

import app.model.BillerReference;

/**
 * The same record as BillerReference, under the name this code uses for it.
 */
public class BpayDetails extends BillerReference {
}
