package common.core.app.model;

import app.model.CardDisplayConfig;

/**
 * The same record as CardDisplayConfig, under the name this code uses for it.
 */
public class RestCardListConfig extends CardDisplayConfig {
}
