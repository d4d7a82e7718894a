/*
 * Adds nothing to VerificationFieldsResponse, so its payload is CardVerificationOptions.
 */
package app.card.base.model.response;

import app.banking.model.VerificationFieldsResponse;

public class VirtualCardVerificationResponse extends VerificationFieldsResponse {
}
