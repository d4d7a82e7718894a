/*
 * Carries the fields of a card registration as plain text: card number and program, address and
 * mailing address lines, user and role ids, device type and a set of is-prefixed flags. Only
 * getters and setters exist, with no checks, so each value goes out exactly as it came in.
 */
package com.i2c.mobile.base.model;

/**
 * No constructor is declared, so the default one leaves every field null. A caller has to set each
 * field it needs before using the object.
 */
public class RegisterCard {
    /**
     * Only lines three to five of the address are held here, with no field for a first or second
     * line.
     */
    private String address3;
    private String address4;
    private String address5;
    private String brandingId;
    /**
     * The card number is kept as text, so leading zeros survive, and no length or digit check is
     * made.
     */
    private String cardNo;
    private String cardPrgId;
    private String cardRegMethod;
    private String company;
    private String deviceType;
    /**
     * These flags are Strings rather than booleans, so a caller reads them by comparing text. An
     * unset flag is null, not false.
     */
    private String isCampaign;
    private String isDLAllowed;
    private String isEmail;
    private String isMailingInfoSame;
    private String isPersonalized;
    private String isSSN;
    private String isSSNAllowed;
    /**
     * Stored as given, and nothing here trims it to four characters.
     */
    private String last4OfHomeOrMobileNo;
    /**
     * These mirror address3 to address5. isMailingInfoSame is a separate field, and setting it
     * copies nothing from one group into the other.
     */
    private String mailingAddress3;
    private String mailingAddress4;
    private String mailingAddress5;
    /**
     * Kept as a raw String, and no set of allowed values is enforced.
     */
    private String ofacsStatus;
    private String roleId;
    private String showSecretQuestion;
    private String useEmailAsUserId;
    private String userCategory;
    /**
     * userId and useEmailAsUserId are independent fields, so setting one does not change the
     * other.
     */
    private String userId;
    private String verifyLabelControl;
    private String verifyType;

    public String getAddress3() {
        return address3;
    }

    /**
     * Each setter replaces its field outright, null included, and leaves every other field as it
     * was.
     */
    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getAddress5() {
        return address5;
    }

    public void setAddress5(String address5) {
        this.address5 = address5;
    }

    public String getBrandingId() {
        return brandingId;
    }

    public void setBrandingId(String brandingId) {
        this.brandingId = brandingId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPrgId() {
        return cardPrgId;
    }

    public void setCardPrgId(String cardPrgId) {
        this.cardPrgId = cardPrgId;
    }

    public String getCardRegMethod() {
        return cardRegMethod;
    }

    public void setCardRegMethod(String cardRegMethod) {
        this.cardRegMethod = cardRegMethod;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getIsCampaign() {
        return isCampaign;
    }

    public void setIsCampaign(String isCampaign) {
        this.isCampaign = isCampaign;
    }

    public String getIsDLAllowed() {
        return isDLAllowed;
    }

    public void setIsDLAllowed(String isDLAllowed) {
        this.isDLAllowed = isDLAllowed;
    }

    public String getIsEmail() {
        return isEmail;
    }

    public void setIsEmail(String isEmail) {
        this.isEmail = isEmail;
    }

    public String getIsMailingInfoSame() {
        return isMailingInfoSame;
    }

    /**
     * Only stores the text, so the mailing lines keep whatever was set before.
     */
    public void setIsMailingInfoSame(String isMailingInfoSame) {
        this.isMailingInfoSame = isMailingInfoSame;
    }

    public String getIsPersonalized() {
        return isPersonalized;
    }

    public void setIsPersonalized(String isPersonalized) {
        this.isPersonalized = isPersonalized;
    }

    public String getIsSSN() {
        return isSSN;
    }

    public void setIsSSN(String isSSN) {
        this.isSSN = isSSN;
    }

    public String getIsSSNAllowed() {
        return isSSNAllowed;
    }

    public void setIsSSNAllowed(String isSSNAllowed) {
        this.isSSNAllowed = isSSNAllowed;
    }

    public String getLast4OfHomeOrMobileNo() {
        return last4OfHomeOrMobileNo;
    }

    public void setLast4OfHomeOrMobileNo(String last4OfHomeOrMobileNo) {
        this.last4OfHomeOrMobileNo = last4OfHomeOrMobileNo;
    }

    public String getMailingAddress3() {
        return mailingAddress3;
    }

    public void setMailingAddress3(String mailingAddress3) {
        this.mailingAddress3 = mailingAddress3;
    }

    public String getMailingAddress4() {
        return mailingAddress4;
    }

    public void setMailingAddress4(String mailingAddress4) {
        this.mailingAddress4 = mailingAddress4;
    }

    public String getMailingAddress5() {
        return mailingAddress5;
    }

    public void setMailingAddress5(String mailingAddress5) {
        this.mailingAddress5 = mailingAddress5;
    }

    public String getOfacsStatus() {
        return ofacsStatus;
    }

    public void setOfacsStatus(String ofacsStatus) {
        this.ofacsStatus = ofacsStatus;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getShowSecretQuestion() {
        return showSecretQuestion;
    }

    public void setShowSecretQuestion(String showSecretQuestion) {
        this.showSecretQuestion = showSecretQuestion;
    }

    public String getUseEmailAsUserId() {
        return useEmailAsUserId;
    }

    /**
     * Stores the flag only, and userId is not filled from any email field here.
     */
    public void setUseEmailAsUserId(String useEmailAsUserId) {
        this.useEmailAsUserId = useEmailAsUserId;
    }

    public String getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(String userCategory) {
        this.userCategory = userCategory;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVerifyLabelControl() {
        return verifyLabelControl;
    }

    public void setVerifyLabelControl(String verifyLabelControl) {
        this.verifyLabelControl = verifyLabelControl;
    }

    public String getVerifyType() {
        return verifyType;
    }

    /**
     * Last of the pairs. Getters and setters follow the field order, and each pair touches one
     * field only.
     */
    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
}
