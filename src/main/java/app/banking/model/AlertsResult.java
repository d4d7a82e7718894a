/*
 * Result holder, not an McpResponse, that pairs a map from string keys to lists of AlertEntry with
 * a ResponseStatus.
 */
package app.banking.model;

import app.model.AlertEntry;
import java.util.ArrayList;
import java.util.Map;

public class AlertsResult {
	/**
	 * Values are ArrayList rather than List, so any map put here must hold ArrayList instances.
	 */
	private Map<String, ArrayList<AlertEntry>> alertsMap;
	private ResponseStatus status;

	public Map<String, ArrayList<AlertEntry>> getAlertsMap() {
		return alertsMap;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setAlertsMap(Map<String, ArrayList<AlertEntry>> alertsMap) {
		this.alertsMap = alertsMap;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

}
