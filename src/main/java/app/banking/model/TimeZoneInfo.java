/*
 * Holds a time zone's display caption next to its code string; both are plain text with a getter
 * and setter.
 */
package app.banking.model;

public class TimeZoneInfo {

	
	private String timeZoneCaption;
	private String timeZoneJDkCode;

	public String getTimeZoneCaption() {
		return timeZoneCaption;
	}

	public String getTimeZoneJDkCode() {
		return timeZoneJDkCode;
	}

	public void setTimeZoneCaption(String timeZoneCaption) {
		this.timeZoneCaption = timeZoneCaption;
	}

	public void setTimeZoneJDkCode(String timeZoneJDkCode) {
		this.timeZoneJDkCode = timeZoneJDkCode;
	}

	
}
