package core.framework.app.model;

import app.model.ProcessingGroup2;

/**
 * One field group of a verification form, the same record as ProcessingGroup2.
 */
public class FormField extends ProcessingGroup2 {
}
