/*
 * Pairs each constant with a string key, which getValue returns, grouped by the flow that uses
 * them. The same key can sit behind several constants, for example "blockSuccessDesc" behind
 * BLOCK_SUCCESS_DESC, BLOCK_CARD_SUCCESS_DESC and blockSuccessDesc. A key string therefore does
 * not identify a single constant.
 */
package com.i2c.mobile.base.enums;

public enum WidgetSource {
    MESSAGE0("message0"),
    MESSAGE1("message1"),
    CARDHOLDERNAME("cardHolderName"),
    CARD_MASKEDNO("card.maskedCardNo"),
    CARD__FULL_MASKEDNO("card.fullMaskedCardNo"),
    BLOCKFEE("blockFee"),
    /**
     * card_cardExpiry further down carries the same "card.cardExpiry" key.
     */
    CARD_EXPIRY("card.cardExpiry"),
    TOTALFEE("totalFee"),
    CARD_DESIGN_FEE("cardDesignFee"),
    SHIPPING_FEE("shippingFee"),
    SHIPPING_METHOD("shippingMethod"),
    BLOCK_SUCCESS_DESC("blockSuccessDesc"),
    /**
     * The key is "oldStatusBC", the same as oldStatusBC further down; OLD_STATUS_BG and
     * OLD_STATUS_TEXT_COLOR likewise repeat the keys of oldStatusBg and oldStatusTextColor.
     */
    OLD_STATUS_BACKGROUND_COLOR("oldStatusBC"),
    OLD_STATUS_BG("oldStatusBg"),
    OLD_STATUS_TEXT_COLOR("oldStatusTextColor"),
    /**
     * The second of three constants holding "blockSuccessDesc".
     */
    BLOCK_CARD_SUCCESS_DESC("blockSuccessDesc"),
    CARD_BALANCE("card.balance"),
    CARD_STATUS("card.statusAbrv"),
    CARD_CH_NAME("card.name"),
    REPLACEMENT_FEE("replacementFee"),
    /**
     * From here to altrnt_currency_code, each constant is named after its key; the only exception
     * is card_cardExpiry, whose key has a dot where the name has an underscore.
     */
    oldCardName("oldCardName"),
    oldCardNumber("oldCardNumber"),
    oldBalance("oldBalance"),
    card_cardExpiry("card.cardExpiry"),
    oldCardExpiry("oldCardExpiry"),
    blockDetailTitle("blockDetailTitle"),
    blockSuccessDesc("blockSuccessDesc"),
    reissueConfirmDesc("reissueConfirmDesc"),
    oldCardTransaction("oldCardTransaction"),
    newStatusTextColor("newStatusTextColor"),
    newStatusBC("newStatusBC"),
    newStatusBg("newStatusBg"),
    oldStatusBg("oldStatusBg"),
    oldStatusBC("oldStatusBC"),
    oldStatusTextColor("oldStatusTextColor"),
    oldCardStatus("oldCardStatus"),
    oldCardActivation("oldCardActivation"),
    blockConfirmationDesc("blockConfirmationDesc"),
    blockConfirmationTitle("blockConfirmationTitle"),
    currency_symbol("currency_symbol"),
    altrnt_currency_symbol("altrnt_currency_symbol"),
    currency_code("currency_code"),
    altrnt_currency_code("altrnt_currency_code"),

    //Bank/Bank Details
    BANK_STATUS_BORDER_COLOR("accountStatusBorderColor"),
    BANK_STATUS_BG_COLOR("accountStatusBgColor"),
    BANK_STATUS_TXT_COLOR("accountStatusTextColor"),

    //ACH Add Bank Source
    ACH_VERIFY_ACCOUNT_NICK_NAME("verifyAccountNickName"),
    /**
     * The legal-name constants map to "verifyAccountTitle" here and to "reviewAccountTitle" in the
     * review group, so their names and keys differ.
     */
    ACH_VERIFY_ACCOUNT_LEGAL_NAME("verifyAccountTitle"),
    ACH_VERIFY_ACCOUNT_BANK_NAME("verifyBankName"),
    ACH_VERIFY_ACCOUNT_NUM("verifyAccountNo"),
    ACH_VERIFY_ACCOUNT_ROUTING_NUM("verifyRoutingNo"),
    ACH_VERIFY_ACCOUNT_COMMENTS("verifyComments"),

    //ACH Review Source
    ACH_REVIEW_ACCOUNT_TYPE("reviewAccountType"),
    ACH_REVIEW_ACCOUNT_NICK_NAME("reviewAccountNickName"),
    ACH_REVIEW_ACCOUNT_LEGAL_NAME("reviewAccountTitle"),
    ACH_REVIEW_ACCOUNT_BANK_NAME("reviewBankName"),
    ACH_REVIEW_ACCOUNT_NUM("reviewAccountNo"),
    ACH_REVIEW_ACCOUNT_ROUTING_NUM("reviewRoutingNo"),
    ACH_REVIEW_ACCOUNT_COMMENTS("reviewComments"),

    //ACH Edit Bank Source
    ACH_EDIT_ACCOUNT_TYPE("AccountTypeSource"),
    ACH_EDIT_ACCOUNT_NICK_NAME("AccountNickNameSource"),
    ACH_EDIT_ACCOUNT_LEGAL_NAME("LegalNameSource"),
    ACH_EDIT_ACCOUNT_BANK_NAME("BankNameSource"),
    ACH_EDIT_ACCOUNT_NUM("BankAcctNoSource"),
    ACH_EDIT_ACCOUNT_ROUTING_NUM("RoutingNumberSource"),
    ACH_EDIT_ACCOUNT_COMMENTS("CommentsSource"),

