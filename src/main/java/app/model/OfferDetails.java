package app.model;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Offer data with many loosely typed members. Nothing here validates, defaults or links the
 * values, so every getter may return null.
 */
public class OfferDetails {

	private String active;
	/**
	 * Fields typed Object accept any value and no type is checked on set, so readers must test the
	 * runtime type before casting.
	 */
	private Object cardPaymentTypes;
	private Object cardProductTypes;
	private Object faqsRichText;
	private Object merchantTermsRichText;
	private Object offerCopyRichText;
	private Object offerFrom;
	private String offerId;
	/**
	 * Both lists start as null rather than empty, so iterate only after a null check.
	 */
	private List<OfferImage2> offerImageInfoList = null;
	private List<Merchant2> offerMerchantList = null;
	private Object offerShortDescRichText;
	private String offerStatus;
	private String offerTitle;
	private Object offerTo;
	private Object redemptionChannels;
	private Object redemptionCode;
	private Object redemptionEmail;
	private Object redemptionTelephoneRichText;
	private Object redemptionUrl;
	private Object shareTitle;
	private Object socialMediaTypes;
	/**
	 * validFrom and validTo are unrelated Objects here; no order between them is enforced.
	 */
	private Object validFrom;
	private Object validTo;
	private Object visaTermsRichText;
	/**
	 * ConcurrentHashMap allows puts from several threads without outside locking, but it rejects
	 * null keys and null values.
	 */
	private Map<String, Object> additionalProperties = new ConcurrentHashMap<String, Object>();

	/**
	 * 
	 * @return The active
	 */
	public String getActive() {
		return active;
	}

	/**
	 * 
	 * @return The additionalProperties
	 */
	public Map<String, Object> getAdditionalProperties() {
		// Returns the live map, not a copy, so entries added or removed through it change this
		// object.
		return this.additionalProperties;
	}

	/**
	 * 
	 * @return The cardPaymentTypes
	 */
	public Object getCardPaymentTypes() {
		return cardPaymentTypes;
	}

	/**
	 * 
	 * @return The cardProductTypes
	 */
	public Object getCardProductTypes() {
		return cardProductTypes;
	}

	/**
	 * 
	 * @return The faqsRichText
	 */
	public Object getFaqsRichText() {
		return faqsRichText;
	}

	/**
	 * 
	 * @return The merchantTermsRichText
	 */
	public Object getMerchantTermsRichText() {
		return merchantTermsRichText;
	}

	/**
	 * 
	 * @return The offerCopyRichText
	 */
	public Object getOfferCopyRichText() {
		return offerCopyRichText;
	}

	/**
	 * 
	 * @return The offerFrom
	 */
	public Object getOfferFrom() {
		return offerFrom;
	}

	/**
	 * 
	 * @return The offerId
	 */
	public String getOfferId() {
		return offerId;
	}

	/**
	 * 
	 * @return The offerImageInfoList
	 */
	public List<OfferImage2> getOfferImageInfoList() {
		return offerImageInfoList;
	}

	/**
	 * 
	 * @return The offerMerchantList
	 */
	public List<Merchant2> getOfferMerchantList() {
		return offerMerchantList;
	}

	/**
	 * 
	 * @return The offerShortDescRichText
	 */
	public Object getOfferShortDescRichText() {
		return offerShortDescRichText;
	}

	/**
	 * 
	 * @return The offerStatus
	 */
	public String getOfferStatus() {
		return offerStatus;
	}

	/**
	 * 
	 * @return The offerTitle
	 */
	public String getOfferTitle() {
		return offerTitle;
	}

	/**
	 * 
	 * @return The offerTo
	 */
	public Object getOfferTo() {
		return offerTo;
	}

	/**
	 * 
	 * @return The redemptionChannels
	 */
	public Object getRedemptionChannels() {
		return redemptionChannels;
	}

	/**
	 * 
	 * @return The redemptionCode
	 */
	public Object getRedemptionCode() {
		return redemptionCode;
	}

	/**
	 * 
	 * @return The redemptionEmail
	 */
	public Object getRedemptionEmail() {
		return redemptionEmail;
	}

	/**
	 * 
	 * @return The redemptionTelephoneRichText
	 */
	public Object getRedemptionTelephoneRichText() {
		return redemptionTelephoneRichText;
	}

	/**
	 * 
	 * @return The redemptionUrl
	 */
	public Object getRedemptionUrl() {
		return redemptionUrl;
	}

	/**
	 * 
	 * @return The shareTitle
	 */
	public Object getShareTitle() {
		return shareTitle;
	}

	/**
	 * 
	 * @return The socialMediaTypes
	 */
	public Object getSocialMediaTypes() {
		return socialMediaTypes;
	}

	/**
	 * 
	 * @return The validFrom
	 */
	public Object getValidFrom() {
		return validFrom;
	}

	/**
	 * 
	 * @return The validTo
	 */
	public Object getValidTo() {
		return validTo;
	}

	/**
	 * 
	 * @return The visaTermsRichText
	 */
	public Object getVisaTermsRichText() {
		return visaTermsRichText;
	}

