/*
 * Holds one geocoding result: its address components, formatted address, geometry and a list of
 * type strings, stored and returned without copies.
 */
package app.model;

import java.util.List;

public class GeocodeResult {
	/**
	 * Elements are typed as Object, so readers must cast or inspect each component themselves.
	 */
	private List<Object> address_components;
	private String formatted_address;
	private  Geometry geometry;
	private List <String> types;

	public List<Object> getAddress_components() {
		return address_components;
	}
	public String getFormatted_address() {
		return formatted_address;
	}
	public Geometry getGeometry() {
		return geometry;
	}
	public List<String> getTypes() {
		return types;
	}
	public void setAddress_components(List<Object> address_components) {
		this.address_components = address_components;
	}
	public void setFormatted_address(String formatted_address) {
		this.formatted_address = formatted_address;
	}
	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}
	public void setTypes(List<String> types) {
		this.types = types;
	}

	
}
