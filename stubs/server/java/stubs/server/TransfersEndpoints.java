/*
 * Serves the transfer, linked bank account and bill pay calls by reading and changing the
 * signed-in cardholder's JSON held by the server, so each change lasts for the server's run. Each
 * handler reads request parameters, finds cards, bank accounts, payees, payments or transfers by
 * id in the cardholder's lists (most of these lists are created empty on first use), checks them,
 * and answers Reply.ok or Reply.error with a short code. A transfer or payment dated today or
 * earlier moves balances at once and is stored with status "S"; a later one is stored as "H" and
 * moves nothing. Edit and cancel calls accept only "H" records. Fees and per-dollar exchange rates
 * come from the data's "transferConfig", so a cross rate is the ratio of two per-dollar rates. New
 * ids come from the current list size, as in TR1001, BP5001 or BA01.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.server.CardServer.Reply;
import stubs.server.CardServer.Request;

/**
 * Endpoints of the transfer jobs: card to card (with currency conversion), card to bank, bank to
 * card, the transfer history, scheduled transfers (view, edit, cancel), the service fees and the
 * linked bank (ACH) accounts (list, add, edit, delete, verify by test deposits), and bill pay
 * (payees, payments now or scheduled, their history, edit and cancel). Money moves between the signed-in cardholder's cards in the server's data ("cardsList"); each
 * transfer is kept in the cardholder's "transfers" list. Fees and exchange rates come from the
 * data file's "transferConfig".
 */
final class TransfersEndpoints {

    /** Transfer status codes: done, scheduled, cancelled. */
    static final String DONE = "S", SCHEDULED = "H", CANCELLED = "X";
    /** ownerAchType of a transfer: bank to card "1", card to bank "2", card to card "N". */
    static final String B2C = "1", C2B = "2", C2C = "N";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private TransfersEndpoints() {
    }

    static void registerAll(CardServer server) {
        server.register("enableC2CPurseParameter", true, (s, r) -> Reply.ok(new JsonPrimitive(config(s).get("c2cOneTimeOnly").getAsString())));
        server.register("retrieveServiceFee", true, (s, r) -> Reply.ok(new JsonPrimitive(fee(s, r.param("serviceId")))));
        server.register("fetchC2CFeeExchRate", true, TransfersEndpoints::c2cFee);
        server.register("convertCurrencyExchRate", true, TransfersEndpoints::convert);
        server.register("makeC2CTransferExchRate", true, (s, r) -> c2c(s, r, false));
        server.register("editC2CTransfer", true, (s, r) -> c2c(s, r, true));
        server.register("makeC2BTransfer", true, (s, r) -> bank(s, r, C2B, false));
        server.register("editC2BTransfer", true, (s, r) -> bank(s, r, C2B, true));
        server.register("makeB2CTransfer", true, (s, r) -> bank(s, r, B2C, false));
        server.register("editB2CTransfer", true, (s, r) -> bank(s, r, B2C, true));
        server.register("showC2BSupplementaryCards", true, TransfersEndpoints::supplementary);
        server.register("showB2CSupplementaryCards", true, TransfersEndpoints::supplementary);
        server.register("getTransferHistory", true, (s, r) -> Reply.ok(list(r, false)));
        server.register("getScheduledTransferHistory", true, (s, r) -> Reply.ok(list(r, true)));
        server.register("viewTransferDetail", true, TransfersEndpoints::detail);
        server.register("cancelTransfer", true, TransfersEndpoints::cancel);

        server.register("achAccountEnabledSection", true, (s, r) -> Reply.ok(config(s).get("achSections")));
        server.register("fetchACHAccountsList", true, (s, r) -> Reply.ok(bankAccounts(r)));
        server.register("fetchACHAgreement", true, (s, r) -> Reply.ok(config(s).get("achAgreement")));
        server.register("fetchACHFee", true, (s, r) -> Reply.ok(new JsonPrimitive(fee(s, "ACH_VERIFY"))));
        server.register("createACHAccount", true, TransfersEndpoints::createBankAccount);
        server.register("editACHAccount", true, TransfersEndpoints::editBankAccount);
        server.register("deleteACHAccount", true, TransfersEndpoints::deleteBankAccount);
        server.register("verifyACHAccount", true, TransfersEndpoints::verifyBankAccount);
        server.register("fetchAmountFields", true, (s, r) -> Reply.ok(config(s).get("verifyAmountFields")));
        server.register("fetchListData", false, (s, r) -> Reply.ok(s.data().get("listData")));

        server.register("listPayee", true, (s, r) -> Reply.ok(list(r.session.cardholder, "payees")));
        server.register("makePayment", true, (s, r) -> pay(s, r, false));
        server.register("editPayment", true, (s, r) -> pay(s, r, true));
        server.register("cancelPayment", true, TransfersEndpoints::cancelPayment);
        server.register("viewPaymentHistory", true, (s, r) -> Reply.ok(payments(r, false)));
        server.register("listScheduledPayments", true, (s, r) -> Reply.ok(payments(r, true)));
        server.register("searchPayeeByName", true, TransfersEndpoints::searchPayees);
        server.register("addPayee", true, (s, r) -> savePayee(s, r, false));
        server.register("editPayee", true, (s, r) -> savePayee(s, r, true));
        server.register("deletePayee", true, TransfersEndpoints::deletePayee);
    }

