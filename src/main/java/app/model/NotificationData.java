/*
 * Carries one image data string, readable through getImageData only.
 */
package app.model;

public class NotificationData {

	private String imageData;

	public String getImageData() {
		return imageData;
	}
}
