/*
 * Holds owner contact data (id, name, type, code, email, phone, fax, website, notes) and
 * institution address data on top of McpRequest. The owner fields each have a plain setter and
 * getter and store Strings as given. The institution fields (name, two address lines, city, state
 * and state name, zip, country and country name) have getters but no setter in this class, so as
 * far as these methods go they stay null.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class InstituteEmailRequest extends McpRequest {


    private String ownerId;
    private String ownerName;
    private String ownerType;
    private String ownerCode;
    private String ownerEmail;
    private String ownerPhone;
    private String ownerFax;
    private String ownerWebsite;
    /**
     * Free-text notes, stored without any length limit.
     */
    private String ownerNotes;

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getOwnerFax() {
        return ownerFax;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    public void setOwnerWebsite(String ownerWebsite) {
        this.ownerWebsite = ownerWebsite;
    }

    public void setOwnerNotes(String ownerNotes) {
        this.ownerNotes = ownerNotes;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setOwnerFax(String ownerFax) {
        this.ownerFax = ownerFax;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public String getOwnerCode() {
        return ownerCode;
    }

    public String getOwnerWebsite() {
        return ownerWebsite;
    }

    public String getOwnerNotes() {
        return ownerNotes;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    /**
     * From here down, every inst field is only read: no method in this class assigns any of them.
     */
    private String instName;

    public String getInstName() {
        return instName;
    }

    private String instAddressLine1;

    public String getInstAddressLine1() {
        return instAddressLine1;
    }

    private String instAddressLine2;

    public String getInstAddressLine2() {
        return instAddressLine2;
    }

    private String instCity;

    public String getInstCity() {
        return instCity;
    }

    private String instState;

    public String getInstState() {
        return instState;
    }

    /**
     * instState and instStateName are separate fields; nothing derives one from the other or
     * checks that they agree.
     */
    private String instStateName;

    public String getInstStateName() {
        return instStateName;
    }

    private String instZip;

    public String getInstZip() {
        return instZip;
    }

    private String instCountry;

    public String getInstCountry() {
        return instCountry;
    }

    /**
     * The same holds for instCountry and instCountryName: two independent values with no link kept
     * here.
     */
    private String instCountryName;

    public String getInstCountryName() {
        return instCountryName;
    }
}
