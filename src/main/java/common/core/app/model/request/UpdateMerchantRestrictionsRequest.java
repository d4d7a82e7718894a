package common.core.app.model.request;

import app.card.model.LineItemBatch;

/**
 * The same record as LineItemBatch, under the name this code uses for it.
 */
public class UpdateMerchantRestrictionsRequest extends LineItemBatch {
}
