/*
 * Groups optional field configurations under a process group ID and name.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class ProcessGroup implements Serializable {
	private String procGroupId;
	private String procGroupName;
	/**
	 * Each FieldConfig in this list belongs to the group; the list is stored by reference as
	 * given, null until set.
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
