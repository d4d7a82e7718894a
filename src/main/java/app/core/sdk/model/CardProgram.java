package app.core.sdk.model;

import app.model.CardProgram2;

/**
 * The same record as CardProgram2, under the name this code uses for it.
 */
public class CardProgram extends CardProgram2 {
}
