package app.model;

import java.io.Serializable;

/**
 * A key with the text shown for it.
 */
public class KeyValue implements Serializable {

	private String key;

	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
