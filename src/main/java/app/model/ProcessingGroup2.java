/*
 * Describes a processing group by id, name and description, a switch for showing that description,
 * and its list of optional field settings; being a subclass of McpResponse, it also inherits that
 * type's members.
 */
package app.model;

import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class ProcessingGroup2 extends McpResponse {

	private String procGroupDesc;
	private String procGroupId;
	private String procGroupName;
	/**
	 * Elements are FieldConfig, not ProcessingField; the list is null until set and is stored and
	 * returned as the same instance.
	 */
	private List<FieldConfig> procOptFieldList;
	private String showGroupDesc;

	public String getProcGroupDesc() {
		return procGroupDesc;
	}

	public String getProcGroupId() {
		return procGroupId;
	}

	public String getProcGroupName() {
		return procGroupName;
	}

	public List<FieldConfig> getProcOptFieldList() {
		return procOptFieldList;
	}

	public String getShowGroupDesc() {
		return showGroupDesc;
	}

	public void setProcGroupDesc(String procGroupDesc) {
		this.procGroupDesc = procGroupDesc;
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

	public void setShowGroupDesc(String showGroupDesc) {
		this.showGroupDesc = showGroupDesc;
	}

}
