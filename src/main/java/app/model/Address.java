/*
 * Postal address plus a serial number and a cid, all text fields set independently of one another.
 */
package app.model;

public class Address {

	private String city;

	private String state;

	/**
	 * street1 and street2 are separate lines; nothing here joins them or requires street1 before
	 * street2.
	 */
	private String street1;

	private String street2;

	/**
	 * Kept as a String, so leading zeros survive and no format is checked.
	 */
	private String zipCode;

	private String serialNo;

	private String cid;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStreet1() {
		return street1;
	}

	public void setStreet1(String street1) {
		this.street1 = street1;
	}

	public String getStreet2() {
		return street2;
	}

	public void setStreet2(String street2) {
		this.street2 = street2;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
