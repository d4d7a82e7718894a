/*
 * Holds card program settings as a McpResponse subclass: identifiers, fees, links, single-value
 * strings, and a set of OptionNode lists, all filled through setters. For each list, the array
 * getters walk from index 1 to the end and copy either each entry's key or its value into a new
 * array. Two getters copy each entry's show-other-option flag into a boolean array instead. Arrays
 * built from the same list line up index by index, so a code and its display text share a
 * position. Each list must be set before its array getters run, and getForeignIDHeaderTitle is the
 * only method that guards against a null or empty list.
 */
package app.model;

import com.i2c.mcp.models.McpResponse;
import java.util.List;

// The array getters skip the first list entry, which serves as the list header.
public class CardProgramConfig extends McpResponse {
    private String brandId;
    private String packId;
    /**
     * Primitive doubles read 0.0 when never set, unlike the boxed initialLoadAmt further down,
     * which reads null.
     */
    private double cardFee;
    private double shippingFee;
    private String cardProgLink;
    private String termsURL;
    /**
     * Each list arrives whole through its setter, and nothing here checks its contents. An array
     * getter needs its list non-null and holding at least one entry. A null list throws
     * NullPointerException on size(), and an empty one asks for an array of length -1, which
     * throws NegativeArraySizeException.
     */
    private List<OptionNode> countriesList;
    private List<OptionNode> billCountriesList;
    private List<OptionNode> statesList;
    private List<OptionNode> billStatesList;
    private List<OptionNode> shipCountriesList;
    private List<OptionNode> shipStatesList;
    private List<OptionNode> creditCardTypesList;
    private List<OptionNode> natureOfWorkList;
    /**
     * These single codes are stored and returned exactly as given; nothing in this class checks
     * them against the matching lists.
     */
    private String country;
    private String billCountry;
    private String billState;
    /**
     * The flag is kept as a String and is not interpreted anywhere in this class.
     */
    private String isShipAllowed;
    private String shipCountry;

    /**
     * Returns the stored list itself, so entry changes made through it show up in later array
     * calls. The arrays, by contrast, are fresh copies each call.
     */
    public List<OptionNode> getBillCountriesList() {
        return billCountriesList;
    }

    /**
     * Each entry's value lands one slot lower in the new array. Example: with [header, A, B], size
     * is 3, the array length is 2, entry 1 goes to slot 0 and entry 2 to slot 1.
     */
    public String[] getBillCountriesListArray() {
        String[] billcountries = new String[billCountriesList.size() - 1];
        for (int i = 1; i < billCountriesList.size(); i++)
            billcountries[i - 1] = billCountriesList.get(i).getValue();
        return billcountries;
    }

    /**
     * Keys instead of values; slot k here belongs to the same entry as slot k of
     * getBillCountriesListArray.
     */
    public String[] getBillCountriesListCodeArray() {
        String[] billcountries = new String[billCountriesList.size() - 1];
        for (int i = 1; i < billCountriesList.size(); i++)
            billcountries[i - 1] = billCountriesList.get(i).getKey();
        return billcountries;
    }

    public String getBillCountry() {
        return billCountry;
    }

    /**
     * billCountryName and the fields used by the next getters are declared lower in the class;
     * Java lets methods use fields declared after them.
     */
    public String getBillCountryName() {
        return billCountryName;
    }

    public String getBillState() {
        return billState;
    }

    public String getBillStateName() {
        return billStateName;
    }

    public List<OptionNode> getBillStatesList() {
        return billStatesList;
    }

    /**
     * Bill state display values; pairs index by index with getBillStatesListCodeArray.
     */
    public String[] getBillStatesListArray() {
        String[] billStates = new String[billStatesList.size() - 1];
        for (int i = 1; i < billStatesList.size(); i++)
            billStates[i - 1] = billStatesList.get(i).getValue();
        return billStates;
    }

