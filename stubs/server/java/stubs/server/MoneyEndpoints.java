package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import stubs.server.CardServer.Reply;
import stubs.server.CardServer.Request;

/**
 * Endpoints of the money-to-people jobs: send money to a person (options, recipient look-up,
 * verification params, submit, history, reclaim), friends and family (the cardholder's card
 * buddies: search other cardholders, add, edit, delete), Movo coins (list, create, details,
 * rename, fee, transfer back) and cash out and emergency cash (options, fee, process). Money
 * moves between cards in the server's data ("cardsList" of each cardholder, the cardholder's
 * "movoCoins"); each send is kept in the sender's (and the recipient's)
 * "sendReceiveHistory". Fees and options come from the data file's "moneyConfig".
 */
final class MoneyEndpoints {

    private MoneyEndpoints() {
    }

    static void registerAll(CardServer server) {
        server.register("fetchSendReceiveMoneyOptions", false, (s, r) -> Reply.ok(config(s).get("sendMoneyOptions")));
        server.register("huntCustomer", true, MoneyEndpoints::huntCustomer);
        server.register("fetchModuleVerificationParams", true, MoneyEndpoints::verificationParams);
        server.register("submitSendMoney", true, MoneyEndpoints::submitSendMoney);
        server.register("fetchSendReceiveMoneyHistory", true, MoneyEndpoints::history);
        server.register("reclaimMoney", true, MoneyEndpoints::reclaim);

        server.register("editBuddy", true, MoneyEndpoints::editBuddy);
        server.register("deleteBuddy", true, MoneyEndpoints::deleteBuddy);
        server.register("fetchAddFNFOptions", true, MoneyEndpoints::addBuddyOptions);
        server.register("searchByEmail", true, (s, r) -> searchBuddies(s, r, "email", r.param("cardBuddy.emailAddress"), null));
        server.register("searchByFirstLastName", true, (s, r) -> searchBuddies(s, r, "firstName", r.param("cardBuddy.firstName"),
                r.param("cardBuddy.lastName")));
        server.register("checkBuddyCardInfo", true, MoneyEndpoints::checkBuddyCard);
        server.register("checkBuddyNickInfo", true, MoneyEndpoints::checkBuddyNick);
        server.register("addBuddyWithNick", true, (s, r) -> addBuddy(s, r, "cardBuddy."));
        server.register("addNewBuddy", true, (s, r) -> addBuddy(s, r, ""));

        server.register("fetchMovoCoinCards", true, MoneyEndpoints::movoCoins);
        server.register("createMovoCoin", true, MoneyEndpoints::createMovoCoin);
        server.register("updateMovoNick", true, MoneyEndpoints::renameMovoCoin);
        server.register("fetchCVC2V2", true, MoneyEndpoints::movoCoinDetails);
        server.register("fetchMovoFee", true, MoneyEndpoints::movoFee);
        server.register("makeMovoTransfer", true, MoneyEndpoints::movoTransfer);

        server.register("fetchList", true, MoneyEndpoints::cashOutOptions);
        server.register("fetchFeeService", true, (s, r) -> Reply.ok(new JsonPrimitive(money(config(s).getAsJsonObject("cashOutFees").has(String.valueOf(r.param("serviceId")))
                ? fee(s, "cashOutFees", r.param("serviceId")) : serviceFee(s, String.valueOf(r.param("serviceId")))))));
        server.register("processAllCashout", true, MoneyEndpoints::cashOut);
        server.register("processEmergencyFundsTransfer", true, MoneyEndpoints::emergencyCash);
    }

    // ---- helpers ----

    private static JsonObject config(CardServer server) {
        return server.data().getAsJsonObject("moneyConfig");
    }

    private static double fee(CardServer server, String table, String id) {
        JsonObject fees = config(server).getAsJsonObject(table);
        return id != null && fees.has(id) ? fees.get(id).getAsDouble() : 0;
    }

    /** A fee of the service fee table (transferConfig.serviceFees), the one retrieveServiceFee quotes. */
    private static double serviceFee(CardServer server, String serviceId) {
        JsonObject fees = server.data().getAsJsonObject("transferConfig").getAsJsonObject("serviceFees");
        return fees.has(serviceId) ? fees.get(serviceId).getAsDouble() : 0;
    }

