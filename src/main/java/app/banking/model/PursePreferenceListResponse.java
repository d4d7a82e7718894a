/*
 * Holds a list of PurseSummary entries under the pursePreference name on an McpResponse, stored
 * and returned by reference.
 */
package app.banking.model;

import app.model.PurseSummary;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class PursePreferenceListResponse extends McpResponse {
	private List<PurseSummary> pursePreference;

	public List<PurseSummary> getPursePreference() {
		return pursePreference;
	}

	public void setPursePreference(List<PurseSummary> pursePreference) {
		this.pursePreference = pursePreference;
	}
}
