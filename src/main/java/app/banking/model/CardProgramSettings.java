/*
 * Carries card program settings: option lists for states, ship states, bill states and shipping
 * methods, card designs, fees, age limits, terms, and string flags that turn steps of a flow on or
 * off. The array methods turn an OptionNode list into parallel arrays of values and keys, each
 * dropping the list's first entry, so a value array and its key array line up by index. The is and
 * should methods turn string flags into booleans by case-insensitive comparison, and null or any
 * other text gives false. Several fields start with "true", "false" or "18" when no setter runs.
 */
package app.banking.model;

import app.model.CardDesign;
import app.model.OptionNode;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class CardProgramSettings extends McpResponse {
    /**
     * Element 0 of this list, as of statesList, shipStatesList and shippingMethodsList, is skipped
     * by the array methods below.
     */
    private List<OptionNode> billStatesList;
    private List<CardDesign> cardDesignsList;
    /**
     * Fees are doubles that read 0.0 when never set.
     */
    private double cardFee;
    private String cardPrgCountryCode;
    private String cardProgLink;
    private String confirmMemberId;
    private String creditCardNo;
    private String creditCardType;
    private String maxAgeLimit;
    /**
     * Defaults to "18", while maxAgeLimit starts null; both are strings, so callers parse them.
     */
    private String minAgeLimit = "18";
    private String packFeeCurrency;
    private String packId;
    private List<OptionNode> shipStatesList;
    private double shippingFee;
    private List<OptionNode> shippingMethodsList;
    /**
     * Step flags with a "true" default stay on unless a setter replaces them; flags with no
     * initializer start null, which each boolean method treats as false.
     */
    private String showAdditionalInfoStep = "true";
    private String showCCStep;
    private String showDesignSelectionStep;
    private String showDetailedConfirmationStep = "true";
    private String showDocUploadStep = "true";
    private String showSignatureStep = "true";
    /**
     * Read and written through getShowInstituationInformationScreen and
     * setShowInstituationInformationScreen, whose names differ from the field.
     */
    private String showInstitutionInfoStep = "false";
    private String showLoadAmt;
    private String showPackageFee;
    private String showShippingMethod;
    private String showUserRegistrationStep;
    private List<OptionNode> statesList;
    private String termsData;
    private String termsURL;

    public List<OptionNode> getBillStatesList() {
        return billStatesList;
    }

    public List<CardDesign> getCardDesignsList() {
        return cardDesignsList;
    }

    public double getCardFee() {
        return cardFee;
    }

    public String getCardPrgCountryCode() {
        return cardPrgCountryCode;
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

    public String getMaxAgeLimit() {
        return maxAgeLimit;
    }

    public String getMinAgeLimit() {
        return minAgeLimit;
    }

    public String getPackFeeCurrency() {
        return packFeeCurrency;
    }

    public String getPackId() {
        return packId;
    }

    /**
     * Returns the values of shipStatesList from index 1 on; for example, nodes at 0, 1 and 2 give
     * a two-element array holding the values of nodes 1 and 2. The list must be non-null and
     * non-empty: null throws NullPointerException, and an empty list asks for an array of size -1,
     * which throws NegativeArraySizeException.
     */
    public String[] getShipStateMethodArray() {
        String[] ss = new String[shipStatesList.size() - 1];
        for (int i = 1; i < shipStatesList.size(); i++) {
            ss[i - 1] = shipStatesList.get(i).getValue();
        }
        return ss;
    }

    /**
     * Key counterpart of getShipStateMethodArray, with the same skip of index 0 and the same
     * non-null, non-empty precondition, so position i here pairs with position i there.
     */
    public String[] getShipStateMethodIdArray() {
        String[] ss = new String[shipStatesList.size() - 1];
        for (int i = 1; i < shipStatesList.size(); i++) {
            ss[i - 1] = shipStatesList.get(i).getKey();
        }
        return ss;
    }

    public List<OptionNode> getShipStatesList() {
        return shipStatesList;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    /**
     * Values of shippingMethodsList after its first entry; a one-entry list yields an empty array.
     */
    public String[] getShippingMethodArray() {
        String[] ss = new String[shippingMethodsList.size() - 1];
        for (int i = 1; i < shippingMethodsList.size(); i++) {
            ss[i - 1] = shippingMethodsList.get(i).getValue();
        }
        return ss;
    }

    /**
     * Keys of shippingMethodsList after its first entry, aligned by index with
     * getShippingMethodArray.
     */
    public String[] getShippingMethodIdArray() {
        String[] ss = new String[shippingMethodsList.size() - 1];
        for (int i = 1; i < shippingMethodsList.size(); i++) {
            ss[i - 1] = shippingMethodsList.get(i).getKey();
        }
        return ss;
    }

    public List<OptionNode> getShippingMethodsList() {
        return shippingMethodsList;
    }

    public String getShowAdditionalInfoStep() {
        return showAdditionalInfoStep;
    }

    public String getShowCCStep() {
        return showCCStep;
    }

    public String getShowDesignSelectionStep() {
        return showDesignSelectionStep;
    }

    public String getShowDetailedConfirmationStep() {
        return showDetailedConfirmationStep;
    }

    public String getShowDocUploadStep() {
        return showDocUploadStep;
    }

    /**
     * Returns showInstitutionInfoStep, which defaults to "false";
     * isShowInstituationInformationScreen gives its boolean form.
     */
    public String getShowInstituationInformationScreen() {
        return showInstitutionInfoStep;
    }

    public String getShowLoadAmt() {
        return showLoadAmt;
    }

    public String getShowPackageFee() {
        return showPackageFee;
    }

    public String getShowShippingMethod() {
        return showShippingMethod;
    }

    public String getShowSignatureStep() {
        return showSignatureStep;
    }

    public String getShowUserRegistrationStep() {
        return showUserRegistrationStep;
    }

    /**
     * Values of statesList after its first entry, sized statesList.size() - 1, so it needs a
     * non-null, non-empty list.
     */
    public String[] getStateListMethodArray() {
        String[] ss = new String[statesList.size() - 1];
        for (int i = 1; i < statesList.size(); i++) {
            ss[i - 1] = statesList.get(i).getValue();
        }
        return ss;
    }

    /**
     * Keys of statesList after its first entry, aligned by index with getStateListMethodArray.
     */
    public String[] getStateListMethodIdArray() {
        String[] ss = new String[statesList.size() - 1];
        for (int i = 1; i < statesList.size(); i++) {
            ss[i - 1] = statesList.get(i).getKey();
        }
        return ss;
    }

    public List<OptionNode> getStatesList() {
        return statesList;
    }

    public String getTermsData() {
        return termsData;
    }

    public String getTermsURL() {
        return termsURL;
    }

    /**
     * Values of billStatesList after its first entry, with the same non-null, non-empty
     * precondition as the other array methods.
     */
    public String[] getbillStateMethodArray() {
        String[] ss = new String[billStatesList.size() - 1];
        for (int i = 1; i < billStatesList.size(); i++) {
            ss[i - 1] = billStatesList.get(i).getValue();
        }
        return ss;
    }

    /**
     * Keys of billStatesList after its first entry, aligned with getbillStateMethodArray.
     */
    public String[] getbillStateMethodIdArray() {
        String[] ss = new String[billStatesList.size() - 1];
        for (int i = 1; i < billStatesList.size(); i++) {
            ss[i - 1] = billStatesList.get(i).getKey();
        }
        return ss;
    }

    /**
     * True only when showDesignSelectionStep equals "true" ignoring case and cardDesignsList is
     * non-null and non-empty, so the design step stays hidden when there is nothing to choose,
     * even with the flag on. For example, flag "TRUE" with an empty list gives false.
     */
    public boolean isShowCardDesignStep() {
        if (this.showDesignSelectionStep != null && "true".equalsIgnoreCase(this.showDesignSelectionStep)) {
            if (this.cardDesignsList != null && this.cardDesignsList.size() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Case-insensitive match against "true"; "Y" does not count here, unlike the should methods.
     * Returns true by default because the field starts as "true".
     */
    public boolean isShowConfirmationDetail() {
        if ("true".equalsIgnoreCase(showDetailedConfirmationStep)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * showCCStep has no default, so this returns false until a setter stores a value equal to
     * "true" ignoring case.
     */
    public boolean isShowCreditCard() {
        if ("true".equalsIgnoreCase(showCCStep)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowInstituationInformationScreen() {
        if ("true".equalsIgnoreCase(showInstitutionInfoStep)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the word "true" in any case counts; values such as "Y" or "1" give false.
     */
    public boolean isShowLoadAmount() {
        if ("true".equalsIgnoreCase(showLoadAmt)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowPackageFee() {
        if ("true".equalsIgnoreCase(showPackageFee)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as the other is methods, so a null showShippingMethod gives false.
     */
    public boolean isShowShippingMethods() {
        if ("true".equalsIgnoreCase(showShippingMethod)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowUserRegistration() {
        if ("true".equalsIgnoreCase(showUserRegistrationStep)) {
            return true;
        } else {
            return false;
        }
    }

    public void setBillStatesList(List<OptionNode> billStatesList) {
        this.billStatesList = billStatesList;
    }

    public void setCardDesignsList(List<CardDesign> cardDesignsList) {
        this.cardDesignsList = cardDesignsList;
    }

    public void setCardFee(double cardFee) {
        this.cardFee = cardFee;
    }

    public void setCardPrgCountryCode(String cardPrgCountryCode) {
        this.cardPrgCountryCode = cardPrgCountryCode;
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

    public void setMaxAgeLimit(String maxAgeLimit) {
        this.maxAgeLimit = maxAgeLimit;
    }

    public void setMinAgeLimit(String minAgeLimit) {
        this.minAgeLimit = minAgeLimit;
    }

    public void setPackFeeCurrency(String packFeeCurrency) {
        this.packFeeCurrency = packFeeCurrency;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setShipStatesList(List<OptionNode> shipStatesList) {
        this.shipStatesList = shipStatesList;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShippingMethodsList(List<OptionNode> shippingMethodsList) {
        this.shippingMethodsList = shippingMethodsList;
    }

    public void setShowAdditionalInfoStep(String showAdditionalInfoStep) {
        this.showAdditionalInfoStep = showAdditionalInfoStep;
    }

    public void setShowCCStep(String showCCStep) {
        this.showCCStep = showCCStep;
    }

    public void setShowDesignSelectionStep(String showDesignSelectionStep) {
        this.showDesignSelectionStep = showDesignSelectionStep;
    }

    public void setShowDetailedConfirmationStep(String showDetailedConfirmationStep) {
        this.showDetailedConfirmationStep = showDetailedConfirmationStep;
    }

    public void setShowDocUploadStep(String showDocUploadStep) {
        this.showDocUploadStep = showDocUploadStep;
    }

    /**
     * The parameter and field names differ from the method name; this is the only writer of
     * showInstitutionInfoStep.
     */
    public void setShowInstituationInformationScreen(String showInstitutionInfoStep) {
        this.showInstitutionInfoStep = showInstitutionInfoStep;
    }

    public void setShowLoadAmt(String showLoadAmt) {
        this.showLoadAmt = showLoadAmt;
    }

    public void setShowPackageFee(String showPackageFee) {
        this.showPackageFee = showPackageFee;
    }

    public void setShowShippingMethod(String showShippingMethod) {
        this.showShippingMethod = showShippingMethod;
    }

    public void setShowSignatureStep(String showSignatureStep) {
        this.showSignatureStep = showSignatureStep;
    }

    public void setShowUserRegistrationStep(String showUserRegistrationStep) {
        this.showUserRegistrationStep = showUserRegistrationStep;
    }

    public void setStatesList(List<OptionNode> statesList) {
        this.statesList = statesList;
    }

    public void setTermsData(String termsData) {
        this.termsData = termsData;
    }

    public void setTermsURL(String termsURL) {
        this.termsURL = termsURL;
    }

    /**
     * Accepts either "true" or "Y" in any case, so "y" and "TRUE" both give true. The field
     * defaults to "true", so the step shows unless a setter replaces it.
     */
    public boolean shouldShowAdditionalInformationStep() {
        if ("true".equalsIgnoreCase(showAdditionalInfoStep) || "Y".equalsIgnoreCase(showAdditionalInfoStep)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same "true" or "Y" rule as shouldShowAdditionalInformationStep; showDocUploadStep defaults
     * to "true".
     */
    public boolean shouldShowDocUploadStep() {
        if ("true".equalsIgnoreCase(showDocUploadStep) || "Y".equalsIgnoreCase(showDocUploadStep)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same "true" or "Y" rule; a null stored through setShowSignatureStep gives false.
     */
    public boolean shouldShowSignatureStep() {
        if ("true".equalsIgnoreCase(showSignatureStep) || "Y".equalsIgnoreCase(showSignatureStep)) {
            return true;
        } else {
            return false;
        }
    }
}
