/*
 * Holds one card's data for display and account handling: numbers in plain, masked and encrypted
 * form, holder name and address, balances and currency, status and type codes, and lists of
 * related cards such as supplementary, shared-balance and purse cards. Almost every member is a
 * plain getter or setter over one field, so instances are filled through setters and read back
 * without validation. A few getters derive answers from stored codes instead. The type checks
 * compare type with the TYPE_ constants, isActive compares statusCode with STATUS_ACTIVE, and the
 * nested CardStatus enum maps the same status codes to display labels.
 */
package app.model;

import app.banking.model.CreditCardAccount;
import app.util.CardUtils;
import app.util.DeviceInfo;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * No field is transient, so serializing a Card also writes every Card held in its related-card
 * lists, the CreditCardAccount and the PurseAccount entries along with it.
 */
public class Card extends CardType2 implements Serializable {

    /**
     * Java checks this value when reading a serialized Card, so keeping it at 1L while adding
     * fields lets previously serialized cards still deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Related cards are kept in separate lists by relationship. In this class each list starts
     * null and is set only through its setter, which stores the caller's list reference rather
     * than a copy, so later changes to that list show up here.
     */
    protected List<Card> supplementeryCardsList;
    protected List<Card> sharedBalSameProfCardsList;
    protected List<Card> sharedBalDiffProfCardsList;
    protected List<Card> availablePurseAccountList;
    protected List<Card> secondaryCardsSameProfile;
    /**
     * purseAccountList holds Card objects while purseAccountListLocal holds PurseAccount objects;
     * the two are set independently and nothing here keeps them in step.
     */
    private List<Card> purseAccountList;
    /**
     * availaAblePurseAccountList (PurseAccount elements) and availablePurseAccountList (Card
     * elements) differ in name by one letter, so check the element type when choosing a getter.
     */
    protected List<PurseAccount> availaAblePurseAccountList, purseAccountListLocal;
    protected String allowBlockCard;
    /**
     * No setter trims, validates or formats these strings, so each getter returns exactly what was
     * stored, including null.
     */
    private String cardNo, selectable, state, parentCardReferenceNo,
            completeAddress, email, homePhoneNo, moibleNo, city,
            country, zipCode, showTrackingNo, showTrackingNoTypes, trackingNo,
            address1, address2, address3, address4, address5, memberId,
            allowDebitCardOnlyParamVal, toCardProgramId,cardExpiryDate,cvv ;
    private String secondBalanceCurrencyCode, secondBalanceCurrencySymbol, secondBalanceToShow;
    /**
     * This is a boxed Boolean, so getEnableLoadFunds returns null until it is set, and unboxing
     * that result into a boolean would throw NullPointerException.
     */
    private Boolean enableLoadFunds;
    /**
     * defaultCard has no plain getter and is read only through isDefaultCard, which turns the
     * stored text into a boolean.
     */
    private String defaultCard, encCardNo, fullMaskedCardNo, loadFundAlwdCrdTypes, cardLinkType, showExpiryDate, exchangeRate;
    private String dateOfBirth, encCVV, encDob;
    /**
     * ledgerBalance is text while balance is a double; neither is computed from the other here.
     */
    protected String ledgerBalance;
    protected String cardProgrameName, currencyCode, currencyDesc, currencySymbol, firstName, flagIconURL,
            gender, lastName, middleName, nick, number, programId, referenceNo, statusCode, type;
    /**
     * These amounts default to 0.0 until set. hasBalance treats only the exact value -1e-06 as no
     * balance, so a freshly created card reports true.
     */
    protected double balance, lastDeposit, lastTransAmount;
    /**
     * Calendar objects are mutable and the getters return the stored instance, so a caller that
     * calls add or set on the result changes this card's date too.
     */
    protected Calendar lastActivityDate, lastDepositDate, lastTransDate;
    private CreditCardAccount creditCardStatementVo;
    /**
     * isVirtualCard is read only through getIsVirtualCard, which returns a boolean rather than the
     * stored text.
     */
    private String balanceToShow, cardProgAbrv, isVirtualCard, accumulativeBalance,isOrderPlasticEnabled;
    private boolean isDisable, isValidated = false;
    /**
     * This field starts as an empty string rather than null, so getDisAllowC2CShare returns ""
     * until it is set; its accessors are named DisAllowC2CShare, not after the field.
     */
    private String disAlwC2CShareFunds = "";
    /**
     * expiryDate is a Calendar while cardExpiryDate and encExpiryDate are strings; the three are
     * set separately and none is derived from another.
     */
    protected Calendar expiryDate;
    /**
     * isPrimary, isSuplementory and isPurse compare these codes with type case-sensitively, so
     * type "p" is primary but "P" matches none of them. These four are not final, so assigning a
     * new value changes what those checks accept for every card.
     */
    public static String TYPE_PRIMARY = "p", TYPE_SECONDRY = "s", TYPE_PURSE = "v", TYPE_MOVO_COIN = "m";
    /**
     * The letter "B" is used both here and in STATUS_ACTIVE, so a code only has meaning next to
     * the field it was read from.
     */
    public static final String TYPE_SHARE_BALANCE = "D";
    public static final String TYPE_SHARE_BALANCE_SAME_PROFILE = "B";
    public static final String BALANCE_TO_SHOW_ACCUMULATED_BALANCE = "A";
    public static final String BALANCE_TO_SHOW_CARD = "C";
    public static final String BALANCE_NOT_TO_SHOW = "N";
    public static final String BALANCE_TO_SHOW_REMOVE = "R";
    /**
     * OPEN and ISSUED in CardStatus reuse STATUS_ACTIVE and STATUS_ISSUED, so
     * getValue(STATUS_ACTIVE) gives "Open". STATUS_BLOCK "I" is the same code as
     * CardStatus.INACTIVE, whose label is "InActive".
     */
    public static final String STATUS_ACTIVE = "B";
    public static final String STATUS_ISSUED = "A";
    public static final String STATUS_BLOCK = "I";
    /**
     * Unlike the other fields this one has package-private access, so classes in app.model can
     * read it without going through the getter.
     */
    String sectionTitle;
    protected String encExpiryDate;

