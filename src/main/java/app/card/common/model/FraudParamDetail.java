package app.card.common.model;

import app.model.FraudParameter;

/**
 * The same record as FraudParameter, under the name this code uses for it.
 */
public class FraudParamDetail extends FraudParameter {
}
