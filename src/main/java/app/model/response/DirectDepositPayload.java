package app.model.response;

import app.banking.model.TotalsInfo;

/**
 * The same record as TotalsInfo, under the name this code uses for it.
 */
public class DirectDepositPayload extends TotalsInfo {
}
