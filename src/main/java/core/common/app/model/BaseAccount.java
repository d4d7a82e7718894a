package core.common.app.model;

import app.model.PurseAccount;

/**
 * The same record as PurseAccount, under the name this code uses for it.
 */
public class BaseAccount extends PurseAccount {
}
