/*
 * Adds no members to CardToken, so it holds only what that class holds.
 */
package app.card.common.model.request;

import app.card.model.CardToken;

public class StatesListRequest extends CardToken {
}
