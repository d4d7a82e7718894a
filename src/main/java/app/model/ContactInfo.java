/*
 * Contact and personal details held as independent text fields with paired getters and setters,
 * except countryCode and stateCode, which have setters only.
 */
package app.model;

public class ContactInfo {

	/**
	 * Stored as given; no email format check happens here.
	 */
	private String email;

	/**
	 * Mobile and home numbers are separate fields; setting one leaves the other unchanged.
	 */
	private String phoneMobile;

	private String phoneHome;

	/**
	 * schoolZipCode, workZipCode and postalCode are three separate values; none is derived from
	 * another.
	 */
	private String schoolZipCode;

	private String workZipCode;

	/**
	 * address1 and address2 are independent lines; nothing here combines them.
	 */
	private String address1;

	private String address2;

	private String city;

	/**
	 * country and countryCode are set separately, so a caller that sets only one leaves the other
	 * null; the same holds for state and stateCode.
	 */
	private String country;

	/**
	 * Name parts are kept separately; no full name is built from them.
	 */
	private String firstName;

	/**
	 * Free text; no fixed set of values is enforced.
	 */
	private String gender;

	private String lastName;

	private String middleName;

	private String nickname;

	private String postalCode;

	private String state;

	private String countryCode;

	private String stateCode;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneMobile() {
		return phoneMobile;
	}

	public void setPhoneMobile(String phoneMobile) {
		this.phoneMobile = phoneMobile;
	}

	public String getPhoneHome() {
		return phoneHome;
	}

	public void setPhoneHome(String phoneHome) {
		this.phoneHome = phoneHome;
	}

	public String getSchoolZipCode() {
		return schoolZipCode;
	}

	public void setSchoolZipCode(String schoolZipCode) {
		this.schoolZipCode = schoolZipCode;
	}

	public String getWorkZipCode() {
		return workZipCode;
	}

	public void setWorkZipCode(String workZipCode) {
		this.workZipCode = workZipCode;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
}
