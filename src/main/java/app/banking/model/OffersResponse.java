/*
 * Holds a list of Coupon and a ResponseStatus inside an McpResponse.
 */
package app.banking.model;

import app.model.Coupon;
import com.google.gson.annotations.SerializedName;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class OffersResponse extends McpResponse {

	private static final long serialVersionUID = 1L;
	/**
	 * Gson reads this list from either an offers or a responsePayload key, and writes it under
	 * offers.
	 */
	@SerializedName(value = "offers", alternate = "responsePayload")
	private List<Coupon> offers;
	private ResponseStatus status;

	public List<Coupon> getOffers() {
		return offers;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setOffers(List<Coupon> offers) {
		this.offers = offers;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

}
