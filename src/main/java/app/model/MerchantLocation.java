/*
 * Describes one merchant location as a serializable record of acquirer identity, company, address,
 * phone, map coordinates, a distance value, and opening and closing times for each weekday. It
 * only stores and returns what callers set; nothing here looks up, sorts or computes anything.
 * Coordinates and times are text, and distance is the only numeric field.
 */
package app.model;

import java.io.Serializable;

public class MerchantLocation implements Serializable{

	/**
	 * Fixed serialization version. Changing it breaks reading instances that were serialized
	 * before the change.
	 */
	private static final long serialVersionUID = 1L;
	
	private String acquirerId;
	private String acquirerName;
	/**
	 * address, city, state and zipCode are separate free-text values with no format check.
	 */
	private String address;
	private String city;
	/**
	 * Each weekday has its own closing time here and its own opening time further down. No time
	 * format is enforced, and nothing checks that a day's opening precedes its closing.
	 */
	private String closesAtOnFriday;
	private String closesAtOnMonday;
	private String closesAtOnSaturday;
	private String closesAtOnSunday;
	private String closesAtOnThursday;
	private String closesAtOnTuesday;
	private String closesAtOnWednesday;
	private String company;
	/**
	 * Stored apart from phone; nothing joins the two.
	 */
	private String extension;
	/**
	 * Latitude and longitude are kept as text, so any distance calculation must parse them first.
	 * A null or non-numeric value passes through untouched.
	 */
	private String latitude;
	private String longitude;
	private String opensAtOnFriday;
	private String opensAtOnMonday;
	private String opensAtOnSaturday;
	private String opensAtOnSunday;
	private String opensAtOnThursday;
	private String opensAtOnTuesday;
	private String opensAtOnWednesday;
	private String phone;
	private String state;
	private String zipCode;
	/**
	 * As a primitive double it reads 0.0 until setDistance is called, which looks the same as a
	 * location at zero distance. Nothing in this class derives it from latitude and longitude.
	 */
	private double distance;
	

	public String getAcquirerId() {
		return acquirerId;
	}
	public void setAcquirerId(String acquirerId) {
		this.acquirerId = acquirerId;
	}
	public String getAcquirerName() {
		return acquirerName;
	}
	public void setAcquirerName(String acquirerName) {
		this.acquirerName = acquirerName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getClosesAtOnFriday() {
		return closesAtOnFriday;
	}
	public void setClosesAtOnFriday(String closesAtOnFriday) {
		this.closesAtOnFriday = closesAtOnFriday;
	}
	public String getClosesAtOnMonday() {
		return closesAtOnMonday;
	}
	public void setClosesAtOnMonday(String closesAtOnMonday) {
		this.closesAtOnMonday = closesAtOnMonday;
	}
	public String getClosesAtOnSaturday() {
		return closesAtOnSaturday;
	}
	public void setClosesAtOnSaturday(String closesAtOnSaturday) {
		this.closesAtOnSaturday = closesAtOnSaturday;
	}
	public String getClosesAtOnSunday() {
		return closesAtOnSunday;
	}
	public void setClosesAtOnSunday(String closesAtOnSunday) {
		this.closesAtOnSunday = closesAtOnSunday;
	}
	public String getClosesAtOnThursday() {
		return closesAtOnThursday;
	}
	public void setClosesAtOnThursday(String closesAtOnThursday) {
		this.closesAtOnThursday = closesAtOnThursday;
	}
	public String getClosesAtOnTuesday() {
		return closesAtOnTuesday;
	}
	public void setClosesAtOnTuesday(String closesAtOnTuesday) {
		this.closesAtOnTuesday = closesAtOnTuesday;
	}
	public String getClosesAtOnWednesday() {
		return closesAtOnWednesday;
	}
	public void setClosesAtOnWednesday(String closesAtOnWednesday) {
		this.closesAtOnWednesday = closesAtOnWednesday;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	/**
	 * Returns whatever setDistance stored. Its unit is whatever the code that fills it used.
	 */
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getOpensAtOnFriday() {
		return opensAtOnFriday;
	}
	public void setOpensAtOnFriday(String opensAtOnFriday) {
		this.opensAtOnFriday = opensAtOnFriday;
	}
	public String getOpensAtOnMonday() {
		return opensAtOnMonday;
	}
	public void setOpensAtOnMonday(String opensAtOnMonday) {
		this.opensAtOnMonday = opensAtOnMonday;
	}
	public String getOpensAtOnSaturday() {
		return opensAtOnSaturday;
	}
	public void setOpensAtOnSaturday(String opensAtOnSaturday) {
		this.opensAtOnSaturday = opensAtOnSaturday;
	}
	public String getOpensAtOnSunday() {
		return opensAtOnSunday;
	}
	public void setOpensAtOnSunday(String opensAtOnSunday) {
		this.opensAtOnSunday = opensAtOnSunday;
	}
	public String getOpensAtOnThursday() {
		return opensAtOnThursday;
	}
	public void setOpensAtOnThursday(String opensAtOnThursday) {
		this.opensAtOnThursday = opensAtOnThursday;
	}
	public String getOpensAtOnTuesday() {
		return opensAtOnTuesday;
	}
	public void setOpensAtOnTuesday(String opensAtOnTuesday) {
		this.opensAtOnTuesday = opensAtOnTuesday;
	}
	public String getOpensAtOnWednesday() {
		return opensAtOnWednesday;
	}
	public void setOpensAtOnWednesday(String opensAtOnWednesday) {
		this.opensAtOnWednesday = opensAtOnWednesday;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
