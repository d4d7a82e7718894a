package app.mobile.core.model.request;

import app.card.model.CustomerContact;

/**
 * The same record as CustomerContact, under the name this code uses for it.
 */
public class GenerateVerificationCodesRequest extends CustomerContact {
}
