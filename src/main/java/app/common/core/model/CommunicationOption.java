package app.common.core.model;

/**
 * A way the customer can be reached: its id and the text shown for it.
 */
public class CommunicationOption {

	private String description;

	private String id;

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}
}
