package shared.framework.app.model.response;

import app.banking.model.ConfigResponse;

/**
 * The same record as ConfigResponse, under the name this code uses for it.
 */
public class AppConfigResponse extends ConfigResponse {
}
