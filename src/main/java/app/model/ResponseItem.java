/*
 * Carries one offer record: titles, rich-text descriptions and terms, validity and offer dates,
 * status, redemption details, and lists of related merchants, images, channels, and card product
 * and payment types. All scalar values are text that is set and returned without conversion, and
 * each list field holds whatever list the caller passed in. The only behaviour beyond plain access
 * is toString, which joins every field into one line.
 */
package app.model;

import java.util.List;

public class ResponseItem
{
    /**
     * Fields whose names end in RichText are stored exactly as supplied; nothing here strips,
     * escapes or renders them.
     */
    private String redemptionTelephoneRichText;

    /**
     * List fields keep the caller's list reference itself and the getter hands back that same
     * object, so adding to a returned list changes this item; a list that was never set reads as
     * null rather than empty.
     */
    private List<Channel> redemptionChannels;

    private String offerTitle;

    private List<OfferProduct> cardProductTypes;

    private String merchantTermsRichText;

    private String offerShortDescRichText;

    private String shareTitle;

    /**
     * offerStatus and active are separate text values, and nothing here ties one to the other or
     * turns active into a boolean.
     */
    private String offerStatus;

    /**
     * Redemption email, code, URL and telephone text are independent; any of them may be null, and
     * none is checked for format.
     */
    private String redemptionEmail;

    private String redemptionCode;

    /**
     * offerFrom/offerTo and validFrom/validTo are two separate date pairs kept as text; no parsing
     * or ordering check is done, so a start after its end is stored without complaint.
     */
    private String offerTo;

    private String redemptionUrl;

    /**
     * Holds plain strings rather than a typed element list, unlike the other list fields.
     */
    private List<String> socialMediaTypes;

    private List<MerchantOffer> offerMerchantList;

    private String faqsRichText;

    private String validTo;

    private String visaTermsRichText;

    private String offerCopyRichText;

    private List<OfferImage2> offerImageInfoList;

    private String validFrom;

    private String active;

    private String offerFrom;

    private List<OfferCardPay> cardPaymentTypes;

    /**
     * Kept as text; toString prints it last, so the identifier sits at the end of each logged
     * line.
     */
    private String offerId;

    public String getRedemptionTelephoneRichText ()
    {
        return redemptionTelephoneRichText;
    }

    public void setRedemptionTelephoneRichText (String redemptionTelephoneRichText)
    {
        this.redemptionTelephoneRichText = redemptionTelephoneRichText;
    }

    public List<Channel> getRedemptionChannels()
    {
        return redemptionChannels;
    }

    /**
     * Stores the given list without copying, so later changes the caller makes to that list show
     * through this item.
     */
    public void setRedemptionChannels(List<Channel> redemptionChannels) {
        this.redemptionChannels = redemptionChannels;
    }

    public String getOfferTitle ()
    {
        return offerTitle;
    }

    public void setOfferTitle (String offerTitle)
    {
        this.offerTitle = offerTitle;
    }

    public List<OfferProduct> getCardProductTypes() {
        return cardProductTypes;
    }

    public void setCardProductTypes(List<OfferProduct> cardProductTypes) {
        this.cardProductTypes = cardProductTypes;
    }

    public String getMerchantTermsRichText ()
    {
        return merchantTermsRichText;
    }

    public void setMerchantTermsRichText (String merchantTermsRichText)
    {
        this.merchantTermsRichText = merchantTermsRichText;
    }

    public String getOfferShortDescRichText ()
    {
        return offerShortDescRichText;
    }

    public void setOfferShortDescRichText (String offerShortDescRichText)
    {
        this.offerShortDescRichText = offerShortDescRichText;
    }

    public String getShareTitle ()
    {
        return shareTitle;
    }

    public void setShareTitle (String shareTitle)
    {
        this.shareTitle = shareTitle;
    }

    public String getOfferStatus ()
    {
        return offerStatus;
    }

    public void setOfferStatus (String offerStatus)
    {
        this.offerStatus = offerStatus;
    }

    public String getRedemptionEmail ()
    {
        return redemptionEmail;
    }

    public void setRedemptionEmail (String redemptionEmail)
    {
        this.redemptionEmail = redemptionEmail;
    }

