package core.framework.api.model.response;

import app.banking.model.PersonalizedCardResponse;

/**
 * The same record as PersonalizedCardResponse, under the name this code uses for it.
 */
public class CardOrderInfoResponse extends PersonalizedCardResponse {
}
