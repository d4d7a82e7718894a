/*
 * Holds purse preference settings on an McpResponse: a list of PursePreference entries plus string
 * settings and two int settings. The string settings stay as text, while purseChainLimitSize and
 * showAvailablePurses are primitive ints, so an unset value reads as 0 rather than null.
 */
package app.banking.model;

import app.model.PursePreference;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class PursePreferenceInfo extends McpResponse {
	private String purseChainChangeAllowed;
	/**
	 * No range check is made; negative or zero values are stored as given.
	 */
	private int purseChainLimitSize;
	private String purseMultiAuthAllowed;
	private List<PursePreference> pursePreference;
	/**
	 * Typed int, unlike showCPLevelPreference, which is a String, so callers compare this one as a
	 * number and that one as text.
	 */
	private int showAvailablePurses;
	private String showCPLevelPreference;
	
	public String getPurseChainChangeAllowed() {
		return purseChainChangeAllowed;
	}
	public int getPurseChainLimitSize() {
		return purseChainLimitSize;
	}
	public String getPurseMultiAuthAllowed() {
		return purseMultiAuthAllowed;
	}
	public List<PursePreference> getPursePreference() {
		return pursePreference;
	}
	public int getShowAvailablePurses() {
		return showAvailablePurses;
	}
	public String getShowCPLevelPreference() {
		return showCPLevelPreference;
	}
	public void setPurseChainChangeAllowed(String purseChainChangeAllowed) {
		this.purseChainChangeAllowed = purseChainChangeAllowed;
	}
	public void setPurseChainLimitSize(int purseChainLimitSize) {
		this.purseChainLimitSize = purseChainLimitSize;
	}
	public void setPurseMultiAuthAllowed(String purseMultiAuthAllowed) {
		this.purseMultiAuthAllowed = purseMultiAuthAllowed;
	}
	public void setPursePreference(List<PursePreference> pursePreference) {
		this.pursePreference = pursePreference;
	}
	public void setShowAvailablePurses(int showAvailablePurses) {
		this.showAvailablePurses = showAvailablePurses;
	}
	public void setShowCPLevelPreference(String showCPLevelPreference) {
		this.showCPLevelPreference = showCPLevelPreference;
	}
}
