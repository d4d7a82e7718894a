/*
 * Request carrying location values: city, state code, zip code, a list of acquirer strings, and
 * latitude and longitude as text, each with a plain getter and setter.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;
import java.util.List;

public class ServiceRequest extends McpRequest {

	private String city;

	private String stateCode;

	private String zipCode;

	/**
	 * The list reference is stored and returned as passed, so later changes to the caller's list
	 * show through getAcquirers; null stays null.
	 */
	private List<String> acquirers;

	/**
	 * Coordinates are Strings, so no range or number format is checked here.
	 */
	private String latitude;

	private String longitude;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public List<String> getAcquirers() {
		return acquirers;
	}

	public void setAcquirers(List<String> acquirers) {
		this.acquirers = acquirers;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
