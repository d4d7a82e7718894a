/*
 * Holds an id and a description, readable through getters only.
 */
package app.model;

public class PaymentDao {

	private String description;

	private String id;

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}
}
