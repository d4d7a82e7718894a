package core.mobile.data.model;

import app.model.TransferRecord;

/**
 * The same record as TransferRecord, under the name this code uses for it.
 */
public class Transfer extends TransferRecord {
}
