package core.framework.api.model;

/**
 * A payment type: its id and the text shown for it.
 */
public class PaymentType {

	private String description;

	private String id;

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}
}
