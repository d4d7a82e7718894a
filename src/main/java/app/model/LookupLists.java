/*
 * Groups lookup option lists as a McpResponse subtype: countries, states, genders, foreign id
 * types, nature of work, preferred phone, sources of funds and street types. Each list holds
 * OptionNode entries and is stored and returned by reference.
 */
package app.model;

import com.i2c.mcp.models.McpResponse;
import java.util.ArrayList;
import java.util.List;

public class LookupLists extends McpResponse {
	private List<OptionNode> countriesList;

	private List<OptionNode> foreignIdTypeList;

	private List<OptionNode> genderList;

	private List<OptionNode> natureOfWorkList;

	private List<OptionNode> preferredPhoneList;

	private List<OptionNode> sourceOfFundsList;

	private List<OptionNode> statesList;

	private List<OptionNode> streetType;

	/**
	 * The no-argument constructor leaves every list null.
	 */
	public LookupLists() {
	}

	public List<OptionNode> getCountriesList() {
		// Returns the stored list of any List type as is, while null comes back as null.
		return countriesList;
	}

	public List<OptionNode> getForeignIdTypeList() {
		return foreignIdTypeList;
	}

	public List<OptionNode> getGenderList() {
		return genderList;
	}

	public List<OptionNode> getNatureOfWorkList() {
		return natureOfWorkList;
	}

	public List<OptionNode> getPreferredPhoneList() {
		return preferredPhoneList;
	}

	public List<OptionNode> getSourceOfFundsList() {
		return sourceOfFundsList;
	}

	public List<OptionNode> getStatesList() {
		return statesList;
	}

	public List<OptionNode> getStreetType() {
		return streetType;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list, or to the list a getter
	 * returns, change this object's contents.
	 */
	public void setCountriesList(List<OptionNode> countriesList) {
		this.countriesList = countriesList;
	}

	public void setForeignIdTypeList(List<OptionNode> foreignIdTypeList) {
		this.foreignIdTypeList = foreignIdTypeList;
	}

	public void setGenderList(List<OptionNode> genderList) {
		this.genderList = genderList;
	}

	public void setNatureOfWorkList(List<OptionNode> natureOfWorkList) {
		this.natureOfWorkList = natureOfWorkList;
	}

	public void setPreferredPhoneList(List<OptionNode> preferredPhoneList) {
		this.preferredPhoneList = preferredPhoneList;
	}

	public void setSourceOfFundsList(List<OptionNode> sourceOfFundsList) {
		this.sourceOfFundsList = sourceOfFundsList;
	}

	public void setStatesList(List<OptionNode> statesList) {
		this.statesList = statesList;
	}

	public void setStreetType(List<OptionNode> streetType) {
		this.streetType = streetType;
	}

}
