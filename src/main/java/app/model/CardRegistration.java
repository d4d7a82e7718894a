/*
 * Carries the state of a card registration form: the card number, registration method and a set of
 * string flags that decide which fields and checks the form shows. Values are plain strings, and
 * the show-address and secret-question flags start with text defaults of "true" or "false" that
 * callers can overwrite. It can also hold a nested instance of itself as regInfo, so one
 * registration can carry another's data.
 */
package app.model;

import app.util.DeviceInfo;

public class CardRegistration {

	
	/**
	 * Fields without a literal default start as null until their setter runs.
	 */
	private String cardNo = null;
	/**
	 * Points at another CardRegistration, so the object can nest a second set of registration
	 * data; nothing here fills it automatically.
	 */
	private CardRegistration regInfo = null;
	private String cardRegMethod = null;
	private String company = null;
	private String isCampaign = null;
	private String isDLAllowed = null;
	private String isEmail = null;
	private String isMailingInfoSame = null;
	private String isPersonalized = null;
	private String isSSN = null;
	private String isSSNAllowed = null;
	
	
	private String ofacsStatus = null;
	private String verifyLabelControl = null;
	private String verifyType = null;
	/**
	 * The first two address lines start visible ("true") and lines three to five start hidden
	 * ("false"), stored as text rather than booleans.
	 */
	private String showAddress1Field = "true";
	private String showAddress2Field = "true";
	private String showAddress3Field = "false";
	private String showAddress4Field = "false";
	private String showAddress5Field = "false";
	/**
	 * No initializer, so userId is null until setUserId is called.
	 */
	private String userId;
	/**
	 * Defaults to the DeviceInfo.noValue constant instead of null, so a reader always finds that
	 * value until setUseEmailAsUserId replaces it.
	 */
	private String useEmailAsUserId = DeviceInfo.noValue;
	/**
	 * Starts as the text "false"; it is read and written through getShwSecretQuestion and
	 * setShwSecretQuestion, whose names differ from the field's.
	 */
	private String showSecretQuestion = "false";
	
	
	public String getCardNo() {
		return cardNo;
	}
	public String getCardRegMethod() {
		return cardRegMethod;
	}
	public String getCompany() {
		return company;
	}
	
	public String getIsCampaign() {
		return isCampaign;
	}
	public String getIsDLAllowed() {
		return isDLAllowed;
	}
	
	public String getIsEmail() {
		return isEmail;
	}
	public String getIsMailingInfoSame() {
		return isMailingInfoSame;
	}
	
	public String getIsPersonalized() {
		return isPersonalized;
	}
	public String getIsSSN() {
		return isSSN;
	}
	
	public String getIsSSNAllowed() {
		return isSSNAllowed;
	}
	
	public String getOfacsStatus() {
		return ofacsStatus;
	}
	public CardRegistration getRegInfo() {
		return regInfo;
	}
	
	public String getShowAddress1Field() {
		return showAddress1Field;
	}
	
	public String getShowAddress2Field() {
		return showAddress2Field;
	}
	
	public String getShowAddress3Field() {
		return showAddress3Field;
	}
	
	public String getShowAddress4Field() {
		return showAddress4Field;
	}
	
	public String getShowAddress5Field() {
		return showAddress5Field;
	}
	
	/**
	 * Accessor name is spelled Shw although the field is showSecretQuestion; bindings must use
	 * this spelling.
	 */
	public String getShwSecretQuestion() {
		return showSecretQuestion;
	}
	
	public String getUseEmailAsUserId() {
		return useEmailAsUserId;
	}
	
	
	public String getUserId() {
		return userId;
	}
	
	public String getVerifyLabelControl() {
		return verifyLabelControl;
	}
	public String getVerifyType() {
		return verifyType;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardRegMethod(String cardRegMethod) {
		this.cardRegMethod = cardRegMethod;
	}
	
	public void setCompany(String company) {
		this.company = company;
	}
	
	public void setIsCampaign(String isCampaign) {
		this.isCampaign = isCampaign;
	}
	public void setIsDLAllowed(String isDLAllowed) {
		this.isDLAllowed = isDLAllowed;
	}
	
	public void setIsEmail(String isEmail) {
		this.isEmail = isEmail;
	}
	public void setIsMailingInfoSame(String isMailingInfoSame) {
		this.isMailingInfoSame = isMailingInfoSame;
	}
	
	public void setIsPersonalized(String isPersonalized) {
		this.isPersonalized = isPersonalized;
	}
	public void setIsSSN(String isSSN) {
		this.isSSN = isSSN;
	}
	
	
	public void setIsSSNAllowed(String isSSNAllowed) {
		this.isSSNAllowed = isSSNAllowed;
	}
	public void setOfacsStatus(String ofacsStatus) {
		this.ofacsStatus = ofacsStatus;
	}
	
	public void setRegInfo(CardRegistration regInfo) {
		this.regInfo = regInfo;
	}
	public void setShowAddress1Field(String showAddress1Field) {
		this.showAddress1Field = showAddress1Field;
	}
	public void setShowAddress2Field(String showAddress2Field) {
		this.showAddress2Field = showAddress2Field;
	}
	
	
	public void setShowAddress3Field(String showAddress3Field) {
		this.showAddress3Field = showAddress3Field;
	}
	public void setShowAddress4Field(String showAddress4Field) {
		this.showAddress4Field = showAddress4Field;
	}
	
	public void setShowAddress5Field(String showAddress5Field) {
		this.showAddress5Field = showAddress5Field;
	}
	/**
	 * Writes showSecretQuestion under the Shw spelling used by its getter.
	 */
	public void setShwSecretQuestion(String showSecretQuestion) {
		this.showSecretQuestion = showSecretQuestion;
	}
	
	public void setUseEmailAsUserId(String useEmailAsUserId) {
		this.useEmailAsUserId = useEmailAsUserId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	public void setVerifyLabelControl(String verifyLabelControl) {
		this.verifyLabelControl = verifyLabelControl;
	}
	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}
	
	
	
}
