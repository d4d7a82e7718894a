package app.mobile.core.model.response;

/**
 * What the code reads from this record; ContactCodeIds carries it.
 */
public interface GenerateVerificationCodesResponse {

	String getEmailExternalCodeId();

	String getSmsExternalCodeId();
}