	/**
	 * 
	 * @param active
	 *            The active
	 */
	public void setActive(String active) {
		// active and offerStatus are set independently; nothing keeps the two consistent.
		this.active = active;
	}

	/**
	 * Adds or replaces the entry for name. A null name or null value throws NullPointerException
	 * because of the map type.
	 */
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	/**
	 * 
	 * @param cardPaymentTypes
	 *            The cardPaymentTypes
	 */
	public void setCardPaymentTypes(Object cardPaymentTypes) {
		this.cardPaymentTypes = cardPaymentTypes;
	}

	/**
	 * 
	 * @param cardProductTypes
	 *            The cardProductTypes
	 */
	public void setCardProductTypes(Object cardProductTypes) {
		this.cardProductTypes = cardProductTypes;
	}

	/**
	 * 
	 * @param faqsRichText
	 *            The faqsRichText
	 */
	public void setFaqsRichText(Object faqsRichText) {
		this.faqsRichText = faqsRichText;
	}

	/**
	 * 
	 * @param merchantTermsRichText
	 *            The merchantTermsRichText
	 */
	public void setMerchantTermsRichText(Object merchantTermsRichText) {
		this.merchantTermsRichText = merchantTermsRichText;
	}

	/**
	 * 
	 * @param offerCopyRichText
	 *            The offerCopyRichText
	 */
	public void setOfferCopyRichText(Object offerCopyRichText) {
		this.offerCopyRichText = offerCopyRichText;
	}

	/**
	 * 
	 * @param offerFrom
	 *            The offerFrom
	 */
	public void setOfferFrom(Object offerFrom) {
		this.offerFrom = offerFrom;
	}

	/**
	 * 
	 * @param offerId
	 *            The offerId
	 */
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	/**
	 * 
	 * @param offerImageInfoList
	 *            The offerImageInfoList
	 */
	public void setOfferImageInfoList(List<OfferImage2> offerImageInfoList) {
		// Keeps the caller's list reference as is, so later changes to that list show here; null
		// is accepted.
		this.offerImageInfoList = offerImageInfoList;
	}

	/**
	 * 
	 * @param offerMerchantList
	 *            The offerMerchantList
	 */
	public void setOfferMerchantList(List<Merchant2> offerMerchantList) {
		// Same sharing as the image list: the reference is stored, not copied, and null is
		// allowed.
		this.offerMerchantList = offerMerchantList;
	}

	/**
	 * 
	 * @param offerShortDescRichText
	 *            The offerShortDescRichText
	 */
	public void setOfferShortDescRichText(Object offerShortDescRichText) {
		this.offerShortDescRichText = offerShortDescRichText;
	}

	/**
	 * 
	 * @param offerStatus
	 *            The offerStatus
	 */
	public void setOfferStatus(String offerStatus) {
		this.offerStatus = offerStatus;
	}

	/**
	 * 
	 * @param offerTitle
	 *            The offerTitle
	 */
	public void setOfferTitle(String offerTitle) {
		this.offerTitle = offerTitle;
	}

	/**
	 * 
	 * @param offerTo
	 *            The offerTo
	 */
	public void setOfferTo(Object offerTo) {
		this.offerTo = offerTo;
	}

	/**
	 * 
	 * @param redemptionChannels
	 *            The redemptionChannels
	 */
	public void setRedemptionChannels(Object redemptionChannels) {
		this.redemptionChannels = redemptionChannels;
	}

	/**
	 * 
	 * @param redemptionCode
	 *            The redemptionCode
	 */
	public void setRedemptionCode(Object redemptionCode) {
		this.redemptionCode = redemptionCode;
	}

	/**
	 * 
	 * @param redemptionEmail
	 *            The redemptionEmail
	 */
	public void setRedemptionEmail(Object redemptionEmail) {
		this.redemptionEmail = redemptionEmail;
	}

	/**
	 * 
	 * @param redemptionTelephoneRichText
	 *            The redemptionTelephoneRichText
	 */
	public void setRedemptionTelephoneRichText(Object redemptionTelephoneRichText) {
		this.redemptionTelephoneRichText = redemptionTelephoneRichText;
	}

	/**
	 * 
	 * @param redemptionUrl
	 *            The redemptionUrl
	 */
	public void setRedemptionUrl(Object redemptionUrl) {
		this.redemptionUrl = redemptionUrl;
	}

	/**
	 * 
	 * @param shareTitle
	 *            The shareTitle
	 */
	public void setShareTitle(Object shareTitle) {
		this.shareTitle = shareTitle;
	}

	/**
	 * 
	 * @param socialMediaTypes
	 *            The socialMediaTypes
	 */
	public void setSocialMediaTypes(Object socialMediaTypes) {
		this.socialMediaTypes = socialMediaTypes;
	}

	/**
	 * 
	 * @param validFrom
	 *            The validFrom
	 */
	public void setValidFrom(Object validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * 
	 * @param validTo
	 *            The validTo
	 */
	public void setValidTo(Object validTo) {
		this.validTo = validTo;
	}

	/**
	 * 
	 * @param visaTermsRichText
	 *            The visaTermsRichText
	 */
	public void setVisaTermsRichText(Object visaTermsRichText) {
		this.visaTermsRichText = visaTermsRichText;
	}
}
