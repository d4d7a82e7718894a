/*
 * Holds a list of alerts with a ResponseStatus; createStatus swaps in a fresh ResponseStatus, so
 * any status set earlier is discarded.
 */
package app.banking.model;

import app.model.AlertInfo;
import java.util.List;

public class AlertListResponse {

	private List<AlertInfo> alerts;
	private ResponseStatus status;
	
	public void createStatus() {
		this.status = new ResponseStatus();
	}
	
	public List<AlertInfo> getAlerts() {
		return alerts;
	}
	public ResponseStatus getStatus() {
		return status;
	}
	public void setAlerts(List<AlertInfo> alerts) {
		this.alerts = alerts;
	}
	public void setStatus(ResponseStatus status) {
		this.status = status;
	}
	
}