    private static Double amount(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            return value > 0 ? value : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static String today() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    }

    private static JsonArray list(JsonObject holder, String name) {
        if (!holder.has(name))
            holder.add(name, new JsonArray());
        return holder.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        if (value != null)
            for (JsonElement e : items)
                if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString()))
                    return e.getAsJsonObject();
        return null;
    }

    /** The signed-in cardholder's card with this reference number, or null. */
    private static JsonObject card(Request request, String referenceNo) {
        return find(list(request.session.cardholder, "cardsList"), "cardReferenceNo", referenceNo);
    }

    private static double balance(JsonObject card) {
        return card.get("availableBalance").getAsDouble();
    }

    private static void setBalance(JsonObject card, double balance) {
        card.addProperty("availableBalance", money(balance));
        card.addProperty("ledgerBalance", money(balance));
    }

    private static String nextId(CardServer server, String counter) {
        JsonObject cfg = config(server);
        int next = cfg.has(counter) ? cfg.get(counter).getAsInt() + 1 : 1;
        cfg.addProperty(counter, next);
        return String.valueOf(next);
    }

    // ---- send money ----

    /** Other cardholders whose email, mobile number or social account matches the key sent. */
    private static Reply huntCustomer(CardServer server, Request request) {
        String option = request.param("sendReceiveMoney.sendMoneyOption");
        String key, field;
        if ("E".equalsIgnoreCase(option)) {
            key = request.param("sendReceiveMoney.emailAddress");
            field = "email";
        } else if ("M".equals(option)) {
            key = request.param("sendReceiveMoney.mobileNo");
            field = "mobileNo";
        } else {
            key = request.param("sendReceiveMoney.sclMdiaUserId");
            field = "F".equalsIgnoreCase(option) ? "facebookId" : "twitterId";
        }
        if (key == null || key.trim().isEmpty())
            return Reply.error("VFD", "Please enter whom to send money to.");
        JsonArray found = new JsonArray();
        for (JsonElement e : server.data().getAsJsonArray("cardholders")) {
            JsonObject holder = e.getAsJsonObject();
            JsonObject profile = holder.getAsJsonObject("profile");
            if (holder == request.session.cardholder || !profile.has(field)
                    || !key.trim().equalsIgnoreCase(profile.get(field).getAsString()))
                continue;
            JsonObject defaultCard = holder.getAsJsonArray("cardsList").get(0).getAsJsonObject();
            JsonObject customer = new JsonObject();
            customer.addProperty("userId", holder.get("userId").getAsString());
            customer.addProperty("firstName", profile.get("firstName").getAsString());
            customer.addProperty("lastName", profile.get("lastName").getAsString());
            customer.addProperty("emailAddress", profile.get("email").getAsString());
            customer.addProperty("cardReferenceNo", defaultCard.get("cardReferenceNo").getAsString());
            customer.addProperty("maskCardNo", defaultCard.get("maskedCardNo").getAsString());
            found.add(customer);
        }
        return Reply.ok(found);
    }

    /** The verification fields the data file asks for before the task runs (none by default). */
    private static Reply verificationParams(CardServer server, Request request) {
        if (card(request, request.param("cardReferenceNo")) == null)
            return Reply.error("VFD", "Please select a card.");
        JsonObject params = config(server).getAsJsonObject("moduleVerification");
        String taskId = request.param("taskId");
        return Reply.ok(taskId != null && params.has(taskId) ? params.get(taskId) : params.get("default"));
    }

    /**
     * Takes the amount and the send fee off the sender's card; a recipient who is a cardholder
     * here (toCardReferenceNo) gets the amount on that card, else it waits to be claimed. Both
     * sides get a history entry.
     */
    private static Reply submitSendMoney(CardServer server, Request request) {
        JsonObject from = card(request, request.param("cardReferenceNo"));
        Double amount = amount(String.valueOf(request.param("sendReceiveMoney.amount")));
        if (from == null)
            return Reply.error("VFD", "Please select a card.");
        if (amount == null)
            return Reply.error("VFD", "Please enter a valid amount.");
        double fee = serviceFee(server, "SEND_PAYMENT");
        if (balance(from) < amount + fee)
            return Reply.error("INF", "Your card does not have enough balance for this transfer.");

        JsonObject toHolder = null, to = null;
        String toRef = request.param("sendReceiveMoney.toCardReferenceNo");
        if (toRef != null && !toRef.isEmpty())
            for (JsonElement e : server.data().getAsJsonArray("cardholders")) {
                JsonObject c = find(e.getAsJsonObject().getAsJsonArray("cardsList"), "cardReferenceNo", toRef);
                if (c != null && e.getAsJsonObject() != request.session.cardholder) {
                    toHolder = e.getAsJsonObject();
                    to = c;
                }
            }
        setBalance(from, balance(from) - amount - fee);
        if (to != null)
            setBalance(to, balance(to) + amount);

        String transferId = "SR" + nextId(server, "lastSendId");
        String traceNo = "T" + transferId;
        JsonObject sent = new JsonObject();
        sent.addProperty("transferId", transferId);
        sent.addProperty("debitTraceAuditNo", traceNo);
        sent.addProperty("cardReferenceNo", from.get("cardReferenceNo").getAsString());
        sent.addProperty("transferType", "S");
        sent.addProperty("transferStatus", to != null ? "S" : "I");
        sent.addProperty("reclaimAvailable", to != null ? "false" : "true");
        sent.addProperty("transferAmount", money(amount));
        sent.addProperty("fee", money(fee));
        sent.addProperty("transferDate", today());
        sent.addProperty("currencyCode", from.get("currencyCode").getAsString());
        sent.addProperty("currencySymbol", from.get("currencySymbol").getAsString());
        sent.addProperty("recFirstName", toHolder != null ? toHolder.getAsJsonObject("profile").get("firstName").getAsString()
                : Objects.toString(request.param("sendReceiveMoney.recFirstName"), ""));
        sent.addProperty("recLastName", toHolder != null ? toHolder.getAsJsonObject("profile").get("lastName").getAsString()
                : Objects.toString(request.param("sendReceiveMoney.recLastName"), ""));
        String contact = request.param("sendReceiveMoney.emailAddress");
        if (contact == null)
            contact = request.param("sendReceiveMoney.mobileNo");
        sent.addProperty("transferTo", contact != null ? contact : Objects.toString(request.param("sendReceiveMoney.sclMdiaUserId"), ""));
        sent.addProperty("comments", Objects.toString(request.param("sendReceiveMoney.comments"), ""));
        list(request.session.cardholder, "sendReceiveHistory").add(sent);

        if (toHolder != null) {
            JsonObject received = sent.deepCopy();
            received.addProperty("cardReferenceNo", to.get("cardReferenceNo").getAsString());
            received.addProperty("transferType", "R");
            received.addProperty("transferStatus", "R");
            received.addProperty("senderFirstName", request.session.cardholder.getAsJsonObject("profile").get("firstName").getAsString());
            received.addProperty("senderLastName", request.session.cardholder.getAsJsonObject("profile").get("lastName").getAsString());
            list(toHolder, "sendReceiveHistory").add(received);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("transferId", transferId);
        payload.addProperty("traceAuditNo", traceNo);
        return Reply.ok(payload);
    }

    /** The card's sends and receipts, newest first, one page of sendReceiveMoney.showTransCount. */
    private static Reply history(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        if (card(request, ref) == null)
            return Reply.error("VFD", "Please select a card.");
        JsonArray mine = new JsonArray();
        JsonArray all = list(request.session.cardholder, "sendReceiveHistory");
        for (int i = all.size() - 1; i >= 0; i--)
            if (ref.equals(all.get(i).getAsJsonObject().get("cardReferenceNo").getAsString()))
                mine.add(all.get(i));
        int page = 1, size = mine.size();
        try {
            page = Math.max(1, Integer.parseInt(request.param("sendReceiveMoney.pageNo")));
            size = Integer.parseInt(request.param("sendReceiveMoney.showTransCount"));
        } catch (Exception e) {
            // no paging asked for: all of them
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++)
            out.add(mine.get(i));
        return Reply.ok(out);
    }

    /** A send nobody has claimed yet goes back to the sender's card, fee excepted. */
    private static Reply reclaim(CardServer server, Request request) {
        JsonObject card = card(request, request.param("cardReferenceNo"));
        JsonObject sent = find(list(request.session.cardholder, "sendReceiveHistory"), "debitTraceAuditNo",
                request.param("sendReceiveMoney.transferId"));
        if (card == null || sent == null)
            return Reply.error("TNF", "No such transfer was found.");
        if (!"true".equals(sent.get("reclaimAvailable").getAsString()))
            return Reply.error("RNA", "This transfer can no longer be reclaimed.");
        setBalance(card, balance(card) + sent.get("transferAmount").getAsDouble());
        sent.addProperty("transferStatus", "C");
        sent.addProperty("reclaimAvailable", "false");
        JsonObject payload = new JsonObject();
        payload.addProperty("traceAuditNo", sent.get("debitTraceAuditNo").getAsString());
        return Reply.ok(payload);
    }

    // ---- friends and family ----

    /** The cardholder's buddies: sent with the login profile (fnfCardsList). */
    private static JsonArray buddies(Request request) {
        return list(request.session.cardholder.getAsJsonObject("profile"), "fnfCardsList");
    }

    private static Reply editBuddy(CardServer server, Request request) {
        JsonObject buddy = find(buddies(request), "buddySerialNo", request.param("buddySrNo"));
        String nick = request.param("buddyNick");
        if (buddy == null)
            return Reply.error("BNF", "This friend was not found.");
        if (nick == null || nick.trim().isEmpty())
            return Reply.error("VFD", "Please enter a nickname.");
        for (JsonElement e : buddies(request))
            if (e != buddy && nick.trim().equalsIgnoreCase(e.getAsJsonObject().get("buddyNick").getAsString()))
                return Reply.error("DBN", "You already have a friend with this nickname.");
        buddy.addProperty("buddyNick", nick.trim());
        return Reply.ok(null);
    }

    private static Reply deleteBuddy(CardServer server, Request request) {
        JsonObject buddy = find(buddies(request), "buddySerialNo", request.param("buddySrNo"));
        if (buddy == null)
            return Reply.error("BNF", "This friend was not found.");
        buddies(request).remove(buddy);
        return Reply.ok(null);
    }

    private static Reply addBuddyOptions(CardServer server, Request request) {
        JsonObject payload = new JsonObject();
        payload.add("addBuddyOptions", config(server).get("addBuddyOptions"));
        return Reply.ok(payload);
    }

    /** The other cardholders whose profile field matches the text (and last name, when given). */
    private static Reply searchBuddies(CardServer server, Request request, String field, String text, String lastName) {
        if (text == null || text.trim().isEmpty())
            return Reply.error("VFD", "Please enter whom to search for.");
        JsonArray found = new JsonArray();
        for (JsonElement e : server.data().getAsJsonArray("cardholders")) {
            JsonObject profile = e.getAsJsonObject().getAsJsonObject("profile");
            if (e != request.session.cardholder && text.trim().equalsIgnoreCase(str(profile, field))
                    && (lastName == null || lastName.trim().isEmpty() || lastName.trim().equalsIgnoreCase(str(profile, "lastName")))) {
                JsonObject card = e.getAsJsonObject().getAsJsonArray("cardsList").get(0).getAsJsonObject();
                JsonObject friend = person(e.getAsJsonObject(), card);
                friend.addProperty("email", str(profile, "email"));
                friend.addProperty("maskCardNo", card.get("maskedCardNo").getAsString());
                found.add(friend);
            }
        }
        return Reply.ok(found);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** Name, place and card of another cardholder, as a buddy search shows them. */
    private static JsonObject person(JsonObject holder, JsonObject card) {
        JsonObject profile = holder.getAsJsonObject("profile");
        JsonObject p = new JsonObject();
        p.addProperty("userId", holder.get("userId").getAsString());
        for (String key : new String[]{"firstName", "lastName", "city", "state"})
            p.addProperty(key, str(profile, key));
        p.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        return p;
    }

    /** {cardholder, card} of another cardholder's card with this full number or reference number, or null. */
    private static JsonObject[] otherCard(CardServer server, String number) {
        if (number != null && !number.trim().isEmpty())
            for (JsonElement e : server.data().getAsJsonArray("cardholders"))
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("cardsList"))
                    if (number.trim().equals(str(c.getAsJsonObject(), "cardNo")) || number.trim().equals(str(c.getAsJsonObject(), "cardReferenceNo")))
                        return new JsonObject[]{e.getAsJsonObject(), c.getAsJsonObject()};
        return null;
    }

    private static Reply checkBuddyCard(CardServer server, Request request) {
        JsonObject[] found = otherCard(server, request.param("cardBuddy.cardNumber"));
        if (found == null || found[0] == request.session.cardholder)
            return Reply.error("BNF", "No other cardholder's card has this number.");
        JsonObject buddy = person(found[0], found[1]);
        buddy.addProperty("maskedCardNo", found[1].get("maskedCardNo").getAsString());
        return Reply.ok(buddy);
    }

    /** A nickname not yet given to a buddy; the payload says which checks the add asks for. */
    private static Reply checkBuddyNick(CardServer server, Request request) {
        String nick = request.param("cardBuddy.buddyNick");
        if (nick == null || nick.trim().isEmpty())
            return Reply.error("VFD", "Please enter a nickname.");
        if (find(buddies(request), "buddyNick", nick.trim()) != null)
            return Reply.error("BNE", "You already have a friend with this nickname.");
        return Reply.ok(config(server).get("buddyVerification"));
    }

    /**
     * Adds another cardholder's card (full number, or the reference number a search found) as a
     * buddy under a new nickname; answers the buddy list.
     */
    private static Reply addBuddy(CardServer server, Request request, String prefix) {
        String nick = request.param(prefix + "buddyNick"), comments = request.param(prefix + "comments");
        JsonObject[] found = otherCard(server, request.param(prefix + "cardNumber"));
        if (nick == null || nick.trim().isEmpty())
            return Reply.error("VFD", "Please enter a nickname.");
        if (found == null)
            return Reply.error("BNF", "No card was found with this number.");
        if (found[0] == request.session.cardholder)
            return Reply.error("BYC", "This is your own card.");
        String ref = found[1].get("cardReferenceNo").getAsString();
        if (find(buddies(request), "cardReffrenceNo", ref) != null)
            return Reply.error("BAE", "This card is already one of your friends and family.");
        if (find(buddies(request), "buddyNick", nick.trim()) != null)
            return Reply.error("BNE", "You already have a friend with this nickname.");
        JsonObject buddy = person(found[0], found[1]);
        buddy.remove("cardReferenceNo");
        int n = buddies(request).size();
        do
            buddy.addProperty("buddySerialNo", "B" + ++n);
        while (find(buddies(request), "buddySerialNo", buddy.get("buddySerialNo").getAsString()) != null);
        buddy.addProperty("buddyNick", nick.trim());
        buddy.addProperty("cardReffrenceNo", ref);
        for (String key : new String[]{"maskedCardNo", "currencyCode", "currencySymbol", "currencyDesc"})
            buddy.addProperty(key, str(found[1], key));
        buddy.addProperty("comments", comments == null ? "" : comments.trim());
        buddy.addProperty("createdAt", today());
        buddies(request).add(buddy);
        return Reply.ok(buddies(request));
    }

    // ---- Movo coins ----

    private static Reply movoCoins(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        if (card(request, ref) == null)
            return Reply.error("VFD", "Please select a card.");
        JsonArray out = new JsonArray();
        JsonObject profile = request.session.cardholder.getAsJsonObject("profile");
        for (JsonElement e : list(request.session.cardholder, "movoCoins"))
            if (ref.equals(e.getAsJsonObject().get("parentCardReferenceNo").getAsString())) {
                JsonObject coin = e.getAsJsonObject().deepCopy(); // the name on the coin is the holder's
                coin.add("firstName", profile.get("firstName"));
                coin.add("lastName", profile.get("lastName"));
                String[] expiry = coin.get("expiryDate").getAsString().split("/"); // the details read it as year-month
                coin.addProperty("expiryDate", expiry.length == 2 ? "20" + expiry[1] + "-" + expiry[0] : expiry[0]);
                out.add(coin);
            }
        return Reply.ok(out);
    }

    /** A new coin loaded with the amount, taken (with the coin fee) off the parent card. */
    private static Reply createMovoCoin(CardServer server, Request request) {
        JsonObject parent = card(request, request.param("cardReferenceNo"));
        Double amount = amount(String.valueOf(request.param("amount")));
        String nick = request.param("cardNickName");
        if (parent == null)
            return Reply.error("VFD", "Please select a card.");
        if (amount == null)
            return Reply.error("VFD", "Please enter a valid amount.");
        double fee = serviceFee(server, "NEW_GCARD_PO");
        if (balance(parent) < amount + fee)
            return Reply.error("INF", "Your card does not have enough balance for this coin.");
        setBalance(parent, balance(parent) - amount - fee);
        int held = 0; // a new coin's number follows the coins held (coins are never removed)
        for (JsonElement h : server.data().getAsJsonArray("cardholders"))
            held += h.getAsJsonObject().has("movoCoins") ? h.getAsJsonObject().getAsJsonArray("movoCoins").size() : 0;
        String id = String.valueOf(held + 1);
        JsonObject coin = new JsonObject();
        coin.addProperty("cardReferenceNo", "MC" + id);
        coin.addProperty("parentCardReferenceNo", parent.get("cardReferenceNo").getAsString());
        coin.addProperty("maskedCardNo", String.format(Locale.US, "XXXX-XXXX-XXXX-9%03d", Integer.parseInt(id)));
        coin.addProperty("nickName", nick == null || nick.trim().isEmpty() ? "Movo coin " + id : nick.trim());
        coin.addProperty("currencyCode", parent.get("currencyCode").getAsString());
        coin.addProperty("currencySymbol", parent.get("currencySymbol").getAsString());
        coin.addProperty("cardNo", String.format(Locale.US, "530000123456%04d", 9000 + Integer.parseInt(id)));
        coin.addProperty("cvv2", String.format(Locale.US, "%03d", Integer.parseInt(id) * 137 % 1000));
        coin.addProperty("statusCode", "B");
        coin.addProperty("balanceTransferAllowed", "true");
        coin.addProperty("type", "M");
        coin.addProperty("expiryDate", parent.get("expiryDate").getAsString());
        setBalance(coin, amount);
        list(request.session.cardholder, "movoCoins").add(coin);
        return Reply.ok(null);
    }

    private static Reply renameMovoCoin(CardServer server, Request request) {
        JsonObject coin = find(list(request.session.cardholder, "movoCoins"), "cardReferenceNo", request.param("cardReferenceNo"));
        String nick = request.param("cardNickName");
        if (coin == null)
            return Reply.error("VFD", "This coin was not found.");
        if (nick == null || nick.trim().isEmpty())
            return Reply.error("VFD", "Please enter a nickname.");
        coin.addProperty("nickName", nick.trim());
        return Reply.ok(null);
    }

    private static JsonObject coin(Request request) {
        return find(list(request.session.cardholder, "movoCoins"), "cardReferenceNo", request.param("cardReferenceNo"));
    }

    /** The coin's card number and CVV, encrypted with the key the app derives from the password. */
    private static Reply movoCoinDetails(CardServer server, Request request) throws Exception {
        JsonObject coin = coin(request);
        if (coin == null)
            return Reply.error("VFD", "This coin was not found.");
        char[] key = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256")
                .digest(request.session.cardholder.get("password").getAsString().getBytes("UTF-8"))).toCharArray();
        JsonObject payload = new JsonObject();
        for (String[] field : new String[][]{{"encCvc2", "cvv2"}, {"encCardNo", "cardNo"}}) {
            byte[] enc = new org.cryptonode.jncryptor.AES256JNCryptor().encryptData(coin.get(field[1]).getAsString().getBytes("UTF-8"), key);
            payload.addProperty(field[0], java.util.Base64.getEncoder().encodeToString(enc));
        }
        return Reply.ok(payload);
    }

    /** {coin, its parent card, fee, amount credited}: the coin's whole balance, less the fee, goes back to its card. */
    private static Object[] movoQuote(CardServer server, Request request, String serviceId) {
        JsonObject coin = coin(request);
        JsonObject parent = coin == null ? null : card(request, coin.get("parentCardReferenceNo").getAsString());
        if (parent == null)
            return null;
        String from = coin.get("currencyCode").getAsString(), to = parent.get("currencyCode").getAsString();
        if (serviceId == null) // the transfer names no service: to the cardholder's own card
            serviceId = from.equals(to) ? "C2C_SELF_TRSFR" : "C2C_SELF_TRSFR_M";
        double fee = serviceFee(server, serviceId);
        return new Object[]{coin, parent, fee, TransfersEndpoints.round((balance(coin) - fee) * TransfersEndpoints.rate(server, from, to))};
    }

    private static Reply movoFee(CardServer server, Request request) {
        Object[] q = movoQuote(server, request, request.param("serviceId"));
        if (q == null)
            return Reply.error("VFD", "This coin was not found.");
        if ((Double) q[3] <= 0)
            return Reply.error("INF", "The coin's balance does not cover the transfer fee.");
        JsonObject payload = new JsonObject();
        payload.addProperty("AMOUNT", balance((JsonObject) q[0]));
        payload.addProperty("FEE", (Double) q[2]);
        payload.addProperty("TRNF_AMOUNT", (Double) q[3]);
        return Reply.ok(payload);
    }

    private static Reply movoTransfer(CardServer server, Request request) {
        Object[] q = movoQuote(server, request, null);
        if (q == null)
            return Reply.error("VFD", "This coin was not found.");
        if ((Double) q[3] <= 0)
            return Reply.error("INF", "The coin's balance does not cover the transfer fee.");
        JsonObject coin = (JsonObject) q[0], parent = (JsonObject) q[1];
        // kept in the cardholder's transfers, as a card-to-card transfer, for the transfer history
        String from = coin.get("currencyCode").getAsString(), to = parent.get("currencyCode").getAsString();
        JsonObject t = TransfersEndpoints.newTransfer(request, TransfersEndpoints.C2C);
        t.addProperty("transferId", "MT" + nextId(server, "lastCoinTransferNo"));
        t.addProperty("cardNoFrom", coin.get("maskedCardNo").getAsString());
        t.addProperty("nameFrom", coin.get("nickName").getAsString());
        t.addProperty("mainFromCard", coin.get("nickName").getAsString());
        t.addProperty("cardNoTo", parent.get("maskedCardNo").getAsString());
        t.addProperty("nameTo", parent.get("nickName").getAsString());
        t.addProperty("mainToCard", parent.get("nickName").getAsString());
        t.addProperty("amount", TransfersEndpoints.round(balance(coin) - (Double) q[2]));
        t.addProperty("serviceFee", (Double) q[2]);
        t.addProperty("currencyCode", from);
        t.addProperty("currencySymbol", coin.get("currencySymbol").getAsString());
        t.addProperty("fromCardCurrency", from);
        t.addProperty("toCardCurrency", to);
        t.addProperty("fromCardCurrencySymbol", coin.get("currencySymbol").getAsString());
        t.addProperty("toCardCurrencySymbol", parent.get("currencySymbol").getAsString());
        t.addProperty("showExchangeRate", from.equals(to) ? "N" : "Y");
        t.addProperty("exchangeRate", String.format(Locale.US, "%.4f", TransfersEndpoints.rate(server, from, to)));
        t.addProperty("comments", "");
        t.addProperty("transferDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        t.addProperty("statusId", TransfersEndpoints.DONE);
        TransfersEndpoints.transfers(request).add(t);
        setBalance(coin, 0);
        setBalance(parent, balance(parent) + (Double) q[3]);
        JsonObject payload = new JsonObject();
        payload.addProperty("fromCardBalance", 0.0);
        payload.addProperty("toCardBalance", balance(parent));
        payload.addProperty("fee", (Double) q[2]);
        payload.addProperty("transId", t.get("transferId").getAsString());
        payload.addProperty("referenceID", payload.get("transId").getAsString());
        payload.addProperty("status", "S");
        return Reply.ok(payload);
    }

    // ---- cash out ----

    /** The payment methods and document types of the menu item (taskId) asking. */
    private static Reply cashOutOptions(CardServer server, Request request) {
        JsonObject lists = config(server).getAsJsonObject("cashOutLists");
        String taskId = request.param("taskId");
        if (taskId == null || !lists.has(taskId))
            return Reply.error("TNF", "No payment options are available.");
        return Reply.ok(lists.get(taskId));
    }

    /**
     * Emergency cash: the amount asked for plus the method's fee leaves the card, paid out by a
     * method of the menu item's list; a method that asks for an ID document needs one.
     */
    private static Reply emergencyCash(CardServer server, Request request) {
        JsonObject card = card(request, request.param("cardReferenceNo"));
        Double amount = amount(String.valueOf(request.param("fundTransReqObj.amount")));
        JsonObject lists = config(server).getAsJsonObject("cashOutLists");
        String taskId = request.param("fundTransReqObj.taskId");
        JsonObject method = taskId != null && lists.has(taskId) ? find(lists.getAsJsonObject(taskId).getAsJsonArray("paymentMethod"), "serviceId",
                request.param("fundTransReqObj.serviceId")) : null;
        if (card == null)
            return Reply.error("VFD", "Please select a card.");
        if (amount == null)
            return Reply.error("VFD", "Please enter a valid amount.");
        if (method == null)
            return Reply.error("VFD", "Please select a payment method.");
        if ("Y".equals(str(method, "isIdDocReq")) && (request.param("fundTransReqObj.documentId") == null
                || request.param("fundTransReqObj.documentId").trim().isEmpty()))
            return Reply.error("VFD", "Please enter your ID document.");
        double fee = fee(server, "cashOutFees", method.get("serviceId").getAsString());
        if (balance(card) < amount + fee)
            return Reply.error("INF", "Your card does not have enough balance for this amount.");
        setBalance(card, balance(card) - amount - fee);
        JsonObject payout = new JsonObject();
        String traceNo = "EC" + nextId(server, "lastCashOutNo");
        payout.addProperty("traceAuditNo", traceNo);
        payout.addProperty("transDate", today());
        payout.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        payout.addProperty("serviceId", method.get("serviceId").getAsString());
        payout.addProperty("amount", money(amount));
        payout.addProperty("fee", money(fee));
        payout.addProperty("deliveryAddress", Objects.toString(request.param("fundTransReqObj.deliveryAddress"), ""));
        list(request.session.cardholder, "cashOuts").add(payout);
        JsonObject payload = new JsonObject();
        payload.addProperty("traceAuditNo", traceNo);
        payload.addProperty("transDate", payout.get("transDate").getAsString());
        return Reply.ok(payload);
    }

    /** Pays out the card's whole balance by the chosen method, less the method's fee. */
    private static Reply cashOut(CardServer server, Request request) {
        JsonObject card = card(request, request.param("cardReferenceNo"));
        String serviceId = request.param("cashoutReqObj.serviceId");
        if (card == null)
            return Reply.error("VFD", "Please select a card.");
        if (serviceId == null || !config(server).getAsJsonObject("cashOutFees").has(serviceId))
            return Reply.error("VFD", "Please select a payment method.");
        double fee = fee(server, "cashOutFees", serviceId);
        double paid = balance(card) - fee;
        if (paid <= 0)
            return Reply.error("INF", "Your card does not have enough balance to cash out.");
        setBalance(card, 0);
        JsonObject payout = new JsonObject();
        String traceNo = "CO" + nextId(server, "lastCashOutNo");
        payout.addProperty("traceAuditNo", traceNo);
        payout.addProperty("transDate", today());
        payout.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        payout.addProperty("serviceId", serviceId);
        payout.addProperty("amount", money(paid));
        payout.addProperty("fee", money(fee));
        list(request.session.cardholder, "cashOuts").add(payout);
        JsonObject payload = new JsonObject();
        payload.addProperty("traceAuditNo", traceNo);
        payload.addProperty("transDate", payout.get("transDate").getAsString());
        return Reply.ok(payload);
    }
}
