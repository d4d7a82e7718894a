/*
 * Collects a card registration's identity, address, contact, load-amount, secret-question and
 * terms data as flat strings on an McpResponse. Every field is a String, including the amounts and
 * the is-prefixed values, so no parsing, validation or defaulting happens here. All fields start
 * null and each setter replaces one value by reference. Callers read back exactly what was set and
 * convert amounts or yes/no values themselves.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class CardRegistrationInfo extends McpResponse {

	/**
	 * Kept as text like every other field; the class never acts on its value.
	 */
	private String actCardOnEnrl;
	private String birthPlace;
	private String businessName;
	/**
	 * The field name starts with a capital letter, so its setter assigns it without this; the
	 * accessor pair is still getCardRegistrationService and setCardRegistrationService.
	 */
	private String CardRegistrationService;
	private String ccartProcessFlowOpts;
	private String completeAddress;
	private String completeShippingAddress;
	private String email;
	private String firstName;
	/**
	 * Amounts such as initialLoadAmt and loadAmount are plain text, so a value like "25.00" stays
	 * exactly as given and any number formatting or rounding is left to the caller.
	 */
	private String initialLoadAmt;
	/**
	 * The is-prefixed fields are strings rather than booleans; null means never set, and any text
	 * is accepted, not only a fixed true or false value.
	 */
	private String isCardActivated;
	private String isMoneyReceived;
	private String isSocialAccountLinked;
	private String isUserAcountCreated;
	private String lastName;
	private String loadAmount;
	/**
	 * Stores whatever text the setter receives; no masking of the card number is done here.
	 */
	private String maskedCardNumber;
	private String messageId;
	private String middleName;
	private String mobilePhone;
	private String natureOfWork;
	private String referenceId;
	/**
	 * The secret answer is held as plain text in this object and its getter returns it unchanged.
	 */
	private String secretAnswer;
	private String secretQuestion;
	/**
	 * secretQuestion and secretQuestionDescription are independent fields; setting one does not
	 * fill in the other.
	 */
	private String secretQuestionDescription;
	private String sourceOfFunds;
	/**
	 * termsData and termsURL are separate strings; neither is derived from or checked against the
	 * other.
	 */
	private String termsData;
	private String termsURL;
	private String userId;
	
	/**
	 * Getters return the stored reference with no copy or default, so an unset field yields null.
	 */
	public String getActCardOnEnrl() {
		return actCardOnEnrl;
	}
	public String getBirthPlace() {
		return birthPlace;
	}
	public String getBusinessName() {
		return businessName;
	}
	public String getCardRegistrationService() {
		return CardRegistrationService;
	}
	public String getCcartProcessFlowOpts() {
		return ccartProcessFlowOpts;
	}
	public String getCompleteAddress() {
		return completeAddress;
	}
	public String getCompleteShippingAddress() {
		return completeShippingAddress;
	}
	public String getEmail() {
		return email;
	}
	public String getFirstName() {
		return firstName;
	}
	public String getInitialLoadAmt() {
		return initialLoadAmt;
	}
	public String getIsCardActivated() {
		return isCardActivated;
	}
	public String getIsMoneyReceived() {
		return isMoneyReceived;
	}
	public String getIsSocialAccountLinked() {
		return isSocialAccountLinked;
	}
	public String getIsUserAcountCreated() {
		return isUserAcountCreated;
	}
	public String getLastName() {
		return lastName;
	}
	public String getLoadAmount() {
		return loadAmount;
	}
	public String getMaskedCardNumber() {
		return maskedCardNumber;
	}
	public String getMessageId() {
		return messageId;
	}
	public String getMiddleName() {
		return middleName;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getNatureOfWork() {
		return natureOfWork;
	}
	public String getReferenceId() {
		return referenceId;
	}
	public String getSecretAnswer() {
		return secretAnswer;
	}
	public String getSecretQuestion() {
		return secretQuestion;
	}
	public String getSecretQuestionDescription() {
		return secretQuestionDescription;
	}
	public String getSourceOfFunds() {
		return sourceOfFunds;
	}
	public String getTermsData() {
		return termsData;
	}
	public String getTermsURL() {
		return termsURL;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * Setters accept null and empty strings and overwrite the previous value without comparing it.
	 */
	public void setActCardOnEnrl(String actCardOnEnrl) {
		this.actCardOnEnrl = actCardOnEnrl;
	}
	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public void setCardRegistrationService(String cardRegistrationService) {
		CardRegistrationService = cardRegistrationService;
	}
	public void setCcartProcessFlowOpts(String ccartProcessFlowOpts) {
		this.ccartProcessFlowOpts = ccartProcessFlowOpts;
	}
	public void setCompleteAddress(String completeAddress) {
		this.completeAddress = completeAddress;
	}
	public void setCompleteShippingAddress(String completeShippingAddress) {
		this.completeShippingAddress = completeShippingAddress;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setInitialLoadAmt(String initialLoadAmt) {
		this.initialLoadAmt = initialLoadAmt;
	}
	public void setIsCardActivated(String isCardActivated) {
		this.isCardActivated = isCardActivated;
	}
	public void setIsMoneyReceived(String isMoneyReceived) {
		this.isMoneyReceived = isMoneyReceived;
	}
	public void setIsSocialAccountLinked(String isSocialAccountLinked) {
		this.isSocialAccountLinked = isSocialAccountLinked;
	}
	public void setIsUserAcountCreated(String isUserAcountCreated) {
		this.isUserAcountCreated = isUserAcountCreated;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setLoadAmount(String loadAmount) {
		this.loadAmount = loadAmount;
	}
	public void setMaskedCardNumber(String maskedCardNumber) {
		this.maskedCardNumber = maskedCardNumber;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setNatureOfWork(String natureOfWork) {
		this.natureOfWork = natureOfWork;
	}
	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}
	public void setSecretAnswer(String secretAnswer) {
		this.secretAnswer = secretAnswer;
	}
	public void setSecretQuestion(String secretQuestion) {
		this.secretQuestion = secretQuestion;
	}
	public void setSecretQuestionDescription(String secretQuestionDescription) {
		this.secretQuestionDescription = secretQuestionDescription;
	}
	public void setSourceOfFunds(String sourceOfFunds) {
		this.sourceOfFunds = sourceOfFunds;
	}
	public void setTermsData(String termsData) {
		this.termsData = termsData;
	}
	public void setTermsURL(String termsURL) {
		this.termsURL = termsURL;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
