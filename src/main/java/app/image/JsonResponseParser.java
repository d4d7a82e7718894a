/*
 * Turns JSON objects and arrays from server responses into the app's model objects, one field at a
 * time. Nearly every field is read inside its own try block, so a missing, null-valued or mistyped
 * field leaves only that property unset, null or at a fixed fallback while the other fields still
 * parse. The opt* helpers supply the shared fallbacks: false for booleans, -1 for numbers, and
 * null for absent or empty-like text. The list parsers and fill* methods walk arrays and pass each
 * element to a single-object parser, several of which recurse into nested lists. The class keeps
 * no state, so its methods can be called in any order and on any instance.
 */
package app.image;

import android.util.Log;

import app.model.ScheduledPaymentDetails;
import app.model.DepositStatus;
import app.model.MerchantLocation;
import app.model.TransactionRecord;
import app.model.TransferRecord;
import app.model.CardProfile;
import app.model.ContactInfo;
import app.model.Buddy;
import app.model.LoginSession;
import app.model.AlertEntry;
import app.model.PurseAccount;
import app.model.AlertInfo;
import app.model.UserAgentInfo;
import app.model.AccountBalanceInfo;
import app.model.AccountDetails;
import app.model.CardSummary;
import app.model.Merchant;
import app.model.DeviceType;
import app.model.CardRegistration;
import app.model.Card;
import app.model.DirectDeposit;
import app.model.TransactionDetails;
import app.model.CardDetails2;
import app.model.Address;
import app.model.Payee;
import app.banking.model.MiniStatementResult;
import app.banking.model.CardActivationFields;
import app.banking.model.CardPlanResponse;
import app.banking.model.CardPlanResponse.CardProgram;
import app.banking.model.CardPlanResponse.ServiceFee;
import app.banking.model.AppVersionResponse;
import app.banking.model.TransferResponse;
import app.banking.model.ResponseStatus;
import app.banking.model.TransferResult2;
import app.banking.model.CardDetails;
import app.banking.model.CreditCardDetails;
import app.banking.model.CreditCardAccount;
import app.banking.model.TotalsResponse;
import app.banking.model.DirectDepositInfo;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.util.AmountFormatter;
import com.i2c.mobile.base.menu.DashboardMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields: every method works only on its arguments and on the objects it creates or is
 * handed.
 */
public class JsonResponseParser {
    /**
     * Copies transfer amounts and identifiers into the caller's object and returns that same
     * object. Numeric fields are written only when getDouble succeeds, so a missing or non-numeric
     * amount leaves whatever the object already held. String fields go through optString, which
     * returns null for an absent key, so their setters always run and can overwrite an earlier
     * value with null.
     */
    public TransferResult2 fillTransferInfo(TransferResult2 transferResult, JSONObject jObject) {
        try {
            // getDouble also accepts numeric text, so both 12.5 and "12.5" store 12.5; an absent
            // key throws, and the catch skips the setter.
            transferResult.setFromCardBalance(jObject.getDouble("fromCardBalance"));
        } catch (Exception e) {
        }
        try {
            transferResult.setToCardBalance(jObject.getDouble("toCardBalance"));
        } catch (Exception e) {
        }
        try {
            transferResult.setFee(jObject.getDouble("fee"));
        } catch (Exception e) {
        }
        try {
            transferResult.setLastDepositAmount(jObject.getDouble("lastDepositAmount"));
        } catch (Exception e) {
        }
        try {
            // Unlike the amounts, the deposit date is cleared to null in the catch branch when
            // reading or CardUtils.parseServerDate throws, so a failure leaves null rather than an
            // earlier date.
            transferResult.setLastDepositDate(CardUtils.parseServerDate(optString(jObject, "lastDepositDate")));
        } catch (Exception e) {
            transferResult.setLastDepositDate(null);
        }
        try {
            // The key is read as referenceID with that casing; a payload using another casing
            // yields null here, and the null is stored.
            transferResult.setReferenceId(optString(jObject, "referenceID"));
        } catch (Exception e) {
        }
        try {
            transferResult.setTransferId(optString(jObject, "transId"));
        } catch (Exception e) {
        }
        try {
            transferResult.setTransferStatus(optString(jObject, "status"));
        } catch (Exception e) {
        }
        return transferResult;
    }

    /**
     * Reads a boolean with false as the fallback for an absent key or a value that getBoolean
     * cannot coerce, so a missing flag and an explicit false look the same to callers. getBoolean
     * also accepts the strings true and false.
     */
    public boolean optBoolean(JSONObject jObject, String key) {
        boolean value = false;
        try {
            value = jObject.getBoolean(key);
        } catch (JSONException e) {
            value = false;
        }
        return value;
    }

    /**
     * Returns -1 for an absent or non-numeric value, so a real -1 sent by the server cannot be
     * told apart from a missing one. getInt coerces numeric text and drops the fraction, so "7"
     * gives 7 and 7.9 gives 7.
     */
    public int optInt(JSONObject jObject, String key) {
        int value = -1;
        try {
            value = jObject.getInt(key);
        } catch (JSONException e) {
            value = -1;
        }
        return value;
    }

    /**
     * Same fallback rule as optInt but for long values: -1 means absent or unreadable, and numeric
     * text is coerced.
     */
    public long optLong(JSONObject jObject, String key) {
        long value = -1;
        try {
            value = jObject.getLong(key);
        } catch (JSONException e) {
            value = -1;
        }
        return value;
    }

    /**
     * Returns the value as text or null. getString coerces numbers and booleans to text, so 42
     * comes back as "42". A missing key gives null through the catch, and anything
     * CardUtils.isNullOrEmptyValue flags also becomes null, so callers only need a null test.
     * Because this method absorbs JSONException itself, the try blocks around its callers mainly
     * catch failures from setters or from parsing applied to its result.
     */
    public String optString(JSONObject jObject, String key) {
        String value = null;
        try {
            value = jObject.getString(key);
        } catch (JSONException e) {
            value = null;
        }
        // Whatever the emptiness check flags is returned as null, so the models receive either
        // real text or null.
        if (CardUtils.isNullOrEmptyValue(value)) {
            return null;
        }
        return value;
    }

    /**
     * Builds a new alert from flat text fields and one server date; each text setter runs even
     * when its key is absent and stores null in that case.
     */
    public AlertInfo parseAlert(JSONObject jObject) {
        AlertInfo alertInfo = new AlertInfo();
        try {
            alertInfo.setName(optString(jObject, "alertName"));
        } catch (Exception e) {
        }
        try {
            alertInfo.setChannelId(optString(jObject, "channelId"));
        } catch (Exception e) {
        }
        try {
            alertInfo.setChannelName(optString(jObject, "channelName"));
        } catch (Exception e) {
        }
        try {
            alertInfo.setChannelAddress(optString(jObject, "channelAddress"));
        } catch (Exception e) {
        }
        try {
            alertInfo.setMemo(optString(jObject, "memo"));
        } catch (Exception e) {
        }
        try {
            // A missing date or one that makes CardUtils.parseServerDate throw ends as null
            // through the catch branch; otherwise the parsed result is stored.
            alertInfo.setDate(CardUtils.parseServerDate(optString(jObject, "date")));
        } catch (Exception e) {
            alertInfo.setDate(null);
        }
        return alertInfo;
    }

