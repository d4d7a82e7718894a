/*
 * Wraps a list of Merchant entries with a count and status, both stored as strings.
 */
package app.model;

import java.util.List;

public class MccList {

	private List<Merchant> list;
	/**
	 * Kept as its own value and not computed from list, so it can differ from list.size().
	 */
	private String mccsCount;
	private String status;
	
	public List<Merchant> getList() {
		return list;
	}
	public String getMccsCount() {
		return mccsCount;
	}
	
	public String getStatus() {
		return status;
	}
	
	
	public void setList(List<Merchant> list) {
		this.list = list;
	}
	
	public void setMccsCount(String mccsCount) {
		this.mccsCount = mccsCount;
	}
	
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