    public String[] getBillStatesListCodeArray() {
        String[] billStates = new String[billStatesList.size() - 1];
        for (int i = 1; i < billStatesList.size(); i++)
            billStates[i - 1] = billStatesList.get(i).getKey();
        return billStates;
    }

    public String getBrandId() {
        return brandId;
    }

    public double getCardFee() {
        return cardFee;
    }

    public String getCardProgLink() {
        return cardProgLink;
    }

    public String getConfirmMemberId() {
        return confirmMemberId;
    }

    /**
     * Reads countriesList, not shipCountriesList, despite the local name. Its keys align by slot
     * with getCountriesListArray.
     */
    public String[] getCountriesCodeListArray() {
        String[] shipCountries = new String[countriesList.size() - 1];
        for (int i = 1; i < countriesList.size(); i++)
            shipCountries[i - 1] = countriesList.get(i).getKey();
        return shipCountries;
    }

    public List<OptionNode> getCountriesList() {
        return countriesList;
    }

    public String[] getCountriesListArray() {
        String[] shipCountries = new String[countriesList.size() - 1];
        for (int i = 1; i < countriesList.size(); i++)
            shipCountries[i - 1] = countriesList.get(i).getValue();
        return shipCountries;
    }

    public String getCountry() {
        return country;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public List<OptionNode> getCreditCardTypesList() {
        return creditCardTypesList;
    }

    /**
     * License state keys; pairs with getDriversLicenseStateListArray, which reads the same list
     * for values.
     */
    public String[] getDriversLicenseStateCodeArray() {
        String[] licenseStates = new String[driversLicenseStateList.size() - 1];
        for (int i = 1; i < driversLicenseStateList.size(); i++)
            licenseStates[i - 1] = driversLicenseStateList.get(i).getKey();
        return licenseStates;
    }

    public List<OptionNode> getDriversLicenseStateList() {
        return driversLicenseStateList;
    }

    public String[] getDriversLicenseStateListArray() {
        String[] licenseStates = new String[driversLicenseStateList.size() - 1];
        for (int i = 1; i < driversLicenseStateList.size(); i++)
            licenseStates[i - 1] = driversLicenseStateList.get(i).getValue();
        return licenseStates;
    }

    public List<OptionNode> getForeignIdCountryList() {
        return foreignIdCountryList;
    }

    /**
     * Country keys for foreign IDs. The matching values come from getForeignIDCountryListArray
     * further down.
     */
    public String[] getForeignIdCountryCodeListArray() {
        String[] foreignIdCountries = new String[foreignIdCountryList.size() - 1];
        for (int i = 1; i < foreignIdCountryList.size(); i++)
            foreignIdCountries[i - 1] = foreignIdCountryList.get(i).getKey();
        return foreignIdCountries;
    }

    public List<OptionNode> getForeignIdTypeList() {
        return foreignIdTypeList;
    }

    /**
     * Values start at entry 1, so the header title returned by getForeignIDHeaderTitle never
     * appears in this array.
     */
    public String[] getForeignIdTypeArray() {
        String foreignIDArray[] = new String[foreignIdTypeList.size() - 1];
        for (int i = 1; i < foreignIdTypeList.size(); i++)
            foreignIDArray[i - 1] = foreignIdTypeList.get(i).getValue();
        return foreignIDArray;
    }

    public String[] getForeignIdTypeCodeArray() {
        String foreignIDArray[] = new String[foreignIdTypeList.size() - 1];
        for (int i = 1; i < foreignIdTypeList.size(); i++)
            foreignIDArray[i - 1] = foreignIdTypeList.get(i).getKey();
        return foreignIDArray;
    }

    /**
     * Boxed Double, so this returns null when no amount was set; unboxing it into a double would
     * then throw.
     */
    public Double getInitialLoadAmt() {
        return initialLoadAmt;
    }

    public String getIsCreditCardAllowed() {
        return isCreditCardAllowed;
    }

    public String getIsCustomizedCardDesign() {
        return isCustomizedCardDesign;
    }

    public String getIsCustomizedParam() {
        return isCustomizedParam;
    }

    public String getIsShipAllowed() {
        return isShipAllowed;
    }

    /**
     * Nature-of-work keys. Slot k matches slot k of getNatureOfWorkListArray and
     * getOtherOptionsNatureofWorkArray.
     */
    public String[] getNatureOfWorkCodeArray() {
        String[] natureOfWorkCodes = new String[natureOfWorkList.size() - 1];
        for (int i = 1; i < natureOfWorkList.size(); i++)
            natureOfWorkCodes[i - 1] = natureOfWorkList.get(i).getKey();
        return natureOfWorkCodes;
    }

    public List<OptionNode> getNatureOfWorkList() {
        return natureOfWorkList;
    }

    public String[] getNatureOfWorkListArray() {
        String[] natureOfWorkArray = new String[natureOfWorkList.size() - 1];
        for (int i = 1; i < natureOfWorkList.size(); i++)
            natureOfWorkArray[i - 1] = natureOfWorkList.get(i).getValue();
        return natureOfWorkArray;
    }

    /**
     * A flag is copied per entry, skipping entry 0 like the string arrays, so flag k belongs to
     * the entry whose key and value sit at slot k.
     */
    public boolean[] getOtherOptionsNatureofWorkArray() {
        boolean otherOptions[] = new boolean[natureOfWorkList.size() - 1];
        for (int i = 1; i < natureOfWorkList.size(); i++)
            otherOptions[i - 1] = natureOfWorkList.get(i).isShowOtherOption();
        return otherOptions;
    }

    /**
     * Flags for source-of-funds entries; these align with getSourceofFundCodeArray and
     * getSourceofFundListArray.
     */
    public boolean[] getOtherOptionsSourceArray() {
        boolean otherOptions[] = new boolean[sourceOfFundsList.size() - 1];
        for (int i = 1; i < sourceOfFundsList.size(); i++)
            otherOptions[i - 1] = sourceOfFundsList.get(i).isShowOtherOption();
        return otherOptions;
    }

    public String getPackId() {
        return packId;
    }

    /**
     * Returns keys despite the List name, and pairs with getSecretQuestionList for the text.
     * Neither is the raw list; that comes from getSecretQuestionsList.
     */
    public String[] getSecretQuestionCodeList() {
        String[] questions = new String[secretQuestionsList.size() - 1];
        for (int i = 1; i < secretQuestionsList.size(); i++)
            questions[i - 1] = secretQuestionsList.get(i).getKey();
        return questions;
    }

    public String[] getSecretQuestionList() {
        String[] questions = new String[secretQuestionsList.size() - 1];
        for (int i = 1; i < secretQuestionsList.size(); i++)
            questions[i - 1] = secretQuestionsList.get(i).getValue();
        return questions;
    }

    public List<OptionNode> getSecretQuestionsList() {
        return secretQuestionsList;
    }

    public List<OptionNode> getShipCountriesList() {
        return shipCountriesList;
    }

    /**
     * Ship country values; slot k matches the key at slot k of getshipCountriesListIdArray.
     */
    public String[] getShipCountriesListArray() {
        String[] shipCountries = new String[shipCountriesList.size() - 1];

        for (int i = 1; i < shipCountriesList.size(); i++) {
            shipCountries[i - 1] = shipCountriesList.get(i).getValue();
        }

        return shipCountries;
    }

    public String getShipCountry() {
        return shipCountry;
    }

    /**
     * Ship state values; keys for the same entries come from getshipStateListIdArray.
     */
    public String[] getShipStateListArray() {
        String[] shipStates = new String[shipStatesList.size() - 1];
        for (int i = 1; i < shipStatesList.size(); i++)
            shipStates[i - 1] = shipStatesList.get(i).getValue();
        return shipStates;
    }

    public List<OptionNode> getShipStatesList() {
        return shipStatesList;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    /**
     * Step flags are returned as stored strings; no value is checked or turned into a boolean
     * here.
     */
    public String getShowPaymentStep() {
        return showPaymentStep;
    }

    public String getShowUserRegistrationStep() {
        return showUserRegistrationStep;
    }

    public List<OptionNode> getSourceOfFundsList() {
        return sourceOfFundsList;
    }

    public String[] getSourceofFundCodeArray() {
        String[] sourceOfFunds = new String[sourceOfFundsList.size() - 1];
        for (int i = 1; i < sourceOfFundsList.size(); i++)
            sourceOfFunds[i - 1] = sourceOfFundsList.get(i).getKey();
        return sourceOfFunds;
    }

    public String[] getSourceofFundListArray() {
        String[] sourceOfFunds = new String[sourceOfFundsList.size() - 1];
        for (int i = 1; i < sourceOfFundsList.size(); i++)
            sourceOfFunds[i - 1] = sourceOfFundsList.get(i).getValue();
        return sourceOfFunds;
    }

    /**
     * State values from statesList, which is separate from billStatesList and shipStatesList; keys
     * come from getStateListIdArray.
     */
    public String[] getStateListArray() {
        String[] states = new String[statesList.size() - 1];
        for (int i = 1; i < statesList.size(); i++)
            states[i - 1] = statesList.get(i).getValue();
        return states;
    }

    public String[] getStateListIdArray() {
        String[] states = new String[statesList.size() - 1];
        for (int i = 1; i < statesList.size(); i++)
            states[i - 1] = statesList.get(i).getKey();
        return states;
    }

    public List<OptionNode> getStatesList() {
        return statesList;
    }

    public String getTermsURL() {
        return termsURL;
    }

    /**
     * Credit card type keys; getcreditcardTypeList gives the values at the same slots.
     */
    public String[] getcreditcardTypeCodeList() {
        String[] cardTypes = new String[creditCardTypesList.size() - 1];

        for (int i = 1; i < creditCardTypesList.size(); i++)
            cardTypes[i - 1] = creditCardTypesList.get(i).getKey();
        return cardTypes;
    }

    public String[] getcreditcardTypeList() {
        String[] cardTypes = new String[creditCardTypesList.size() - 1];

        for (int i = 1; i < creditCardTypesList.size(); i++)
            cardTypes[i - 1] = creditCardTypesList.get(i).getValue();
        return cardTypes;
    }

    public String[] getshipCountriesListIdArray() {
        String[] shipCountries = new String[shipCountriesList.size() - 1];
        for (int i = 1; i < shipCountriesList.size(); i++)
            shipCountries[i - 1] = shipCountriesList.get(i).getKey();
        return shipCountries;
    }

    public String[] getshipStateListIdArray() {
        String[] shipStates = new String[shipStatesList.size() - 1];
        for (int i = 1; i < shipStatesList.size(); i++)
            shipStates[i - 1] = shipStatesList.get(i).getKey();
        return shipStates;
    }

    /**
     * Unlike the array getters, this checks for a null or empty list and returns null in both
     * cases. Otherwise it returns the value of entry 0, which the array getters skip.
     */
    public String getForeignIDHeaderTitle() {
        if (foreignIdTypeList != null && foreignIdTypeList.size() > 0)
            return foreignIdTypeList.get(0).getValue();
        else
            return null;
    }

    /**
     * Foreign ID country values; like the other array getters, it needs the list set and
     * non-empty.
     */
    public String[] getForeignIDCountryListArray() {
        String[] foreignIDCountries = new String[foreignIdCountryList.size() - 1];
        for (int i = 1; i < foreignIdCountryList.size(); i++)
            foreignIDCountries[i - 1] = foreignIdCountryList.get(i).getValue();
        return foreignIDCountries;
    }

    /**
     * Fields declared after the getters that use them; their place in the class has no effect on
     * access.
     */
    private String billCountryName;

    private String billStateName;
    private String confirmMemberId;
    private String creditCardNo;
    private String creditCardType;
    private List<OptionNode> driversLicenseStateList;

    private List<OptionNode> foreignIdCountryList;
    private List<OptionNode> foreignIdTypeList;
    /**
     * Kept boxed so an unset amount stays null rather than 0.0.
     */
    private Double initialLoadAmt;
    private String isCreditCardAllowed;

    private String isCustomizedCardDesign;

    private String isCustomizedParam;
    private List<OptionNode> secretQuestionsList;
    private List<OptionNode> sourceOfFundsList;
    private String showPaymentStep;
    private String showUserRegistrationStep;

    /**
     * Setters keep the caller's list reference without copying it, so later changes to that list
     * show in every getter.
     */
    public void setBillCountriesList(List<OptionNode> billCountriesList) {
        this.billCountriesList = billCountriesList;
    }

    public void setBillCountry(String billCountry) {
        this.billCountry = billCountry;
    }

    public void setBillCountryName(String billCountryName) {
        this.billCountryName = billCountryName;
    }

    public void setBillState(String billState) {
        this.billState = billState;
    }

    public void setBillStateName(String billStateName) {
        this.billStateName = billStateName;
    }

    public void setBillStatesList(List<OptionNode> billStatesList) {
        this.billStatesList = billStatesList;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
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

    public void setCountriesList(List<OptionNode> countriesList) {
        this.countriesList = countriesList;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public void setCreditCardTypesList(List<OptionNode> creditCardTypesList) {
        this.creditCardTypesList = creditCardTypesList;
    }

    public void setDriversLicenseStateList(List<OptionNode> driversLicenseStateList) {
        this.driversLicenseStateList = driversLicenseStateList;
    }

    public void setForeignIdCountryList(List<OptionNode> foreignIdCountryList) {
        this.foreignIdCountryList = foreignIdCountryList;
    }

    public void setForeignIdTypeList(List<OptionNode> foreignIdTypeList) {
        this.foreignIdTypeList = foreignIdTypeList;
    }

    public void setInitialLoadAmt(Double initialLoadAmt) {
        this.initialLoadAmt = initialLoadAmt;
    }

    public void setIsCreditCardAllowed(String isCreditCardAllowed) {
        this.isCreditCardAllowed = isCreditCardAllowed;
    }

    public void setIsCustomizedCardDesign(String isCustomizedCardDesign) {
        this.isCustomizedCardDesign = isCustomizedCardDesign;
    }

    public void setIsCustomizedParam(String isCustomizedParam) {
        this.isCustomizedParam = isCustomizedParam;
    }

    public void setIsShipAllowed(String isShipAllowed) {
        this.isShipAllowed = isShipAllowed;
    }

    public void setNatureOfWorkList(List<OptionNode> natureOfWorkList) {
        this.natureOfWorkList = natureOfWorkList;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setSecretQuestionsList(List<OptionNode> secretQuestionsList) {
        this.secretQuestionsList = secretQuestionsList;
    }

    public void setShipCountriesList(List<OptionNode> shipCountriesList) {
        this.shipCountriesList = shipCountriesList;
    }

    public void setShipCountry(String shipCountry) {
        this.shipCountry = shipCountry;
    }

    public void setShipStatesList(List<OptionNode> shipStatesList) {
        this.shipStatesList = shipStatesList;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShowPaymentStep(String showPaymentStep) {
        this.showPaymentStep = showPaymentStep;
    }

    public void setShowUserRegistrationStep(String showUserRegistrationStep) {
        this.showUserRegistrationStep = showUserRegistrationStep;
    }

    public void setSourceOfFundsList(List<OptionNode> sourceOfFundsList) {
        this.sourceOfFundsList = sourceOfFundsList;
    }

    public void setStatesList(List<OptionNode> statesList) {
        this.statesList = statesList;
    }

    public void setTermsURL(String termsURL) {
        this.termsURL = termsURL;
    }
}