    public String getAccumulativeBalance() {
        return accumulativeBalance;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddress4() {
        return address4;
    }

    public String getAddress5() {
        return address5;
    }

    public String getAllowBlockCard() {
        return allowBlockCard;
    }

    public String getAllowDebitCardOnlyParamVal() {
        return allowDebitCardOnlyParamVal;
    }

    public List<PurseAccount> getAvailaAblePurseAccountList() {
        return availaAblePurseAccountList;
    }

    public List<Card> getAvailablePurseAccountList() {
        return availablePurseAccountList;
    }

    public double getBalance() {
        return balance;
    }

    public String getBalanceToShow() {
        return balanceToShow;
    }

    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public String getCardLinkType() {
        return cardLinkType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardProgAbrv() {
        return cardProgAbrv;
    }

    public String getCardProgrameName() {
        return cardProgrameName;
    }

    public String getCity() {
        return city;
    }

    public String getCompleteAddress() {
        return completeAddress;
    }

    public String getCountry() {
        return country;
    }

    public CreditCardAccount getCreditCardStatementVo() {
        return creditCardStatementVo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyDesc() {
        return currencyDesc;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCvv() {
        return cvv;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDisAllowC2CShare() {
        return disAlwC2CShareFunds;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getEnableLoadFunds() {
        return enableLoadFunds;
    }

    public String getEncCVV() {
        return encCVV;
    }

    public String getEncCardNo() {
        return encCardNo;
    }

    public String getEncDob() {
        return encDob;
    }

    public String getEncExpiryDate() {
        return encExpiryDate;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public Calendar getExpiryDate() {
        return expiryDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFlagIconURL() {
        return flagIconURL;
    }

    public String getFullMaskedCardNo() {
        return fullMaskedCardNo;
    }

    public String getGender() {
        return gender;
    }

    public String getHomePhoneNo() {
        return homePhoneNo;
    }

    public String getIsOrderPlasticEnabled() {
        return isOrderPlasticEnabled;
    }

    /**
     * Accepts "1" or "Y" in any case, so "y" gives true, while "N", "0", "true" and null give
     * false. Calling equalsIgnoreCase on the literal avoids a separate null check.
     */
    public boolean getIsVirtualCard() {
        return "1".equalsIgnoreCase(isVirtualCard) || "Y".equalsIgnoreCase(isVirtualCard);
    }

    public Calendar getLastActivityDate() {
        return lastActivityDate;
    }

    public double getLastDeposit() {
        return lastDeposit;
    }

    public Calendar getLastDepositDate() {
        return lastDepositDate;
    }

    public String getLastName() {
        return lastName;
    }

    public double getLastTransAmount() {
        return lastTransAmount;
    }

    public Calendar getLastTransDate() {
        return lastTransDate;
    }

    public String getLedgerBalance() {
        return ledgerBalance;
    }

    public String getLoadFundAlwdCrdTypes() {
        return loadFundAlwdCrdTypes;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMoibleNo() {
        return moibleNo;
    }

    public String getNick() {
        return nick;
    }

    public String getNumber() {
        return number;
    }

    public String getParentCardReferenceNo() {
        return parentCardReferenceNo;
    }

    public String getProgramId() {
        return programId;
    }

    public List<Card> getPurseAccountList() {
        return purseAccountList;
    }

    public List<PurseAccount> getPurseAccountListLocal() {
        return purseAccountListLocal;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getSecondBalanceCurrencyCode() {
        return secondBalanceCurrencyCode;
    }

    public String getSecondBalanceCurrencySymbol() {
        return secondBalanceCurrencySymbol;
    }

    public String getSecondBalanceToShow() {
        return secondBalanceToShow;
    }

    public List<Card> getSecondaryCardsSameProfile() {
        return secondaryCardsSameProfile;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getSelectable() {
        return selectable;
    }

    public List<Card> getSharedBalDiffProfCardsList() {
        return sharedBalDiffProfCardsList;
    }

    public List<Card> getSharedBalSameProfCardsList() {
        return sharedBalSameProfCardsList;
    }

    public String getShowExpiryDate() {
        return showExpiryDate;
    }

    public String getShowTrackingNo() {
        return showTrackingNo;
    }

    public String getShowTrackingNoTypes() {
        return showTrackingNoTypes;
    }

    /**
     * Returns trackingNo only when showTrackingNo exactly equals DeviceInfo.yesValue and
     * CardUtils.isNullOrEmptyValue reports trackingNo as non-empty. Otherwise it returns an empty
     * string, never null. getTrackingNo, by contrast, returns the raw field.
     */
    public String getShowTrackingNumber() {
        if (DeviceInfo.yesValue.equals(showTrackingNo) && !CardUtils.isNullOrEmptyValue(trackingNo)) {
            return trackingNo;
        }
        return "";
    }

    public String getState() {
        return state;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<Card> getSupplementeryCardsList() {
        return supplementeryCardsList;
    }

    public String getToCardProgramId() {
        return toCardProgramId;
    }

    public String getTrackingNo() {
        return trackingNo;
    }

    /**
     * Spaces at the very start or end of the whole value are kept, so " A,B" gives [" A", "B"],
     * and split drops trailing empty entries, so "A,B," gives [A, B]. Returns null rather than an
     * empty list when CardUtils.isNullOrEmptyValue reports the value empty or when any exception
     * occurs. The list comes from Arrays.asList and is fixed-size, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public List<String> getTrackingTypes() {
        try {
            if (!CardUtils.isNullOrEmptyValue(getShowTrackingNoTypes())) {
                // comma-separated list, whitespace around commas ignored
                return Arrays.asList(getShowTrackingNoTypes().split("\\s*,\\s*"));
            }
        } catch (Exception e) {
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Uses exact double comparison against -1e-06, so only that value yields false. A balance of
     * 0.0, a negative amount and the default of an unset card all yield true.
     */
    public boolean hasBalance() {
        return getBalance() != -1e-06;
    }

    /**
     * True only when statusCode is exactly "B"; a null statusCode gives false because equals is
     * called on the constant.
     */
    public boolean isActive() {
        return STATUS_ACTIVE.equals(getStatusCode());
    }

    /**
     * True only for "true" in any case, such as "TRUE"; "1", "Y", empty and null all give false.
     */
    public boolean isDefaultCard() {
        return !CardUtils.isNullOrEmptyValue(defaultCard) && "true".equalsIgnoreCase(defaultCard);
    }

    public boolean isDisable() {
        return isDisable;
    }

    /**
     * Like isPurse and isSuplementory, this calls equals on the constant, so a null type returns
     * false rather than throwing.
     */
    public boolean isPrimary() {
        return TYPE_PRIMARY.equals(type);
    }

    public boolean isPurse() {
        return TYPE_PURSE.equals(type);
    }

    public boolean isSuplementory() {
        return TYPE_SECONDRY.equals(type);
    }

    public boolean isValidated() {
        return isValidated;
    }

    public void setAccumulativeBalance(String string) {
        accumulativeBalance = string;
    }

    public void setAddress1(String string) {
        address1 = string;
    }

    public void setAddress2(String string) {
        address2 = string;
    }

    public void setAddress3(String string) {
        address3 = string;
    }

    public void setAddress4(String string) {
        address4 = string;
    }

    public void setAddress5(String string) {
        address5 = string;
    }

    public void setAllowBlockCard(String allowBlockCard) {
        this.allowBlockCard = allowBlockCard;
    }

    public void setAllowDebitCardOnlyParamVal(String string) {
        allowDebitCardOnlyParamVal = string;
    }

    public void setAvailaAblePurseAccountList(List<PurseAccount> availaAblePurseAccountList) {
        this.availaAblePurseAccountList = availaAblePurseAccountList;
    }

    public void setAvailablePurseAccountList(List<Card> availablePurseAccountList) {
        this.availablePurseAccountList = availablePurseAccountList;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBalanceToShow(String string) {
        balanceToShow = string;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public void setCardLinkType(String string) {
        cardLinkType = string;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardProgAbrv(String string) {
        cardProgAbrv = string;
    }

    public void setCardProgrameName(String cardProgrameName) {
        this.cardProgrameName = cardProgrameName;
    }

    public void setCity(String string) {
        city = string;
    }

    public void setCompleteAddress(String string) {
        completeAddress = string;
    }

    public void setCountry(String string) {
        country = string;
    }

    public void setCreditCardStatementVo(CreditCardAccount creditCardStatementVo) {
        this.creditCardStatementVo = creditCardStatementVo;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyDesc(String currencyDesc) {
        this.currencyDesc = currencyDesc;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDefaultCard(String string) {
        defaultCard = string;
    }

    public void setDisAllowC2CShare(String string) {
        disAlwC2CShareFunds = string;
    }

    public void setDisable(boolean b) {
        isDisable = b;
    }

    public void setEmail(String string) {
        email = string;
    }

    public void setEnableLoadFunds(Boolean enableLoadFunds) {
        this.enableLoadFunds = enableLoadFunds;
    }

    public void setEncCVV(String encCVV) {
        this.encCVV = encCVV;
    }

    public void setEncCardNo(String string) {
        encCardNo = string;
    }

    public void setEncDob(String string) {
        encDob = string;
    }

    public void setEncExpiryDate(String encExpiryDate) {
        this.encExpiryDate = encExpiryDate;
    }

    public void setExchangeRate(String string) {
        exchangeRate = string;
    }

    public void setExpiryDate(Calendar expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFirstName(String string) {
        firstName = string;
    }

    public void setFlagIconURL(String string) {
        flagIconURL = string;
    }

    public void setFullMaskedCardNo(String string) {
        fullMaskedCardNo = string;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHomePhoneNo(String string) {
        homePhoneNo = string;
    }

    public void setIsOrderPlasticEnabled(String string) {
        this.isOrderPlasticEnabled = string;
    }

    public void setIsVirtualCard(String string) {
        isVirtualCard = string;
    }

    public void setLastActivityDate(Calendar lastActivityDate) {
        this.lastActivityDate = lastActivityDate;
    }

    public void setLastDeposit(double lastDeposit) {
        this.lastDeposit = lastDeposit;
    }

    public void setLastDepositDate(Calendar lastDepositDate) {
        this.lastDepositDate = lastDepositDate;
    }

    public void setLastName(String string) {
        lastName = string;
    }

    public void setLastTransAmount(double lastTransAmount) {
        this.lastTransAmount = lastTransAmount;
    }

    public void setLastTransDate(Calendar lastTransDate) {
        this.lastTransDate = lastTransDate;
    }

    public void setLedgerBalance(String string) {
        ledgerBalance = string;
    }

    public void setLoadFundAlwdCrdTypes(String string) {
        loadFundAlwdCrdTypes = string;
    }

    public void setMemberId(String string) {
        memberId = string;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setMoibleNo(String moibleNo) {
        this.moibleNo = moibleNo;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setParentCardReferenceNo(String parentCardReferenceNo) {
        this.parentCardReferenceNo = parentCardReferenceNo;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setPurseAccountList(List<Card> purseAccountList) {
        this.purseAccountList = purseAccountList;
    }

    public void setPurseAccountListLocal(List<PurseAccount> purseAccountListLocal) {
        this.purseAccountListLocal = purseAccountListLocal;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setSecondBalanceCurrencyCode(String secondBalanceCurrencyCode) {
        this.secondBalanceCurrencyCode = secondBalanceCurrencyCode;
    }

    public void setSecondBalanceCurrencySymbol(String secondBalanceCurrencySymbol) {
        this.secondBalanceCurrencySymbol = secondBalanceCurrencySymbol;
    }

    public void setSecondBalanceToShow(String secondBalanceToShow) {
        this.secondBalanceToShow = secondBalanceToShow;
    }

    public void setSecondaryCardsSameProfile(List<Card> secondaryCardsSameProfile) {
        this.secondaryCardsSameProfile = secondaryCardsSameProfile;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setSelectable(String selectable) {
        this.selectable = selectable;
    }

    public void setSharedBalDiffProfCardsList(List<Card> sharedBalDiffProfCardsList) {
        this.sharedBalDiffProfCardsList = sharedBalDiffProfCardsList;
    }

    public void setSharedBalSameProfCardsList(List<Card> sharedBalSameProfCardsList) {
        this.sharedBalSameProfCardsList = sharedBalSameProfCardsList;
    }

    public void setShowExpiryDate(String string) {
        showExpiryDate = string;
    }

    public void setShowTrackingNo(String string) {
        showTrackingNo = string;
    }

    public void setShowTrackingNoTypes(String string) {
        showTrackingNoTypes = string;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setSupplementeryCardsList(List<Card> supplementeryCardsList) {
        this.supplementeryCardsList = supplementeryCardsList;
    }

    public void setToCardProgramId(String string) {
        toCardProgramId = string;
    }

    public void setTrackingNo(String string) {
        trackingNo = string;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidated(boolean b) {
        isValidated = b;
    }

    public void setZipCode(String string) {
        zipCode = string;
    }

    /**
     * toString is overridden to return the code, so printing or concatenating an instance gives
     * "X" rather than EXPIRED, while name() and valueOf still use the constant names.
     */
    public enum CardStatus {
        CLOSED("F", "Closed"),
        LOST_NOT_CAPTURED("G", "Lost Not Cap"),
        STOLEN_NOT_CAPTURED("H", "Stolen Not Cap"),
        INACTIVE("I", "InActive"),
        REISSUE("R", "Card Reissue"),
        OPEN(STATUS_ACTIVE, "Open"),
        ISSUED(STATUS_ISSUED, "Issued & Inactive"),
        LOST("C", "Lost Card"),
        STOLEN("D", "Stolen Card"),
        RESTRICTED("E", "No Withdraw Allowed"),
        FRAUD_BLOCKED("S", "Fraud Block"),
        EXPIRED("X", "Expired");
        private String stringKey;
        private String stringValue;

        CardStatus(String key, String value) {
            this.stringKey = key;
            this.stringValue = value;
        }

        /**
         * Scans every constant and matches the key case-insensitively against each code from
         * toString, so getValue("x") returns "Expired". An unknown code returns an empty string
         * rather than null. The key must not be null, since equalsIgnoreCase is called on it.
         */
        public static String getValue(String key) {
            for (CardStatus cardStatus : CardStatus.values()) {
                if (key.equalsIgnoreCase(cardStatus.toString())) {
                    return cardStatus.stringValue;
                }
            }
            return "";
        }

        @Override
        public String toString() {
            return stringKey;
        }
    }
}