    /**
     * Maps one location record: address fields, coordinates kept as text, one numeric distance,
     * and an open and close time per weekday. Coordinates are not converted to numbers here, so
     * any code that needs numeric latitude or longitude has to parse them.
     */
    public MerchantLocation parseBranchLocation(JSONObject jObject) {
        MerchantLocation merchantLocation = new MerchantLocation();
        try {
            merchantLocation.setAcquirerId(optString(jObject, "acquirerName"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setAcquirerName(optString(jObject, "acquirerName"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setAddress(optString(jObject, "address1"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setCity(optString(jObject, "city"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setState(optString(jObject, "stateName"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setZipCode(optString(jObject, "zipCode"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setLatitude(optString(jObject, "latitude"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setLongitude(optString(jObject, "longitude"));
        } catch (Exception e) {
        }
        try {
            // Distance is the only numeric field; when distanceFromSourceInMiles is missing or
            // non-numeric the setter is skipped and the model keeps its default.
            merchantLocation.setDistance(jObject.getDouble("distanceFromSourceInMiles"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setCompany(optString(jObject, "company"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setPhone(optString(jObject, "phoneLine"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setExtension(optString(jObject, "extension"));
        } catch (Exception e) {
        }
        try {
            // Each weekday stores its closing time first, then its opening time; both stay as the
            // text the server sent, with no time parsing.
            merchantLocation.setClosesAtOnMonday(optString(jObject, "mondayCloseAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setOpensAtOnMonday(optString(jObject, "mondayOpenAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setClosesAtOnTuesday(optString(jObject, "tuesdayCloseAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setOpensAtOnTuesday(optString(jObject, "tuesdayOpenAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setClosesAtOnWednesday(optString(jObject, "wednesdayCloseAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setOpensAtOnWednesday(optString(jObject, "wednesdayOpenAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setClosesAtOnThursday(optString(jObject, "thursdayCloseAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setOpensAtOnThursday(optString(jObject, "thursdayOpenAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setClosesAtOnFriday(optString(jObject, "fridayCloseAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setOpensAtOnFriday(optString(jObject, "fridayOpenAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setClosesAtOnSaturday(optString(jObject, "saturdayCloseAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setOpensAtOnSaturday(optString(jObject, "saturdayOpenAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setClosesAtOnSunday(optString(jObject, "sundayCloseAt"));
        } catch (Exception e) {
        }
        try {
            merchantLocation.setOpensAtOnSunday(optString(jObject, "sundayOpenAt"));
        } catch (Exception e) {
        }
        return merchantLocation;
    }

    /**
     * Converts the array to Cards through parseCard, keeping array order; an empty array gives an
     * empty list.
     */
    public List<Card> parseCardList(JSONArray jArray) {
        ArrayList<Card> cards = new ArrayList<Card>();
        JSONObject jObject = null;
        // The bound includes the index equal to length(); getJSONObject throws JSONException there
        // and for any element that is not an object, and continue skips both, so the result can be
        // shorter than the array. Switching to a non-throwing accessor would hand null to
        // parseCard at that last index and add an extra card.
        for (int i = 0; i <= jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            // parseCard catches its own field errors and returns a new Card, so every readable
            // element adds exactly one card.
            Card card = parseCard(jObject);
            cards.add(card);
        }
        return cards;
    }

    /**
     * Same walk and skipping rule as parseCardList. parseCard calls this for its nested card
     * lists, so nested cards are parsed recursively and may carry nested lists of their own.
     */
    public List<Card> parseLinkedCards(JSONArray jArray) {
        ArrayList<Card> cards = new ArrayList<Card>();
        JSONObject jObject = null;
        for (int i = 0; i <= jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            Card card = parseCard(jObject);
            cards.add(card);
        }
        return cards;
    }

    /**
     * Same bound and skipping rule as the card lists; each readable element becomes a Buddy
     * through parseBuddy.
     */
    public List<Buddy> parseBuddyList(JSONArray jArray) {
        ArrayList<Buddy> buddies = new ArrayList<Buddy>();
        JSONObject jObject = null;
        for (int i = 0; i <= jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            Buddy buddy = parseBuddy(jObject);
            buddies.add(buddy);
        }
        return buddies;
    }

    /**
     * Combines flat payee fields with two nested objects: bpPayees supplies id, name and serial
     * number through fillPayee, and bpPayeeAddrs supplies the address.
     */
    public Payee parsePayee(JSONObject jObject) {
        Payee payee = new Payee();
        try {
            payee.setNick(optString(jObject, "payeeNick"));
        } catch (Exception e) {
        }
        try {
            // Amounts go through getDouble directly, so an absent amount leaves the model's
            // default rather than null.
            payee.setDefaultFee(jObject.getDouble("defaultCardFee"));
        } catch (Exception e) {
        }
        try {
            payee.setAccountNumber(optString(jObject, "consumerAcctNo"));
        } catch (Exception e) {
        }
        try {
            payee.setEncConsumerAcctNo(optString(jObject, "encConsumerAcctNo"));
        } catch (Exception e) {
        }
        try {
            payee.setNextScheduleAmount(jObject.getDouble("nextSchAmount"));
        } catch (Exception e) {
        }
        try {
            payee.setNextScheduleDate(CardUtils.parseServerDate(optString(jObject, "nextSchDate")));
        } catch (Exception e) {
            payee.setNextScheduleDate(null);
        }
        try {
            payee.setLastPaymentAmount(jObject.getDouble("lastProcessedAmount"));
        } catch (Exception e) {
        }
        try {
            payee.setLastPaymentDate(CardUtils.parseServerDate(optString(jObject, "lastProcessedDate")));
        } catch (Exception e) {
            payee.setLastPaymentDate(null);
        }
        try {
            payee.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            payee.setCurrencySymbol(optString(jObject, "currencySymbol"));
        } catch (Exception e) {
        }
        try {
            // If bpPayees is missing, getJSONObject throws before fillPayee, so id, name and
            // serial number keep whatever Payee held.
            JSONObject jObjectNested = jObject.getJSONObject("bpPayees");
            fillPayee(jObjectNested, payee);
        } catch (Exception e) {
        }
        try {
            // Both branches set an Address, a parsed one when bpPayeeAddrs exists and an empty one
            // otherwise, so the payee holds an Address object after this method.
            payee.setAddress(parseAddress(jObject.getJSONObject("bpPayeeAddrs")));
        } catch (Exception e) {
            payee.setAddress(new Address());
        }
        // The delivery window depends on the id that fillPayee set above, so that block must stay
        // before this check. Example: bpPayees carrying payeeId "17" gives 2-3 business days,
        // while an id the emptiness check flags gives 4-7 business days.
        if (CardUtils.isNullOrEmptyValue(payee.getId())) payee.setDeliveryTime("4-7 business days");
        else payee.setDeliveryTime("2-3 business days");
        return payee;
    }

    /**
     * Builds a scheduled payment record with three server dates, flat address fields, and a payee
     * serial number taken from two levels of nesting.
     */
    public ScheduledPaymentDetails parsePaymentRecord(JSONObject jObject) {
        ScheduledPaymentDetails paymentDetails = new ScheduledPaymentDetails();
        try {
            paymentDetails.setPaymentId(optString(jObject, "transId"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setPayeeName(optString(jObject, "payeeName"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setCardNumber(optString(jObject, "cardNo"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setAccountNo(optString(jObject, "consumerAcctNo"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setAmount(jObject.getDouble("amount"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setStatusId(optString(jObject, "statusId"));
        } catch (Exception e) {
        }
        try {
            // Each of the three dates falls back to null on its own, so one bad date does not
            // clear the others.
            paymentDetails.setResponseDate(CardUtils.parseServerDate(optString(jObject, "paymentRespDate")));
        } catch (Exception e) {
            paymentDetails.setResponseDate(null);
        }
        try {
            paymentDetails.setScheduleDate(CardUtils.parseServerDate(optString(jObject, "paymentSchdDate")));
        } catch (Exception e) {
            paymentDetails.setScheduleDate(null);
        }
        try {
            paymentDetails.setLogDate(CardUtils.parseServerDate(optString(jObject, "logDate")));
        } catch (Exception e) {
            paymentDetails.setLogDate(null);
        }
        try {
            paymentDetails.setTransmissionStatus(optString(jObject, "transmissionStatus"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setTraceAuditNo(optString(jObject, "traceAuditNo"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setStreet(optString(jObject, "street1"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setCity(optString(jObject, "city"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setState(optString(jObject, "state"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setZipCode(optString(jObject, "zipPostalCode"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setCardReferenceNumber(optString(jObject, "cardReffrenceNo"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            paymentDetails.setCurrencySymbol(optString(jObject, "currencySymbol"));
        } catch (Exception e) {
        }
        // The serial number lives at bpChPayees.bpPayees.payeeSno. If either level is missing, the
        // JSONException is logged with its stack trace through CardUtils.logInfo and the serial
        // number stays unset. This block catches only JSONException, unlike the blocks above.
        try {
            JSONObject payeeObject = jObject.getJSONObject("bpChPayees");
            JSONObject payeeObject2 = payeeObject.getJSONObject("bpPayees");
            paymentDetails.setPayeeSerialNo(optString(payeeObject2, "payeeSno"));
        } catch (JSONException e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return paymentDetails;
    }

    /**
     * Copies registration options into a new object. Every value, the is* flags included, is
     * stored as text or null rather than converted to a boolean, so callers compare the strings
     * themselves.
     */
    public CardRegistration parseCardRegistration(JSONObject jObject) {
        CardRegistration cardRegistration = new CardRegistration();
        try {
            cardRegistration.setCardNo(optString(jObject, "cardNo"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setCardRegMethod(optString(jObject, "cardRegMethod"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setCompany(optString(jObject, "company"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setIsCampaign(optString(jObject, "isCampaign"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setIsDLAllowed(optString(jObject, "isDLAllowed"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setIsEmail(optString(jObject, "isEmail"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setIsMailingInfoSame(optString(jObject, "isMailingInfoSame"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setIsPersonalized(optString(jObject, "isPersonalized"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setIsSSN(optString(jObject, "isSSN"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setIsSSNAllowed(optString(jObject, "isSSNAllowed"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setOfacsStatus(optString(jObject, "ofacsStatus"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setVerifyLabelControl(optString(jObject, "verifyLabelControl"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setVerifyType(optString(jObject, "verifyType"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setShwSecretQuestion(optString(jObject, "showSecretQuestion"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setUserId(optString(jObject, "userId"));
        } catch (Exception e) {
        }
        try {
            cardRegistration.setUseEmailAsUserId(optString(jObject, "useEmailAsUserId"));
        } catch (Exception e) {
        }
        return cardRegistration;
    }

    /**
     * Returns null, not an empty status, when both code and description are missing or empty, so
     * callers must null-check the result. Example: {"responseCode":"A1"} yields a status with code
     * A1 and a null description, while {} yields null.
     */
    public ResponseStatus parseResponseStatus(JSONObject jObject) {
        String responseCode = null;
        try {
            responseCode = optString(jObject, "responseCode");
        } catch (Exception e) {
        }
        String responseDescription = null;
        try {
            responseDescription = optString(jObject, "responseDescription");
        } catch (Exception e) {
        }
        // optString has already turned flagged values into null, so this test amounts to both
        // values being null.
        if (CardUtils.isNullOrEmptyValue(responseCode) && CardUtils.isNullOrEmptyValue(responseDescription)) {
            return null;
        }
        ResponseStatus responseStatus = new ResponseStatus();
        responseStatus.setResponseCode(responseCode);
        responseStatus.setResponseDesc(responseDescription);
        return responseStatus;
    }

    /**
     * Maps a merchant transaction. The amount is kept as a double and left untouched when absent,
     * while transDate is parsed and falls back to null.
     */
    public TransactionRecord parseMerchantTransaction(JSONObject jObject) {
        TransactionRecord transactionRecord = new TransactionRecord();
        try {
            transactionRecord.setAcceptorNameAndLocation(optString(jObject, "acceptorNameAndLocation"));
        } catch (Exception e) {
        }
        try {
            transactionRecord.setAdditional(optString(jObject, "additional"));
        } catch (Exception e) {
        }
        try {
            transactionRecord.setAmount(jObject.getDouble("amount"));
        } catch (Exception e) {
        }
        try {
            transactionRecord.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            transactionRecord.setCurrencySymbol(optString(jObject, "currencySymbol"));
        } catch (Exception e) {
        }
        try {
            transactionRecord.setCardAcceptorId(optString(jObject, "cardAcceptorId"));
        } catch (Exception e) {
        }
        try {
            transactionRecord.setDescription(optString(jObject, "description"));
        } catch (Exception e) {
        }
        try {
            transactionRecord.setMerchantName(optString(jObject, "merchantName"));
        } catch (Exception e) {
        }
        try {
            transactionRecord.setTransDate(CardUtils.parseServerDate(optString(jObject, "transDate")));
        } catch (Exception e) {
            transactionRecord.setTransDate(null);
        }
        try {
            transactionRecord.setTransId(optString(jObject, "transId"));
        } catch (Exception e) {
        }
        return transactionRecord;
    }

    /**
     * Maps a transfer record. Each side's card number can come from two keys, and the second key
     * wins only when it has a value.
     */
    public TransferRecord parseTransfer(JSONObject jObject) {
        TransferRecord transferRecord = new TransferRecord();
        try {
            transferRecord.setUserId(optString(jObject, "userId"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setId(optString(jObject, "transferId"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setAccountTitle(optString(jObject, "accountTitle"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setFromCard(optString(jObject, "cardNoFrom"));
        } catch (Exception e) {
        }
        try {
            // numberFrom overrides cardNoFrom only when it is non-empty. Example: cardNoFrom
            // "1111" with no numberFrom keeps 1111; adding numberFrom "2222" stores 2222. The
            // order of these two blocks decides which key wins.
            String card = optString(jObject, "numberFrom");
            if (!CardUtils.isNullOrEmptyValue(card)) transferRecord.setFromCard(card);
        } catch (Exception e) {
        }
        try {
            transferRecord.setToCard(optString(jObject, "cardNoTo"));
        } catch (Exception e) {
        }
        try {
            // Same override rule for the destination side: numberTo replaces cardNoTo only when it
            // has a value.
            String card = optString(jObject, "numberTo");
            if (!CardUtils.isNullOrEmptyValue(card)) transferRecord.setToCard(card);
        } catch (Exception e) {
        }
        try {
            transferRecord.setFromName(optString(jObject, "nameFrom"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setToName(optString(jObject, "nameTo"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setAmount(jObject.getDouble("amount"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setDate(CardUtils.parseServerDate(optString(jObject, "transferDate")));
        } catch (Exception e) {
            transferRecord.setDate(null);
        }
        try {
            transferRecord.setStatusId(optString(jObject, "statusId"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setOwnerAchType(optString(jObject, "ownerAchType"));
        } catch (Exception e) {
        }
        try {
            // The fee is read from serviceFee as a number; when absent, the model keeps its
            // default fee.
            transferRecord.setFee(jObject.getDouble("serviceFee"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setComments(optString(jObject, "comments"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setCurrencySymbol(optString(jObject, "currencySymbol"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setFromCardCurrency(optString(jObject, "fromCardCurrency"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setToCardCurrency(optString(jObject, "toCardCurrency"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setFromCardCurrencySymbol(optString(jObject, "fromCardCurrencySymbol"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setToCardCurrencySymbol(optString(jObject, "toCardCurrencySymbol"));
        } catch (Exception e) {
        }
        try {
            // Exchange data, the rate included, stays as text, so no rounding or numeric parsing
            // happens here.
            transferRecord.setShowExchangeRate(optString(jObject, "showExchangeRate"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setExchangeRate(optString(jObject, "exchangeRate"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setMainFromCard(optString(jObject, "mainFromCard"));
        } catch (Exception e) {
        }
        try {
            transferRecord.setMainToCard(optString(jObject, "mainToCard"));
        } catch (Exception e) {
        }
        return transferRecord;
    }

    /**
     * Fills the member's profile and session settings. Several keys are read twice in this method;
     * because each text setter runs even when its key is absent, the later read decides the stored
     * value.
     */
    public AccountBalanceInfo parseMemberProfile(JSONObject jObject) {
        AccountBalanceInfo accountBalanceInfo = new AccountBalanceInfo();
        try {
            accountBalanceInfo.setEmail(optString(jObject, "email"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setMemberId(optString(jObject, "memberId"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setFirstName(optString(jObject, "firstName"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setLastName(optString(jObject, "lastName"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setLastLoginDate(optString(jObject, "lastLoginDate"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setRole(optString(jObject, "role"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setConsumerId(optString(jObject, "consumerId"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setIsPwdChanged(optString(jObject, "isPwdChanged"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setShowAllAccountsBalance(optString(jObject, "showAllAccountsBalance"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setAllAccountsBalance(optString(jObject, "allAccountsBalance"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setShwExchRateDayTime(optString(jObject, "shwExchRateDayTime"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setExchRateDayTime(optString(jObject, "exchRateDayTime"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setDefaultScreen(optString(jObject, "defaultScreen"));
        } catch (Exception e) {
        }
        try {
            // optLong yields -1 when appInactiveTimeout is absent or non-numeric, and that -1 is
            // stored; the same key is read again further down with the same result.
            accountBalanceInfo.setAppInactiveTimeout(optLong(jObject, "appInactiveTimeout"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setLastLoginDate(optString(jObject, "lastLoginDate"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setRole(optString(jObject, "role"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setConsumerId(optString(jObject, "consumerId"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setIsPwdChanged(optString(jObject, "isPwdChanged"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setShowAllAccountsBalance(optString(jObject, "showAllAccountsBalance"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setAllAccountsBalance(optString(jObject, "allAccountsBalance"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setShwExchRateDayTime(optString(jObject, "showExchangeRateDateTime"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setExchRateDayTime(optString(jObject, "exchangeRateDateTime"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setDefaultScreen(optString(jObject, "defaultScreen"));
        } catch (Exception e) {
        }
        try {
            // From here on, each key is read only once.
            accountBalanceInfo.setUpdateAllProfile(optString(jObject, "updateAllProfile"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setAppInactiveTimeout(optLong(jObject, "appInactiveTimeout"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setLockTime(optString(jObject, "lockTime"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setShowCardPlanScreen(optString(jObject, "showCardPlanScreen"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setShowPINScreen(optString(jObject, "showSetPinScreen"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setValidatCCOnLodFund(optString(jObject, "validateCCOnLoadFund"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setShowCurrencyCode(optString(jObject, "showCurrencyCode"));
        } catch (Exception e) {
        }
        try {
            accountBalanceInfo.setUserId(optString(jObject, "userId"));
        } catch (Exception e) {
        }
        return accountBalanceInfo;
    }

    /**
     * Like parseCardList, but stamps each parsed card with the caller's type after parseCard
     * returns; parseCard itself does not call setCardType.
     */
    public List<Card> parseCardListWithType(JSONArray jArray, int type) {
        ArrayList<Card> cards = new ArrayList<Card>();
        JSONObject jObject = null;
        for (int i = 0; i <= jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            Card card = parseCard(jObject);
            // The type is set after parsing, so every card in this result carries the same type
            // value.
            card.setCardType(type);
            cards.add(card);
        }
        return cards;
    }

    /**
     * Maps a contact entry. All fields are text except createdAt, which CardUtils.parseCalendar
     * converts with a single space passed as its second argument.
     */
    public Buddy parseBuddy(JSONObject jObject) {
        Buddy contact = new Buddy();
        try {
            contact.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            contact.setCurrencySymbol(optString(jObject, "currencySymbol"));
        } catch (Exception e) {
        }
        try {
            contact.setCurrencyDesc(optString(jObject, "currencyDesc"));
        } catch (Exception e) {
        }
        try {
            contact.setBuddyNick(optString(jObject, "buddyNick"));
        } catch (Exception e) {
        }
        try {
            contact.setBuddySerialNo(optString(jObject, "buddySerialNo"));
        } catch (Exception e) {
        }
        try {
            contact.setFirstName(optString(jObject, "firstName"));
        } catch (Exception e) {
        }
        try {
            contact.setLastName(optString(jObject, "lastName"));
        } catch (Exception e) {
        }
        try {
            contact.setCardReferenceNo(optString(jObject, "cardReffrenceNo"));
        } catch (Exception e) {
        }
        try {
            contact.setMaskedCardNo(optString(jObject, "maskedCardNo"));
        } catch (Exception e) {
        }
        try {
            // If that conversion throws, the exception is swallowed and the field is not cleared,
            // unlike the date fields elsewhere that are reset to null.
            contact.setCreatedAt(CardUtils.parseCalendar(optString(jObject, "createdAt"), " "));
        } catch (Exception e) {
        }
        try {
            contact.setComments(optString(jObject, "comments"));
        } catch (Exception e) {
        }
        try {
            contact.setUserId(optString(jObject, "userId"));
        } catch (Exception e) {
        }
        try {
            contact.setEncUserId(optString(jObject, "encUserId"));
        } catch (Exception e) {
        }
        try {
            contact.setDisAlwC2CShareFunds(optString(jObject, "disAlwC2CShareFunds"));
        } catch (Exception e) {
        }
        try {
            contact.setCity(optString(jObject, "city"));
        } catch (Exception e) {
        }
        try {
            contact.setState(optString(jObject, "state"));
        } catch (Exception e) {
        }
        try {
            contact.setDefaultCardNo(optString(jObject, "defaultCardNo"));
        } catch (Exception e) {
        }
        try {
            contact.setEmailAddress(optString(jObject, "emailAddress"));
        } catch (Exception e) {
        }
        try {
            contact.setCardHolderName(optString(jObject, "cardHolderName"));
        } catch (Exception e) {
        }
        return contact;
    }

    /**
     * Maps a full card record: card, holder and address fields, several server dates, five nested
     * card lists parsed recursively through parseLinkedCards, and a nested credit-limit object. A
     * key missing at any level leaves only that property unset or null.
     */
    public Card parseCard(JSONObject jObject) {
        Card card = new Card();
        try {
            card.setCardLinkType(optString(jObject, "cardLinkType"));
        } catch (Exception e) {
        }
        try {
            card.setEncExpiryDate(optString(jObject, "encExpiryDate"));
        } catch (Exception e) {
        }
        try {
            card.setCardProgrameName(optString(jObject, "cardProgrameName"));
        } catch (Exception e) {
        }
        try {
            card.setDateOfBirth(optString(jObject, "dateOfBirth"));
        } catch (Exception e) {
        }
        try {
            card.setHomePhoneNo(optString(jObject, "homePhoneNo"));
        } catch (Exception e) {
        }
        try {
            card.setNick(optString(jObject, "nickName"));
        } catch (Exception e) {
        }
        try {
            card.setType(optString(jObject, "type"));
        } catch (Exception e) {
        }
        try {
            card.setNumber(optString(jObject, "maskedCardNo"));
        } catch (Exception e) {
        }
        try {
            card.setEncCardNo(optString(jObject, "encCardNo"));
        } catch (Exception e) {
        }
        try {
            card.setEncCVV(optString(jObject, "encCvv"));
        } catch (Exception e) {
        }
        try {
            card.setMemberId(optString(jObject, "memberId"));
        } catch (Exception e) {
        }
        try {
            card.setFullMaskedCardNo(optString(jObject, "fullMaskedCardNo"));
        } catch (Exception e) {
        }
        try {
            card.setProgramId(optString(jObject, "cardProgramId"));
        } catch (Exception e) {
        }
        try {
            card.setFirstName(optString(jObject, "firstName"));
        } catch (Exception e) {
        }
        try {
            card.setMiddleName(optString(jObject, "middleName"));
        } catch (Exception e) {
        }
        try {
            card.setLastName(optString(jObject, "lastName"));
        } catch (Exception e) {
        }
        try {
            card.setGender(optString(jObject, "gender"));
        } catch (Exception e) {
        }
        try {
            // getDouble accepts numeric text as well, so "25.10" and 25.1 both work; a missing
            // value leaves the model's default balance.
            card.setBalance(jObject.getDouble("availableBalance"));
        } catch (Exception e) {
        }
        try {
            card.setLastDeposit(jObject.getDouble("lastDepositAmount"));
        } catch (Exception e) {
        }
        try {
            // Each parsed date on the card is reset to null in its catch branch, so a missing or
            // unparsable date does not leave an earlier value behind.
            card.setLastDepositDate(CardUtils.parseServerDate(optString(jObject, "lastDepositDate")));
        } catch (Exception e) {
            card.setLastDepositDate(null);
        }
        try {
            card.setReferenceNo(optString(jObject, "cardReferenceNo"));
        } catch (Exception e) {
        }
        try {
            card.setExpiryDate(CardUtils.parseServerDate(optString(jObject, "expiryDate")));
        } catch (Exception e) {
            card.setExpiryDate(null);
        }
        try {
            card.setLastTransAmount(jObject.getDouble("lastTransAmount"));
        } catch (Exception e) {
        }
        try {
            card.setLastTransDate(CardUtils.parseServerDate(optString(jObject, "lastTransDate")));
        } catch (Exception e) {
            card.setLastTransDate(null);
        }
        try {
            // ledgerBalance is kept as text, unlike availableBalance above, so the two balances
            // have different types on the model.
            card.setLedgerBalance(optString(jObject, "ledgerBalance"));
        } catch (Exception e) {
        }
        try {
            card.setStatusCode(optString(jObject, "statusCode"));
        } catch (Exception e) {
        }
        try {
            card.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            // The currency symbol falls back to an empty string instead of null, so code reading
            // it can concatenate without a null check. Example: no currencySymbol key stores "",
            // while "$" is stored as is.
            String currencySymbol = optString(jObject, "currencySymbol");
            if (CardUtils.isNullOrEmptyValue(currencySymbol)) card.setCurrencySymbol("");
            else card.setCurrencySymbol(currencySymbol);
        } catch (Exception e) {
        }
        try {
            card.setCurrencyDesc(optString(jObject, "currencyDesc"));
        } catch (Exception e) {
        }
        try {
            card.setFlagIconURL(optString(jObject, "flagIconURL"));
        } catch (Exception e) {
        }
        try {
            card.setLastActivityDate(CardUtils.parseServerDate(optString(jObject, "lastActivityDate")));
        } catch (Exception e) {
            card.setLastActivityDate(null);
        }
        try {
            card.setDefaultCard(optString(jObject, "defaultCard"));
        } catch (Exception e) {
        }
        try {
            card.setParentCardReferenceNo(optString(jObject, "parentCardReferenceNo"));
        } catch (Exception e) {
        }
        try {
            card.setEmail(optString(jObject, "email"));
        } catch (Exception e) {
        }
        try {
            card.setMoibleNo(optString(jObject, "moibleNo"));
        } catch (Exception e) {
        }
        try {
            card.setAccumulativeBalance(optString(jObject, "accumulativeBalance"));
        } catch (Exception e) {
        }
        try {
            card.setBalanceToShow(optString(jObject, "balanceToShow"));
        } catch (Exception e) {
        }
        try {
            card.setSecondBalanceToShow(optString(jObject, "secondBalanceToShow"));
        } catch (Exception e) {
        }
        try {
            card.setSecondBalanceCurrencySymbol(optString(jObject, "secondBalanceCurrencySymbol"));
        } catch (Exception e) {
        }
        try {
            card.setSecondBalanceCurrencyCode(optString(jObject, "secondBalanceCurrencyCode"));
        } catch (Exception e) {
        }
        try {
            card.setShowExpiryDate(optString(jObject, "showExpiryDate"));
        } catch (Exception e) {
        }
        try {
            // Besides the masked number read above, the plain cardNo and cvv are copied when the
            // payload contains them.
            card.setCardNo(optString(jObject, "cardNo"));
        } catch (Exception e) {
        }
        try {
            card.setCvv(optString(jObject, "cvv"));
        } catch (Exception e) {
        }
        try {
            card.setTrackingNo(optString(jObject, "trackingNo"));
        } catch (Exception e) {
        }
        try {
            card.setShowTrackingNoTypes(optString(jObject, "showTrackingNoTypes"));
        } catch (Exception e) {
        }
        try {
            card.setShowTrackingNo(optString(jObject, "showTrackingNo"));
        } catch (Exception e) {
        }
        try {
            card.setAllowBlockCard(optString(jObject, "allowBlockCard"));
        } catch (Exception e) {
        }
        try {
            card.setAddress1(optString(jObject, "address1"));
        } catch (Exception e) {
        }
        try {
            card.setAddress2(optString(jObject, "address2"));
        } catch (Exception e) {
        }
        try {
            card.setAddress3(optString(jObject, "address3"));
        } catch (Exception e) {
        }
        try {
            card.setAddress4(optString(jObject, "address4"));
        } catch (Exception e) {
        }
        try {
            card.setAddress5(optString(jObject, "address5"));
        } catch (Exception e) {
        }
        try {
            card.setCity(optString(jObject, "city"));
        } catch (Exception e) {
        }
        try {
            card.setState(optString(jObject, "state"));
        } catch (Exception e) {
        }
        try {
            card.setZipCode(optString(jObject, "zipCode"));
        } catch (Exception e) {
        }
        try {
            card.setCountry(optString(jObject, "country"));
        } catch (Exception e) {
        }
        try {
            // isVirtualCard stays as text like the other flags; enableLoadFunds below is the one
            // value this method turns into a boolean.
            card.setIsVirtualCard(optString(jObject, "isVirtualCard"));
        } catch (Exception e) {
        }
        try {
            card.setToCardProgramId(optString(jObject, "toCardProgramId"));
        } catch (Exception e) {
        }
        try {
            card.setShowExpiryDate(optString(jObject, "showExpiryDate"));
        } catch (Exception e) {
        }
        try {
            // Each nested list is parsed only when its key holds an array; otherwise getJSONArray
            // throws and the list property keeps its default. Elements go through parseCard, so
            // nested cards get the same treatment, their own nested lists included.
            JSONArray jArray = jObject.getJSONArray("purseAccountList");
            card.setPurseAccountList(parseLinkedCards(jArray));
        } catch (Exception e) {
        }
        try {
            JSONArray jArray = jObject.getJSONArray("sharedBalDiffProfCardsList");
            card.setSharedBalDiffProfCardsList(parseLinkedCards(jArray));
        } catch (Exception e) {
        }
        try {
            JSONArray jArray = jObject.getJSONArray("sharedBalSameProfCardsList");
            card.setSharedBalSameProfCardsList(parseLinkedCards(jArray));
        } catch (Exception e) {
        }
        try {
            JSONArray jArray = jObject.getJSONArray("availablePurseAccountList");
            card.setAvailablePurseAccountList(parseLinkedCards(jArray));
        } catch (Exception e) {
        }
        try {
            JSONArray jArray = jObject.getJSONArray("supplementeryCardsList");
            card.setSupplementeryCardsList(parseLinkedCards(jArray));
        } catch (Exception e) {
        }
        try {
            card.setExchangeRate(optString(jObject, "exchangeRate"));
        } catch (Exception e) {
        }
        try {
            card.setSelectable(optString(jObject, "selectable"));
        } catch (Exception e) {
        }
        try {
            card.setDisAllowC2CShare(optString(jObject, "disAlwC2CShareFunds"));
        } catch (Exception e) {
        }
        try {
            card.setCardProgAbrv(optString(jObject, "cardProgAbrv"));
        } catch (Exception e) {
        }
        try {
            // cardProgrameName is read here a second time with the same key, so the result equals
            // the first read.
            card.setCardProgrameName(optString(jObject, "cardProgrameName"));
        } catch (Exception e) {
        }
        try {
            // optBoolean gives false both when enableLoadFunds is absent and when it is explicitly
            // false.
            card.setEnableLoadFunds(optBoolean(jObject, "enableLoadFunds"));
        } catch (Exception e) {
        }
        try {
            card.setLoadFundAlwdCrdTypes(optString(jObject, "loadFundAlwdCrdTypes"));
        } catch (Exception e) {
        }
        try {
            // parseCreditLimits has no try blocks of its own, so a missing creditCardStatementVo
            // makes getJSONObject throw here and the statement property stays unset.
            card.setCreditCardStatementVo(parseCreditLimits(jObject.getJSONObject("creditCardStatementVo")));
        } catch (Exception e) {
        }
        try {
            card.setIsOrderPlasticEnabled(optString(jObject, "isOrderPlasticEnabled"));
        } catch (Exception e) {
        }
        try {
            card.setCompleteAddress(optString(jObject, "completeAddress"));
        } catch (Exception e) {
        }
        return card;
    }

    /**
     * Maps a saved credit card. Index and save type come from the outer object; the other fields
     * come from the nested creditCardInfo object, or from the outer object again when that nested
     * object is absent, because jObject is replaced only on success.
     */
    public CreditCardDetails parseCreditCard(JSONObject jObject) {
        CreditCardDetails card = new CreditCardDetails();
        try {
            // optInt stores -1 when the index is absent, so -1 here means no index was sent.
            card.setCreditCardIndex(optInt(jObject, "creditCardIndex"));
        } catch (Exception e) {
        }
        try {
            card.setCreditCardSaveType(optInt(jObject, "creditCardSaveType"));
        } catch (Exception e) {
        }
        // the remaining fields are read from the nested "creditCardInfo" object when present
        try {
            // On failure jObject still points at the outer object, so the reads below fall back to
            // its top-level keys.
            jObject = jObject.getJSONObject("creditCardInfo");
        } catch (JSONException e1) {
            Arrays.toString(e1.getStackTrace());
        }
        try {
            card.setAddress1(optString(jObject, "address1"));
        } catch (Exception e) {
        }
        try {
            card.setAddress2(optString(jObject, "address2"));
        } catch (Exception e) {
        }
        try {
            card.setCity(optString(jObject, "city"));
        } catch (Exception e) {
        }
        try {
            card.setCountryCode(optString(jObject, "countryCode"));
        } catch (Exception e) {
        }
        try {
            card.setCvv(optString(jObject, "cvv"));
        } catch (Exception e) {
        }
        try {
            // defaultCard becomes false when it is missing or not a boolean.
            card.setDefaultCardfalse(optBoolean(jObject, "defaultCard"));
        } catch (Exception e) {
        }
        try {
            card.setExpiryDateString(optString(jObject, "expiryDate"));
        } catch (Exception e) {
        }
        try {
            card.setFirstName(optString(jObject, "firstName"));
        } catch (Exception e) {
        }
        try {
            card.setLastName(optString(jObject, "lastName"));
        } catch (Exception e) {
        }
        try {
            card.setNetwork(optString(jObject, "network"));
        } catch (Exception e) {
        }
        try {
            // The nickname is copied into the nick field too, so both getters return the same
            // value.
            card.setNickName(optString(jObject, "nickName"));
            card.setNick(card.getNickName());
        } catch (Exception e) {
        }
        try {
            // The display number is derived from the masked number through
            // AmountFormatter.maskAccountNumber; if that call throws, the masked number is already
            // stored but the display number is not.
            card.setMaskedCreditCardNo(optString(jObject, "maskedCreditCardNo"));
            card.setNumber(AmountFormatter.maskAccountNumber(card.getMaskedCreditCardNo()));
        } catch (Exception e) {
        }
        try {
            card.setStateCode(optString(jObject, "stateCode"));
        } catch (Exception e) {
        }
        try {
            card.setZipCode(optString(jObject, "zipCode"));
        } catch (Exception e) {
        }
        // The balance is set to this fixed value for every parsed credit card, after all other
        // fields and regardless of the payload.
        card.setBalance(-0.000001);
        return card;
    }

    /**
     * Maps the three merchant identifiers as text; absent keys give null.
     */
    public Merchant parseMerchant(JSONObject jObject) {
        Merchant merchant = new Merchant();
        try {
            merchant.setMerCode(optString(jObject, "merCode"));
        } catch (Exception e) {
        }
        try {
            merchant.setMerAbrv(optString(jObject, "merAbrv"));
        } catch (Exception e) {
        }
        try {
            merchant.setMerName(optString(jObject, "merName"));
        } catch (Exception e) {
        }
        return merchant;
    }

    /**
     * Copies every top-level key into a HashMap with its value coerced to text, so nested objects
     * and arrays are stored as their JSON text. Nothing is caught, so any failure propagates and
     * no partial map is returned; the map does not keep the JSON key order.
     */
    public Map<String, String> parseStringMap(JSONObject jObject) throws JSONException {
        Iterator<String> keys = jObject.keys();
        Map<String, String> parsedMap = new HashMap<String, String>();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString is used, not optString, so empty values are kept as empty strings rather
            // than turned into null.
            parsedMap.put(key, jObject.getString(key));
        }
        return parsedMap;
    }

    /**
     * Maps an address record; the zip code comes from zipPostalCode, and absent keys become null.
     */
    public Address parseAddress(JSONObject jObject) {
        Address address = new Address();
        try {
            address.setSerialNo(optString(jObject, "addrSno"));
        } catch (Exception e) {
        }
        try {
            address.setCid(optString(jObject, "payeeCid"));
        } catch (Exception e) {
        }
        try {
            address.setStreet1(optString(jObject, "street1"));
        } catch (Exception e) {
        }
        try {
            address.setStreet2(optString(jObject, "street2"));
        } catch (Exception e) {
        }
        try {
            address.setCity(optString(jObject, "city"));
        } catch (Exception e) {
        }
        try {
            address.setState(optString(jObject, "state"));
        } catch (Exception e) {
        }
        try {
            address.setZipCode(optString(jObject, "zipPostalCode"));
        } catch (Exception e) {
        }
        return address;
    }

    /**
     * Maps a bank account. Masked and unmasked account and routing numbers are stored side by
     * side, and the permission flags stay as text.
     */
    public AccountDetails parseBankAccount(JSONObject jObject) {
        AccountDetails accountDetails = new AccountDetails();
        try {
            accountDetails.setAccountNickName(optString(jObject, "accountNickName"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setAccountSerialNo(optString(jObject, "accountSerialNo"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setAccountTitle(optString(jObject, "accountTitle"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setAccountType(optString(jObject, "accountType"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setAchType(optString(jObject, "achType"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setBankName(optString(jObject, "bankName"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setMaskedAccountNo(optString(jObject, "maskedAccountNo"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setAccountNo(optString(jObject, "accountNo"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setMaskedRoutingNo(optString(jObject, "maskedRoutingNo"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setRoutingNumber(optString(jObject, "routingNo"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setStatus(optString(jObject, "status"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setDeleteAllowed(optString(jObject, "deleteAllowed"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setEditAllowed(optString(jObject, "editAllowed"));
        } catch (Exception e) {
        }
        try {
            accountDetails.setVerificationAllowed(optString(jObject, "verificationAllowed"));
        } catch (Exception e) {
        }
        return accountDetails;
    }

    /**
     * Same bound and skipping rule as parseCardList; each readable element becomes a
     * CreditCardDetails through parseCreditCard.
     */
    public List<CreditCardDetails> parseCreditCardList(JSONArray jArray) {
        ArrayList<CreditCardDetails> creditCards = new ArrayList<CreditCardDetails>();
        JSONObject jObject = null;
        for (int i = 0; i <= jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            CreditCardDetails creditCard = parseCreditCard(jObject);
            creditCards.add(creditCard);
        }
        return creditCards;
    }

    /**
     * Has no try blocks: optString already absorbs JSONException, so only a null object would
     * throw here, and parseCard catches that.
     */
    private CreditCardAccount parseCreditLimits(JSONObject jObject) {
        CreditCardAccount creditCardAccount = new CreditCardAccount();

        creditCardAccount.setCashAdvanceLimit(optString(jObject, "cashAdvanceLimit"));

        creditCardAccount.setCreditLimit(optString(jObject, "creditLimit"));

        return creditCardAccount;
    }

    /**
     * Maps one direct deposit entry with the amount and effective date kept as text, not converted
     * to a number or a date.
     */
    private DirectDeposit parseDirectDeposit(JSONObject jObject) {
        DirectDeposit directDeposit = new DirectDeposit();
        try {
            directDeposit.setAmount(optString(jObject, "amount"));
        } catch (Exception e) {
        }
        try {
            directDeposit.setCardNo(optString(jObject, "cardNo"));
        } catch (Exception e) {
        }
        try {
            directDeposit.setDescription(optString(jObject, "description"));
        } catch (Exception e) {
        }
        try {
            directDeposit.setEffectiveDate(optString(jObject, "effectiveDate"));
        } catch (Exception e) {
            Arrays.toString(e.getStackTrace());
        }
        try {
            directDeposit.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            directDeposit.setCurrencySymbol(optString(jObject, "currencySymbol"));
        } catch (Exception e) {
        }
        try {
            directDeposit.setStatus(optString(jObject, "status"));
        } catch (Exception e) {
        }
        try {
            directDeposit.setIsPositiveVal(optString(jObject, "isPositiveVal"));
        } catch (Exception e) {
        }
        return directDeposit;
    }

    /**
     * Maps one mini-statement line entirely as text, amounts and dates included, with the device
     * type wrapped in its own DeviceType object.
     */
    private TransactionDetails parseMiniStatement(JSONObject jObject) {
        TransactionDetails item = new TransactionDetails();
        try {
            item.setARN(optString(jObject, "ARN"));
        } catch (Exception e) {
        }
        try {
            item.setMCC(optString(jObject, "MCC"));
        } catch (Exception e) {
        }
        try {
            item.setAcceptorNameAndLocation(optString(jObject, "acceptorNameAndLocation"));
        } catch (Exception e) {
            Arrays.toString(e.getStackTrace());
        }
        try {
            item.setAccountNumber(optString(jObject, "accountNumber"));
        } catch (Exception e) {
        }
        try {
            item.setAdditional(optString(jObject, "additional"));
        } catch (Exception e) {
        }
        try {
            item.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            item.setCurrencySymbol(optString(jObject, "currencySymbol"));
        } catch (Exception e) {
        }
        try {
            item.setAmount(optString(jObject, "amount"));
        } catch (Exception e) {
        }
        try {
            item.setBusinessDate(optString(jObject, "businessDate"));
        } catch (Exception e) {
        }
        try {
            item.setCardAcceptorId(optString(jObject, "cardAcceptorId"));
        } catch (Exception e) {
        }
        try {
            item.setDescription(optString(jObject, "description"));
        } catch (Exception e) {
        }
        try {
            item.setDeviceId(optString(jObject, "deviceId"));
        } catch (Exception e) {
        }
        try {
            // The device type comes from deviceType.type; if the nested object is absent, no
            // DeviceType is created and the property keeps its default.
            JSONObject child = jObject.getJSONObject("deviceType");
            DeviceType deviceType = new DeviceType();
            deviceType.setType(optString(child, "type"));
            item.setDeviceType(deviceType);
        } catch (Exception e) {
        }
        try {
            item.setMerchantName(optString(jObject, "merchantName"));
        } catch (Exception e) {
        }
        try {
            item.setMessageTypeIdentifier(optString(jObject, "messageTypeIdentifier"));
        } catch (Exception e) {
        }
        try {
            item.setTransDate(optString(jObject, "transDate"));
        } catch (Exception e) {
        }
        try {
            item.setTransId(optString(jObject, "transId"));
        } catch (Exception e) {
        }
        try {
            item.setTransTypeId(optString(jObject, "transTypeId"));
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * Same bound and skipping rule as parseCardList, but builds CardDetails2 objects through
     * parseCardBalance and tags each with the caller's type.
     */
    public List<CardDetails2> parseCardBalanceList(JSONArray jArray, int type) {
        ArrayList<CardDetails2> cards = new ArrayList<CardDetails2>();
        JSONObject jObject = null;
        for (int i = 0; i <= jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            CardDetails2 card = parseCardBalance(jObject);
            card.setCardType(type);
            cards.add(card);
        }
        return cards;
    }

    /**
     * A lighter card mapping than parseCard: availableBalance is the one numeric field, deposit
     * and transaction amounts and dates stay as text, and defaultCard and the opt flags become
     * booleans with false as the fallback.
     */
    private CardDetails2 parseCardBalance(JSONObject jObject) {
        CardDetails2 card = new CardDetails2();
        try {
            card.setAvailableBalance(jObject.getDouble("availableBalance"));
        } catch (Exception e) {
        }
        try {
            card.setCardDesign(optString(jObject, "cardDesign"));
        } catch (Exception e) {
        }
        try {
            card.setCardLogoId(optString(jObject, "cardLogoId"));
        } catch (Exception e) {
        }
        try {
            card.setCardNo(optString(jObject, "cardNo"));
        } catch (Exception e) {
        }
        try {
            card.setCardProgAbrv(optString(jObject, "cardProgAbrv"));
        } catch (Exception e) {
        }
        try {
            card.setCardProgramId(optString(jObject, "cardProgramId"));
        } catch (Exception e) {
        }
        try {
            card.setExpiryDate(optString(jObject, "expiryDate"));
        } catch (Exception e) {
        }
        try {
            card.setEncExpiryDate(optString(jObject, "encExpiryDate"));
        } catch (Exception e) {
        }
        try {
            card.setFlagIconURL(optString(jObject, "flagIconURL"));
        } catch (Exception e) {
        }
        try {
            // Last deposit and transaction values stay as text here, whereas parseCard reads
            // lastDepositAmount as a number and parses the dates.
            card.setLastDepositAmount(optString(jObject, "lastDepositAmount"));
        } catch (Exception e) {
        }
        try {
            card.setLastDepositDate(optString(jObject, "lastDepositDate"));
        } catch (Exception e) {
        }
        try {
            card.setLastTransAmount(optString(jObject, "lastTransAmount"));
        } catch (Exception e) {
        }
        try {
            card.setLastTransDate(optString(jObject, "lastTransDate"));
        } catch (Exception e) {
        }
        try {
            card.setLedgerBalance(optString(jObject, "ledgerBalance"));
        } catch (Exception e) {
        }
        try {
            card.setMaskedCardNo(optString(jObject, "maskedCardNo"));
        } catch (Exception e) {
        }
        try {
            card.setMoibleNo(optString(jObject, "moibleNo"));
        } catch (Exception e) {
        }
        try {
            // Opt-in and opt-out permissions become booleans, so an absent key reads as not
            // allowed.
            card.setOptInAllowed(optBoolean(jObject, "optInAllowed"));
        } catch (Exception e) {
        }
        try {
            card.setOptOutAllowed(optBoolean(jObject, "optOutAllowed"));
        } catch (Exception e) {
        }
        try {
            card.setStatusCode(optString(jObject, "statusCode"));
        } catch (Exception e) {
        }
        try {
            card.setType(optString(jObject, "type"));
        } catch (Exception e) {
        }
        try {
            card.setCardProgrameName(optString(jObject, "cardProgrameName"));
        } catch (Exception e) {
        }
        try {
            card.setCardReferenceNo(optString(jObject, "cardReferenceNo"));
        } catch (Exception e) {
        }
        try {
            card.setCardSerialNo(optString(jObject, "cardSerialNo"));
        } catch (Exception e) {
        }
        try {
            card.setFirstName(optString(jObject, "firstName"));
        } catch (Exception e) {
        }
        try {
            card.setLastName(optString(jObject, "lastName"));
        } catch (Exception e) {
        }
        try {
            card.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            card.setNickName(optString(jObject, "nickName"));
        } catch (Exception e) {
        }
        try {
            card.setCurrencySymbol(optString(jObject, "currencySymbol"));
        } catch (Exception e) {
        }
        try {
            card.setDefaultCard(optBoolean(jObject, "defaultCard"));
        } catch (Exception e) {
        }
        try {
            card.setEmail(optString(jObject, "email"));
        } catch (Exception e) {
        }
        try {
            card.setCurrencyDesc(optString(jObject, "currencyDesc"));
        } catch (Exception e) {
        }
        try {
            card.setBalanceTransferAllowed(optString(jObject, "balanceTransferAllowed"));
        } catch (Exception e) {
        }
        return card;
    }

    /**
     * Same bound and skipping rule as parseCardList, building PurseAccount objects through
     * parsePurseAccount and tagging each with the caller's type.
     */
    public List<PurseAccount> parsePurseAccounts(JSONArray jArray, int type) {
        ArrayList<PurseAccount> cards = new ArrayList<PurseAccount>();
        JSONObject jObject = null;
        for (int i = 0; i <= jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            PurseAccount card = parsePurseAccount(jObject);
            card.setCardType(type);
            cards.add(card);
        }
        return cards;
    }

    /**
     * Shares most of its keys with parseCardBalance, without encExpiryDate and
     * balanceTransferAllowed, and adds parent reference, block permission, address, exchange rate
     * and selectability. lastActivityDate is the one parsed date, reset to null on failure.
     */
    private PurseAccount parsePurseAccount(JSONObject jObject) {
        PurseAccount account = new PurseAccount();
        try {
            account.setAvailableBalance(jObject.getDouble("availableBalance"));
        } catch (Exception e) {
        }
        try {
            account.setCardDesign(optString(jObject, "cardDesign"));
        } catch (Exception e) {
        }
        try {
            account.setCardLogoId(optString(jObject, "cardLogoId"));
        } catch (Exception e) {
        }
        try {
            account.setCardNo(optString(jObject, "cardNo"));
        } catch (Exception e) {
        }
        try {
            account.setCardProgAbrv(optString(jObject, "cardProgAbrv"));
        } catch (Exception e) {
        }
        try {
            account.setCardProgramId(optString(jObject, "cardProgramId"));
        } catch (Exception e) {
        }
        try {
            account.setExpiryDate(optString(jObject, "expiryDate"));
        } catch (Exception e) {
        }
        try {
            account.setFlagIconURL(optString(jObject, "flagIconURL"));
        } catch (Exception e) {
        }
        try {
            account.setLastDepositAmount(optString(jObject, "lastDepositAmount"));
        } catch (Exception e) {
        }
        try {
            account.setLastDepositDate(optString(jObject, "lastDepositDate"));
        } catch (Exception e) {
        }
        try {
            account.setLastTransAmount(optString(jObject, "lastTransAmount"));
        } catch (Exception e) {
        }
        try {
            account.setLastTransDate(optString(jObject, "lastTransDate"));
        } catch (Exception e) {
        }
        try {
            account.setLedgerBalance(optString(jObject, "ledgerBalance"));
        } catch (Exception e) {
        }
        try {
            account.setMaskedCardNo(optString(jObject, "maskedCardNo"));
        } catch (Exception e) {
        }
        try {
            account.setMoibleNo(optString(jObject, "moibleNo"));
        } catch (Exception e) {
        }
        try {
            account.setOptInAllowed(optBoolean(jObject, "optInAllowed"));
        } catch (Exception e) {
        }
        try {
            account.setOptOutAllowed(optBoolean(jObject, "optOutAllowed"));
        } catch (Exception e) {
        }
        try {
            account.setStatusCode(optString(jObject, "statusCode"));
        } catch (Exception e) {
        }
        try {
            account.setType(optString(jObject, "type"));
        } catch (Exception e) {
        }
        try {
            account.setCardProgrameName(optString(jObject, "cardProgrameName"));
        } catch (Exception e) {
        }
        try {
            account.setCardReferenceNo(optString(jObject, "cardReferenceNo"));
        } catch (Exception e) {
        }
        try {
            account.setCardSerialNo(optString(jObject, "cardSerialNo"));
        } catch (Exception e) {
        }
        try {
            account.setFirstName(optString(jObject, "firstName"));
        } catch (Exception e) {
        }
        try {
            account.setLastName(optString(jObject, "lastName"));
        } catch (Exception e) {
        }
        try {
            account.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            account.setNickName(optString(jObject, "nickName"));
        } catch (Exception e) {
        }
        try {
            account.setCurrencySymbol(optString(jObject, "currencySymbol"));
        } catch (Exception e) {
        }
        try {
            account.setDefaultCard(optBoolean(jObject, "defaultCard"));
        } catch (Exception e) {
        }
        try {
            account.setEmail(optString(jObject, "email"));
        } catch (Exception e) {
        }
        try {
            account.setCurrencyDesc(optString(jObject, "currencyDesc"));
        } catch (Exception e) {
        }
        try {
            account.setParentCardReferenceNo(optString(jObject, "parentCardReferenceNo"));
        } catch (Exception e) {
        }
        try {
            account.setAllowBlockCard(optString(jObject, "allowBlockCard"));
        } catch (Exception e) {
        }
        try {
            // An absent or unparsable activity date ends as null through the catch branch.
            account.setLastActivityDate(CardUtils.parseServerDate(optString(jObject, "lastActivityDate")));
        } catch (Exception e) {
            account.setLastActivityDate(null);
        }
        try {
            account.setAddress1(optString(jObject, "address1"));
        } catch (Exception e) {
        }
        try {
            account.setAddress2(optString(jObject, "address2"));
        } catch (Exception e) {
        }
        try {
            account.setAddress3(optString(jObject, "address3"));
        } catch (Exception e) {
        }
        try {
            account.setAddress4(optString(jObject, "address4"));
        } catch (Exception e) {
        }
        try {
            account.setAddress5(optString(jObject, "address5"));
        } catch (Exception e) {
        }
        try {
            account.setCity(optString(jObject, "city"));
        } catch (Exception e) {
        }
        try {
            account.setState(optString(jObject, "state"));
        } catch (Exception e) {
        }
        try {
            account.setZipCode(optString(jObject, "zipCode"));
        } catch (Exception e) {
        }
        try {
            account.setCountry(optString(jObject, "country"));
        } catch (Exception e) {
        }
        try {
            account.setExchangeRate(optString(jObject, "exchangeRate"));
        } catch (Exception e) {
        }
        try {
            account.setSelectable(optString(jObject, "selectable"));
        } catch (Exception e) {
        }
        return account;
    }

    /**
     * Same bound and skipping rule as parseCardList; each readable element becomes an
     * AccountDetails through parseBankAccount.
     */
    public List<AccountDetails> parseBankAccountList(JSONArray jArray) {
        ArrayList<AccountDetails> accounts = new ArrayList<AccountDetails>();
        JSONObject jObject = null;
        for (int i = 0; i <= jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);

            } catch (JSONException e) {
                continue;
            }
            AccountDetails accountDetails = parseBankAccount(jObject);
            accounts.add(accountDetails);
        }
        return accounts;
    }

    /**
     * Writes status fields into the caller's response and returns it. balance is read as text
     * first so an empty value can be handled apart from a number.
     */
    public TransferResponse fillTransactionStatus(TransferResponse transaction, JSONObject jObject) {
        try {
            String balance = jObject.getString("balance");
            // Example: "125.50" stores 125.5, and a value the emptiness check flags stores -987.
            // Text that is not a number makes parseDouble throw, and a missing key makes getString
            // throw; both leave the balance unchanged.
            transaction.setBalance(CardUtils.isNullOrEmptyValue(balance) ? -987 : Double.parseDouble(balance));
        } catch (Exception e) {
        }
        try {
            transaction.setCustomerId(optString(jObject, "customerId"));
        } catch (Exception e) {
        }
        try {
            transaction.setFee(jObject.getDouble("fee"));
        } catch (Exception e) {
        }
        try {
            transaction.setReferenceId(optString(jObject, "referenceID"));
        } catch (Exception e) {
        }
        try {
            transaction.setTransId(optString(jObject, "transId"));
        } catch (Exception e) {
        }
        try {
            transaction.setTransferId(optString(jObject, "transferId"));
        } catch (Exception e) {
        }
        try {
            transaction.setTransferStatus(optString(jObject, "status"));
        } catch (Exception e) {
        }
        return transaction;
    }

    /**
     * Writes account fields into the payload object held by the response. getResponsePayload is
     * called once per field, so the payload must exist beforehand; if it is null, each setter call
     * throws, the exception is swallowed and nothing is written.
     */
    public void fillAccountPayload(TotalsResponse totalsResponse, JSONObject jObjectPayload) {
        try {
            totalsResponse.getResponsePayload().setAccountName(optString(jObjectPayload, "accountName"));
        } catch (Exception e) {
        }
        try {
            totalsResponse.getResponsePayload().setDdAccountNo(optString(jObjectPayload, "ddAccountNo"));
        } catch (Exception e) {
        }
        try {
            totalsResponse.getResponsePayload().setEncDDAccountNo(optString(jObjectPayload, "encDDAccountNo"));
        } catch (Exception e) {
        }
        try {
            totalsResponse.getResponsePayload().setAccountType(optString(jObjectPayload, "accountType"));
        } catch (Exception e) {
        }
        try {
            totalsResponse.getResponsePayload().setRoutingNumber(optString(jObjectPayload, "routingNumber"));
        } catch (Exception e) {
        }
        try {
            // isAccountMasked is stored as text; nothing here masks or unmasks the account number.
            totalsResponse.getResponsePayload().setIsAccountMasked(optString(jObjectPayload, "isAccountMasked"));
        } catch (Exception e) {
        }
        try {
            totalsResponse.getResponsePayload().setBankName(optString(jObjectPayload, "bankName"));
        } catch (Exception e) {
        }
    }

    /**
     * Builds a HashMap from an array of objects with key and value fields. One try covers the
     * whole loop, so the first element that lacks either field or is not an object ends parsing,
     * and the map holds only the entries read before it.
     */
    public Map<String, Object> parseKeyValueMap(JSONArray jArray) {
        Map<String, Object> table = new HashMap<String, Object>();
        try {
            JSONObject jObject;
            for (int i = 0; i < jArray.length(); i++) {
                jObject = jArray.getJSONObject(i);
                String key = jObject.getString("key");
                String value = jObject.getString("value");
                // An entry is dropped only when both sides are flagged empty, so a pair with one
                // empty side is still stored. A repeated key keeps the later value:
                // [{key:a,value:1},{key:a,value:2}] gives a=2.
                if (CardUtils.isNullOrEmptyValue(key) && CardUtils.isNullOrEmptyValue(value)) continue;
                table.put(key, value);
            }
        } catch (Exception e) {
        }
        return table;
    }

    /**
     * Same bound and skipping rule as parseCardList; each readable element becomes a LoginSession.
     */
    public List<LoginSession> parseLoginSessions(JSONArray jArray) {
        ArrayList<LoginSession> loginSessions = new ArrayList<LoginSession>();
        JSONObject jObject = null;
        for (int i = 0; i <= jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            LoginSession loginSession = parseLoginSession(jObject);
            loginSessions.add(loginSession);
        }
        return loginSessions;
    }

    /**
     * Maps session fields as text and attaches a UserAgentInfo built from userAgentBean when that
     * object exists.
     */
    private LoginSession parseLoginSession(JSONObject jObject) {
        LoginSession loginSession = new LoginSession();

        try {
            loginSession.setIsloggedIn(optString(jObject, "isloggedIn"));
        } catch (Exception e) {
        }
        try {
            loginSession.setLoginSerialNo(optString(jObject, "loginSerialNo"));
        } catch (Exception e) {
        }
        try {
            loginSession.setLoginDate(optString(jObject, "loginDate"));
        } catch (Exception e) {
        }
        try {
            loginSession.setLoginTime(optString(jObject, "loginTime"));
        } catch (Exception e) {
        }
        try {
            loginSession.setNodeIP(optString(jObject, "nodeIP"));
        } catch (Exception e) {
        }
        try {
            loginSession.setSessionId(optString(jObject, "sessionId"));
        } catch (Exception e) {
        }
        try {
            // A missing userAgentBean throws before setUserAgentBean, so the session keeps its
            // default user agent.
            UserAgentInfo userAgentBean = fillBrowserInfo(new UserAgentInfo(), jObject.getJSONObject("userAgentBean"));
            loginSession.setUserAgentBean(userAgentBean);
        } catch (Exception e) {
        }
        return loginSession;
    }

    /**
     * Fills and returns the same UserAgentInfo it was given; absent keys are stored as null.
     */
    private UserAgentInfo fillBrowserInfo(UserAgentInfo userAgentInfo, JSONObject jObject) {
        try {
            userAgentInfo.setBrowserUserAgent(optString(jObject, "browserUserAgent"));
        } catch (Exception e) {
            Arrays.toString(e.getStackTrace());
        }
        try {
            userAgentInfo.setLoginIp(optString(jObject, "loginIp"));
        } catch (Exception e) {
        }
        try {
            userAgentInfo.setOsVersion(optString(jObject, "osVersion"));
        } catch (Exception e) {
        }
        return userAgentInfo;
    }

    /**
     * Same rules as parseKeyValueMap, with one try over the whole loop, but key and value are
     * trimmed before storing.
     */
    public Map<String, Object> parseTrimmedKeyValues(JSONArray jArray) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jObject;
            for (int i = 0; i < jArray.length(); i++) {
                jObject = jArray.getJSONObject(i);
                String key = jObject.getString("key");
                String value = jObject.getString("value");
                if (CardUtils.isNullOrEmptyValue(key) && CardUtils.isNullOrEmptyValue(value)) continue;
                // The emptiness test ran on the untrimmed text, and keys that differ only in
                // surrounding spaces collide: " a " and "a" end as one entry holding the later
                // value.
                map.put(key.trim(), value.trim());
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Builds the top-level menu list. One try covers the loop, so an element that is not an object
     * stops parsing and the menus read before it are returned. Each element is filled by
     * fillMenuItem, which recurses into sub-menus.
     */
    public List<DashboardMenuItem> parseDashboardMenus(JSONArray jArray) {
        List<DashboardMenuItem> menus = new ArrayList<DashboardMenuItem>();
        try {
            JSONObject jMenuObject;
            for (int i = 0; i < jArray.length(); i++) {
                DashboardMenuItem menu = new DashboardMenuItem();
                jMenuObject = jArray.getJSONObject(i);
                fillMenuItem(jMenuObject, menu);
                menus.add(menu);
            }
        } catch (Exception e) {
        }
        return menus;
    }

    /**
     * Copies menu fields as text, the URL parameters as a string map, and sub-menus recursively;
     * nesting depth is limited only by the payload.
     */
    private void fillMenuItem(JSONObject jObject, DashboardMenuItem menu) {
        try {
            menu.setMenuDesc(optString(jObject, "menuDesc"));
        } catch (Exception e) {
        }
        try {
            menu.setMenuId(optString(jObject, "menuId"));
        } catch (Exception e) {
        }
        try {
            menu.setMenuName(optString(jObject, "menuName"));
        } catch (Exception e) {
        }
        try {
            // The menu order is stored as text; the list keeps array order and is not sorted here.
            menu.setMenuOrder(optString(jObject, "menuOrder"));
        } catch (Exception e) {
        }
        try {
            menu.setMenuType(optString(jObject, "menuType"));
        } catch (Exception e) {
        }
        try {
            menu.setMenuUrl(optString(jObject, "menuUrl"));
        } catch (Exception e) {
        }
        try {
            menu.setParentMenuId(optString(jObject, "parentMenuId"));
        } catch (Exception e) {
        }
        try {
            menu.setSeparatorNeeded(optString(jObject, "separatorNeeded"));
        } catch (Exception e) {
        }
        try {
            menu.setTaskId(optString(jObject, "taskId"));
        } catch (Exception e) {
        }
        try {
            menu.setCardsFilterAllowed(optString(jObject, "cardsFilterAllowed"));
        } catch (Exception e) {
        }
        try {
            menu.setUrlTarget(optString(jObject, "urlTarget"));
        } catch (Exception e) {
        }
        try {
            menu.setToolTip(optString(jObject, "toolTip"));
        } catch (Exception e) {
        }
        try {
            // parseStringMap throws on any failure, so a missing or malformed urlParamValue leaves
            // the parameter map unset rather than partly filled.
            Map<String, String> urlParamValues = parseStringMap(jObject.getJSONObject("urlParamValue"));
            menu.setUrlParamVelue(urlParamValues);
        } catch (Exception e) {
        }
        try {
            JSONArray jArray = jObject.getJSONArray("subMenu");
            // Sub-menus are set only for a non-empty array: subMenu [] leaves the list at its
            // default. Children are collected in a local list and assigned at the end, so one
            // unreadable child throws out of the loop and the menu gets no sub-menus at all, not a
            // partial list.
            if (jArray != null && jArray.length() > 0) {
                ArrayList<DashboardMenuItem> subMenus = new ArrayList<DashboardMenuItem>();
                for (int i = 0; i < jArray.length(); i++) {
                    DashboardMenuItem item = new DashboardMenuItem();
                    // Recursion reuses fillMenuItem, so each child can carry its own subMenu array
                    // and URL parameters.
                    fillMenuItem(jArray.getJSONObject(i), item);
                    subMenus.add(item);
                }
                menu.setSubMenus(subMenus);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills id, name and serial number of an existing payee; parsePayee calls it with the nested
     * bpPayees object and uses the id set here to choose the delivery window.
     */
    public void fillPayee(JSONObject jObject, Payee payee) {
        try {
            payee.setId(optString(jObject, "payeeId"));
        } catch (Exception e) {
        }
        try {
            payee.setName(optString(jObject, "payeeName"));
        } catch (Exception e) {
        }
        try {
            payee.setSerialNo(optString(jObject, "payeeSno"));
        } catch (Exception e) {
        }
    }

    /**
     * Copies personal and contact fields into the caller's object. The state name comes from
     * stateName and the state code from state; the home phone comes from phoneRes and the mobile
     * from mobileNo.
     */
    public void fillPersonalInfo(ContactInfo contactInfo, JSONObject jObject) {
        try {
            contactInfo.setFirstName(optString(jObject, "firstName"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setMiddleName(optString(jObject, "middleName"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setLastName(optString(jObject, "lastName"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setGender(optString(jObject, "gender"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setNickname(optString(jObject, "nickName"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setAddress1(optString(jObject, "address1"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setAddress2(optString(jObject, "address2"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setCity(optString(jObject, "city"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setCountry(optString(jObject, "country"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setCountryCode(optString(jObject, "countryCode"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setState(optString(jObject, "stateName"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setStateCode(optString(jObject, "state"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setPostalCode(optString(jObject, "postalCode"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setEmail(optString(jObject, "email"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setPhoneHome(optString(jObject, "phoneRes"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setPhoneMobile(optString(jObject, "mobileNo"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setSchoolZipCode(optString(jObject, "schoolZipCode"));
        } catch (Exception e) {
        }
        try {
            contactInfo.setWorkZipCode(optString(jObject, "workZipCode"));
        } catch (Exception e) {
        }
    }

    /**
     * Maps one alert configuration. Switch-like settings arrive as nested objects with a value
     * field, and each becomes true only for Y in any case. A missing nested object makes
     * getJSONObject throw, so that flag keeps its default.
     */
    public AlertEntry parseAlertSettings(JSONObject alertObject) {
        AlertEntry entry = new AlertEntry();
        try {
            entry.setId(optString(alertObject, "alertId"));
        } catch (Exception e) {
        }
        try {
            entry.setAllowChEdit(optString(alertObject, "allowChEdit"));
        } catch (Exception e) {
        }
        try {
            entry.setCutoverTime(optString(alertObject, "cutoverTime"));
        } catch (Exception e) {
        }
        try {
            entry.setTimeZone(optString(alertObject, "timeZone"));
        } catch (Exception e) {
        }
        try {
            entry.setAlertDetail(optString(alertObject, "alertDetail"));
        } catch (Exception e) {
        }
        try {
            entry.setType(optString(alertObject, "alertType"));
        } catch (Exception e) {
        }
        try {
            entry.setContactNumber(optString(alertObject, "contactNumber"));
        } catch (Exception e) {
        }
        try {
            entry.setEmail(optString(alertObject, "email"));
        } catch (Exception e) {
        }
        try {
            JSONObject jObject = alertObject.getJSONObject("active");
            String value = optString(jObject, "value");
            // Example: {"active":{"value":"y"}} sets true; "N" or an absent value sets false; no
            // active object leaves the flag untouched.
            entry.setActive("Y".equalsIgnoreCase(value));
        } catch (Exception e) {
        }
        try {
            // isVisible is a flat string, not a nested object, so an absent key still reaches the
            // setter and stores false.
            String isVisible = optString(alertObject, "isVisible");
            entry.setIsVisible("Y".equalsIgnoreCase(isVisible));
        } catch (Exception e) {
        }
        try {
            // The level keeps the raw value text; it is not compared with Y.
            JSONObject jObject = alertObject.getJSONObject("alertLevel");
            String value = optString(jObject, "value");
            entry.setLevel(value);
        } catch (Exception e) {
        }
        try {
            JSONObject jObject = alertObject.getJSONObject("useContactNumber");
            String value = optString(jObject, "value");
            entry.setSmsActive("Y".equalsIgnoreCase(value));
        } catch (Exception e) {
        }
        try {
            JSONObject jObject = alertObject.getJSONObject("useEmail");
            String value = optString(jObject, "value");
            entry.setEmailActive("Y".equalsIgnoreCase(value));
        } catch (Exception e) {
        }
        try {
            JSONObject jObject = alertObject.getJSONObject("useMobilePush");
            String value = optString(jObject, "value");
            entry.setPNActive("Y".equalsIgnoreCase(value));
        } catch (Exception e) {
        }
        try {
            // The amount is set before the type is read, so a threshold without a type object
            // keeps its amount but no type, and a threshold without a numeric amount sets neither.
            JSONObject jObjectThreshold = alertObject.getJSONObject("threshold");
            entry.setThresholdAmount(jObjectThreshold.getDouble("amount"));
            JSONObject jObject = jObjectThreshold.getJSONObject("type");
            String value = optString(jObject, "value");
            entry.setThresholdType(value);
        } catch (Exception e) {
        }
        try {
            // Category codes are collected in array order with empty entries skipped; the list is
            // assigned only after the whole array reads without error.
            ArrayList<String> list = new ArrayList<String>();
            JSONArray jArrayMCC = alertObject.getJSONArray("MCCs");
            String mcc = null;
            for (int i = 0; i < jArrayMCC.length(); i++) {
                // getString coerces numeric codes, so 5411 and "5411" both become the text "5411".
                mcc = jArrayMCC.getString(i);
                if (!CardUtils.isNullOrEmptyValue(mcc)) list.add(mcc);
            }
            entry.setMerchantCategories(list);
        } catch (Exception e) {
        }
        try {
            // Looks up a name for each code stored by the block above, so this block must stay
            // after it. getString throws on the first code missing from mccName, which abandons
            // the whole map; codes whose name is flagged empty are left out. Example: codes 5411
            // and 5812 with only 5411 named stores no map.
            JSONObject jObjectMCCMap = alertObject.getJSONObject("mccName");
            HashMap<String, String> map = new HashMap<String, String>();
            String mccName = null;
            for (int i = 0; i < entry.getMerchantCategories().size(); i++) {
                mccName = jObjectMCCMap.getString(entry.getMerchantCategories().get(i));
                if (!CardUtils.isNullOrEmptyValue(mccName))
                    map.put(entry.getMerchantCategories().get(i), mccName);
            }
            entry.setMCCMap(map);
        } catch (Exception e) {
        }
        return entry;
    }


    /**
     * Returns the non-empty strings of the array under key, in order, or null when the key is
     * missing, is not an array, or an element cannot be read. An empty array gives an empty list,
     * so callers must tell null apart from empty.
     */
    public List<String> parseStringList(JSONObject jObject, String key) {
        ArrayList<String> options = new ArrayList<String>();
        try {
            JSONArray jOptionsArray = jObject.getJSONArray(key);
            String option = null;
            for (int i = 0; i < jOptionsArray.length(); i++) {
                option = jOptionsArray.getString(i);
                if (!CardUtils.isNullOrEmptyValue(option)) options.add(option);
            }
            return options;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Copies load and transfer quote fields into the caller's object and returns it. Amounts and
     * fees stay as text except loadFee, read as a number into setFee; zipCode is written through
     * two setters, setZipCode and setZipcode.
     */
    public CardDetails fillLoadTransfer(JSONObject jObject, CardDetails cardDetails) {
        try {
            cardDetails.setAllowCurrencyExchange(optString(jObject, "allowCurrencyExchange"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setAmountCharged(optString(jObject, "amountCharged"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setConvertedLoadFee(optString(jObject, "convertedLoadFee"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setTransferAmount(optString(jObject, "transferAmount"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setTransferFee(optString(jObject, "transferFee"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setStateCode(optString(jObject, "stateCode"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setToCurrencyCode(optString(jObject, "toCurrencyCode"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setZipPostalCode(optString(jObject, "zipPostalCode"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setZipCode(optString(jObject, "zipCode"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setCountryCode(optString(jObject, "countryCode"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setCreditCardIndex(optString(jObject, "creditCardIndex"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setCreditCardStoreOption(optString(jObject, "creditCardStoreOption"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setEditAddressForCreditCard(optString(jObject, "editAddressForCreditCard"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setAddress1(optString(jObject, "address1"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setAddress2(optString(jObject, "address2"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setCity(optString(jObject, "city"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setCountry(optString(jObject, "country"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setFirstName(optString(jObject, "firstName"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setLastName(optString(jObject, "lastName"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setFee(jObject.getDouble("loadFee"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setState(optString(jObject, "state"));
        } catch (Exception e) {
        }
        try {
            cardDetails.setZipcode(optString(jObject, "zipCode"));
        } catch (Exception e) {
        }
        return cardDetails;
    }

    /**
     * Fills activation settings: the card profile from the nested activateCard object, flags as
     * text, and four option lists through parseStringList, which stores null for a list that is
     * absent.
     */
    public void fillCardActivation(JSONObject jObject, CardActivationFields cardActivationFields) {
        try {
            // Only JSONException is caught here; parseCardInfo handles its own field errors, so
            // the profile stays unset only when activateCard is missing or not an object.
            cardActivationFields.setActivateCard(parseCardInfo(jObject.getJSONObject("activateCard")));
        } catch (JSONException e1) {
            Arrays.toString(e1.getStackTrace());
        }
        try {
            cardActivationFields.setAdditionalZipCode(optString(jObject, "additionalZipCode"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setAddress1(optString(jObject, "address1"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setAddress2(optString(jObject, "address2"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setAddress3(optString(jObject, "address3"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setAllowMaskSSN(optString(jObject, "allowMaskSSN"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setAllowedType(optString(jObject, "allowedType"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setApplyAddressInformation(optString(jObject, "applyAddressInformation"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setApplyContactInfo(optString(jObject, "applyContactInfo"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setApplyDL(optString(jObject, "applyDL"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setApplyDOB(optString(jObject, "applyDOB"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setApplyFID(optString(jObject, "applyFID"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setApplySSN(optString(jObject, "applySSN"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setApplySetPIN(optString(jObject, "applySetPIN"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setCardActAddOptions(parseStringList(jObject, "cardActAddOptions"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setCardActAuthenticationOptions(parseStringList(jObject, "cardActAuthenticationOptions"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setCardActOptions(parseStringList(jObject, "cardActOptions"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setCardActVerificationOptions(parseStringList(jObject, "cardActVerificationOptions"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setCity(optString(jObject, "city"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setCountryCode(optString(jObject, "countryCode"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setNonUSCipAct(optString(jObject, "nonUSCipAct"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setParamCounter(optString(jObject, "paramCounter"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setPaymentRefNoMTCN(optString(jObject, "paymentRefNoMTCN"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setShowRegistration(optString(jObject, "showRegistration"));
        } catch (Exception e) {
        }
        try {
            cardActivationFields.setState(optString(jObject, "state"));
        } catch (Exception e) {
        }
    }

    /**
     * Maps the identity and contact profile of the card being activated. Everything is stored as
     * text, the split phone and SSN parts included, each part kept exactly as sent.
     */
    private CardProfile parseCardInfo(JSONObject jObject) {
        CardProfile cardProfile = new CardProfile();
        try {
            cardProfile.setCardNo(optString(jObject, "cardNo"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setCardPrgCountryCode(optString(jObject, "cardPrgCountryCode"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setChIdntfType(optString(jObject, "chIdntfType"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setContactEmailConfirm(optString(jObject, "contactEmailConfirm"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setDob2(optString(jObject, "dob2"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setDriverLicenseNo(optString(jObject, "driverLicenseNo"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setDriverLicenseState(optString(jObject, "driverLicenseState"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setDriversLiscenceStateName(optString(jObject, "driversLiscenceStateName"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setDrivingLicesneNo(optString(jObject, "drivingLicesneNo"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setDrivingLicesneState(optString(jObject, "drivingLicesneState"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setFirstName(optString(jObject, "firstName"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setForeignIdCountry(optString(jObject, "foreignIdCountry"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setForeignIdCountryName(optString(jObject, "foreignIdCountryName"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setForeignIdNo(optString(jObject, "foreignIdNo"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setForeignIdType(optString(jObject, "foreignIdType"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setForeignIdTypeName(optString(jObject, "foreignIdTypeName"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setHomePH(optString(jObject, "homePH"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setHomePH1(optString(jObject, "homePH1"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setHomePH2(optString(jObject, "homePH2"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setHomePH3(optString(jObject, "homePH3"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setHomePhone(optString(jObject, "homePhone"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setIsSupCard(optString(jObject, "isSupCard"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setLastName(optString(jObject, "lastName"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setMaskedSSN(optString(jObject, "maskedSSN"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setMobilePH(optString(jObject, "mobilePH"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setMobilePH1(optString(jObject, "mobilePH1"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setMobilePH2(optString(jObject, "mobilePH2"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setMobilePH3(optString(jObject, "mobilePH3"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setMobilePH(optString(jObject, "mobilePH"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setOfacAvsRequired(optString(jObject, "ofacAvsRequired"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setPinLength(optString(jObject, "pinLength"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setProfileInfo(optString(jObject, "profileInfo"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setSsn(optString(jObject, "ssn"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setSsn1(optString(jObject, "ssn1"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setSsn2(optString(jObject, "ssn2"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setSsn3(optString(jObject, "ssn3"));
        } catch (Exception e) {
        }
        try {
            cardProfile.setSsnDlRequired(optString(jObject, "ssnDlRequired"));
        } catch (Exception e) {
        }
        return cardProfile;
    }

    /**
     * Fills one card program and its fee list. Fees are inner-class instances created through
     * cardPlanResponse, so that argument must be non-null: creating one with a null outer object
     * throws NullPointerException, which the JSONException catch below does not handle.
     */
    public void fillCardProgram(CardProgram cardProgram, JSONObject jObject, CardPlanResponse cardPlanResponse) {
        try {
            cardProgram.setCardProgramId(optString(jObject, "cardProgramId"));
        } catch (Exception e) {
        }
        try {
            cardProgram.setCardProgramDesc(optString(jObject, "cardProgramDesc"));
        } catch (Exception e) {
        }
        try {
            cardProgram.setCardProgramName(optString(jObject, "cardProgramName"));
        } catch (Exception e) {
        }
        try {
            cardProgram.setCurrencyCode(optString(jObject, "currencyCode"));
        } catch (Exception e) {
        }
        try {
            cardProgram.setCurrentCardProgram(optBoolean(jObject, "currentCardProgram"));
        } catch (Exception e) {
        }
        try {
            cardProgram.setCurrentCardProgram(optBoolean(jObject, "currentCardProgram"));
        } catch (Exception e) {
        }
        JSONArray jArray = null;
        try {
            // If serviceFee is absent, jArray stays null, the loop guard stops at once, and the
            // program gets an empty fee list rather than none.
            jArray = jObject.getJSONArray("serviceFee");
        } catch (JSONException e1) {
            Arrays.toString(e1.getStackTrace());
        }
        JSONObject child = null;
        ArrayList<CardPlanResponse.ServiceFee> serviceFee = new ArrayList<CardPlanResponse.ServiceFee>();
        for (int i = 0; jArray != null && i < jArray.length(); i++) {
            // Elements are handled one by one: one that is not an object is logged and skipped,
            // and the rest are still added in order.
            try {
                child = jArray.getJSONObject(i);
                ServiceFee fee = cardPlanResponse.new ServiceFee();
                fillServiceFee(fee, child);
                serviceFee.add(fee);
            } catch (JSONException e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            }
        }
        cardProgram.setServiceFee(serviceFee);
    }

    /**
     * Service id and name are text; the fee is a number left at its default when missing.
     */
    private void fillServiceFee(ServiceFee fee, JSONObject jObject) {
        try {
            fee.setServiceId(optString(jObject, "serviceId"));
        } catch (Exception e) {
        }
        try {
            fee.setServiceName(optString(jObject, "serviceName"));
        } catch (Exception e) {
        }
        try {
            fee.setServiceFee(jObject.getDouble("serviceFee"));
        } catch (Exception e) {
        }
    }

    /**
     * Builds the plan list from an array of program objects, logging and skipping elements that
     * are not objects. The response's list is replaced even for an empty array, which yields an
     * empty list.
     */
    public void fillCardPlans(CardPlanResponse response, JSONArray jArray) {
        JSONObject jObject = null;
        ArrayList<CardProgram> cardPlans = new ArrayList<CardPlanResponse.CardProgram>();
        for (int i = 0; i < jArray.length(); i++) {
            try {
                // response.new binds the program to this response, so a null response throws
                // NullPointerException here, outside what the JSONException catch handles.
                jObject = jArray.getJSONObject(i);
                CardProgram cardProgram = response.new CardProgram();
                fillCardProgram(cardProgram, jObject, response);
                cardPlans.add(cardProgram);
            } catch (JSONException e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            }
        }
        response.setCardPlanList(cardPlans);
    }

    /**
     * Collects card numbers as text; getString coerces numeric entries, so 4111 and "4111" both
     * become "4111", and unreadable entries are skipped. The response's list is replaced even when
     * the array is empty.
     */
    public void fillCards(CardSummary response, JSONArray jArray) {
        String cardNo = null;
        ArrayList<String> cards = new ArrayList<String>();
        for (int i = 0; i < jArray.length(); i++) {
            try {
                cardNo = jArray.getString(i);
                cards.add(cardNo);
            } catch (Exception e) {
            }
        }
        response.setCards(cards);
    }

    /**
     * Fills and returns the caller's version response; all six fields are text, and absent keys
     * overwrite earlier values with null.
     */
    public AppVersionResponse fillAppVersion(AppVersionResponse appVersionResponse, JSONObject jObject) {
        try {
            appVersionResponse.setAppRunningStateCode(optString(jObject, "appRunningStateCode"));
        } catch (Exception e) {
        }
        try {
            appVersionResponse.setAppRunningStateName(optString(jObject, "appRunningStateName"));
        } catch (Exception e) {
        }
        try {
            appVersionResponse.setAppStoreUrl(optString(jObject, "appStoreUrl"));
        } catch (Exception e) {
        }
        try {
            appVersionResponse.setAppUpdateMessage(optString(jObject, "appUpdateMessage"));
        } catch (Exception e) {
        }
        try {
            appVersionResponse.setDirectStoreUrl(optString(jObject, "directStoreUrl"));
        } catch (Exception e) {
        }
        try {
            appVersionResponse.setVersionNo(optString(jObject, "versionNo"));
        } catch (Exception e) {
        }
        return appVersionResponse;
    }

    /**
     * Same rules as parseKeyValueMap, but a LinkedHashMap keeps entries in array order; a repeated
     * key keeps its first position and takes the later value.
     */
    public Map<String, String> parseOrderedMap(JSONArray jArray) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        try {
            JSONObject jObject;
            for (int i = 0; i < jArray.length(); i++) {
                jObject = jArray.getJSONObject(i);
                String key = jObject.getString("key");
                String value = jObject.getString("value");
                if (CardUtils.isNullOrEmptyValue(key) && CardUtils.isNullOrEmptyValue(value)) continue;
                map.put(key, value);
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Turns task names into deposit flags by comparing each, ignoring case, with the two
     * DepositStatus constants. Flags are only switched on, so a status reused across calls keeps
     * earlier true values, and unmatched names are ignored. A JSONException from an unreadable
     * element propagates to the caller after any flags set by earlier elements.
     */
    public void fillTaskFlags(DepositStatus directDepositStatus, JSONArray jTaskArray) throws JSONException {
        String taskName = null;
        for (int i = 0; i < jTaskArray.length(); i++) {
            taskName = jTaskArray.getString(i);
            if (taskName.equalsIgnoreCase(DepositStatus.DIRECT_DEPOSIT_TASK)) directDepositStatus.setDirectDepositOn(true);
            else if (taskName.equalsIgnoreCase(DepositStatus.MINI_DEPOSIT_TASK)) directDepositStatus.setMiniDepositOn(true);
        }
    }

    /**
     * Parses each element through parseMiniStatement into one growing list, logging and skipping
     * elements that are not objects.
     */
    public void fillMiniStatements(MiniStatementResult miniStatementResult, JSONArray jArray) {
        JSONObject jObject = null;
        ArrayList<TransactionDetails> recentTransactions = new ArrayList<TransactionDetails>();
        for (int i = 0; i < jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);
                TransactionDetails transactionDetails = parseMiniStatement(jObject);
                recentTransactions.add(transactionDetails);
            } catch (JSONException e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            }
            // The list is handed to the result inside the loop, so an empty array never calls the
            // setter and leaves the result's list as it was; otherwise the same list object is
            // assigned on each pass.
            miniStatementResult.setMiniStatements(recentTransactions);
        }
    }

    /**
     * Same pattern as fillMiniStatements for direct deposits: unreadable elements are logged and
     * skipped, and the list is assigned inside the loop, so an empty array leaves the response's
     * list untouched.
     */
    public void fillDirectDeposits(DirectDepositInfo directDepositResponse, JSONArray jArray) {
        JSONObject jObject = null;
        ArrayList<DirectDeposit> directDeposits = new ArrayList<DirectDeposit>();
        for (int i = 0; i < jArray.length(); i++) {
            try {
                jObject = jArray.getJSONObject(i);
                DirectDeposit directDeposit = parseDirectDeposit(jObject);
                directDeposits.add(directDeposit);
            } catch (JSONException e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            }
            directDepositResponse.setDirectPeposits(directDeposits);
        }
    }
}
