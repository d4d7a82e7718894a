package common.core.app.model;

import app.model.Card;

/**
 * The same record as Card, under the name this code uses for it.
 */
public class CardInfo extends Card {
}
