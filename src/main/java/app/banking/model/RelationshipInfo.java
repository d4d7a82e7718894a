/*
 * Holds relationship entries as KeyValue pairs on a serializable McpResponse and can flatten them
 * into an array of their values.
 */
package app.banking.model;

import app.model.KeyValue;
import com.i2c.mcp.models.McpResponse;
import java.io.Serializable;
import java.util.List;

public class RelationshipInfo extends McpResponse implements Serializable {

	private List<KeyValue> responsePayload;

	/**
	 * Copies each entry's value in list order, so entries A and B give a two-element array; a null
	 * or empty payload yields an empty array, never null.
	 */
	public String[] getRelationshipNameList() {
		if (responsePayload != null && responsePayload.size() > 0) {
			String[] rv = new String[responsePayload.size()];
			for (int i = 0; i < responsePayload.size(); i++) {
				rv[i] = responsePayload.get(i).getValue();
			}
			return rv;
		} else {
			return new String[0];
		}
	}

	public List<KeyValue> getRelationships() {
		return responsePayload;
	}

	public List<KeyValue> getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(List<KeyValue> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
