/*
 * Response model for a card pack order: fees as doubles, string details, a list of CardPack
 * choices, and string step flags. Two of those flags, showPackageSelectionStep and
 * showUserRegistrationStep, also have boolean readers that turn the stored text into true or
 * false; showCCStep is only available as raw text. Getters and setters otherwise just store and
 * return values, so a field never set reads as null, or 0.0 for the two fee fields.
 */
package app.banking.model;

import app.model.CardPack;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class CardPackOrder extends McpResponse {
	/**
	 * A double field, so it reads 0.0 when never set, the same as an explicit zero fee.
	 */
	private double cardFee;
	private String cardProgLink;
	private String confirmMemberId;
	private String creditCardNo;
	private String creditCardType;
	private String packId;
	private List<CardPack> packList;
	/**
	 * Like cardFee, defaults to 0.0, so an unset shipping fee cannot be told apart from a zero
	 * fee.
	 */
	private double shippingFee;
	private String showCCStep;
	/**
	 * Raw text flag; isShowPackageSelectionStep reads it as a boolean, getShowPackageSelectionStep
	 * returns it unchanged.
	 */
	private String showPackageSelectionStep;
	private String showUserRegistrationStep;
	private String termsData;
	private String termsURL;

	public double getCardFee() {
		return cardFee;
	}

	public String getCardProgLink() {
		return cardProgLink;
	}

	public String getConfirmMemberId() {
		return confirmMemberId;
	}

	public String getCreditCardNo() {
		return creditCardNo;
	}

	public String getCreditCardType() {
		return creditCardType;
	}

	public String getPackId() {
		return packId;
	}

	public List<CardPack> getPackList() {
		return packList;
	}

	public double getShippingFee() {
		return shippingFee;
	}

	public String getShowCCStep() {
		return showCCStep;
	}
       /**
        * True only when the stored text equals "true" ignoring case: "TRUE" gives true, while "Y",
        * "yes" or null give false, since equalsIgnoreCase returns false for a null argument.
        */
       public boolean isShowPackageSelectionStep(){
    		if("true".equalsIgnoreCase(showPackageSelectionStep))
    		return true;
    		else
    			return false;
    	}
	
	public String getShowPackageSelectionStep() {
		return showPackageSelectionStep;
	}

	public String getShowUserRegistrationStep() {
		return showUserRegistrationStep;
	}
	
	 /**
	  * Reads showUserRegistrationStep the same way as isShowPackageSelectionStep: "True" gives
	  * true, and any other text or null gives false. Its name drops the word Step, unlike the
	  * getter for the same field.
	  */
	 public boolean isShowUserRegistration(){
	    	if("true".equalsIgnoreCase(showUserRegistrationStep))
	    		return true;
	    		else
	    			return false;
	    	
	    }
	 
	public String getTermsData() {
		return termsData;
	}

	public String getTermsURL() {
		return termsURL;
	}

	public void setCardFee(double cardFee) {
		this.cardFee = cardFee;
	}

	public void setCardProgLink(String cardProgLink) {
		this.cardProgLink = cardProgLink;
	}

	public void setConfirmMemberId(String confirmMemberId) {
		this.confirmMemberId = confirmMemberId;
	}

	public void setCreditCardNo(String creditCardNo) {
		this.creditCardNo = creditCardNo;
	}

	public void setCreditCardType(String creditCardType) {
		this.creditCardType = creditCardType;
	}

	public void setPackId(String packId) {
		this.packId = packId;
	}

	public void setPackList(List<CardPack> packList) {
		this.packList = packList;
	}

	public void setShippingFee(double shippingFee) {
		this.shippingFee = shippingFee;
	}

	public void setShowCCStep(String showCCStep) {
		this.showCCStep = showCCStep;
	}

	public void setShowPackageSelectionStep(String showPackageSelectionStep) {
		this.showPackageSelectionStep = showPackageSelectionStep;
	}

	public void setShowUserRegistrationStep(String showUserRegistrationStep) {
		this.showUserRegistrationStep = showUserRegistrationStep;
	}

	public void setTermsData(String termsData) {
		this.termsData = termsData;
	}

	public void setTermsURL(String termsURL) {
		this.termsURL = termsURL;
	}

}
