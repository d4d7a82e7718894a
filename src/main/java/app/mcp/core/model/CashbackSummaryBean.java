package app.mcp.core.model;

import app.model.Cashback;

/**
 * The same record as Cashback, under the name this code uses for it.
 */
public class CashbackSummaryBean extends Cashback {
}
