/*
 * Holds a single device type string, writable through setType only.
 */
package app.model;

public class DeviceType {

	private String type;

	public void setType(String type) {
		this.type = type;
	}
}
