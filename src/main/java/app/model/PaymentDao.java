package app.model;

public class PaymentDao {

	private String id;

	public String getId() {
		return id;
	}
}
