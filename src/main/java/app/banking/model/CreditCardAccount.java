/*
 * Carries one card account's balances, limits, APRs, dates, reward counts and codes as separate
 * fields. Each field has one getter and one setter, and neither touches any other field. Money
 * figures, limits and rates are split between Double and String types, and several counts exist
 * twice, once as Integer and once as Double, so a caller must check each field's type before doing
 * arithmetic or comparing. Dates are kept as Strings and never parsed. No method computes one
 * value from another, so there is no call order to respect, and a getter returns whatever the last
 * setter call for that field stored.
 */
package app.banking.model;

import java.io.Serializable;
import java.util.List;

/**
 * Mutable holder for one card account's figures. No constructor is declared, so a new instance has
 * every field null, and nothing here fills in defaults. Setters store whatever they are given,
 * including null, with no range checks and no cross-field consistency. For example, changing
 * creditLimit does not update availableCreditLimit. A card holds one, so it is serialized with the
 * card when the card is saved or handed to another screen.
 */
public class CreditCardAccount implements Serializable {

    /**
     * The status code is a free String with no set of allowed values defined here, so any check
     * against expected codes, and any handling of a null code, has to happen in the calling code.
     */
    private String accountStatusCode;
    /**
     * One of four cash advance limit fields: this one and availableCashAdvanceLimit are Double,
     * cashAdvanceLimit is a String and chCashAdvLimit is an Integer. Each is stored on its own and
     * none is derived from another.
     */
    private Double allocatedCashAdvanceLimit;
    /**
     * The explicit null gives the same value Java would assign by default, so the list stays null
     * until setApplicableAprs is called. Its element type is Object, so serializing the account
     * succeeds only if the list and every element placed in it are serializable; otherwise writing
     * the object throws NotSerializableException.
     */
    private List<Object> applicableAprs = null;
    /**
     * Despite the Map in its name this is a single String, and nothing in this class parses it, so
     * any structure it holds is up to whoever fills it.
     */
    private String aprDetaialInfoMap;
    private Double availableCashAdvanceLimit;
    private Double availableCreditLimit;
    /**
     * Unlike availableCreditLimit, which is a Double, this limit is a String. Arithmetic on it
     * needs parsing first, and Double.parseDouble throws NumberFormatException on any text that is
     * not a number.
     */
    private String availableLegderCreditLimit;
    /**
     * availablePoints (Integer) and availablePts (Double) are two unrelated fields. For example,
     * calling setAvailablePts(120.0) on a new instance leaves getAvailablePoints() returning null.
     * The same split holds for the forfeit, redeemed, carry-forward, expired and statement reward
     * pairs below.
     */
    private Integer availablePoints;
    private Double availablePts;
    private Integer binaryFileId;
    /**
     * cardNo and secureCardNo are two independent Strings: setting one neither fills nor alters
     * the other, so code that needs both must set both.
     */
    private String cardNo;
    /**
     * This APR is a String, while ebtApr and overdraftApr are Doubles and purchaseApr and
     * penalityApr are Strings, so rates cannot be compared without first converting them to one
     * type.
     */
    private String cashAdvApr;
    private String cashAdvanceAprTypeIndicative;
    private Double cashAdvanceBalance;
    private Double cashAdvanceLedgerBalance;
    private String cashAdvanceLimit;
    /**
     * Both statement detail lists are List<String>, start as null and are never linked, so setting
     * one leaves the other unchanged.
     */
    private List<String> ccStmtFcDetailsList = null;
    private List<String> ccStmtFcDetailsVoList = null;
    /**
     * The ch-prefixed limits are Integers, so they can hold no fractional amount, unlike the
     * Double limits elsewhere in this class.
     */
    private Integer chCashAdvLimit;
    private Integer chCreditLimit;
    /**
     * The two overdraft opt-in fields are Strings, not Booleans, so a flag value is compared as
     * text and an unexpected spelling is stored without complaint.
     */
    private String chOptInRequiredForOverDraft;
    private String complainceConditionCode;
    private String cpOptInRequiredForOverDraft;
    /**
     * The credit limit is held as a String, so it must be parsed before it can be compared with
     * the Double availableCreditLimit or the Integer chCreditLimit.
     */
    private String creditLimit;
    private Double credits;
    private Double currentCharges;
    private String customerId;
    /**
     * Day counts are Integers with no bounds applied, so 0, a negative number and null are all
     * stored exactly as given.
     */
    private Integer daysInStmtCycle;
    private Integer daysOfDueDate;
    /**
     * dueDate and paymentDueDate are separate Strings, and the class keeps no rule that they
     * match.
     */
    private String dueDate;
    private String dueDateMode;
    private Double ebtApr;
    private String ecoaCode;
    private Double feesCharged;
    private Integer forfeitPoints;
    private Double forfeitPts;
    private Double interestCharged;
    /**
     * Every date in this class is a String that is never parsed. Comparing two of them as text
     * orders them correctly only when both use the same zero-padded, largest-unit-first format.
     */
    private String introAprExpiry;
    private String isCardLvlDst;
    private String lastOdFeeOn;
    private String lastPaymentReceiveDate;
    private Double lastPaymentReceivedAmount;
    private String lastStmtDate;
    private String ledgerCashAdvanceCreditLimit;
    private String limitAssignedDate;
    private String limitUpdateDate;
    /**
     * minCaPayment and minPurPayment are not summed into minimumPaymentAmount. For example,
     * setting them to 10.0 and 15.0 leaves minimumPaymentAmount at whatever it was before,
     * possibly null.
     */
    private Double minCaPayment;
    private Double minPurPayment;
    private Double minimumPaymentAmount;
    private Integer nconsNonPayments;
    private String nextStmtDate;
    private String odValidFrom;
    private String odValidTo;
    /**
     * outStandingLedgerBalance and outstandingBalance differ only in capitalization but are two
     * unrelated fields. A tool that maps by exact property name treats them as distinct.
     */
    private Double outStandingLedgerBalance;
    private Double outstandingBalance;
    private Double overdraftApr;
    private String overdraftBasis;
    private Double overdraftLimit;
    private Double paidAmount;
    private Double pastDueAmount;
    private String paymentDueDate;
    private String paymentOverDueDate;
    private Double paymentOverDueMinimumAmount;
    private Double paymentOverdueTotalAmount;
    private Double paymentScheduleAmount;
    private String paymentScheduleDate;
    private String paymentStatusFlag;
    /**
     * payments is a String, while paidAmount, prevStmtTotalPayments and totalPaymentReceivedAmount
     * are Doubles, and nothing ties any of these values together.
     */
    private String payments;
    private String paytCardDstOdr;
    private String penalityApr;
    private String penaltyAprTypeIndicative;
    private String pendingTransactionsBalance;
    private Double prevStmtTotalPayments;
    private Double previousBalance;
    /**
     * A boxed Boolean has three states: true, false and null, and null is the value until
     * setPrimaryCard is called.
     */
    private Boolean primaryCard;
    private Double pstTotCredits;
    private String purchaseApr;
    private String purchaseAprTypeIndicative;
    private Double purchaseBalance;
    private Integer redeemedPoints;
    private Double redeemedPts;
    private String referenceId;
    /**
     * remainingMinimumPayment is a String, while minimumPaymentAmount is a Double, so the two must
     * be converted to one type before they can be subtracted or compared.
     */
    private String remainingMinimumPayment;
    private Double remainingStatementBalance;
    private Integer rewardCarryForwardPoints;
    private Double rewardCarryForwardPts;
    private Double rewardCashbackEarned;
    private Double rewardCashbackYearToDate;
    private Integer rewardExpiredPoints;
    private Double rewardExpiredPts;
    private String schdExeDtime;
    private String schdExeFlag;
    private String secureCardNo;
    /**
     * The security deposit amount is a String, so it must be parsed before it is used in any
     * arithmetic with the Double balances.
     */
    private String securityDepositAmount;
    private String specialCommentsCode;
    private Double statementBalance;
    private String statementDate;
    private Integer statementForfeitPoints;
    private Double statementForfeitPts;
    private Double statementPaymentAmount;
    private Integer statementRedeemPoints;
    private Double statementRedeemPts;
    private Double statementRewardCashback;
    private Integer statementRewardEarnedPoints;
    private Double statementRewardEarnedPts;
    private Integer statementRewardExpiredPoints;
    private Double statementRewardExpiredPts;
    private Double stmtCharges;
    private String stmtClosingDate;
    /**
     * stmtDayOfMonth is not bounded, so values such as 0 or 32 are stored as given and any
     * calendar check has to be made by the caller.
     */
    private Integer stmtDayOfMonth;
    /**
     * Despite List in its name this field is a single String, not a collection.
     */
    private String stmtFileVoList;
    private String stmtStartingDate;
    /**
     * This running total is not fed by lastPaymentReceivedAmount. Setting the last payment to 40.0
     * leaves this total unchanged.
     */
    private Double totalPaymentReceivedAmount;

