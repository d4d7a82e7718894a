package common.core.app.model;

import app.model.CardSettings;

/**
 * The same record as CardSettings, under the name this code uses for it.
 */
public class MerchantRestriction extends CardSettings {
}
