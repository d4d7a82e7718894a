/*
 * Every field has a plain setter and getter, and no value is derived from another. totalUpgradeFee
 * is therefore not computed from upgradeFee, changeCardFee, shippingFee or cardsQuantity, and it
 * can disagree with them. The three maps are separate, so a key in formValues is not looked up in
 * personalValues or addressValues.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;
import java.util.Map;

/**
 * Card change or upgrade request for one card reference: target program, shipping and fee values,
 * and three string maps of form values.
 */
public class TransactionRecord  extends McpRequest {

    private String cardReferenceNo;
    private String toCardProgramId;
    /**
     * shippingMethod and shippingMethodDesc are set separately; changing one leaves the other as
     * it was.
     */
    private String shippingMethod;
    /**
     * generateNewPlastic is a text flag; any value, null included, is stored without conversion to
     * a boolean.
     */
    private String generateNewPlastic;
    /**
     * All three maps are stored by reference, so edits the caller makes after setting them show
     * through the getters. Each getter returns null until its setter has run.
     */
    private Map<String, String> formValues;
    private Map<String, String> personalValues;
    private Map<String, String> addressValues;
    /**
     * upgradeFee is free text; no amount check happens here.
     */
    private String upgradeFee;
    /**
     * cardsQuantity is text, so "2" and "02" are both kept as written, and nothing here scales a
     * fee by it.
     */
    private String cardsQuantity;
    /**
     * changeCardFee and shippingFee get no amount check, so commas or currency symbols pass
     * through unchanged.
     */
    private String changeCardFee;
    private String shippingFee;
    /**
     * shippingMethodDesc and totalUpgradeFee are stored exactly as supplied. No parsing or length
     * limit applies.
     */
    private String shippingMethodDesc;
    private String totalUpgradeFee;

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getShippingMethodDesc() {
        return shippingMethodDesc;
    }

    public String getTotalUpgradeFee() {
        return totalUpgradeFee;
    }

    public String getToCardProgramId() {
        return toCardProgramId;
    }

    public String getUpgradeFee() {
        return upgradeFee;
    }

    public void setAddressValues(Map<String, String> addressValues) {
        this.addressValues = addressValues;
    }

    public void setPersonalValues(Map<String, String> personalValues) {
        this.personalValues = personalValues;
    }

    public void setGenerateNewPlastic(String generateNewPlastic) {
        this.generateNewPlastic = generateNewPlastic;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public void setShippingMethodDesc(String shippingMethodDesc) {
        this.shippingMethodDesc = shippingMethodDesc;
    }

    public void setTotalUpgradeFee(String totalUpgradeFee) {
        this.totalUpgradeFee = totalUpgradeFee;
    }

    public void setToCardProgramId(String toCardProgramId) {
        this.toCardProgramId = toCardProgramId;
    }

    public void setUpgradeFee(String upgradeFee) {
        this.upgradeFee = upgradeFee;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getCardsQuantity() {
        return cardsQuantity;
    }

    public String getChangeCardFee() {
        return changeCardFee;
    }

    public Map<String, String> getAddressValues() {
        return addressValues;
    }

    public Map<String, String> getPersonalValues() {
        return personalValues;
    }

    public Map<String, String> getFormValues() {
        return formValues;
    }

    public String getGenerateNewPlastic() {
        return generateNewPlastic;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setCardsQuantity(String cardsQuantity) {
        this.cardsQuantity = cardsQuantity;
    }

    public void setChangeCardFee(String changeCardFee) {
        this.changeCardFee = changeCardFee;
    }

    public void setFormValues(Map<String, String> formValues) {
        this.formValues = formValues;
    }
}
