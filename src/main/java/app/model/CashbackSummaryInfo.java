package app.model;

import app.mcp.core.model.CashbackSummaryBean;

/**
 * The same record as CashbackSummaryBean, under the name this code uses for it.
 */
public class CashbackSummaryInfo extends CashbackSummaryBean {
}
