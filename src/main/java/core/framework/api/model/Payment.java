package core.framework.api.model;

import app.model.ScheduledPaymentDetails;

/**
 * The same record as ScheduledPaymentDetails, under the name this code uses for it.
 */
public class Payment extends ScheduledPaymentDetails {
}
