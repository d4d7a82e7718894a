/*
 * Builds a tree of options. Each node keeps a key, a display value, two visibility flags, and a
 * list of child nodes of the same type, which stays null until setData is called.
 */
package app.model;

import java.util.List;

public class OptionNode{
	
	private List<OptionNode> data;
	private String key;
	private String value;
	/**
	 * Both flags default to false.
	 */
	private boolean hideField;
	private boolean showOtherOption;
	
	public List<OptionNode> getData() {
		return data;
	}
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	
	public boolean isHideField() {
		return hideField;
	}
	public boolean isShowOtherOption() {
		return showOtherOption;
	}
	public void setData(List<OptionNode> data) {
		this.data = data;
	}
	
	public void setHideField(boolean hideField) {
		this.hideField = hideField;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setShowOtherOption(boolean showOtherOption) {
		this.showOtherOption = showOtherOption;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	
	

}
