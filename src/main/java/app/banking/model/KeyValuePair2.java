/*
 * A serializable key and value pair that extends McpResponse; the value is kept in the description
 * field.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

import java.io.Serializable;

public class KeyValuePair2 extends McpResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String description;
	private String key;

	public String getKey() {
		return this.key;
	}

	/**
	 * Reads the description field; this class has no field named value.
	 */
	public String getValue() {
		return this.description;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.description = value;
	}
}
