/*
 * McpResponse subtype holding three location search strings, written through setters whose
 * parameters are named currentLocation, state and zip.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class LocationSearchRequest extends McpResponse {

	/**
	 * The upper-case field names carry over unchanged into the getter and setter names, such as
	 * getLCL_SRCH_ZIP.
	 */
	private String LCL_SRCH_CURR_LOC;
	private String LCL_SRCH_STATE;
	private String LCL_SRCH_ZIP;

	public String getLCL_SRCH_CURR_LOC() {
		return LCL_SRCH_CURR_LOC;
	}

	public String getLCL_SRCH_STATE() {
		return LCL_SRCH_STATE;
	}

	public String getLCL_SRCH_ZIP() {
		return LCL_SRCH_ZIP;
	}

	public void setLCL_SRCH_CURR_LOC(String currentLocation) {
		LCL_SRCH_CURR_LOC = currentLocation;
	}

	public void setLCL_SRCH_STATE(String state) {
		LCL_SRCH_STATE = state;
	}

	public void setLCL_SRCH_ZIP(String zip) {
		LCL_SRCH_ZIP = zip;
	}

	
}
