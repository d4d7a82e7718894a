package core.framework.api.model.response;

import app.banking.model.PaymentListResponse;

/**
 * The same record as PaymentListResponse, under the name this code uses for it.
 */
public class PaymentHistoryResponse extends PaymentListResponse {
}
