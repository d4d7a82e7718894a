package core.mobile.app.model.response;

import app.banking.model.NewMessageResponse;

/**
 * The same record as NewMessageResponse, under the name this code uses for it.
 */
public class NewMsgCountResponse extends NewMessageResponse {
}
