/*
 * Serializable record of one card account built on CardType2. It gathers card identity and program
 * details, currency and balances, display and permission flags, the holder's name, address and
 * contact details, and recent deposit and transaction activity. Each member is a plain getter or
 * setter over its own field, with no validation or derived values, so the object carries only what
 * callers put into it. Field groups are declared between the accessors, and their position does
 * not affect behaviour.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any field
 * change alters it.
 */
public class PurseAccount extends CardType2 implements Serializable {
	private String cardNo;
	private String cardProgrameName;
	private String nickName;
	private String cardProgAbrv;
	private String cardProgramId;

	private String cardLogoId;
	
	public String getCardNo() {
		return cardNo;
	}

	public String getCardProgrameName() {
		return cardProgrameName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getCardProgAbrv() {
		return cardProgAbrv;
	}

	public String getCardProgramId() {
		return cardProgramId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardProgrameName(String cardProgrameName) {
		this.cardProgrameName = cardProgrameName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setCardProgAbrv(String cardProgAbrv) {
		this.cardProgAbrv = cardProgAbrv;
	}

	public void setCardProgramId(String cardProgramId) {
		this.cardProgramId = cardProgramId;
	}
	
	public String getCardLogoId() {
		return cardLogoId;
	}
	
	/**
	 * Returns cardDesign, whose field is declared further down with the balance fields.
	 */
	public String getCardDesign() {
		return cardDesign;
	}

	public void setCardDesign(String cardDesign) {
		this.cardDesign = cardDesign;
	}

	public void setCardLogoId(String cardLogoId) {
		this.cardLogoId = cardLogoId;
	}

	private String currencyCode;
	private String currencyDesc;
	/**
	 * Primitive booleans start false, so a new account is not the default card and allows neither
	 * opt-in nor opt-out until set.
	 */
	private boolean defaultCard;
	private String statusCode;
	private boolean optInAllowed;
	private boolean optOutAllowed;
	
	/**
	 * Held as a double that starts at 0.0, while ledgerBalance is a String that starts null; the
	 * two are set independently and nothing here relates them.
	 */
	private double availableBalance;
	/**
	 * maskedCardNo and cardNo are separate fields, so setting one does not update the other.
	 */
	private String maskedCardNo;
	private String cardDesign;
	
	public double getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getMaskedCardNo() {
		return maskedCardNo;
	}

	public void setMaskedCardNo(String maskedCardNo) {
		this.maskedCardNo = maskedCardNo;
	}
	
	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	private String currencySymbol;

	public String getCurrencyDesc() {
		return currencyDesc;
	}

	public void setCurrencyDesc(String currencyDesc) {
		this.currencyDesc = currencyDesc;
	}

	/**
	 * The boolean flags use is-prefixed getters while the String ones use get-, which matters to
	 * tools that map accessors to property names by the JavaBeans convention.
	 */
	public boolean isDefaultCard() {
		return defaultCard;
	}

	public void setDefaultCard(boolean defaultCard) {
		this.defaultCard = defaultCard;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isOptInAllowed() {
		return optInAllowed;
	}

	public void setOptInAllowed(boolean optInAllowed) {
		this.optInAllowed = optInAllowed;
	}

	public boolean isOptOutAllowed() {
		return optOutAllowed;
	}

	public void setOptOutAllowed(boolean optOutAllowed) {
		this.optOutAllowed = optOutAllowed;
	}
	
    /**
     * These four are free-form strings; nothing here parses them, so callers decide which values
     * selectable or allowBlockCard accept.
     */
    private String selectable;
    private String type;
    private String allowBlockCard;
    private String flagIconURL;
    
    public String getSelectable() {
		return selectable;
	}

	public void setSelectable(String selectable) {
		this.selectable = selectable;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAllowBlockCard() {
		return allowBlockCard;
	}

	public void setAllowBlockCard(String allowBlockCard) {
		this.allowBlockCard = allowBlockCard;
	}

	public String getFlagIconURL() {
		return flagIconURL;
	}

	public void setFlagIconURL(String flagIconURL) {
		this.flagIconURL = flagIconURL;
	}
	
	/**
	 * A card's reference and its parent's reference are stored side by side; nothing here checks
	 * that the parent differs or exists.
	 */
	private String cardReferenceNo;
	private String parentCardReferenceNo;
	
	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public String getParentCardReferenceNo() {
		return parentCardReferenceNo;
	}

	public void setParentCardReferenceNo(String parentCardReferenceNo) {
		this.parentCardReferenceNo = parentCardReferenceNo;
	}

	private String address1;
	private String address2;
	private String address3;
	private String address4;
	private String address5;
	private String city;
	private String country;
	private String state;
	private String zipCode;
	private String email;
	private String cardSerialNo;
	/**
	 * encCardNo and encCVV are fields separate from cardNo and cvv; each is set on its own, and
	 * none is derived from another.
	 */
	private String encCardNo;
	private String expiryDate;
	private String firstName;

	private String lastName;
	private String cvv;
	private String encCVV;
	/**
	 * The balance, rate and amounts in this group are kept as unparsed text and are null until
	 * set, so any arithmetic needs parsing by the caller.
	 */
	private String ledgerBalance;
	private String exchangeRate;
	private String lastDepositAmount;
	private String lastDepositDate;
	private String lastTransAmount;
	private String lastTransDate;
	/**
	 * The only Calendar field; its getter and setter pass the same mutable object through without
	 * copying it.
	 */
	private Calendar lastActivityDate;
	private String moibleNo;
	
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

	public String getAddress3() {
		return address3;
	}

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCardSerialNo() {
		return cardSerialNo;
	}

	public void setCardSerialNo(String cardSerialNo) {
		this.cardSerialNo = cardSerialNo;
	}

	public String getEncCardNo() {
		return encCardNo;
	}

	public void setEncCardNo(String encCardNo) {
		this.encCardNo = encCardNo;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getCvv() {
		return cvv;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public String getEncCVV() {
		return encCVV;
	}

	public void setEncCVV(String encCVV) {
		this.encCVV = encCVV;
	}

	public String getLedgerBalance() {
		return ledgerBalance;
	}

	public void setLedgerBalance(String ledgerBalance) {
		this.ledgerBalance = ledgerBalance;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getLastDepositAmount() {
		return lastDepositAmount;
	}

	public void setLastDepositAmount(String lastDepositAmount) {
		this.lastDepositAmount = lastDepositAmount;
	}

	public String getLastDepositDate() {
		return lastDepositDate;
	}

	public void setLastDepositDate(String lastDepositDate) {
		this.lastDepositDate = lastDepositDate;
	}

	public String getLastTransAmount() {
		return lastTransAmount;
	}

	public void setLastTransAmount(String lastTransAmount) {
		this.lastTransAmount = lastTransAmount;
	}

	public String getLastTransDate() {
		return lastTransDate;
	}

	public void setLastTransDate(String lastTransDate) {
		this.lastTransDate = lastTransDate;
	}

	public Calendar getLastActivityDate() {
		return lastActivityDate;
	}

	/**
	 * Stores the caller's Calendar itself, so a later change the caller makes to that object also
	 * changes this account's value, and so does any change made through the object returned by
	 * getLastActivityDate.
	 */
	public void setLastActivityDate(Calendar lastActivityDate) {
		this.lastActivityDate = lastActivityDate;
	}

	public String getMoibleNo() {
		return moibleNo;
	}

	public void setMoibleNo(String moibleNo) {
		this.moibleNo = moibleNo;
	}
}
