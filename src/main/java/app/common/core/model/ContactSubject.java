package app.common.core.model;

import app.banking.model.KeyValuePair2;

/**
 * The same record as KeyValuePair2, under the name this code uses for it.
 */
public class ContactSubject extends KeyValuePair2 {
}
