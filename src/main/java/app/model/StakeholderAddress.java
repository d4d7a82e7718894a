/*
 * Holder for a stakeholder's address: two street lines, city, state in three forms, zip code,
 * country, a combined address, a percentage and two added markers. It can be built empty and
 * filled through setters, or built at once with the fourteen-argument constructor.
 */
package app.model;

public class StakeholderAddress {

    /**
     * id is not a constructor parameter, so both constructors leave it null and only setId fills
     * it.
     */
    private String id;
    private String address1;
    private String address2;
    private String city;
    /**
     * completeAddress is stored separately and never rebuilt from address1, address2, city, state
     * or zipCode. It can therefore drift from them when only some setters are called.
     */
    private String completeAddress;
    private String country;
    /**
     * denotionPercentage is a string, and nothing here parses it or checks its range.
     */
    private String denotionPercentage;
    private String isAdded;
    private String isAllAdded;
    private String stakeholderId;
    private String stakeholderName;
    /**
     * state, state_select and state_text are three independent fields. No method chooses among
     * them or keeps them in step.
     */
    private String state;
    private String state_select;
    private String state_text;
    private String zipCode;

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public StakeholderAddress() {}

    public String getAddress1() {
        return this.address1;
    }

    public String getAddress2() {
        return this.address2;
    }

    public String getCity() {
        return this.city;
    }

    public String getCompleteAddress() {
        return this.completeAddress;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDenotionPercentage() {
        return this.denotionPercentage;
    }

    public String getId() {
        return this.id;
    }

    public String getIsAdded() {
        return this.isAdded;
    }

    public String getIsAllAdded() {
        return this.isAllAdded;
    }

    public String getStakeholderId() {
        return this.stakeholderId;
    }

    public String getStakeholderName() {
        return this.stakeholderName;
    }

    public String getState() {
        return this.state;
    }

    public String getState_select() {
        return this.state_select;
    }

    public String getState_text() {
        return this.state_text;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompleteAddress(String completeAddress) {
        this.completeAddress = completeAddress;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDenotionPercentage(String denotionPercentage) {
        this.denotionPercentage = denotionPercentage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAdded(String isAdded) {
        this.isAdded = isAdded;
    }

    public void setIsAllAdded(String isAllAdded) {
        this.isAllAdded = isAllAdded;
    }

    public void setStakeholderId(String stakeholderId) {
        this.stakeholderId = stakeholderId;
    }

    public void setStakeholderName(String stakeholderName) {
        this.stakeholderName = stakeholderName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setState_select(String state_select) {
        this.state_select = state_select;
    }

    public void setState_text(String state_text) {
        this.state_text = state_text;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * All fourteen parameters are strings in a fixed order, so swapping two compiles but stores
     * values in the wrong fields. For example, a city passed as the second argument lands in
     * address2, and the value meant for address2 lands in city. id is not set here.
     */
    public StakeholderAddress(String address1, String address2, String city,
            String completeAddress, String country, String denotionPercentage,
            String isAdded, String isAllAdded, String stakeholderId,
            String stakeholderName, String state, String state_select,
            String state_text, String zipCode) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.completeAddress = completeAddress;
        this.country = country;
        this.denotionPercentage = denotionPercentage;
        this.isAdded = isAdded;
        this.isAllAdded = isAllAdded;
        this.stakeholderId = stakeholderId;
        this.stakeholderName = stakeholderName;
        this.state = state;
        this.state_select = state_select;
        this.state_text = state_text;
        this.zipCode = zipCode;
    }
}
