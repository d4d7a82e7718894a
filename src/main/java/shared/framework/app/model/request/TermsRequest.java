package shared.framework.app.model.request;

import app.card.model.CardLocation;

/**
 * The same record as CardLocation, under the name this code uses for it.
 */
public class TermsRequest extends CardLocation {
}
