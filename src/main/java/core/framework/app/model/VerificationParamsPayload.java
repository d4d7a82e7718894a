package core.framework.app.model;

import app.banking.model.VerificationSettings;

/**
 * The same record as VerificationSettings, under the name this code uses for it.
 */
public class VerificationParamsPayload extends VerificationSettings {
}
