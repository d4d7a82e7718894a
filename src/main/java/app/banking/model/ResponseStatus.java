package app.banking.model;

/**
 * Code and description pair. Neither value is validated or interpreted here.
 */
public class ResponseStatus {

	private String ResponseCode;
	private String ResponseDesc;

	public String getResponseCode() {
		return ResponseCode;
	}

	public String getResponseDesc() {
		return ResponseDesc;
	}

	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}

	public void setResponseDesc(String responseDesc) {
		ResponseDesc = responseDesc;
	}

}
