/*
 * Adds a processing group's id, name and list of FieldConfig entries to the McpResponse it
 * extends, so an instance can be passed wherever an McpResponse is expected.
 */
package app.model;

import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class ProcessingGroup extends McpResponse{
	
	private String procGroupId;
	private String procGroupName;
	/**
	 * Null until set; the setter stores the given list reference as is.
	 */
	private List<FieldConfig> procOptFieldList;
	
	public String getProcGroupId() {
		return procGroupId;
	}
	public String getProcGroupName() {
		return procGroupName;
	}
	public List<FieldConfig> getProcOptFieldList() {
		return procOptFieldList;
	}
	public void setProcGroupId(String procGroupId) {
		this.procGroupId = procGroupId;
	}
	public void setProcGroupName(String procGroupName) {
		this.procGroupName = procGroupName;
	}
	public void setProcOptFieldList(List<FieldConfig> procOptFieldList) {
		this.procOptFieldList = procOptFieldList;
	}
	

}
