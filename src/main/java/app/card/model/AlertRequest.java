/*
 * Holds an alert setup: a person's name and address parts, contact details, the alert's type, id
 * and card reference, a threshold type and amount, a cutover time and time zone, and per-channel
 * flags for email, SMS and push. It does not extend McpRequest. Values are Strings stored
 * unchecked, including the on/off flags and the amount. Many fields are filled through setters
 * with other names, for example setThresholdAmount fills amount and setContactNumber fills
 * mobileNo, so the setter and getter in such a pair have different names.
 */
package app.card.model;

public class AlertRequest {

    private String prefix;
    private String email;
    /**
     * phone and mobileNo are separate fields: setPhone fills phone, while mobileNo is filled only
     * by setContactNumber.
     */
    private String phone;
    private String city;
    private String accountType;
    private String country;
    private String suffix;
    private String zipCode;
    private String firstName;
    private String lastName;
    private String state;
    private String middleName;
    private String street;

    public String getPrefix() {
        return prefix;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCountry() {
        return country;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getState() {
        return state;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getStreet() {
        return street;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    private String alertType;

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    /**
     * Set only through setId.
     */
    private String alertId;

    public String getAlertId() {
        return alertId;
    }

    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    /**
     * useEmail, useSms and usePushNotification are text flags set via setEmailActive, setSmsActive
     * and setPushActive; no set of allowed values is enforced.
     */
    private String useEmail;

    public String getUseEmail() {
        return useEmail;
    }

    /**
     * Holds the cutover time passed to setCutoverTime; it is independent of timeZone, and nothing
     * here converts between zones.
     */
    private String time;

    public String getTime() {
        return time;
    }

    private String timeZone;

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Returns the same email field as getEmail, so the two getters always agree.
     */
    public String getEmailAddress() {
        return email;
    }

    /**
     * thresholdType is stored apart from amount; nothing links a type to a particular amount
     * format.
     */
    private String thresholdType;

    public String getThresholdType() {
        return thresholdType;
    }

    public void setThresholdType(String thresholdType) {
        this.thresholdType = thresholdType;
    }

    /**
     * Set only through setThresholdAmount and kept as text, so "25.00" comes back as "25.00", not
     * as a number.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    private String useSms;

    public String getUseSms() {
        return useSms;
    }

    private String mobileNo;

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * active has its own setter and is independent of the three channel flags; setting it does not
     * change them.
     */
    private String active;

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    private String usePushNotification;

    public String getUsePushNotification() {
        return usePushNotification;
    }

    public void setId(String id) {
        this.alertId = id;
    }

    public void setThresholdAmount(String thresholdAmount) {
        this.amount = thresholdAmount;
    }

    /**
     * The only writer of cardReferenceNo.
     */
    public void setReferenceNo(String referenceNo) {
        this.cardReferenceNo = referenceNo;
    }

    public void setCutoverTime(String cutoverTime) {
        this.time = cutoverTime;
    }

    public void setEmailActive(String emailActive) {
        this.useEmail = emailActive;
    }

    public void setSmsActive(String smsActive) {
        this.useSms = smsActive;
    }

    public void setContactNumber(String contactNumber) {
        this.mobileNo = contactNumber;
    }

    public void setPushActive(String pushActive) {
        this.usePushNotification = pushActive;
    }
}
