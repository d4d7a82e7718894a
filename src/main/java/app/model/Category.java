package app.model;

import java.io.Serializable;

/**
 * One filter option: a key, the key of the group it belongs to, and the text shown for it.
 */
public class Category implements Serializable {

	private String key;

	private String parentKey;

	private String value;

	public Category(String key, String parentKey, String value) {
		this.key = key;
		this.parentKey = parentKey;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