    public String getRedemptionCode ()
    {
        return redemptionCode;
    }

    public void setRedemptionCode (String redemptionCode)
    {
        this.redemptionCode = redemptionCode;
    }

    public String getOfferTo ()
    {
        return offerTo;
    }

    public void setOfferTo (String offerTo)
    {
        this.offerTo = offerTo;
    }

    public String getRedemptionUrl ()
    {
        return redemptionUrl;
    }

    public void setRedemptionUrl (String redemptionUrl)
    {
        this.redemptionUrl = redemptionUrl;
    }

    public List<String> getSocialMediaTypes() {
        return socialMediaTypes;
    }

    public void setSocialMediaTypes(List<String> socialMediaTypes) {
        this.socialMediaTypes = socialMediaTypes;
    }

    public List<MerchantOffer> getOfferMerchantList() {
        return offerMerchantList;
    }

    public void setOfferMerchantList(List<MerchantOffer> offerMerchantList) {
        this.offerMerchantList = offerMerchantList;
    }

    public String getFaqsRichText ()
    {
        return faqsRichText;
    }

    public void setFaqsRichText (String faqsRichText)
    {
        this.faqsRichText = faqsRichText;
    }

    public String getValidTo ()
    {
        return validTo;
    }

    public void setValidTo (String validTo)
    {
        this.validTo = validTo;
    }

    public String getVisaTermsRichText ()
    {
        return visaTermsRichText;
    }

    public void setVisaTermsRichText (String visaTermsRichText)
    {
        this.visaTermsRichText = visaTermsRichText;
    }

    public String getOfferCopyRichText ()
    {
        return offerCopyRichText;
    }

    public void setOfferCopyRichText (String offerCopyRichText)
    {
        this.offerCopyRichText = offerCopyRichText;
    }

    public List<OfferImage2> getOfferImageInfoList() {
        return offerImageInfoList;
    }

    public void setOfferImageInfoList(List<OfferImage2> offerImageInfoList) {
        this.offerImageInfoList = offerImageInfoList;
    }

    public String getValidFrom ()
    {
        return validFrom;
    }

    public void setValidFrom (String validFrom)
    {
        this.validFrom = validFrom;
    }

    public String getActive ()
    {
        return active;
    }

    public void setActive (String active)
    {
        this.active = active;
    }

    public String getOfferFrom ()
    {
        return offerFrom;
    }

    public void setOfferFrom (String offerFrom)
    {
        this.offerFrom = offerFrom;
    }

    public List<OfferCardPay> getCardPaymentTypes() {
        return cardPaymentTypes;
    }

    public void setCardPaymentTypes(List<OfferCardPay> cardPaymentTypes) {
        this.cardPaymentTypes = cardPaymentTypes;
    }

    public String getOfferId ()
    {
        return offerId;
    }

    public void setOfferId (String offerId)
    {
        this.offerId = offerId;
    }

    /**
     * Builds one line listing every field as name = value in declaration order, prefixed
     * "ClassPojo [" rather than the class name. Null fields print as null and each list prints
     * through its own toString, so the output includes full rich-text content and can grow long.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [redemptionTelephoneRichText = "+redemptionTelephoneRichText+", redemptionChannels = "+redemptionChannels+", offerTitle = "+offerTitle+", cardProductTypes = "+cardProductTypes+", merchantTermsRichText = "+merchantTermsRichText+", offerShortDescRichText = "+offerShortDescRichText+", shareTitle = "+shareTitle+", offerStatus = "+offerStatus+", redemptionEmail = "+redemptionEmail+", redemptionCode = "+redemptionCode+", offerTo = "+offerTo+", redemptionUrl = "+redemptionUrl+", socialMediaTypes = "+socialMediaTypes+", offerMerchantList = "+offerMerchantList+", faqsRichText = "+faqsRichText+", validTo = "+validTo+", visaTermsRichText = "+visaTermsRichText+", offerCopyRichText = "+offerCopyRichText+", offerImageInfoList = "+offerImageInfoList+", validFrom = "+validFrom+", active = "+active+", offerFrom = "+offerFrom+", cardPaymentTypes = "+cardPaymentTypes+", offerId = "+offerId+"]";
    }
}
