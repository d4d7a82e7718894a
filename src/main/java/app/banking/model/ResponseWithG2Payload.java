/*
 * Adds no members to CashOutResponse, so its payload is a ServiceDataPayload.
 */
package app.banking.model;

import app.core.data.model.response.CashOutResponse;

public class ResponseWithG2Payload extends CashOutResponse {
}
