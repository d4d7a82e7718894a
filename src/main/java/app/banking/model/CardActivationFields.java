package app.banking.model;

import app.model.CardProfile;
import app.util.CardUtils;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for card activation settings and entered address data. Flags are Strings
 * with no default, so an unset flag reads as null rather than false. Only offlinePinStatus has a
 * boolean view; callers must compare the other flags themselves.
 */
public class CardActivationFields implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Not transient, so serializing a non-null value throws NotSerializableException unless
	 * CardProfile is Serializable.
	 */
	private CardProfile activateCard;
	/**
	 * Stored apart from the other address fields; nothing here joins or validates them.
	 */
	private String additionalZipCode;
	private String address1;
	private String address2;
	private String address3;
	private String allowMaskSSN;
	private String allowedType;
	/**
	 * The apply* fields are independent String flags; this class neither validates them nor gives
	 * them defaults.
	 */
	private String applyAddressInformation;
	private String applyContactInfo;
	private String applyDL;
	private String applyDOB;
	private String applyFID;
	private String applySSN;
	private String applySetPIN;
	/**
	 * The four option lists are stored by reference, not copied, so a caller's later changes to a
	 * list show through its getter. Each list is null until set.
	 */
	private List<String> cardActAddOptions;
	private List<String> cardActAuthenticationOptions;
	private List<String> cardActOptions;
	private List<String> cardActVerificationOptions;
	private String city;
	/**
	 * Held as given; no format or case normalization is applied.
	 */
	private String countryCode;
	private String nonUSCipAct;
	/**
	 * Raw flag as received; getOfflinePinStatusAsBoolean derives the boolean from it.
	 */
	private String offlinePinStatus;
	/**
	 * Kept as a String, so any numeric use needs parsing by the caller.
	 */
	private String paramCounter;
	private String paymentRefNoMTCN;
	/**
	 * Same serialization rule as activateCard: ResponseStatus must be Serializable for a non-null
	 * value to serialize.
	 */
	private ResponseStatus responseStatus;
	/**
	 * Five separate show flags, one per address line; only address1 to address3 have value fields
	 * here.
	 */
	private String showAddress1Field;
	private String showAddress2Field;
	private String showAddress3Field;
	private String showAddress4Field;
	private String showAddress5Field;
	private String showRegistration;
	private String state;

	/**
	 * @return the activateCard
	 */
	public CardProfile getActivateCard() {
		return activateCard;
	}

	/**
	 * @return the additionalZipCode
	 */
	public String getAdditionalZipCode() {
		return additionalZipCode;
	}

	/**
	 * @return the address1
	 */
	public String getAddress1() {
		return address1;
	}

	/**
	 * @return the address2
	 */
	public String getAddress2() {
		return address2;
	}

	/**
	 * @return the address3
	 */
	public String getAddress3() {
		return address3;
	}

	/**
	 * @return the allowMaskSSN
	 */
	public String getAllowMaskSSN() {
		return allowMaskSSN;
	}

	/**
	 * @return the allowedType
	 */
	public String getAllowedType() {
		return allowedType;
	}

	/**
	 * @return the applyAddressInformation
	 */
	public String getApplyAddressInformation() {
		return applyAddressInformation;
	}

	/**
	 * @return the applyContactInfo
	 */
	public String getApplyContactInfo() {
		return applyContactInfo;
	}

	/**
	 * @return the applyDL
	 */
	public String getApplyDL() {
		return applyDL;
	}

	/**
	 * @return the applyDOB
	 */
	public String getApplyDOB() {
		return applyDOB;
	}

	/**
	 * @return the applyFID
	 */
	public String getApplyFID() {
		return applyFID;
	}

	/**
	 * @return the applySSN
	 */
	public String getApplySSN() {
		return applySSN;
	}

	/**
	 * @return the applySetPIN
	 */
	public String getApplySetPIN() {
		return applySetPIN;
	}

	/**
	 * @return the cardActAddOptions
	 */
	public List<String> getCardActAddOptions() {
		return cardActAddOptions;
	}

	/**
	 * @return the cardActAuthenticationOptions
	 */
	public List<String> getCardActAuthenticationOptions() {
		return cardActAuthenticationOptions;
	}

	/**
	 * @return the cardActOptions
	 */
	public List<String> getCardActOptions() {
		return cardActOptions;
	}

	/**
	 * @return the cardActVerificationOptions
	 */
	public List<String> getCardActVerificationOptions() {
		return cardActVerificationOptions;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @return the countryCode
	 */
	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * @return the nonUSCipAct
	 */
	public String getNonUSCipAct() {
		return nonUSCipAct;
	}

	/**
	 * @return the offlinePinStatus
	 */
	public String getOfflinePinStatus() {
		return offlinePinStatus;
	}

	/**
	 * True only for "y" in either case. Null, empty, "yes", "true" and "Y " with a trailing space
	 * all give false.
	 */
	public boolean getOfflinePinStatusAsBoolean() {
		return !CardUtils.isNullOrEmptyValue(offlinePinStatus) && "y".equalsIgnoreCase(offlinePinStatus) ? true : false;
	}

	/**
	 * @return the paramCounter
	 */
	public String getParamCounter() {
		return paramCounter;
	}

	/**
	 * @return the paymentRefNoMTCN
	 */
	public String getPaymentRefNoMTCN() {
		return paymentRefNoMTCN;
	}

	/**
	 * @return the responseStatus
	 */
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	/**
	 * @return the showAddress1Field
	 */
	public String getShowAddress1Field() {
		return showAddress1Field;
	}

	/**
	 * @return the showAddress2Field
	 */
	public String getShowAddress2Field() {
		return showAddress2Field;
	}

	/**
	 * @return the showAddress3Field
	 */
	public String getShowAddress3Field() {
		return showAddress3Field;
	}

	/**
	 * @return the showAddress4Field
	 */
	public String getShowAddress4Field() {
		return showAddress4Field;
	}

	/**
	 * @return the showAddress5Field
	 */
	public String getShowAddress5Field() {
		return showAddress5Field;
	}

	/**
	 * @return the showRegistration
	 */
	public String getShowRegistration() {
		return showRegistration;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param activateCard
	 *            the activateCard to set
	 */
	public void setActivateCard(CardProfile activateCard) {
		this.activateCard = activateCard;
	}

	/**
	 * @param additionalZipCode
	 *            the additionalZipCode to set
	 */
	public void setAdditionalZipCode(String additionalZipCode) {
		this.additionalZipCode = additionalZipCode;
	}

	/**
	 * @param address1
	 *            the address1 to set
	 */
	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	/**
	 * @param address2
	 *            the address2 to set
	 */
	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	/**
	 * @param address3
	 *            the address3 to set
	 */
	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	/**
	 * @param allowMaskSSN
	 *            the allowMaskSSN to set
	 */
	public void setAllowMaskSSN(String allowMaskSSN) {
		this.allowMaskSSN = allowMaskSSN;
	}

	/**
	 * @param allowedType
	 *            the allowedType to set
	 */
	public void setAllowedType(String allowedType) {
		this.allowedType = allowedType;
	}

	/**
	 * @param applyAddressInformation
	 *            the applyAddressInformation to set
	 */
	public void setApplyAddressInformation(String applyAddressInformation) {
		this.applyAddressInformation = applyAddressInformation;
	}

	/**
	 * @param applyContactInfo
	 *            the applyContactInfo to set
	 */
	public void setApplyContactInfo(String applyContactInfo) {
		this.applyContactInfo = applyContactInfo;
	}

	/**
	 * @param applyDL
	 *            the applyDL to set
	 */
	public void setApplyDL(String applyDL) {
		this.applyDL = applyDL;
	}

	/**
	 * @param applyDOB
	 *            the applyDOB to set
	 */
	public void setApplyDOB(String applyDOB) {
		this.applyDOB = applyDOB;
	}

	/**
	 * @param applyFID
	 *            the applyFID to set
	 */
	public void setApplyFID(String applyFID) {
		this.applyFID = applyFID;
	}

	/**
	 * @param applySSN
	 *            the applySSN to set
	 */
	public void setApplySSN(String applySSN) {
		this.applySSN = applySSN;
	}

	/**
	 * @param applySetPIN
	 *            the applySetPIN to set
	 */
	public void setApplySetPIN(String applySetPIN) {
		this.applySetPIN = applySetPIN;
	}

	/**
	 * @param cardActAddOptions
	 *            the cardActAddOptions to set
	 */
	public void setCardActAddOptions(List<String> cardActAddOptions) {
		this.cardActAddOptions = cardActAddOptions;
	}

	/**
	 * @param cardActAuthenticationOptions
	 *            the cardActAuthenticationOptions to set
	 */
	public void setCardActAuthenticationOptions(List<String> cardActAuthenticationOptions) {
		this.cardActAuthenticationOptions = cardActAuthenticationOptions;
	}

	/**
	 * @param cardActOptions
	 *            the cardActOptions to set
	 */
	public void setCardActOptions(List<String> cardActOptions) {
		this.cardActOptions = cardActOptions;
	}

	/**
	 * @param cardActVerificationOptions
	 *            the cardActVerificationOptions to set
	 */
	public void setCardActVerificationOptions(List<String> cardActVerificationOptions) {
		this.cardActVerificationOptions = cardActVerificationOptions;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @param countryCode
	 *            the countryCode to set
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * @param nonUSCipAct
	 *            the nonUSCipAct to set
	 */
	public void setNonUSCipAct(String nonUSCipAct) {
		this.nonUSCipAct = nonUSCipAct;
	}

	/**
	 * @param offlinePinStatus
	 *            the offlinePinStatus to set
	 */
	public void setOfflinePinStatus(String offlinePinStatus) {
		this.offlinePinStatus = offlinePinStatus;
	}

	/**
	 * @param paramCounter
	 *            the paramCounter to set
	 */
	public void setParamCounter(String paramCounter) {
		this.paramCounter = paramCounter;
	}

	/**
	 * @param paymentRefNoMTCN
	 *            the paymentRefNoMTCN to set
	 */
	public void setPaymentRefNoMTCN(String paymentRefNoMTCN) {
		this.paymentRefNoMTCN = paymentRefNoMTCN;
	}

	/**
	 * @param responseStatus
	 *            the responseStatus to set
	 */
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	/**
	 * @param showAddress1Field
	 *            the showAddress1Field to set
	 */
	public void setShowAddress1Field(String showAddress1Field) {
		this.showAddress1Field = showAddress1Field;
	}

	/**
	 * @param showAddress2Field
	 *            the showAddress2Field to set
	 */
	public void setShowAddress2Field(String showAddress2Field) {
		this.showAddress2Field = showAddress2Field;
	}

	/**
	 * @param showAddress3Field
	 *            the showAddress3Field to set
	 */
	public void setShowAddress3Field(String showAddress3Field) {
		this.showAddress3Field = showAddress3Field;
	}

	/**
	 * @param showAddress4Field
	 *            the showAddress4Field to set
	 */
	public void setShowAddress4Field(String showAddress4Field) {
		this.showAddress4Field = showAddress4Field;
	}

	/**
	 * @param showAddress5Field
	 *            the showAddress5Field to set
	 */
	public void setShowAddress5Field(String showAddress5Field) {
		this.showAddress5Field = showAddress5Field;
	}

	/**
	 * @param showRegistration
	 *            the showRegistration to set
	 */
	public void setShowRegistration(String showRegistration) {
		this.showRegistration = showRegistration;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
}
