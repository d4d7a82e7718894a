/*
 * Serializable McpResponse holding one key and one text value.
 */
package app.banking.model;

import java.io.Serializable;

import com.i2c.mcp.models.McpResponse;

public class KeyValuePair3 extends McpResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String description;
	private String key;

	public String getKey() {
		return key;
	}

	/**
	 * getValue and setValue read and write the description field, so the value and the description
	 * are one and the same.
	 */
	public String getValue() {
		return description;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String description) {
		this.description = description;
	}

	
}
