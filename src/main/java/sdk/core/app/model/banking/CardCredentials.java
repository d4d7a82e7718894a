package sdk.core.app.model.banking;

import app.banking.model.CardDetails2;

/**
 * The same record as CardDetails2, under the name this code uses for it.
 */
public class CardCredentials extends CardDetails2 {
}