    //C2C/Merchant/Alert Source
    ALERT_MERCHANT("alert.merchant"),
    SUCCESS_MESSAGE_KEY("successMsg"),

    //C2B Everyday Source
    C2B_TRANSFER_AMOUNT("transferAmount"),
    C2B_FEE("fee"),
    C2B_TOTAL_DEBIT_AMOUNT("totalDebitAmount"),
    C2B_CARD_ACCOUNT_FROM("cardAccountFrom"),
    C2B_BANK_ACCOUNT_TO("bankAccountTo"),
    C2B_TRANSFER_FREQUENCY("transferFrequency"),
    C2B_TRANSFER_DATE("transferDate"),
    C2B_COMMENTS("comments"),
    C2B_AMOUNT("amount"),
    DEBIT_AMOUNT("debitAmount"),
    EXCH_RATE("exchRate"),
    /**
     * Holds "cardAccountFrom", the same key as C2B_CARD_ACCOUNT_FROM; TOTAL_DEBIT_AMOUNT likewise
     * repeats the key of C2B_TOTAL_DEBIT_AMOUNT.
     */
    CARD_ACCOUNT_FROM("cardAccountFrom"),
    CARD_ACCOUNT_TO("cardAccountTo"),
    /**
     * These keys are "transFrequency" and "transDate", which are different strings from the
     * "transferFrequency" and "transferDate" used by the C2B constants.
     */
    TRANSFER_FREQUNECY("transFrequency"),
    TRANSFER_DATE("transDate"),
    TOTAL_DEBIT_AMOUNT("totalDebitAmount"),
    TOTAL_TRANSFER_AMOUNT("totalTransferAmount"),
    TRANSFER_ID("transferID"),
    TRANSFER_FEE("transFee"),

    //B2C Everyday Source
    B2C_TRANSFER_ID("SuccessB2C_transferId"),
    ACH_PROCESS_DAYS("Review_Days"),
    ACH_BUSINESS_DAYS("Review_BusinessDays"),
    B2C_BANK_ACCOUNT_FROM("Review_BankAccFrom"),
    B2C_CARD_ACCOUNT_TO("Review_CardAccTo"),
    B2C_TRANS_FREQ("Review_TransFrequency"),
    B2C_TRANS_DATE("Review_FirstTransDate"),
    B2C_THRESHOLD_AMOUNT("Review_ThresholdAmount"),
    B2C_DURATION("Review_Duration"),
    B2C_TOTAL_TRANS("Review_TotalTransfers"),
    B2C_DURATION_END_DATE("Review_EndDate"),
    B2C_MAX_AMOUNT("Review_MaxAmount"),
    B2C_TRANS_AMOUNT("Review_TransAmount"),
    B2C_FEE("Review_Fee"),

    /**
     * "Review_DebitAmount" is also the key of MOVOCOIN_DEBIT_AMOUNT_REVIEW.
     */
    B2C_DEBIT_AMOUNT("Review_DebitAmount"),
    B2C_TRANSFER_DATE_REVIEW("lbl_Trans_Date"),

    //Linked bank source
    OBA_DETAIL_TYPE("OBADetailType"),
    STATUS_DESCRIPTION("statusDesc"),
    OBA_LINK_DATE("OBALinkDate"),
    OBA_DELINK_DATE("OBADeLinkDate"),
    OBA_LAST_ACCESSED_DATE("OBALastAccessedDate"),

    //MovoCoin
    COIN_ACC_NAME("coinAccountName"),
    COIN_AMOUNT("coinAmount"),
    COIN_CVV("coinCVV"),

    //MovoCoin Review
    MOVOCOIN_CREATE_FROM_CARD_REVIEW("CReview_FromCard"),
    MOVOCOIN_CREATE__COIN_NAME_REVIEW("CReview_CoinName"),
    MOVOCOIN_CREATE_TRANSDATE_REVIEW("CReview_TransDate"),
    MOVOCOIN_AMOUNT_REVIEW("Review_Amount"),
    /**
     * "Review_FEE" differs from B2C_FEE's "Review_Fee" only in case, so String.equals treats them
     * as two different keys.
     */
    MOVOCOIN_FEE_REVIEW("Review_FEE"),
    MOVOCOIN_DEBIT_AMOUNT_REVIEW("Review_DebitAmount"),

    //Payment Activity
    PAYMENT_ACTIVITY_REFNO("ReferenceNo"),
    PAYMENT_ACTIVITY_ACCOUNT("PaymentAccount"),
    PAYMENT_ACTIVITY_PROMOTION("Promotion"),
    PAYMENT_ACTIVITY_DEF_PAYMENT("DefPaymentActivity"),
    PAYMENT_ACTIVITY_CHECK_NO("CheckNumber"),
    //Refresh Flag
    REFRESH_FLAG("refreshFlag");

    String widgetSource;

    WidgetSource(String widgetSource) {
        this.widgetSource = widgetSource;
    }

    /**
     * Returns the key, not name(): for card_cardExpiry, name() is "card_cardExpiry" while
     * getValue() is "card.cardExpiry".
     */
    public String getValue() {
        return widgetSource;
    }
}