    public String getAccountStatusCode() {
        return accountStatusCode;
    }

    /**
     * Returns the boxed value as stored. Assigning it to a primitive double when it is null throws
     * NullPointerException through auto-unboxing.
     */
    public Double getAllocatedCashAdvanceLimit() {
        return allocatedCashAdvanceLimit;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes this account's list as well.
     */
    public List<Object> getApplicableAprs() {
        return applicableAprs;
    }

    public String getAprDetaialInfoMap() {
        return aprDetaialInfoMap;
    }

    public Double getAvailableCashAdvanceLimit() {
        return availableCashAdvanceLimit;
    }

    /**
     * On a new instance this returns null, so writing double limit =
     * account.getAvailableCreditLimit() throws NullPointerException until the setter has stored a
     * value.
     */
    public Double getAvailableCreditLimit() {
        return availableCreditLimit;
    }

    public String getAvailableLegderCreditLimit() {
        return availableLegderCreditLimit;
    }

    public Integer getAvailablePoints() {
        return availablePoints;
    }

    public Double getAvailablePts() {
        return availablePts;
    }

    public Integer getBinaryFileId() {
        return binaryFileId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCashAdvApr() {
        return cashAdvApr;
    }

    public String getCashAdvanceAprTypeIndicative() {
        return cashAdvanceAprTypeIndicative;
    }

    public Double getCashAdvanceBalance() {
        return cashAdvanceBalance;
    }

    public Double getCashAdvanceLedgerBalance() {
        return cashAdvanceLedgerBalance;
    }

    public String getCashAdvanceLimit() {
        return cashAdvanceLimit;
    }

    /**
     * As with getApplicableAprs, the caller receives the same list object this account holds, and
     * a null result means no list has been set.
     */
    public List<String> getCcStmtFcDetailsList() {
        return ccStmtFcDetailsList;
    }

    public List<String> getCcStmtFcDetailsVoList() {
        return ccStmtFcDetailsVoList;
    }

    public Integer getChCashAdvLimit() {
        return chCashAdvLimit;
    }

    public Integer getChCreditLimit() {
        return chCreditLimit;
    }

    public String getChOptInRequiredForOverDraft() {
        return chOptInRequiredForOverDraft;
    }

    public String getComplainceConditionCode() {
        return complainceConditionCode;
    }

    public String getCpOptInRequiredForOverDraft() {
        return cpOptInRequiredForOverDraft;
    }

    /**
     * The text is returned exactly as it was stored, including any whitespace or currency symbols,
     * with no numeric conversion.
     */
    public String getCreditLimit() {
        return creditLimit;
    }

    public Double getCredits() {
        return credits;
    }

    public Double getCurrentCharges() {
        return currentCharges;
    }

    public String getCustomerId() {
        return customerId;
    }

    public Integer getDaysInStmtCycle() {
        return daysInStmtCycle;
    }

    public Integer getDaysOfDueDate() {
        return daysOfDueDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getDueDateMode() {
        return dueDateMode;
    }

    public Double getEbtApr() {
        return ebtApr;
    }

    public String getEcoaCode() {
        return ecoaCode;
    }

    public Double getFeesCharged() {
        return feesCharged;
    }

    public Integer getForfeitPoints() {
        return forfeitPoints;
    }

    public Double getForfeitPts() {
        return forfeitPts;
    }

    public Double getInterestCharged() {
        return interestCharged;
    }

    public String getIntroAprExpiry() {
        return introAprExpiry;
    }

    public String getIsCardLvlDst() {
        return isCardLvlDst;
    }

    public String getLastOdFeeOn() {
        return lastOdFeeOn;
    }

    public String getLastPaymentReceiveDate() {
        return lastPaymentReceiveDate;
    }

    public Double getLastPaymentReceivedAmount() {
        return lastPaymentReceivedAmount;
    }

    public String getLastStmtDate() {
        return lastStmtDate;
    }

    public String getLedgerCashAdvanceCreditLimit() {
        return ledgerCashAdvanceCreditLimit;
    }

    public String getLimitAssignedDate() {
        return limitAssignedDate;
    }

    public String getLimitUpdateDate() {
        return limitUpdateDate;
    }

    public Double getMinCaPayment() {
        return minCaPayment;
    }

    public Double getMinPurPayment() {
        return minPurPayment;
    }

    public Double getMinimumPaymentAmount() {
        return minimumPaymentAmount;
    }

    public Integer getNconsNonPayments() {
        return nconsNonPayments;
    }

    public String getNextStmtDate() {
        return nextStmtDate;
    }

    public String getOdValidFrom() {
        return odValidFrom;
    }

    public String getOdValidTo() {
        return odValidTo;
    }

    /**
     * Reads only outStandingLedgerBalance. getOutstandingBalance, just below, reads a different
     * field and may return a different value.
     */
    public Double getOutStandingLedgerBalance() {
        return outStandingLedgerBalance;
    }

    public Double getOutstandingBalance() {
        return outstandingBalance;
    }

    public Double getOverdraftApr() {
        return overdraftApr;
    }

    public String getOverdraftBasis() {
        return overdraftBasis;
    }

    public Double getOverdraftLimit() {
        return overdraftLimit;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public Double getPastDueAmount() {
        return pastDueAmount;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public String getPaymentOverDueDate() {
        return paymentOverDueDate;
    }

    public Double getPaymentOverDueMinimumAmount() {
        return paymentOverDueMinimumAmount;
    }

    public Double getPaymentOverdueTotalAmount() {
        return paymentOverdueTotalAmount;
    }

    public Double getPaymentScheduleAmount() {
        return paymentScheduleAmount;
    }

    public String getPaymentScheduleDate() {
        return paymentScheduleDate;
    }

    public String getPaymentStatusFlag() {
        return paymentStatusFlag;
    }

    public String getPayments() {
        return payments;
    }

    public String getPaytCardDstOdr() {
        return paytCardDstOdr;
    }

    public String getPenalityApr() {
        return penalityApr;
    }

    public String getPenaltyAprTypeIndicative() {
        return penaltyAprTypeIndicative;
    }

    public String getPendingTransactionsBalance() {
        return pendingTransactionsBalance;
    }

    public Double getPrevStmtTotalPayments() {
        return prevStmtTotalPayments;
    }

    public Double getPreviousBalance() {
        return previousBalance;
    }

    /**
     * Uses the get prefix because the type is the boxed Boolean. Writing if
     * (account.getPrimaryCard()) throws NullPointerException when the value is null, while
     * Boolean.TRUE.equals(account.getPrimaryCard()) treats null as false.
     */
    public Boolean getPrimaryCard() {
        return primaryCard;
    }

    public Double getPstTotCredits() {
        return pstTotCredits;
    }

    public String getPurchaseApr() {
        return purchaseApr;
    }

    public String getPurchaseAprTypeIndicative() {
        return purchaseAprTypeIndicative;
    }

    public Double getPurchaseBalance() {
        return purchaseBalance;
    }

    public Integer getRedeemedPoints() {
        return redeemedPoints;
    }

    public Double getRedeemedPts() {
        return redeemedPts;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getRemainingMinimumPayment() {
        return remainingMinimumPayment;
    }

    public Double getRemainingStatementBalance() {
        return remainingStatementBalance;
    }

    public Integer getRewardCarryForwardPoints() {
        return rewardCarryForwardPoints;
    }

    public Double getRewardCarryForwardPts() {
        return rewardCarryForwardPts;
    }

    public Double getRewardCashbackEarned() {
        return rewardCashbackEarned;
    }

    public Double getRewardCashbackYearToDate() {
        return rewardCashbackYearToDate;
    }

    public Integer getRewardExpiredPoints() {
        return rewardExpiredPoints;
    }

    public Double getRewardExpiredPts() {
        return rewardExpiredPts;
    }

    public String getSchdExeDtime() {
        return schdExeDtime;
    }

    public String getSchdExeFlag() {
        return schdExeFlag;
    }

    public String getSecureCardNo() {
        return secureCardNo;
    }

    public String getSecurityDepositAmount() {
        return securityDepositAmount;
    }

    public String getSpecialCommentsCode() {
        return specialCommentsCode;
    }

    public Double getStatementBalance() {
        return statementBalance;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public Integer getStatementForfeitPoints() {
        return statementForfeitPoints;
    }

    public Double getStatementForfeitPts() {
        return statementForfeitPts;
    }

    public Double getStatementPaymentAmount() {
        return statementPaymentAmount;
    }

    public Integer getStatementRedeemPoints() {
        return statementRedeemPoints;
    }

    public Double getStatementRedeemPts() {
        return statementRedeemPts;
    }

    public Double getStatementRewardCashback() {
        return statementRewardCashback;
    }

    public Integer getStatementRewardEarnedPoints() {
        return statementRewardEarnedPoints;
    }

    public Double getStatementRewardEarnedPts() {
        return statementRewardEarnedPts;
    }

    public Integer getStatementRewardExpiredPoints() {
        return statementRewardExpiredPoints;
    }

    public Double getStatementRewardExpiredPts() {
        return statementRewardExpiredPts;
    }

    public Double getStmtCharges() {
        return stmtCharges;
    }

    public String getStmtClosingDate() {
        return stmtClosingDate;
    }

    /**
     * Returns the stored Integer unchanged, so a caller building a date from it must check it for
     * null and range first.
     */
    public Integer getStmtDayOfMonth() {
        return stmtDayOfMonth;
    }

    public String getStmtFileVoList() {
        return stmtFileVoList;
    }

    public String getStmtStartingDate() {
        return stmtStartingDate;
    }

    public Double getTotalPaymentReceivedAmount() {
        return totalPaymentReceivedAmount;
    }

    public void setAccountStatusCode(String accountStatusCode) {
        this.accountStatusCode = accountStatusCode;
    }

    public void setAllocatedCashAdvanceLimit(Double allocatedCashAdvanceLimit) {
        this.allocatedCashAdvanceLimit = allocatedCashAdvanceLimit;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getApplicableAprs. Passing null returns the field to its unset state.
     */
    public void setApplicableAprs(List<Object> applicableAprs) {
        this.applicableAprs = applicableAprs;
    }

    public void setAprDetaialInfoMap(String aprDetaialInfoMap) {
        this.aprDetaialInfoMap = aprDetaialInfoMap;
    }

    public void setAvailableCashAdvanceLimit(Double availableCashAdvanceLimit) {
        this.availableCashAdvanceLimit = availableCashAdvanceLimit;
    }

    public void setAvailableCreditLimit(Double availableCreditLimit) {
        this.availableCreditLimit = availableCreditLimit;
    }

    public void setAvailableLegderCreditLimit(String availableLegderCreditLimit) {
        this.availableLegderCreditLimit = availableLegderCreditLimit;
    }

    public void setAvailablePoints(Integer availablePoints) {
        this.availablePoints = availablePoints;
    }

    public void setAvailablePts(Double availablePts) {
        this.availablePts = availablePts;
    }

    public void setBinaryFileId(Integer binaryFileId) {
        this.binaryFileId = binaryFileId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCashAdvApr(String cashAdvApr) {
        this.cashAdvApr = cashAdvApr;
    }

    public void setCashAdvanceAprTypeIndicative(String cashAdvanceAprTypeIndicative) {
        this.cashAdvanceAprTypeIndicative = cashAdvanceAprTypeIndicative;
    }

    public void setCashAdvanceBalance(Double cashAdvanceBalance) {
        this.cashAdvanceBalance = cashAdvanceBalance;
    }

    public void setCashAdvanceLedgerBalance(Double cashAdvanceLedgerBalance) {
        this.cashAdvanceLedgerBalance = cashAdvanceLedgerBalance;
    }

    public void setCashAdvanceLimit(String cashAdvanceLimit) {
        this.cashAdvanceLimit = cashAdvanceLimit;
    }

    /**
     * Stores the reference as passed, so this account and the caller share one list, and the other
     * statement details list is left untouched.
     */
    public void setCcStmtFcDetailsList(List<String> ccStmtFcDetailsList) {
        this.ccStmtFcDetailsList = ccStmtFcDetailsList;
    }

    public void setCcStmtFcDetailsVoList(List<String> ccStmtFcDetailsVoList) {
        this.ccStmtFcDetailsVoList = ccStmtFcDetailsVoList;
    }

    public void setChCashAdvLimit(Integer chCashAdvLimit) {
        this.chCashAdvLimit = chCashAdvLimit;
    }

    public void setChCreditLimit(Integer chCreditLimit) {
        this.chCreditLimit = chCreditLimit;
    }

    public void setChOptInRequiredForOverDraft(String chOptInRequiredForOverDraft) {
        this.chOptInRequiredForOverDraft = chOptInRequiredForOverDraft;
    }

    public void setComplainceConditionCode(String complainceConditionCode) {
        this.complainceConditionCode = complainceConditionCode;
    }

    public void setCpOptInRequiredForOverDraft(String cpOptInRequiredForOverDraft) {
        this.cpOptInRequiredForOverDraft = cpOptInRequiredForOverDraft;
    }

    /**
     * No parsing or format check is done, so any text, including a non-numeric value, is accepted
     * and kept as it is.
     */
    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCredits(Double credits) {
        this.credits = credits;
    }

    public void setCurrentCharges(Double currentCharges) {
        this.currentCharges = currentCharges;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDaysInStmtCycle(Integer daysInStmtCycle) {
        this.daysInStmtCycle = daysInStmtCycle;
    }

    public void setDaysOfDueDate(Integer daysOfDueDate) {
        this.daysOfDueDate = daysOfDueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setDueDateMode(String dueDateMode) {
        this.dueDateMode = dueDateMode;
    }

    public void setEbtApr(Double ebtApr) {
        this.ebtApr = ebtApr;
    }

    public void setEcoaCode(String ecoaCode) {
        this.ecoaCode = ecoaCode;
    }

    public void setFeesCharged(Double feesCharged) {
        this.feesCharged = feesCharged;
    }

    public void setForfeitPoints(Integer forfeitPoints) {
        this.forfeitPoints = forfeitPoints;
    }

    public void setForfeitPts(Double forfeitPts) {
        this.forfeitPts = forfeitPts;
    }

    public void setInterestCharged(Double interestCharged) {
        this.interestCharged = interestCharged;
    }

    public void setIntroAprExpiry(String introAprExpiry) {
        this.introAprExpiry = introAprExpiry;
    }

    public void setIsCardLvlDst(String isCardLvlDst) {
        this.isCardLvlDst = isCardLvlDst;
    }

    public void setLastOdFeeOn(String lastOdFeeOn) {
        this.lastOdFeeOn = lastOdFeeOn;
    }

    public void setLastPaymentReceiveDate(String lastPaymentReceiveDate) {
        this.lastPaymentReceiveDate = lastPaymentReceiveDate;
    }

    /**
     * Replaces the last payment amount and nothing else. It does not add to
     * totalPaymentReceivedAmount or reduce any balance field.
     */
    public void setLastPaymentReceivedAmount(Double lastPaymentReceivedAmount) {
        this.lastPaymentReceivedAmount = lastPaymentReceivedAmount;
    }

    public void setLastStmtDate(String lastStmtDate) {
        this.lastStmtDate = lastStmtDate;
    }

    public void setLedgerCashAdvanceCreditLimit(String ledgerCashAdvanceCreditLimit) {
        this.ledgerCashAdvanceCreditLimit = ledgerCashAdvanceCreditLimit;
    }

    public void setLimitAssignedDate(String limitAssignedDate) {
        this.limitAssignedDate = limitAssignedDate;
    }

    public void setLimitUpdateDate(String limitUpdateDate) {
        this.limitUpdateDate = limitUpdateDate;
    }

    public void setMinCaPayment(Double minCaPayment) {
        this.minCaPayment = minCaPayment;
    }

    public void setMinPurPayment(Double minPurPayment) {
        this.minPurPayment = minPurPayment;
    }

    public void setMinimumPaymentAmount(Double minimumPaymentAmount) {
        this.minimumPaymentAmount = minimumPaymentAmount;
    }

    public void setNconsNonPayments(Integer nconsNonPayments) {
        this.nconsNonPayments = nconsNonPayments;
    }

    public void setNextStmtDate(String nextStmtDate) {
        this.nextStmtDate = nextStmtDate;
    }

    public void setOdValidFrom(String odValidFrom) {
        this.odValidFrom = odValidFrom;
    }

    public void setOdValidTo(String odValidTo) {
        this.odValidTo = odValidTo;
    }

    public void setOutStandingLedgerBalance(Double outStandingLedgerBalance) {
        this.outStandingLedgerBalance = outStandingLedgerBalance;
    }

    /**
     * Sets only outstandingBalance. outStandingLedgerBalance needs its own setter call if both are
     * meant to carry the same figure.
     */
    public void setOutstandingBalance(Double outstandingBalance) {
        this.outstandingBalance = outstandingBalance;
    }

    public void setOverdraftApr(Double overdraftApr) {
        this.overdraftApr = overdraftApr;
    }

    public void setOverdraftBasis(String overdraftBasis) {
        this.overdraftBasis = overdraftBasis;
    }

    public void setOverdraftLimit(Double overdraftLimit) {
        this.overdraftLimit = overdraftLimit;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPastDueAmount(Double pastDueAmount) {
        this.pastDueAmount = pastDueAmount;
    }

    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public void setPaymentOverDueDate(String paymentOverDueDate) {
        this.paymentOverDueDate = paymentOverDueDate;
    }

    public void setPaymentOverDueMinimumAmount(Double paymentOverDueMinimumAmount) {
        this.paymentOverDueMinimumAmount = paymentOverDueMinimumAmount;
    }

    public void setPaymentOverdueTotalAmount(Double paymentOverdueTotalAmount) {
        this.paymentOverdueTotalAmount = paymentOverdueTotalAmount;
    }

    public void setPaymentScheduleAmount(Double paymentScheduleAmount) {
        this.paymentScheduleAmount = paymentScheduleAmount;
    }

    public void setPaymentScheduleDate(String paymentScheduleDate) {
        this.paymentScheduleDate = paymentScheduleDate;
    }

    public void setPaymentStatusFlag(String paymentStatusFlag) {
        this.paymentStatusFlag = paymentStatusFlag;
    }

    public void setPayments(String payments) {
        this.payments = payments;
    }

    public void setPaytCardDstOdr(String paytCardDstOdr) {
        this.paytCardDstOdr = paytCardDstOdr;
    }

    public void setPenalityApr(String penalityApr) {
        this.penalityApr = penalityApr;
    }

    public void setPenaltyAprTypeIndicative(String penaltyAprTypeIndicative) {
        this.penaltyAprTypeIndicative = penaltyAprTypeIndicative;
    }

    public void setPendingTransactionsBalance(String pendingTransactionsBalance) {
        this.pendingTransactionsBalance = pendingTransactionsBalance;
    }

    public void setPrevStmtTotalPayments(Double prevStmtTotalPayments) {
        this.prevStmtTotalPayments = prevStmtTotalPayments;
    }

    public void setPreviousBalance(Double previousBalance) {
        this.previousBalance = previousBalance;
    }

    /**
     * Accepts null as well as true and false, so a caller can put the flag back to its unknown
     * state.
     */
    public void setPrimaryCard(Boolean primaryCard) {
        this.primaryCard = primaryCard;
    }

    public void setPstTotCredits(Double pstTotCredits) {
        this.pstTotCredits = pstTotCredits;
    }

    public void setPurchaseApr(String purchaseApr) {
        this.purchaseApr = purchaseApr;
    }

    public void setPurchaseAprTypeIndicative(String purchaseAprTypeIndicative) {
        this.purchaseAprTypeIndicative = purchaseAprTypeIndicative;
    }

    public void setPurchaseBalance(Double purchaseBalance) {
        this.purchaseBalance = purchaseBalance;
    }

    public void setRedeemedPoints(Integer redeemedPoints) {
        this.redeemedPoints = redeemedPoints;
    }

    public void setRedeemedPts(Double redeemedPts) {
        this.redeemedPts = redeemedPts;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setRemainingMinimumPayment(String remainingMinimumPayment) {
        this.remainingMinimumPayment = remainingMinimumPayment;
    }

    public void setRemainingStatementBalance(Double remainingStatementBalance) {
        this.remainingStatementBalance = remainingStatementBalance;
    }

    public void setRewardCarryForwardPoints(Integer rewardCarryForwardPoints) {
        this.rewardCarryForwardPoints = rewardCarryForwardPoints;
    }

    public void setRewardCarryForwardPts(Double rewardCarryForwardPts) {
        this.rewardCarryForwardPts = rewardCarryForwardPts;
    }

    public void setRewardCashbackEarned(Double rewardCashbackEarned) {
        this.rewardCashbackEarned = rewardCashbackEarned;
    }

    public void setRewardCashbackYearToDate(Double rewardCashbackYearToDate) {
        this.rewardCashbackYearToDate = rewardCashbackYearToDate;
    }

    public void setRewardExpiredPoints(Integer rewardExpiredPoints) {
        this.rewardExpiredPoints = rewardExpiredPoints;
    }

    public void setRewardExpiredPts(Double rewardExpiredPts) {
        this.rewardExpiredPts = rewardExpiredPts;
    }

    public void setSchdExeDtime(String schdExeDtime) {
        this.schdExeDtime = schdExeDtime;
    }

    public void setSchdExeFlag(String schdExeFlag) {
        this.schdExeFlag = schdExeFlag;
    }

    /**
     * Sets only the secure card number and leaves cardNo as it was.
     */
    public void setSecureCardNo(String secureCardNo) {
        this.secureCardNo = secureCardNo;
    }

    public void setSecurityDepositAmount(String securityDepositAmount) {
        this.securityDepositAmount = securityDepositAmount;
    }

    public void setSpecialCommentsCode(String specialCommentsCode) {
        this.specialCommentsCode = specialCommentsCode;
    }

    public void setStatementBalance(Double statementBalance) {
        this.statementBalance = statementBalance;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public void setStatementForfeitPoints(Integer statementForfeitPoints) {
        this.statementForfeitPoints = statementForfeitPoints;
    }

    public void setStatementForfeitPts(Double statementForfeitPts) {
        this.statementForfeitPts = statementForfeitPts;
    }

    public void setStatementPaymentAmount(Double statementPaymentAmount) {
        this.statementPaymentAmount = statementPaymentAmount;
    }

    public void setStatementRedeemPoints(Integer statementRedeemPoints) {
        this.statementRedeemPoints = statementRedeemPoints;
    }

    public void setStatementRedeemPts(Double statementRedeemPts) {
        this.statementRedeemPts = statementRedeemPts;
    }

    public void setStatementRewardCashback(Double statementRewardCashback) {
        this.statementRewardCashback = statementRewardCashback;
    }

    public void setStatementRewardEarnedPoints(Integer statementRewardEarnedPoints) {
        this.statementRewardEarnedPoints = statementRewardEarnedPoints;
    }

    public void setStatementRewardEarnedPts(Double statementRewardEarnedPts) {
        this.statementRewardEarnedPts = statementRewardEarnedPts;
    }

    public void setStatementRewardExpiredPoints(Integer statementRewardExpiredPoints) {
        this.statementRewardExpiredPoints = statementRewardExpiredPoints;
    }

    public void setStatementRewardExpiredPts(Double statementRewardExpiredPts) {
        this.statementRewardExpiredPts = statementRewardExpiredPts;
    }

    public void setStmtCharges(Double stmtCharges) {
        this.stmtCharges = stmtCharges;
    }

    public void setStmtClosingDate(String stmtClosingDate) {
        this.stmtClosingDate = stmtClosingDate;
    }

    /**
     * Stores the day with no bounds check, so a value such as 0 or 31 is accepted whatever month
     * it is later applied to.
     */
    public void setStmtDayOfMonth(Integer stmtDayOfMonth) {
        this.stmtDayOfMonth = stmtDayOfMonth;
    }

    public void setStmtFileVoList(String stmtFileVoList) {
        this.stmtFileVoList = stmtFileVoList;
    }

    public void setStmtStartingDate(String stmtStartingDate) {
        this.stmtStartingDate = stmtStartingDate;
    }

    /**
     * Replaces the total rather than adding to it. Calling this with 50.0 and then 30.0 leaves
     * 30.0, not 80.0, so a caller that wants a running sum has to add the amounts itself before
     * setting.
     */
    public void setTotalPaymentReceivedAmount(Double totalPaymentReceivedAmount) {
        this.totalPaymentReceivedAmount = totalPaymentReceivedAmount;
    }

}
