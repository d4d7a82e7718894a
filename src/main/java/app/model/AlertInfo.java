/*
 * Describes one alert: the channel it goes through, a name, a memo and a Calendar date, all filled
 * through setters.
 */
package app.model;

import java.util.Calendar;

public class AlertInfo {

	private String channelAddress;

	private String channelId;

	private String channelName;

	/**
	 * The Calendar is kept by reference, so later changes the caller makes to it show up here.
	 */
	private Calendar date;

	private String memo;

	private String name;

	public void setChannelAddress(String channelAddress) {
		this.channelAddress = channelAddress;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setName(String name) {
		this.name = name;
	}
}
