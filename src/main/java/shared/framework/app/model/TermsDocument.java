package shared.framework.app.model;

import app.model.TermsAcceptance;

/**
 * The same record as TermsAcceptance, under the name this code uses for it.
 */
public class TermsDocument extends TermsAcceptance {
}
