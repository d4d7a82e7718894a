package app.mobile.core.model;

import app.model.FxQuote;

/**
 * The same record as FxQuote, under the name this code uses for it.
 */
public class ServerCart extends FxQuote {
}
