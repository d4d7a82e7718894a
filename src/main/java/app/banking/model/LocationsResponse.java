/*
 * Holds a list of MerchantLocation plus its own ResponseStatus; unlike most responses here it does
 * not extend McpResponse, so the status is kept in this class.
 */
package app.banking.model;

import app.model.MerchantLocation;

import java.io.Serializable;
import java.util.List;

public class LocationsResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<MerchantLocation> locations;

	private ResponseStatus status;

	public List<MerchantLocation> getLocations() {
		return locations;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setLocations(List<MerchantLocation> locations) {
		this.locations = locations;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

}
