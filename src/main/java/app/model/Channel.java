/*
 * Describes one channel by ID and name, with its display order and active flag kept as strings.
 */
package app.model;

public class Channel {
	private String channelId;
	private String channelName;
	/**
	 * Held as text, so any ordering by it must parse the number; text order would put "10" before
	 * "2".
	 */
	private String displayOrder;
	private String isActive;
	
	public String getChannelId() {
		return channelId;
	}
	public String getChannelName() {
		return channelName;
	}
	
	public String getDisplayOrder() {
		return displayOrder;
	}
	public String getIsActive() {
		return isActive;
	}
	
	
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}
	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}
	
	
}
