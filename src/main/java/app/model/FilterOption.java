/*
 * Describes one filter option by key, name and description, plus a default-display value and three
 * enable switches for card type, category and country filters. All values are Strings stored as
 * given; nothing here parses the switches or checks them against each other.
 */
package app.model;

public class FilterOption {

	/**
	 * Kept as a String like the enable switches, not a boolean.
	 */
	private String defaultDisplay;
	private String description;
	private String isCardTypeFilterEnabled;
	private String isCategoryFilterEnabled;
	private String isCountryFilterEnabled;
	/**
	 * Stored as given; nothing in this class enforces that keys differ between options.
	 */
	private String key;
	private String name;
	public String getDefaultDisplay() {
		return defaultDisplay;
	}
	public String getDescription() {
		return description;
	}
	public String getIsCardTypeFilterEnabled() {
		return isCardTypeFilterEnabled;
	}
	public String getIsCategoryFilterEnabled() {
		return isCategoryFilterEnabled;
	}
	public String getIsCountryFilterEnabled() {
		return isCountryFilterEnabled;
	}
	public String getKey() {
		return key;
	}
	public String getName() {
		return name;
	}
	public void setDefaultDisplay(String defaultDisplay) {
		this.defaultDisplay = defaultDisplay;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setIsCardTypeFilterEnabled(String isCardTypeFilterEnabled) {
		this.isCardTypeFilterEnabled = isCardTypeFilterEnabled;
	}
	public void setIsCategoryFilterEnabled(String isCategoryFilterEnabled) {
		this.isCategoryFilterEnabled = isCategoryFilterEnabled;
	}
	public void setIsCountryFilterEnabled(String isCountryFilterEnabled) {
		this.isCountryFilterEnabled = isCountryFilterEnabled;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setName(String name) {
		this.name = name;
	}

	
	
}