    /**
     * The billers of the data file's directory whose name contains the text asked for, each with
     * its addresses, a page (pageNo, from 0) at a time; the total count goes at the top level.
     */
    private static Reply searchPayees(CardServer server, Request request) {
        String name = text(request, "payeeName").toLowerCase(Locale.US);
        JsonArray found = new JsonArray();
        for (JsonElement e : config(server).getAsJsonArray("billerDirectory"))
            if (e.getAsJsonObject().get("payeeName").getAsString().toLowerCase(Locale.US).contains(name))
                found.add(e);
        int from = request.param("pageNo") == null ? 0 : Integer.parseInt(request.param("pageNo")) * PAYEE_PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAYEE_PAGE_SIZE); i++)
            page.add(found.get(i));
        return Reply.ok(page).top("payeeTotalCount", new JsonPrimitive(String.valueOf(found.size())));
    }

    private static final int PAYEE_PAGE_SIZE = 10;

    static JsonObject biller(CardServer server, String serialNo) {
        for (JsonElement e : config(server).getAsJsonArray("billerDirectory"))
            if (e.getAsJsonObject().get("payeeSno").getAsString().equals(serialNo))
                return e.getAsJsonObject();
        return null;
    }

    /**
     * Adds a biller from the directory to the cardholder's payees with their account number at it,
     * or (edit) changes a payee's nickname, account number and address; answers the payee list.
     * Each payee gets its own serial number (bpPayees.payeeSno, which the app sends back as
     * payeeSrNo); bpPayees.payeeId names the biller.
     */
    private static Reply savePayee(CardServer server, Request request, boolean edit) {
        String account = text(request, "consumerAcctNo");
        if (account.isEmpty())
            return Reply.error("VFD", "Please enter your account number with this payee.");
        JsonObject payee;
        if (edit) {
            payee = payee(request, request.param("payeeSrNo"));
            if (payee == null || !payee.get("consumerAcctNo").getAsString().equals(request.param("prevConsumerAcctNo")))
                return Reply.error("PNF", "Payee not found.");
        } else {
            JsonObject biller = biller(server, text(request, "payeeSrNo"));
            if (biller == null)
                return Reply.error("PNF", "Please select a payee from the directory.");
            JsonArray payees = list(request.session.cardholder, "payees");
            for (JsonElement e : payees)
                if (e.getAsJsonObject().getAsJsonObject("bpPayees").get("payeeId").getAsString().equals(biller.get("payeeId").getAsString())
                        && e.getAsJsonObject().get("consumerAcctNo").getAsString().equals(account))
                    return Reply.error("DUP", "This payee is already in your list.");
            payee = new JsonObject();
            JsonObject ids = new JsonObject();
            for (String key : new String[]{"payeeId", "payeeName"})
                ids.add(key, biller.get(key));
            int n = payees.size();
            do
                ids.addProperty("payeeSno", String.format(Locale.US, "CP%02d", ++n));
            while (payee(request, ids.get("payeeSno").getAsString()) != null);
            payee.add("bpPayees", ids);
            payee.addProperty("defaultCardFee", biller.has("defaultCardFee") ? biller.get("defaultCardFee").getAsDouble() : 0);
            payee.addProperty("currencyCode", "USD");
            payee.addProperty("currencySymbol", "$");
            payee.addProperty("nextSchAmount", 0.0);
            payee.addProperty("lastProcessedAmount", 0.0);
            list(request.session.cardholder, "payees").add(payee);
        }
        String nick = text(request, "payeeNick");
        payee.addProperty("payeeNick", nick.isEmpty() ? payee.getAsJsonObject("bpPayees").get("payeeName").getAsString() : nick);
        payee.addProperty("consumerAcctNo", account);
        JsonObject address = new JsonObject();
        address.addProperty("addrSno", text(request, "addressSrNo"));
        address.addProperty("street1", text(request, "street1"));
        address.addProperty("city", text(request, "city"));
        address.addProperty("state", text(request, "state"));
        address.addProperty("zipPostalCode", text(request, "zipPostalCode"));
        JsonObject biller = edit ? null : biller(server, text(request, "payeeSrNo"));
        if (biller != null) // a directory address chosen by its serial number
            for (JsonElement e : biller.getAsJsonArray("bpPayeeAddrsSet"))
                if (e.getAsJsonObject().get("addrSno").getAsString().equals(text(request, "addressSrNo")))
                    address = e.getAsJsonObject().deepCopy();
        address.addProperty("accountNickName", payee.get("payeeNick").getAsString());
        payee.add("bpPayeeAddrs", address);
        return Reply.ok(list(request.session.cardholder, "payees"));
    }

    /** Removes a payee; its scheduled payments are cancelled with it. */
    private static Reply deletePayee(CardServer server, Request request) {
        JsonObject payee = payee(request, request.param("payeeSrNo"));
        if (payee == null || !payee.get("consumerAcctNo").getAsString().equals(request.param("consumerAcctNo")))
            return Reply.error("PNF", "Payee not found.");
        list(request.session.cardholder, "payees").remove(payee);
        String serial = payee.getAsJsonObject("bpPayees").get("payeeSno").getAsString();
        for (JsonElement e : list(request.session.cardholder, "payments")) {
            JsonObject p = e.getAsJsonObject();
            if (SCHEDULED.equals(p.get("statusId").getAsString()) && serial.equals(p.getAsJsonObject("bpPayees").get("payeeSno").getAsString()))
                p.addProperty("statusId", CANCELLED);
        }
        return Reply.ok(null);
    }

    static JsonArray list(JsonObject holder, String name) {
        if (!holder.has(name))
            holder.add(name, new JsonArray());
        return holder.getAsJsonArray(name);
    }

    /** The cardholder's payee with this serial number of its own. */
    static JsonObject payee(Request request, String serialNo) {
        if (serialNo != null)
            for (JsonElement e : list(request.session.cardholder, "payees"))
                if (serialNo.equals(e.getAsJsonObject().getAsJsonObject("bpPayees").get("payeeSno").getAsString()))
                    return e.getAsJsonObject();
        return null;
    }

    static JsonObject payment(Request request, String transId) {
        if (transId != null)
            for (JsonElement e : list(request.session.cardholder, "payments"))
                if (transId.equals(e.getAsJsonObject().get("transId").getAsString()))
                    return e.getAsJsonObject();
        return null;
    }

    /** The scheduled payments, or the others, newest first, each with its payee's address. */
    static JsonArray payments(Request request, boolean scheduled) {
        JsonArray out = new JsonArray();
        JsonArray all = list(request.session.cardholder, "payments");
        for (int i = all.size() - 1; i >= 0; i--)
            if (SCHEDULED.equals(all.get(i).getAsJsonObject().get("statusId").getAsString()) == scheduled)
                out.add(withPayeeAddress(request, all.get(i).getAsJsonObject()));
        return out;
    }

    /** A copy of the payment with the street, city, state and zip of its payee's address, as the payment's details show them. */
    static JsonObject withPayeeAddress(Request request, JsonObject payment) {
        JsonObject out = payment.deepCopy();
        JsonObject payee = payee(request, payment.getAsJsonObject("bpPayees").get("payeeSno").getAsString());
        if (payee != null && payee.has("bpPayeeAddrs"))
            for (String key : new String[] {"street1", "city", "state", "zipPostalCode"})
                if (payee.getAsJsonObject("bpPayeeAddrs").has(key))
                    out.add(key, payee.getAsJsonObject("bpPayeeAddrs").get(key));
        return out;
    }

    /**
     * Pays a payee from a card: on today's date the amount plus the payee's fee leaves the card at
     * once; a later date keeps it scheduled. An edit changes a scheduled payment. The payload is
     * the payment's id.
     */
    private static Reply pay(CardServer server, Request request, boolean edit) {
        JsonObject card = card(request, request.param("cardReferenceNo"));
        JsonObject payee = payee(request, request.param("payeeSrNo"));
        Double amount = amount(request.param("amount"));
        JsonObject old = edit ? payment(request, request.param("transId")) : null;
        if (edit && (old == null || !SCHEDULED.equals(old.get("statusId").getAsString())))
            return Reply.error("PNF", "This payment can no longer be changed.");
        if (card == null)
            return Reply.error("ICN", "Please select a card.");
        if (payee == null)
            return Reply.error("PNF", "Please select a payee.");
        if (amount == null)
            return Reply.error("VFD", "Please enter a valid amount.");
        Date date;
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            f.setLenient(false);
            date = f.parse(request.param("schdDate"));
        } catch (Exception e) {
            return Reply.error("VFD", "Please select a valid payment date.");
        }
        double fee = payee.has("defaultCardFee") ? payee.get("defaultCardFee").getAsDouble() : 0;
        boolean now = !later(date);
        if (now && balance(card) < amount + fee)
            return Reply.error("INF", "Insufficient funds on the card.");
        String day = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);

        JsonArray all = list(request.session.cardholder, "payments");
        JsonObject p = old;
        if (p == null) {
            p = new JsonObject();
            p.addProperty("transId", "BP" + (5001 + all.size()));
        }
        p.addProperty("payeeName", payee.getAsJsonObject("bpPayees").get("payeeName").getAsString());
        p.add("bpPayees", payee.get("bpPayees"));
        p.addProperty("cardNo", card.get("maskedCardNo").getAsString());
        p.addProperty("cardReffrenceNo", card.get("cardReferenceNo").getAsString());
        p.addProperty("consumerAcctNo", payee.get("consumerAcctNo").getAsString());
        p.addProperty("amount", amount);
        p.addProperty("currencyCode", card.get("currencyCode").getAsString());
        p.addProperty("currencySymbol", card.get("currencySymbol").getAsString());
        p.addProperty("paymentSchdDate", day);
        p.addProperty("logDate", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date()));
        p.addProperty("statusId", now ? DONE : SCHEDULED);
        if (now) {
            p.addProperty("paymentRespDate", day);
            setBalance(card, balance(card) - amount - fee);
            payee.addProperty("lastProcessedAmount", amount);
            payee.addProperty("lastProcessedDate", day);
        }
        if (old == null)
            all.add(p);
        return Reply.ok(new JsonPrimitive(p.get("transId").getAsString()));
    }

    /** Cancels a scheduled payment. */
    private static Reply cancelPayment(CardServer server, Request request) {
        JsonObject p = payment(request, request.param("transId"));
        if (p == null)
            return Reply.error("PNF", "Payment not found.");
        if (!SCHEDULED.equals(p.get("statusId").getAsString()))
            return Reply.error("PNC", "Only a scheduled payment can be cancelled.");
        p.addProperty("statusId", CANCELLED);
        return Reply.ok(null);
    }

    static JsonObject config(CardServer server) {
        return server.data().getAsJsonObject("transferConfig");
    }

    /** The fee of the service id, 0 when the data file names none. */
    static double fee(CardServer server, String serviceId) {
        JsonObject fees = config(server).getAsJsonObject("serviceFees");
        return serviceId != null && fees.has(serviceId) ? fees.get(serviceId).getAsDouble() : 0;
    }

    /** Units of the currency per US dollar; null for a currency the data file lacks. */
    static Double perDollar(CardServer server, String currency) {
        JsonObject rates = config(server).getAsJsonObject("exchangeRates");
        return currency != null && rates.has(currency) ? rates.get(currency).getAsDouble() : null;
    }

    /** How many units of "to" one unit of "from" buys. */
    static double rate(CardServer server, String from, String to) {
        return perDollar(server, to) / perDollar(server, from);
    }

    /** The rate the request names: one unit of the currency asked for in the other of the two. */
    static double namedRate(CardServer server, String from, String to, String currency) {
        return to.equals(currency) ? rate(server, to, from) : rate(server, from, to);
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static Double amount(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            return value > 0 ? value : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The cardholder's card (or Movo coin, which a card-to-card transfer reloads) with this reference number, or null. */
    static JsonObject card(Request request, String referenceNo) {
        if (referenceNo == null)
            return null;
        for (String cards : new String[]{"cardsList", "movoCoins"})
            for (JsonElement e : list(request.session.cardholder, cards))
                if (referenceNo.equals(e.getAsJsonObject().get("cardReferenceNo").getAsString()))
                    return e.getAsJsonObject();
        return null;
    }

    static JsonObject bankAccount(Request request, String serialNo) {
        if (serialNo == null || !request.session.cardholder.has("achAccountsList"))
            return null;
        for (JsonElement e : request.session.cardholder.getAsJsonArray("achAccountsList"))
            if (serialNo.equals(e.getAsJsonObject().get("accountSerialNo").getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    static JsonArray bankAccounts(Request request) {
        JsonObject holder = request.session.cardholder;
        if (!holder.has("achAccountsList"))
            holder.add("achAccountsList", new JsonArray());
        return holder.getAsJsonArray("achAccountsList");
    }

    static String masked(String number) {
        return number.length() <= 4 ? number : "XXXXXX".substring(0, Math.min(6, number.length() - 4)) + number.substring(number.length() - 4);
    }

    static String text(Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value.trim();
    }

    /**
     * Links a bank account: numbers must be given twice alike; it waits for verification ("P")
     * with two small test deposits the cardholder confirms later.
     */
    private static Reply createBankAccount(CardServer server, Request request) {
        String routing = text(request, "achAccount.routingNo"), account = text(request, "achAccount.accountNo");
        if (text(request, "achAccount.bankName").isEmpty() || routing.isEmpty() || account.isEmpty()
                || text(request, "achAccount.accountNickName").isEmpty())
            return Reply.error("VFD", "Please fill in all the bank account details.");
        if (!routing.equals(text(request, "achAccount.confirmRoutingNo")))
            return Reply.error("VFD", "The routing numbers do not match.");
        if (!account.equals(text(request, "achAccount.confirmAccountNo")))
            return Reply.error("VFD", "The account numbers do not match.");
        JsonArray accounts = bankAccounts(request);
        for (JsonElement e : accounts)
            if (account.equals(e.getAsJsonObject().get("accountNo").getAsString()) || masked(account).equals(e.getAsJsonObject().get("maskedAccountNo").getAsString())
                    && routing.endsWith(e.getAsJsonObject().get("maskedRoutingNo").getAsString().replace("X", "")))
                return Reply.error("DUP", "This bank account is already linked.");
        JsonObject a = new JsonObject();
        a.addProperty("accountSerialNo", "BA" + String.format(Locale.US, "%02d", accounts.size() + 1));
        a.addProperty("accountNickName", text(request, "achAccount.accountNickName"));
        a.addProperty("accountTitle", request.session.cardholder.getAsJsonObject("profile").get("firstName").getAsString() + " "
                + request.session.cardholder.getAsJsonObject("profile").get("lastName").getAsString());
        a.addProperty("accountType", text(request, "achAccount.accountType"));
        a.addProperty("achType", text(request, "achAccount.achType"));
        a.addProperty("bankName", text(request, "achAccount.bankName"));
        a.addProperty("maskedAccountNo", masked(account));
        a.addProperty("accountNo", account);
        a.addProperty("maskedRoutingNo", masked(routing));
        a.addProperty("routingNo", routing);
        a.addProperty("comments", text(request, "achAccount.comments"));
        a.addProperty("status", "P");
        a.addProperty("deleteAllowed", "Y");
        a.addProperty("editAllowed", "Y");
        a.addProperty("verificationAllowed", "Y");
        a.addProperty("testAmount1", "0.12");
        a.addProperty("testAmount2", "0.34");
        accounts.add(a);
        JsonObject payload = new JsonObject();
        payload.addProperty("b2cParam", "1".equals(a.get("achType").getAsString()) ? "Y" : "N");
        payload.addProperty("c2bParam", "2".equals(a.get("achType").getAsString()) ? "Y" : "N");
        payload.addProperty("status", "P");
        return Reply.ok(payload);
    }

    private static Reply editBankAccount(CardServer server, Request request) {
        JsonObject a = bankAccount(request, request.param("achAccount.accountSerialNo"));
        if (a == null)
            return Reply.error("BNF", "Bank account not found.");
        if (text(request, "achAccount.accountNickName").isEmpty())
            return Reply.error("VFD", "Please enter a nickname for the account.");
        a.addProperty("accountNickName", text(request, "achAccount.accountNickName"));
        if (!text(request, "achAccount.achType").isEmpty())
            a.addProperty("achType", text(request, "achAccount.achType"));
        return Reply.ok(new JsonObject());
    }

    private static Reply deleteBankAccount(CardServer server, Request request) {
        JsonObject a = bankAccount(request, request.param("achAccount.accountSerialNo"));
        if (a == null || !a.get("accountNo").getAsString().equals(request.param("achAccount.accountNo")))
            return Reply.error("BNF", "Bank account not found.");
        bankAccounts(request).remove(a);
        return Reply.ok(null);
    }

    /** Verifies a pending account when the test deposit amounts given match. */
    private static Reply verifyBankAccount(CardServer server, Request request) {
        JsonObject a = bankAccount(request, request.param("achAccount.accountSerialNo"));
        if (a == null)
            return Reply.error("BNF", "Bank account not found.");
        if (!"P".equals(a.get("status").getAsString()))
            return Reply.error("AVF", "This bank account does not need verification.");
        Double one = amount(request.param("achAccount.testAmount1")), two = amount(request.param("achAccount.testAmount2"));
        if (one == null || two == null || Math.abs(one - a.get("testAmount1").getAsDouble()) > 0.001
                || Math.abs(two - a.get("testAmount2").getAsDouble()) > 0.001)
            return Reply.error("IVA", "The amounts do not match the deposits made to your account.");
        a.addProperty("status", "A");
        a.addProperty("verificationAllowed", "N");
        return Reply.ok(null);
    }

    static double balance(JsonObject card) {
        return card.get("availableBalance").getAsDouble();
    }

    static void setBalance(JsonObject card, double balance) {
        card.addProperty("availableBalance", money(balance));
        card.addProperty("ledgerBalance", money(balance));
    }

    static JsonArray transfers(Request request) {
        JsonObject holder = request.session.cardholder;
        if (!holder.has("transfers"))
            holder.add("transfers", new JsonArray());
        return holder.getAsJsonArray("transfers");
    }

    static JsonObject transfer(Request request, String transferId) {
        if (transferId != null)
            for (JsonElement e : transfers(request))
                if (transferId.equals(e.getAsJsonObject().get("transferId").getAsString()))
                    return e.getAsJsonObject();
        return null;
    }

    /** The scheduled transfers, or the others (done and cancelled), newest first. */
    static JsonArray list(Request request, boolean scheduled) {
        JsonArray out = new JsonArray();
        JsonArray all = transfers(request);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject t = all.get(i).getAsJsonObject();
            if (SCHEDULED.equals(t.get("statusId").getAsString()) == scheduled)
                out.add(t);
        }
        return out;
    }

    /**
     * The transfer's date: now for a one-time transfer ("O"), else the date asked for (the app
     * sends MM/dd/yyyy); null when a later transfer has no readable date.
     */
    static Date when(Request request) {
        String option = request.param("transferOption");
        if (option == null || "O".equals(option))
            return new Date();
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            f.setLenient(false);
            return f.parse(request.param("transferDate"));
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the date is after today: the transfer waits, scheduled. */
    static boolean later(Date date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return day.format(date).compareTo(day.format(new Date())) > 0;
    }

    /** The fee quote: source amount, fee, amount credited and rate, for the currency asked for. */
    private static Reply c2cFee(CardServer server, Request request) {
        Double amount = amount(request.param("amount"));
        String from = request.param("fromCurrency"), to = request.param("toCurrency");
        if (amount == null)
            return Reply.error("VFD", "Please enter a valid amount.");
        if (perDollar(server, from) == null || perDollar(server, to) == null)
            return Reply.error("CNS", "This currency is not supported.");
        double[] q = quote(server, from, to, request.param("currencyCode"), amount);
        JsonObject payload = new JsonObject();
        payload.addProperty("AMOUNT", q[0]);
        payload.addProperty("FEE", fee(server, request.param("serviceId")));
        payload.addProperty("TRNF_AMOUNT", q[1]);
        payload.addProperty("EXCH_RATE", String.format(Locale.US, "%.4f", namedRate(server, from, to, request.param("currencyCode"))));
        return Reply.ok(payload);
    }

    /** {amount debited in "from", amount credited in "to"}; the amount is in the currency given. */
    static double[] quote(CardServer server, String from, String to, String currency, double amount) {
        double rate = rate(server, from, to);
        if (to.equals(currency) && !to.equals(from))
            return new double[]{round(amount / rate), round(amount)};
        return new double[]{round(amount), round(amount * rate)};
    }

    /** The conversion shown by the currency calculator. */
    private static Reply convert(CardServer server, Request request) {
        Double amount = amount(request.param("amount"));
        String from = request.param("fromCurrency"), to = request.param("toCurrency");
        if (amount == null)
            return Reply.error("VFD", "Please enter a valid amount.");
        if (perDollar(server, from) == null || perDollar(server, to) == null)
            return Reply.error("CNS", "This currency is not supported.");
        double[] q = quote(server, from, to, request.param("currencyCode"), amount);
        JsonObject payload = new JsonObject();
        payload.addProperty("AMOUNT", money(q[0]));
        payload.addProperty("TRNF_AMOUNT", money(q[1]));
        payload.addProperty("EXCH_RATE", String.format(Locale.US, "%.4f", namedRate(server, from, to, request.param("currencyCode"))));
        payload.addProperty("INV_EXCH_RATE", String.format(Locale.US, "%.4f", namedRate(server, to, from, request.param("currencyCode"))));
        return Reply.ok(payload);
    }

    /**
     * A card-to-card transfer: now, the amount plus fee leaves the source card and the converted
     * amount reaches the other card; for a later date it is kept as scheduled. An edit changes a
     * scheduled transfer.
     */
    private static Reply c2c(CardServer server, Request request, boolean edit) {
        JsonObject from = card(request, request.param("cardReferenceNo"));
        JsonObject to = card(request, request.param("toCardRefference"));
        Double amount = amount(request.param("amount"));
        Date date = when(request);
        JsonObject old = edit ? transfer(request, request.param("transferId")) : null;
        if (edit && (old == null || !SCHEDULED.equals(old.get("statusId").getAsString())))
            return Reply.error("TNF", "This transfer can no longer be changed.");
        if (from == null || to == null || from == to)
            return Reply.error("ICN", "Please select two different cards.");
        if (amount == null)
            return Reply.error("VFD", "Please enter a valid amount.");
        if (date == null)
            return Reply.error("VFD", "Please select a valid transfer date.");
        String fromCurrency = from.get("currencyCode").getAsString(), toCurrency = to.get("currencyCode").getAsString();
        String serviceId = (fromCurrency.equals(toCurrency) ? "C2C_FUNDS_TRSFR" : "C2C_FUNDS_TRSFR_M");
        double fee = fee(server, serviceId);
        double[] q = quote(server, fromCurrency, toCurrency, request.param("currencyCode"), amount);
        boolean now = !later(date);
        if (now && balance(from) < q[0] + fee)
            return Reply.error("INF", "Insufficient funds on the card to transfer from.");

        JsonObject t = old != null ? old : newTransfer(request, C2C);
        t.addProperty("cardNoFrom", from.get("maskedCardNo").getAsString());
        t.addProperty("nameFrom", from.get("nickName").getAsString());
        t.addProperty("mainFromCard", from.get("nickName").getAsString());
        t.addProperty("cardNoTo", to.get("maskedCardNo").getAsString());
        t.addProperty("nameTo", to.get("nickName").getAsString());
        t.addProperty("mainToCard", to.get("nickName").getAsString());
        t.addProperty("amount", q[0]);
        t.addProperty("serviceFee", fee);
        t.addProperty("currencyCode", fromCurrency);
        t.addProperty("currencySymbol", from.get("currencySymbol").getAsString());
        t.addProperty("fromCardCurrency", fromCurrency);
        t.addProperty("toCardCurrency", toCurrency);
        t.addProperty("fromCardCurrencySymbol", from.get("currencySymbol").getAsString());
        t.addProperty("toCardCurrencySymbol", to.get("currencySymbol").getAsString());
        t.addProperty("showExchangeRate", fromCurrency.equals(toCurrency) ? "N" : "Y");
        t.addProperty("exchangeRate", String.format(Locale.US, "%.4f", rate(server, fromCurrency, toCurrency)));
        t.addProperty("comments", request.param("comments") == null ? "" : request.param("comments").trim());
        t.addProperty("transferDate", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date));
        t.addProperty("statusId", now ? DONE : SCHEDULED);
        if (now) {
            setBalance(from, balance(from) - q[0] - fee);
            setBalance(to, balance(to) + q[1]);
        }
        if (old == null)
            transfers(request).add(t);

        JsonObject payload = new JsonObject();
        payload.addProperty("fromCardBalance", balance(from));
        payload.addProperty("toCardBalance", balance(to));
        payload.addProperty("fee", fee);
        payload.addProperty("referenceID", t.get("transferId").getAsString());
        payload.addProperty("transId", t.get("transferId").getAsString());
        payload.addProperty("status", t.get("statusId").getAsString());
        return Reply.ok(payload);
    }

    /**
     * Card to bank (the amount plus fee leaves the card) or bank to card (the amount reaches the
     * card, the fee is taken from it), now or scheduled; an edit changes a scheduled one. Only an
     * active (verified) bank account can be used.
     */
    private static Reply bank(CardServer server, Request request, String type, boolean edit) {
        JsonObject card = card(request, request.param("cardReferenceNo"));
        JsonObject account = bankAccount(request, request.param("bankAccountSerialNo"));
        Double amount = amount(request.param("amount"));
        Date date = when(request);
        JsonObject old = edit ? transfer(request, request.param("transferId")) : null;
        if (edit && (old == null || !SCHEDULED.equals(old.get("statusId").getAsString())))
            return Reply.error("TNF", "This transfer can no longer be changed.");
        if (card == null)
            return Reply.error("ICN", "Please select a card.");
        if (account == null || !"A".equals(account.get("status").getAsString()))
            return Reply.error("IBA", "Please select a verified bank account.");
        if (amount == null)
            return Reply.error("VFD", "Please enter a valid amount.");
        if (date == null)
            return Reply.error("VFD", "Please select a valid transfer date.");
        double fee = fee(server, C2B.equals(type) ? "ACH_WITHD" : "ACH_USE");
        boolean now = !later(date);
        double change = C2B.equals(type) ? -(amount + fee) : amount - fee;
        if (now && balance(card) + change < 0)
            return Reply.error("INF", "Insufficient funds on the card.");

        JsonObject t = old != null ? old : newTransfer(request, type);
        String bankName = account.get("accountNickName").getAsString(), bankNo = account.get("maskedAccountNo").getAsString();
        String cardName = card.get("nickName").getAsString(), cardNo = card.get("maskedCardNo").getAsString();
        boolean toBank = C2B.equals(type);
        t.addProperty("cardNoFrom", toBank ? cardNo : bankNo);
        t.addProperty("nameFrom", toBank ? cardName : bankName);
        t.addProperty("cardNoTo", toBank ? bankNo : cardNo);
        t.addProperty("nameTo", toBank ? bankName : cardName);
        t.addProperty("mainFromCard", toBank ? cardName : bankName);
        t.addProperty("mainToCard", toBank ? bankName : cardName);
        t.addProperty("amount", amount);
        t.addProperty("serviceFee", fee);
        t.addProperty("currencyCode", card.get("currencyCode").getAsString());
        t.addProperty("currencySymbol", card.get("currencySymbol").getAsString());
        for (String side : new String[]{"fromCard", "toCard"}) { // the bank account moves money in the card's currency
            t.addProperty(side + "Currency", card.get("currencyCode").getAsString());
            t.addProperty(side + "CurrencySymbol", card.get("currencySymbol").getAsString());
        }
        t.addProperty("accountTitle", account.get("accountTitle").getAsString());
        t.addProperty("comments", request.param("comments") == null ? "" : request.param("comments").trim());
        t.addProperty("transferDate", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date));
        t.addProperty("statusId", now ? DONE : SCHEDULED);
        if (now)
            setBalance(card, balance(card) + change);
        if (old == null)
            transfers(request).add(t);

        JsonObject payload = new JsonObject();
        payload.addProperty("balance", money(balance(card)));
        payload.addProperty("fee", fee);
        payload.addProperty("referenceID", t.get("transferId").getAsString());
        payload.addProperty("transId", t.get("transferId").getAsString());
        payload.addProperty("transferId", t.get("transferId").getAsString());
        payload.addProperty("status", t.get("statusId").getAsString());
        return Reply.ok(payload);
    }

    /** A new transfer record; the caller adds it to the list once the money has moved. */
    static JsonObject newTransfer(Request request, String type) {
        JsonArray all = transfers(request);
        JsonObject t = new JsonObject();
        t.addProperty("transferId", "TR" + (1001 + all.size()));
        t.addProperty("userId", request.session.cardholder.get("userId").getAsString());
        t.addProperty("ownerAchType", type);
        return t;
    }

    /** Whether the card has supplementary cards the transfer may go to. */
    private static Reply supplementary(CardServer server, Request request) {
        JsonObject card = card(request, request.param("cardReferenceNo"));
        if (card == null)
            return Reply.error("ICN", "Card not found.");
        JsonObject payload = new JsonObject();
        payload.addProperty("showSupplementaryCards", card.has("supplementaryCards")
                && card.getAsJsonArray("supplementaryCards").size() > 0 ? "Y" : "N");
        return Reply.ok(payload);
    }

    private static Reply detail(CardServer server, Request request) {
        JsonObject t = transfer(request, request.param("transferId"));
        return t == null ? Reply.error("TNF", "Transfer not found.") : Reply.ok(t);
    }

    /** Cancels a scheduled transfer; one already made cannot be cancelled. */
    private static Reply cancel(CardServer server, Request request) {
        JsonObject t = transfer(request, request.param("transferId"));
        if (t == null)
            return Reply.error("TNF", "Transfer not found.");
        if (!SCHEDULED.equals(t.get("statusId").getAsString()))
            return Reply.error("TNC", "Only a scheduled transfer can be cancelled.");
        t.addProperty("statusId", CANCELLED);
        return Reply.ok(null);
    }
}
