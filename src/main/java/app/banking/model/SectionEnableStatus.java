package app.banking.model;

/**
 * Result holder, not an McpResponse, pairing one enableSection string with a ResponseStatus.
 */
public class SectionEnableStatus {
	/**
	 * Text value, not a boolean, returned exactly as set.
	 */
	private String enableSection;
	private ResponseStatus status;

	public String getEnableSection() {
		return enableSection;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setEnableSection(String enableSection) {
		this.enableSection = enableSection;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}
}
