package common.core.app.model.response;

import app.banking.model.RestCardListResponse;

/**
 * The same record as RestCardListResponse, under the name this code uses for it.
 */
public class AppConfigResponse extends RestCardListResponse {
}
