/*
 * Carries an action result value and its description as two strings on an McpResponse, and can be
 * written with Java serialization.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;
import java.io.Serializable;

public class ActionResultInfo extends McpResponse implements Serializable{

	/**
	 * Fixed serialization version id; streams written with a different value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String actionResult;
	/**
	 * The field name starts with a capital letter, so the setter assigns it without this; the
	 * accessor pair still gives the property name actionResultDescription.
	 */
	private String ActionResultDescription;



	public String getActionResult() {
		return actionResult;
	}



	public String getActionResultDescription() {
		return ActionResultDescription;
	}



	public void setActionResult(String actionResult) {
		this.actionResult = actionResult;
	}



	public void setActionResultDescription(String actionResultDescription) {
		ActionResultDescription = actionResultDescription;
	}
}
