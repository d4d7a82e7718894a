/*
 * Registers the card endpoints with the server, each as secure, so each runs only for a signed-in
 * session, and reads and changes that session's cardholder JSON in place; fees, plans, shipping
 * methods and upgrade programs come from the server's shared data. Handlers look up cards and
 * purses by reference number through card and find, and answer CNF or another error code when a
 * lookup fails. Most replies carry deep copies, so a reply and the stored data share no objects.
 * The list helper creates a missing cardholder list as empty and stores it, so a first write is
 * kept. Fees go through charge, which lowers availableBalance and ledgerBalance only when the
 * balance covers the amount. Card lists sent to the app pass through withAddress and
 * AccessEndpoints.listedCard, and a purse whose data has no flag icon gets one under this server's
 * base URL.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import stubs.server.CardServer.Reply;
import stubs.server.CardServer.Request;

/**
 * Endpoints of the cardholder's card jobs: balances and account overview, account summary,
 * transaction history, account statements and their subscription, purses and their preference
 * order, block/unblock, supplementary cards, direct deposit details and the signed form sent to the
 * employer, plastic, replacement and personalized card orders, card plans and upgrades. Each works on the signed-in
 * cardholder's own data (cards, purses, transactions, statements) and changes it where the call
 * asks for a change.
 */
final class CardsEndpoints {

    static final String ACTIVE = "B";
    static final String BLOCKED = "I";

    private CardsEndpoints() {
    }

    static void registerAll(CardServer server) {
        server.register("fetchupdatedpursebalance", true, CardsEndpoints::overview);
        server.register("fetchUpdatedCardBalance", true, CardsEndpoints::overview);
        server.register("fetchFilteredCards", true, CardsEndpoints::filteredCards);
        server.register("fetchTransactionHistoryAdvance", true, CardsEndpoints::transactions);
        server.register("getTransactions", true, CardsEndpoints::transactions);

        server.register("addNewPurse", true, CardsEndpoints::addPurse);
        server.register("activatePurse", true, (s, r) -> setPurseStatus(s, r, ACTIVE));
        server.register("inactivatePurse", true, (s, r) -> setPurseStatus(s, r, BLOCKED));
        server.register("deletePurse", true, CardsEndpoints::deletePurse);

        server.register("fetchServiceFees", true, CardsEndpoints::serviceFees);
        server.register("blockUnblockCard", true, CardsEndpoints::blockUnblock);

        server.register("getDirectDepositInfo", true, CardsEndpoints::directDeposit);
        server.register("fetchAssistedDirectDepositInfo", true, (s, r) -> directDepositAccount(r));
        server.register("fetchChannelId", true, CardsEndpoints::formChannels);
        server.register("assistDirectDeposit", true, CardsEndpoints::assistDirectDeposit);

        server.register("changeSupplementaryCardStatus", true, CardsEndpoints::supplementaryCardStatus);

        server.register("enablePursePreference", true, (s, r) -> s.data().has("pursePreference")
                ? Reply.ok(new JsonObject()) : Reply.error("PPN", "Purse preferences are not offered."));
        server.register("fetchPursePreference", true, CardsEndpoints::pursePreference);
        server.register("fetchDefaultPursePreference", true, CardsEndpoints::defaultPursePreference);
        server.register("updatePursePreference", true, CardsEndpoints::updatePursePreference);
        server.register("updatePursePreferenceWithStale", true, CardsEndpoints::updatePursePreference);

        server.register("fetchAccountDetails", true, CardsEndpoints::personalizedCardInfo);
        server.register("orderPersonalizedCard", true, CardsEndpoints::orderPersonalizedCard);

        server.register("fetchCardPlans", true, CardsEndpoints::cardPlans);
        server.register("changeCardPlan", true, CardsEndpoints::changeCardPlan);

        server.register("enableAccountStmtSubscription", true, (s, r) -> Reply.ok(part(r, "statementOptions", new JsonArray())));
        server.register("fetchAccountStatements", true, CardsEndpoints::statements);
        server.register("fetchAcctStmtServiceFee", true, (s, r) -> card(r, r.param("cardReferenceNo")) == null
                ? Reply.error("CNF", "Card not found.") : Reply.ok(part(r, "statementFees", new JsonObject())));
        server.register("generateAccountStatement", true, CardsEndpoints::generateStatement);
        server.register("fetchActStmtSubData", true, CardsEndpoints::statementSubscription);
        server.register("saveActStmtSubscription", true, CardsEndpoints::saveStatementSubscription);

        server.register("fetchUserProfile", true, CardsEndpoints::orderCardProfile);
        server.register("fetchShippingMethodList", true, CardsEndpoints::shippingMethods);
        server.register("processOrderPlasticCard", true, CardsEndpoints::orderPlasticCard);
        server.register("reissueCard", true, CardsEndpoints::reissueCard);

        server.register("fetchTermsURL", true, (s, r) -> s.data().has("cardPlanTermsUrl")
                ? Reply.ok(s.data().get("cardPlanTermsUrl")) : Reply.error("TNF", "No terms are defined."));

        server.register("upgradeCardEnabledSection", true, (s, r) -> Reply.ok(s.data().has("upgradeSections")
                ? s.data().get("upgradeSections").deepCopy() : new JsonArray()));
        server.register("fetchUpgradeCardData", true, CardsEndpoints::upgradeCardData);
        server.register("fetchProfileListData", true, (s, r) -> Reply.ok(s.data().has("listData")
                ? s.data().get("listData").deepCopy() : new JsonObject()));
        server.register("kycFC", true, CardsEndpoints::startKycCheck);
        server.register("fetchPlasticOptions", true, CardsEndpoints::plasticOptions);
        server.register("fetchUpgradeShippingInfo", true, CardsEndpoints::upgradeShippingInfo);
        server.register("changeOrUpgradeCard", true, CardsEndpoints::upgradeCard);

        server.register("acctSummaryEnabledSection", true, (s, r) -> Reply.ok(s.data().has("acctSummarySections")
                ? s.data().get("acctSummarySections").deepCopy() : new JsonArray()));
        server.register("fetchDDStatement", true, (s, r) -> byCard(r, "directDepositHistory"));
        server.register("fetchMiniStatement", true, CardsEndpoints::miniStatement);
    }

    // ---- the cardholder's data ----

    private static JsonArray list(Request r, String name) {
        JsonObject holder = r.session.cardholder;
        if (!holder.has(name) || !holder.get(name).isJsonArray())
            holder.add(name, new JsonArray());
        return holder.getAsJsonArray(name);
    }

    private static JsonElement part(Request r, String name, JsonElement orElse) {
        JsonElement e = r.session.cardholder.get(name);
        return e == null ? orElse : e.deepCopy();
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        if (value == null)
            return null;
        for (JsonElement e : items)
            if (e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    /** A purse's flag icon: the data's, else one named by its currency on this server. */
    private static JsonObject withFlag(CardServer server, JsonObject purse) {
        if (text(purse, "flagIconURL").isEmpty())
            purse.addProperty("flagIconURL", server.baseUrl() + "images/flags/" + text(purse, "currencyCode").toLowerCase() + ".png");
        return purse;
    }

    private static JsonArray withFlags(CardServer server, JsonArray purses) {
        for (JsonElement e : purses)
            withFlag(server, e.getAsJsonObject());
        return purses;
    }

    static JsonObject card(Request r, String cardReferenceNo) {
        return find(list(r, "cardsList"), "cardReferenceNo", cardReferenceNo);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    // ---- balances ----

    /** The cards, purses and the total of the balances in the cardholder's default currency. */
    private static Reply overview(CardServer server, Request r) {
        JsonObject payload = new JsonObject();
        JsonArray primary = new JsonArray(), supplementary = new JsonArray(), cards = withAddress(r.session.cardholder, list(r, "cardsList"));
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            (text(c, "parentCardReferenceNo").isEmpty() ? primary : supplementary).add(c.deepCopy());
        }
        payload.add("cardsList", cards);
        for (JsonArray each : new JsonArray[]{cards, primary, supplementary})
            for (JsonElement e : each) // each card as the app reads it, as at sign-in
                AccessEndpoints.listedCard(r.session.cardholder, e.getAsJsonObject());
        payload.add("primaryCardsList", primary);
        payload.add("supplementeryCardsList", supplementary);
        payload.add("purseAccountList", withFlags(server, list(r, "purseAccountList").deepCopy()));
        payload.add("availablePurseAccountList", withFlags(server, list(r, "availablePurseAccountList").deepCopy()));
        payload.add("creditCardsList", list(r, "creditCardsList").deepCopy());
        payload.addProperty("allAccountsBalance", totalBalance(r.session.cardholder));
        payload.addProperty("showAllAccountsBalance", text(r.session.cardholder.getAsJsonObject("profile"), "showAllAccountsBalance"));
        return Reply.ok(payload);
    }

    /** The total of the balances of the cardholder's cards in the default currency. */
    static String totalBalance(JsonObject cardholder) {
        BigDecimal total = BigDecimal.ZERO;
        String currency = text(cardholder, "defaultCurrencyCode");
        if (cardholder.has("cardsList"))
            for (JsonElement e : cardholder.getAsJsonArray("cardsList"))
                if (currency.equals(text(e.getAsJsonObject(), "currencyCode")))
                    total = total.add(new BigDecimal(text(e.getAsJsonObject(), "availableBalance")));
        return total.setScale(2).toPlainString();
    }

    /**
     * The card pickers' list: each primary card with its own purses, the purses it can still
     * open (an offer naming parentCardReferenceNo is for that card alone, one naming no card is
     * listed once, under the cardholder's default card) and its supplementary cards.
     */
    private static Reply filteredCards(CardServer server, Request r) {
        JsonArray primary = new JsonArray();
        String offersCard = offersCard(list(r, "cardsList"));
        for (JsonElement e : withAddress(r.session.cardholder, list(r, "cardsList"))) {
            JsonObject c = e.getAsJsonObject();
            if (!text(c, "parentCardReferenceNo").isEmpty())
                continue;
            String ref = text(c, "cardReferenceNo");
            JsonObject card = c.deepCopy();
            AccessEndpoints.listedCard(r.session.cardholder, card);
            card.add("purseAccountList", withFlags(server, childrenOf(list(r, "purseAccountList"), ref, false, true)));
            card.add("availablePurseAccountList", withFlags(server, childrenOf(list(r, "availablePurseAccountList"), ref, ref.equals(offersCard), false)));
            card.add("supplementeryCardsList", childrenOf(withAddress(r.session.cardholder, list(r, "cardsList")), ref, false, false));
            primary.add(card);
        }
        JsonObject payload = new JsonObject();
        payload.add("primaryCardsList", primary);
        payload.add("fnfCardsList", new JsonArray());
        return Reply.ok(payload);
    }

    /** Copies of the cards, each without an address of its own given the cardholder's mailing address (the forms' delivery address). */
    static JsonArray withAddress(JsonObject holder, JsonArray cards) {
        JsonObject address = holder.has("mailingAddress") ? holder.getAsJsonObject("mailingAddress") : new JsonObject();
        JsonArray out = cards.deepCopy();
        for (JsonElement e : out)
            for (String[] field : new String[][]{{"address1", "address1"}, {"address2", "address2"}, {"city", "city"},
                    {"state", "state"}, {"zipCode", "postalCode"}, {"country", "country"}})
                if (text(e.getAsJsonObject(), field[0]).isEmpty())
                    e.getAsJsonObject().addProperty(field[0], text(address, field[1]));
        return out;
    }

    /** The card offers naming no card are listed under: the default primary card, else the first primary card. */
    private static String offersCard(JsonArray cards) {
        String first = "";
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            if (!text(c, "parentCardReferenceNo").isEmpty())
                continue;
            if ("Y".equalsIgnoreCase(text(c, "defaultCard")))
                return text(c, "cardReferenceNo");
            if (first.isEmpty())
                first = text(c, "cardReferenceNo");
        }
        return first;
    }

    /**
     * Items under the card: by parentCardReferenceNo; a purse without one belongs to the card of its
     * cardReferenceNo; with orUnassigned an item naming no card is listed too, naming this card.
     */
    private static JsonArray childrenOf(JsonArray items, String parentRef, boolean orUnassigned, boolean isPurse) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            String parent = text(e.getAsJsonObject(), "parentCardReferenceNo");
            if (parent.isEmpty() && isPurse)
                parent = text(e.getAsJsonObject(), "cardReferenceNo");
            if (parentRef.equals(parent) || (orUnassigned && parent.isEmpty()))
                out.add(e.deepCopy());
            if (orUnassigned && parent.isEmpty())
                out.get(out.size() - 1).getAsJsonObject().addProperty("parentCardReferenceNo", parentRef);
        }
        return out;
    }

    // ---- transactions ----

    /** The card's transactions, newest first; statementType B (booked) or P (pending) filters, A or none gives all. */
    private static Reply transactions(CardServer server, Request r) {
        String ref = r.param("cardReferenceNo");
        if (card(r, ref) == null && find(list(r, "purseAccountList"), "cardReferenceNo", ref) == null)
            return Reply.error("CNF", "Card not found.");
        String type = r.param("statementType");
        JsonArray out = new JsonArray();
        JsonObject all = r.session.cardholder.has("transactions") ? r.session.cardholder.getAsJsonObject("transactions") : new JsonObject();
        if (all.has(ref))
            for (JsonElement e : all.getAsJsonArray(ref)) {
                String status = text(e.getAsJsonObject(), "status");
                if (type == null || type.isEmpty() || "A".equals(type) || type.equals(status))
                    out.add(e.deepCopy());
            }
        return Reply.ok(newestFirst(out));
    }

    // ---- purses ----

    /** The purses and the offers, an offer naming no card naming the card the pickers list it under; and the cards. */
    private static Reply purseLists(CardServer server, Request r) {
        JsonObject payload = new JsonObject();
        payload.add("purseAccountList", withFlags(server, list(r, "purseAccountList").deepCopy()));
        payload.add("availablePurseAccountList", withFlags(server, list(r, "availablePurseAccountList").deepCopy()));
        for (JsonElement e : payload.getAsJsonArray("availablePurseAccountList"))
            if (text(e.getAsJsonObject(), "parentCardReferenceNo").isEmpty())
                e.getAsJsonObject().addProperty("parentCardReferenceNo", offersCard(list(r, "cardsList")));
        payload.add("cardsList", list(r, "cardsList").deepCopy());
        for (JsonElement e : payload.getAsJsonArray("cardsList"))
            AccessEndpoints.listedCard(r.session.cardholder, e.getAsJsonObject());
        return Reply.ok(payload);
    }

    /**
     * Opens the purse of the program cardRefNo on the card cardReferenceNo: the available purse of
     * that program becomes one of the card's purses, with its own reference number.
     */
    private static Reply addPurse(CardServer server, Request r) {
        JsonObject owner = card(r, r.param("cardReferenceNo"));
        if (owner == null)
            return Reply.error("CNF", "Card not found.");
        JsonArray available = list(r, "availablePurseAccountList");
        JsonObject offer = find(available, "cardProgramId", r.param("cardRefNo"));
        if (offer == null)
            return Reply.error("PNA", "This purse is not available for your card.");
        available.remove(offer);
        JsonObject purse = offer.deepCopy();
        JsonArray purses = list(r, "purseAccountList");
        purse.addProperty("cardReferenceNo", text(owner, "cardReferenceNo") + "-P" + (purses.size() + 1));
        purse.addProperty("parentCardReferenceNo", text(owner, "cardReferenceNo"));
        purse.addProperty("maskedCardNo", text(owner, "maskedCardNo"));
        purse.addProperty("statusCode", ACTIVE);
        if (!purse.has("availableBalance"))
            purse.addProperty("availableBalance", "0.00");
        purses.add(purse);
        return purseLists(server, r);
    }

    private static Reply setPurseStatus(CardServer server, Request r, String status) {
        JsonObject purse = find(list(r, "purseAccountList"), "cardReferenceNo", r.param("cardReferenceNo"));
        if (purse == null)
            return Reply.error("PNF", "Purse not found.");
        purse.addProperty("statusCode", status);
        return purseLists(server, r);
    }

    /** Closes an empty purse: it leaves the card and is offered again. */
    private static Reply deletePurse(CardServer server, Request r) {
        JsonArray purses = list(r, "purseAccountList");
        JsonObject purse = find(purses, "cardReferenceNo", r.param("cardReferenceNo"));
        if (purse == null)
            return Reply.error("PNF", "Purse not found.");
        if (new BigDecimal(text(purse, "availableBalance").isEmpty() ? "0" : text(purse, "availableBalance")).signum() != 0)
            return Reply.error("PNE", "Only a purse with no balance can be deleted.");
        purses.remove(purse);
        JsonObject offer = purse.deepCopy();
        offer.remove("cardReferenceNo");
        offer.remove("parentCardReferenceNo");
        list(r, "availablePurseAccountList").add(offer);
        return purseLists(server, r);
    }

    // ---- block / unblock ----

    /** Fees of a service by card program id (serviceFeeBean.serviceId, e.g. SET_CARD_STATUS). */
    private static Reply serviceFees(CardServer server, Request r) {
        JsonObject fees = server.data().has("serviceFees") ? server.data().getAsJsonObject("serviceFees") : new JsonObject();
        String service = r.param("serviceFeeBean.serviceId");
        if (service == null || !fees.has(service))
            return Reply.error("SNF", "No fees are defined for this service.");
        return Reply.ok(fees.get(service).deepCopy());
    }

    /** Sets each listed card's status (B active, I blocked); answers per card. */
    private static Reply blockUnblock(CardServer server, Request r) {
        JsonArray results = new JsonArray();
        for (int i = 0; r.param("blockUnblockCardRequest.cardReferenceNoList[" + i + "]") != null; i++) {
            String ref = r.param("blockUnblockCardRequest.cardReferenceNoList[" + i + "]");
            String status = r.param("blockUnblockCardRequest.cardStatusList[" + i + "]");
            JsonObject c = card(r, ref);
            JsonObject result = new JsonObject();
            result.addProperty("cardReferenceNo", ref);
            if (c == null) {
                result.addProperty("responseCode", "CNF");
                result.addProperty("responseDesc", "Card not found.");
            } else if (!ACTIVE.equals(status) && !BLOCKED.equals(status)) {
                result.addProperty("responseCode", "ISC");
                result.addProperty("responseDesc", "This status cannot be set.");
            } else {
                c.addProperty("statusCode", status);
                result.addProperty("maskCard", text(c, "maskedCardNo"));
                result.addProperty("responseCode", CardServer.CODE_OK);
                result.addProperty("responseDesc", "Success");
            }
            results.add(result);
        }
        if (results.size() == 0)
            return Reply.error("VFD", "No card was given.");
        return Reply.ok(results);
    }

    // ---- direct deposit ----

    /** The card's direct deposit account, its number encrypted as the app decrypts it (see encrypted). */
    private static Reply directDeposit(CardServer server, Request r) throws Exception {
        Reply reply = directDepositAccount(r);
        if (reply.payload != null)
            reply.payload.getAsJsonObject().addProperty("ddAccountNo", encrypted(r, text(reply.payload.getAsJsonObject(), "ddAccountNo")));
        return reply;
    }

    private static Reply directDepositAccount(Request r) {
        String ref = r.param("cardReferenceNo");
        JsonObject all = r.session.cardholder.has("directDeposit") ? r.session.cardholder.getAsJsonObject("directDeposit") : new JsonObject();
        if (card(r, ref) == null)
            return Reply.error("CNF", "Card not found.");
        if (!all.has(ref))
            return Reply.error("DNF", "Direct deposit is not set up for this card.");
        return Reply.ok(all.get(ref).deepCopy());
    }

    /**
     * The value encrypted the way the app decrypts session data: AES-256 (JNCryptor) under the key
     * it derives at sign-in (SHA-256 of the password, Base64), sent in Base64.
     */
    private static String encrypted(Request r, String value) throws Exception {
        char[] key = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256")
                .digest(r.session.cardholder.get("password").getAsString().getBytes("UTF-8"))).toCharArray();
        return java.util.Base64.getEncoder().encodeToString(new org.cryptonode.jncryptor.AES256JNCryptor().encryptData(value.getBytes("UTF-8"), key));
    }

    private static JsonObject assisted(CardServer server) {
        return server.data().has("assistedDirectDeposit") ? server.data().getAsJsonObject("assistedDirectDeposit") : new JsonObject();
    }

    /** How the signed form can be sent to the employer: each channel ["Y" or "N", its fee]. */
    private static Reply formChannels(CardServer server, Request r) {
        Reply account = directDepositAccount(r);
        if (account.payload == null)
            return account;
        JsonObject payload = new JsonObject();
        for (String channel : new String[]{"DD_FORM_EMAIL", "DD_FORM_FAX"}) {
            JsonArray offer = new JsonArray();
            offer.add(assisted(server).has(channel) ? "Y" : "N");
            offer.add(assisted(server).has(channel) ? assisted(server).get(channel).getAsString() : "0.00");
            payload.add(channel, offer);
        }
        return Reply.ok(payload);
    }

    /**
     * Sends the cardholder's signed direct deposit form to the employer by e-mail and/or fax: the
     * whole pay (C), an amount (A) or a percentage (P) of it goes to the card's account. The fee of
     * each channel used is taken from the card; the request is kept on record.
     */
    private static Reply assistDirectDeposit(CardServer server, Request r) {
        Reply account = directDepositAccount(r);
        if (account.payload == null)
            return account;
        String basis = r.param("payCheckBasis"), email = r.param("email"), fax = r.param("faxNo");
        byte[] signature = r.files.get("signature");
        if (r.param("employerName") == null || r.param("contactPersonName") == null || basis == null || !"ACP".contains(basis) || basis.length() != 1)
            return Reply.error("VFD", "Please give the employer, the contact person and how much of your pay is deposited.");
        Double part = "C".equals(basis) ? Double.valueOf(100) : TransfersEndpoints.amount("A".equals(basis) ? String.valueOf(r.param("payCheckAmount")) : String.valueOf(r.param("payCheckPercentage")));
        if (part == null || ("P".equals(basis) && part > 100))
            return Reply.error("VFD", "Please enter a valid amount or percentage of your pay.");
        if (email == null && fax == null)
            return Reply.error("VFD", "Please give the employer's e-mail address or fax number.");
        if (signature == null || signature.length == 0)
            return Reply.error("VFD", "Please sign the form.");
        BigDecimal fee = BigDecimal.ZERO;
        if (email != null)
            fee = fee.add(new BigDecimal(text(assisted(server), "DD_FORM_EMAIL").isEmpty() ? "0" : text(assisted(server), "DD_FORM_EMAIL")));
        if (fax != null)
            fee = fee.add(new BigDecimal(text(assisted(server), "DD_FORM_FAX").isEmpty() ? "0" : text(assisted(server), "DD_FORM_FAX")));
        if (!charge(card(r, r.param("cardReferenceNo")), fee))
            return Reply.error("IFB", "The card's balance is too low for the fee.");
        JsonObject form = new JsonObject();
        for (String field : new String[]{"cardReferenceNo", "employerName", "contactPersonName", "payCheckBasis", "payCheckAmount", "payCheckPercentage", "email", "faxNo"})
            if (r.param(field) != null)
                form.addProperty(field, r.param(field));
        form.addProperty("signatureBytes", signature.length);
        form.addProperty("fee", fee.setScale(2).toPlainString());
        list(r, "directDepositForms").add(form);
        return Reply.ok(new JsonObject());
    }

    // ---- supplementary cards ----

    /** Blocks (I) or activates (B) a supplementary card of the cardholder, for the fee its service quotes. */
    private static Reply supplementaryCardStatus(CardServer server, Request r) {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        String status = r.param("supplementaryCardStatus");
        if (c == null || text(c, "parentCardReferenceNo").isEmpty())
            return Reply.error("CNF", "Supplementary card not found.");
        if (!ACTIVE.equals(status) && !BLOCKED.equals(status))
            return Reply.error("ISC", "This status cannot be set.");
        if (status.equals(text(c, "statusCode")))
            return Reply.error("ISC", ACTIVE.equals(status) ? "The card is already active." : "The card is already blocked.");
        if (!charge(c, BigDecimal.valueOf(TransfersEndpoints.fee(server, ACTIVE.equals(status) ? "CARD_ACTIVATE" : "SET_CARD_STATUS"))))
            return Reply.error("IFB", "The card's balance is too low for the fee.");
        c.addProperty("statusCode", status);
        JsonObject payload = new JsonObject();
        payload.addProperty("cardReferenceNo", text(c, "cardReferenceNo"));
        payload.addProperty("statusCode", status);
        return Reply.ok(payload);
    }

    // ---- purse preferences ----

    /**
     * The card's purse chain: the card programs (the card's own, its purses') whose balance is
     * spent in turn; none chosen means the card's own program and then its purses'.
     */
    private static JsonArray purseChain(Request r, JsonObject c) {
        JsonObject all = r.session.cardholder.has("purseChains") ? r.session.cardholder.getAsJsonObject("purseChains") : new JsonObject();
        return all.has(text(c, "cardReferenceNo")) ? all.getAsJsonArray(text(c, "cardReferenceNo")) : defaultChain(r, c);
    }

    private static JsonArray defaultChain(Request r, JsonObject c) {
        JsonArray chain = new JsonArray();
        chain.add(text(c, "cardProgramId"));
        for (JsonElement purse : childrenOf(list(r, "purseAccountList"), text(c, "cardReferenceNo"), false, true))
            if (!chain.contains(purse.getAsJsonObject().get("cardProgramId")))
                chain.add(purse.getAsJsonObject().get("cardProgramId"));
        return chain;
    }

    private static Reply pursePreference(CardServer server, Request r) {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject payload = server.data().getAsJsonObject("pursePreference").deepCopy();
        JsonArray chain = new JsonArray();
        for (JsonElement program : purseChain(r, c)) {
            JsonObject item = new JsonObject();
            item.add("cardPrgId", program);
            chain.add(item);
        }
        payload.add("pursePreference", chain);
        return Reply.ok(payload);
    }

    /** The default chain, each program with its name, currency and flag. */
    private static Reply defaultPursePreference(CardServer server, Request r) {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        JsonArray purses = withFlags(server, childrenOf(list(r, "purseAccountList"), text(c, "cardReferenceNo"), false, true));
        purses.add(withFlag(server, c.deepCopy()));
        JsonArray out = new JsonArray();
        for (JsonElement program : defaultChain(r, c))
            for (JsonElement e : purses)
                if (program.equals(e.getAsJsonObject().get("cardProgramId"))) {
                    JsonObject p = e.getAsJsonObject(), item = new JsonObject();
                    item.addProperty("cardPrgId", text(p, "cardProgramId"));
                    item.addProperty("cardPrgName", text(p, "cardProgrameName"));
                    item.addProperty("currencyCode", text(p, "currencyCode"));
                    item.addProperty("currencyDesc", text(p, "currencyDesc"));
                    item.addProperty("flagURL", text(p, "flagIconURL"));
                    out.add(item);
                    break;
                }
        JsonObject payload = new JsonObject();
        payload.add("pursePreference", out);
        return Reply.ok(payload);
    }

    /**
     * Keeps the chain sent (purseCardReferenceNo, in order: the card's or a purse's reference, or
     * a purse program's id) as the card's, up to the chain's limit.
     */
    private static Reply updatePursePreference(CardServer server, Request r) throws Exception {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        JsonArray chain = new JsonArray();
        for (String ref : r.params("purseCardReferenceNo")) {
            JsonObject purse = ref.equals(text(c, "cardReferenceNo")) ? c : find(list(r, "purseAccountList"), "cardReferenceNo", ref);
            if (purse == null)
                purse = find(list(r, "availablePurseAccountList"), "cardProgramId", ref);
            if (purse == null)
                return Reply.error("PNF", "Purse not found.");
            chain.add(text(purse, "cardProgramId"));
        }
        if (chain.size() > server.data().getAsJsonObject("pursePreference").get("purseChainLimitSize").getAsInt())
            return Reply.error("PCL", "Too many purses for the chain.");
        JsonObject all = r.session.cardholder.has("purseChains") ? r.session.cardholder.getAsJsonObject("purseChains") : new JsonObject();
        all.add(text(c, "cardReferenceNo"), chain);
        r.session.cardholder.add("purseChains", all);
        return Reply.ok(new JsonObject());
    }

    // ---- personalized card ----

    private static String personalizedCardFee(CardServer server) {
        return server.data().has("personalizedCardFee") ? server.data().get("personalizedCardFee").getAsString() : "0.00";
    }

    /** Whether the card can still be ordered personalized, and the fee; both at the top level. */
    private static Reply personalizedCardInfo(CardServer server, Request r) {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        boolean ordered = c.has("personalizedCardOrdered") && c.get("personalizedCardOrdered").getAsBoolean();
        return Reply.ok(new JsonObject())
                .top("showOrderPersonalizedCard", new com.google.gson.JsonPrimitive(ordered ? "N" : "Y"))
                .top("orderPersonalizedCardServiceFee", new com.google.gson.JsonPrimitive(personalizedCardFee(server)));
    }

    /** Orders the personalized card once; the fee is taken from the card's balance. */
    private static Reply orderPersonalizedCard(CardServer server, Request r) {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        if (c.has("personalizedCardOrdered") && c.get("personalizedCardOrdered").getAsBoolean())
            return Reply.error("AOR", "A personalized card has already been ordered for this card.");
        BigDecimal fee = new BigDecimal(personalizedCardFee(server));
        BigDecimal balance = new BigDecimal(text(c, "availableBalance"));
        if (balance.compareTo(fee) < 0)
            return Reply.error("IFB", "The card's balance is too low for the fee.");
        c.addProperty("availableBalance", balance.subtract(fee).setScale(2).toPlainString());
        c.addProperty("ledgerBalance", balance.subtract(fee).setScale(2).toPlainString());
        c.addProperty("personalizedCardOrdered", true);
        return Reply.ok(null);
    }

    // ---- card plans ----

    /** The plans (card programs) the card can move to; the card's own program is marked current. */
    private static Reply cardPlans(CardServer server, Request r) {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        JsonArray plans = new JsonArray();
        if (server.data().has("cardPlans"))
            for (JsonElement e : server.data().getAsJsonArray("cardPlans")) {
                JsonObject plan = e.getAsJsonObject().deepCopy();
                plan.addProperty("currentCardProgram", text(plan, "cardProgramId").equals(text(c, "cardProgramId")));
                plans.add(plan);
            }
        return Reply.ok(plans);
    }

    /** Moves the card to the selected plan (a cardProgramId of the plan list). */
    private static Reply changeCardPlan(CardServer server, Request r) {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject plan = server.data().has("cardPlans") ? find(server.data().getAsJsonArray("cardPlans"), "cardProgramId", r.param("selectedPlan")) : null;
        if (plan == null)
            return Reply.error("PNF", "This plan is not available.");
        c.addProperty("cardProgramId", text(plan, "cardProgramId"));
        c.addProperty("cardProgrameName", text(plan, "cardProgramName"));
        return Reply.ok(null);
    }

    // ---- ordering a plastic card ----

    /** The name, contact and mailing address the card is shipped to; the card's own nickname. */
    private static Reply orderCardProfile(CardServer server, Request r) {
        JsonObject c = card(r, r.param("orderSuppCardInfo.cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject holder = r.session.cardholder, profile = holder.getAsJsonObject("profile");
        JsonObject payload = holder.has("mailingAddress") ? holder.getAsJsonObject("mailingAddress").deepCopy() : new JsonObject();
        payload.addProperty("cardReferenceNo", text(c, "cardReferenceNo"));
        payload.addProperty("nickName", text(c, "nickName"));
        payload.addProperty("firstName", text(profile, "firstName"));
        payload.addProperty("lastName", text(profile, "lastName"));
        payload.addProperty("email", text(profile, "email"));
        for (int i = 1; i <= 5; i++)
            payload.addProperty("showAddressLine" + i, i <= 2 ? "Y" : "N");
        payload.addProperty("billAddress1", text(payload, "address1"));
        payload.addProperty("billCity", text(payload, "city"));
        payload.addProperty("billStateCode", text(payload, "state"));
        payload.addProperty("billZip", text(payload, "postalCode"));
        payload.addProperty("billCountryCode", text(payload, "countryCode"));
        return Reply.ok(payload);
    }

    private static JsonArray shippingMethodsOf(CardServer server, String cardProgramId) {
        JsonObject all = server.data().has("shippingMethods") ? server.data().getAsJsonObject("shippingMethods") : new JsonObject();
        return cardProgramId != null && all.has(cardProgramId) ? all.getAsJsonArray(cardProgramId) : new JsonArray();
    }

    /** The ways a plastic card of the program can be shipped: key = postage, value = label. */
    private static Reply shippingMethods(CardServer server, Request r) {
        JsonArray methods = shippingMethodsOf(server, r.param("orderPlasticCardReqObj.cardProgramId"));
        if (methods.size() == 0)
            return Reply.error("SNF", "No shipping methods are defined for this card program.");
        return Reply.ok(methods.deepCopy());
    }

    /** Takes the fee of the service and the amount from the card's balance; false when it is too low. */
    private static boolean charge(JsonObject c, BigDecimal amount) {
        BigDecimal balance = new BigDecimal(text(c, "availableBalance"));
        if (balance.compareTo(amount) < 0)
            return false;
        c.addProperty("availableBalance", balance.subtract(amount).setScale(2).toPlainString());
        c.addProperty("ledgerBalance", balance.subtract(amount).setScale(2).toPlainString());
        return true;
    }

    /**
     * Orders the plastic card of a virtual card, in the program it may move to, shipped the way
     * chosen: the reissue fee and the postage are taken from the card; the order is kept on the card.
     */
    private static Reply orderPlasticCard(CardServer server, Request r) {
        String prefix = "orderPlasticCardReqObj.";
        JsonObject c = card(r, r.param(prefix + "cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        if (text(c, "toCardProgramId").isEmpty() || !text(c, "toCardProgramId").equals(r.param(prefix + "cardProgramId")))
            return Reply.error("PNA", "A plastic card cannot be ordered in this program.");
        if (c.has("plasticCardOrder"))
            return Reply.error("AOR", "A plastic card has already been ordered for this card.");
        JsonObject method = find(shippingMethodsOf(server, text(c, "toCardProgramId")), "key", r.param(prefix + "shippingMethod"));
        if (method == null)
            return Reply.error("VFD", "Please choose a shipping method.");
        for (String field : new String[]{"firstName", "lastName", "addressLine1", "city", "zip", "country"})
            if (r.param(prefix + field) == null || r.param(prefix + field).trim().isEmpty())
                return Reply.error("VFD", "Please give the shipping address.");
        BigDecimal total = BigDecimal.valueOf(TransfersEndpoints.fee(server, "CARD_REISSUE")).add(new BigDecimal(text(method, "key")));
        if (!charge(c, total))
            return Reply.error("IFB", "The card's balance is too low for the fees.");
        JsonObject order = new JsonObject();
        for (String field : new String[]{"firstName", "lastName", "email", "mobileNo", "addressLine1", "addressLine2", "city", "state", "zip", "country"})
            if (r.param(prefix + field) != null)
                order.addProperty(field, r.param(prefix + field));
        order.addProperty("shippingMethod", text(method, "value"));
        order.addProperty("total", total.setScale(2).toPlainString());
        c.add("plasticCardOrder", order);
        return Reply.ok(new JsonObject());
    }

    /**
     * Reissues the card for the service's fee, shipped to the address on file: a virtual card as
     * a plastic card (where its program allows), a plastic card as its replacement (once); the
     * reply carries the new card's expiry, encrypted as the app decrypts it.
     */
    private static Reply reissueCard(CardServer server, Request r) throws Exception {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        boolean virtual = "Y".equalsIgnoreCase(text(c, "isVirtualCard"));
        if (virtual ? !"Y".equalsIgnoreCase(text(c, "isOrderPlasticEnabled")) : c.has("reissuedAs"))
            return Reply.error("PNA", virtual ? "A plastic card cannot be ordered for this card." : "A replacement has already been ordered for this card.");
        if (!charge(c, BigDecimal.valueOf(TransfersEndpoints.fee(server, r.param("serviceId")))))
            return Reply.error("IFB", "The card's balance is too low for the fee.");
        JsonArray cards = list(r, "cardsList");
        String newRef = text(c, "cardReferenceNo") + "-R" + cards.size();
        c.addProperty("isOrderPlasticEnabled", "N");
        c.addProperty("reissuedAs", newRef);
        c.addProperty("reissueOption", r.param("reissueOption"));
        JsonObject payload = new JsonObject();
        payload.addProperty("newCardReferenceNumber", newRef);
        payload.addProperty("newMaskedCardNumber", text(c, "maskedCardNo"));
        payload.addProperty("currentBalance", text(c, "availableBalance"));
        payload.addProperty("newExpiry", encrypted(r, text(c, "expiryDate")));
        payload.addProperty("refernceId", "RI" + newRef);
        return Reply.ok(payload);
    }

    // ---- upgrading a card ----

    private static JsonObject upgrade(CardServer server) {
        return server.data().has("cardUpgrade") ? server.data().getAsJsonObject("cardUpgrade") : new JsonObject();
    }

    private static JsonArray upgradeList(CardServer server, String name) {
        return upgrade(server).has(name) ? upgrade(server).getAsJsonArray(name) : new JsonArray();
    }

    /** The program the card may move to (not its own), or null. */
    private static JsonObject upgradeProgram(CardServer server, JsonObject c, String cardProgramId) {
        JsonObject program = find(upgradeList(server, "programs"), "cardProgramId", cardProgramId);
        return program == null || text(c, "cardProgramId").equals(cardProgramId) ? null : program;
    }

    private static boolean kycVerified(Request r) {
        return r.session.cardholder.has("kycVerified") && r.session.cardholder.get("kycVerified").getAsBoolean();
    }

    /** The form's field groups, each field holding the cardholder's value on file (profile, mailing address). */
    private static JsonArray withValuesOnFile(Request r, JsonArray groups) {
        JsonObject holder = r.session.cardholder;
        JsonObject address = holder.has("mailingAddress") ? holder.getAsJsonObject("mailingAddress") : new JsonObject();
        JsonObject onFile = new JsonObject();
        onFile.addProperty("mblFirstName", text(holder.getAsJsonObject("profile"), "firstName"));
        onFile.addProperty("mblLastName", text(holder.getAsJsonObject("profile"), "lastName"));
        onFile.addProperty("mblEmail", text(holder.getAsJsonObject("profile"), "email"));
        onFile.addProperty("mblAddress1", text(address, "address1"));
        onFile.addProperty("mblAddress2", text(address, "address2"));
        onFile.addProperty("mblCity", text(address, "city"));
        onFile.addProperty("mblZipCode", text(address, "postalCode"));
        JsonArray out = groups.deepCopy();
        for (JsonElement g : out)
            for (JsonElement f : g.getAsJsonObject().getAsJsonArray("procOptFieldList")) {
                String id = text(f.getAsJsonObject(), "procFieldId");
                if (!text(onFile, id).isEmpty())
                    f.getAsJsonObject().addProperty("fieldValue", text(onFile, id));
            }
        return out;
    }

    /** The fields of the groups that must be given (isMandatory Y) and are missing from the request. */
    private static boolean missingMandatory(Request r, JsonArray groups) {
        for (JsonElement g : groups)
            for (JsonElement f : g.getAsJsonObject().getAsJsonArray("procOptFieldList"))
                if ("Y".equals(text(f.getAsJsonObject(), "isMandatory"))) {
                    String value = r.param("updateCardRequest." + text(f.getAsJsonObject(), "procFieldId"));
                    if (value == null || value.trim().isEmpty())
                        return true;
                }
        return false;
    }

    /**
     * What the card can be upgraded to: the fees, the higher value and other programs (not its
     * own), the ways a new card is shipped, the street types and, while the cardholder is not
     * verified, the KYC form.
     */
    private static Reply upgradeCardData(CardServer server, Request r) {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject up = upgrade(server), payload = new JsonObject(), high = new JsonObject(), other = new JsonObject(), methods = new JsonObject();
        for (JsonElement e : upgradeList(server, "programs")) {
            JsonObject program = e.getAsJsonObject();
            if (upgradeProgram(server, c, text(program, "cardProgramId")) != null)
                ("H".equals(text(program, "cardType")) ? high : other).add(text(program, "cardProgramId"), program.deepCopy());
        }
        for (JsonElement e : upgradeList(server, "shippingMethods"))
            methods.add(text(e.getAsJsonObject(), "shippingMethodId"), e.deepCopy());
        payload.addProperty("cardUpgradeFee", text(up, "cardUpgradeFee"));
        payload.addProperty("changeProgramFee", text(up, "changeProgramFee"));
        payload.addProperty("quantity", "1");
        JsonObject limits = up.has("cardLimits") ? up.getAsJsonObject("cardLimits") : new JsonObject();
        payload.add("fruadParamterDetailList", limits.has(text(c, "cardProgramId")) ? limits.get(text(c, "cardProgramId")).deepCopy() : new JsonArray());
        payload.add("highValuePrograms", high);
        payload.add("otherValuePrograms", other);
        payload.add("shippingMethods", methods);
        if (up.has("streetTypes"))
            payload.add("streetTypes", up.get("streetTypes").deepCopy());
        payload.addProperty("KYCRequired", !kycVerified(r));
        if (!kycVerified(r)) {
            JsonObject kyc = new JsonObject();
            kyc.add("verificationFields", withValuesOnFile(r, upgradeList(server, "kycFields")));
            payload.add("kycProcFields", kyc);
        }
        return Reply.ok(payload);
    }

    /**
     * Starts the identity check of the cardholder with the details given: the check is kept on
     * record and the page that hands it to the verification service is the answer.
     */
    private static Reply startKycCheck(CardServer server, Request r) {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        if (missingMandatory(r, upgradeList(server, "kycFields")))
            return Reply.error("VFD", "Please give the details asked for.");
        JsonArray checks = list(r, "kycChecks");
        JsonObject check = new JsonObject();
        check.addProperty("reference", "KYC" + (checks.size() + 1) + text(c, "cardReferenceNo"));
        check.addProperty("cardReferenceNo", text(c, "cardReferenceNo"));
        for (java.util.Map.Entry<String, String> p : r.params.entrySet())
            if (p.getKey().startsWith("updateCardRequest."))
                check.addProperty(p.getKey().substring("updateCardRequest.".length()), p.getValue());
        checks.add(check);
        StringBuilder page = new StringBuilder("<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"")
                .append(text(upgrade(server), "kycServiceUrl")).append("\">");
        page.append("<input type=\"hidden\" name=\"reference\" value=\"").append(text(check, "reference")).append("\"/>");
        page.append("<input type=\"hidden\" name=\"returnUrl\" value=\"com.mcp.kyc://result\"/>");
        return Reply.ok(null).withPage(page.append("</form></body></html>").toString());
    }

    /** Whether the program offers a new plastic card: Y/N, and disabled "true" when it must be taken. */
    private static Reply plasticOptions(CardServer server, Request r) {
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject program = upgradeProgram(server, c, r.param("updateCardRequest.toCardPrgId"));
        if (program == null)
            return Reply.error("PNA", "The card cannot move to this program.");
        String plastic = text(program, "newPlastic");
        JsonObject payload = new JsonObject();
        payload.addProperty("showPlasticOption", "none".equals(plastic) ? "N" : "Y");
        payload.addProperty("plasticOptionDisabled", String.valueOf("required".equals(plastic)));
        return Reply.ok(payload);
    }

    /** The address form a new card is shipped by, filled with the address on file. */
    private static Reply upgradeShippingInfo(CardServer server, Request r) {
        if (card(r, r.param("cardReferenceNo")) == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject payload = new JsonObject();
        payload.add("shippingVerificationFieldsList", withValuesOnFile(r, upgradeList(server, "shippingFields")));
        return Reply.ok(payload);
    }

    /**
     * Moves the card to the program chosen. An unverified cardholder must have started the
     * identity check of this card and give its details, which then go on record. With a new
     * plastic card the upgrade fee and the postage of the way chosen are taken, and the card is
     * shipped to the address given; without one, the change fee.
     */
    private static Reply upgradeCard(CardServer server, Request r) {
        String prefix = "updateCardRequest.";
        JsonObject c = card(r, r.param("cardReferenceNo"));
        if (c == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject program = upgradeProgram(server, c, r.param(prefix + "toCardPrgId"));
        if (program == null)
            return Reply.error("PNA", "The card cannot move to this program.");
        if (!kycVerified(r) && (find(list(r, "kycChecks"), "cardReferenceNo", text(c, "cardReferenceNo")) == null
                || missingMandatory(r, upgradeList(server, "kycFields"))))
            return Reply.error("KYC", "Your identity has to be verified first.");
        boolean plastic = "true".equals(r.param(prefix + "generateNewPlastic"));
        if ((plastic && "none".equals(text(program, "newPlastic"))) || (!plastic && "required".equals(text(program, "newPlastic"))))
            return Reply.error("PNA", plastic ? "This program comes without a new card." : "This program comes with a new card.");
        JsonObject up = upgrade(server), order = new JsonObject();
        BigDecimal total = new BigDecimal(text(up, "changeProgramFee"));
        if (plastic) {
            JsonObject method = find(upgradeList(server, "shippingMethods"), "shippingMethodId", r.param(prefix + "shippingMethod"));
            if (method == null)
                return Reply.error("VFD", "Please choose a shipping method.");
            if (missingMandatory(r, upgradeList(server, "shippingFields")))
                return Reply.error("VFD", "Please give the shipping address.");
            total = new BigDecimal(text(up, "cardUpgradeFee")).add(new BigDecimal(text(method, "shippingMethodFee")));
            order.addProperty("shippingMethod", text(method, "shippingMethodDesc"));
            JsonObject address = new JsonObject();
            for (JsonElement g : upgradeList(server, "shippingFields"))
                for (JsonElement f : g.getAsJsonObject().getAsJsonArray("procOptFieldList")) {
                    String id = text(f.getAsJsonObject(), "procFieldId");
                    if (r.param(prefix + id) != null)
                        address.addProperty(id, r.param(prefix + id));
                }
            order.add("shippingAddress", address);
        }
        if (!charge(c, total))
            return Reply.error("IFB", "The card's balance is too low for the fees.");
        if (!kycVerified(r)) {
            JsonObject identity = new JsonObject();
            for (JsonElement g : upgradeList(server, "kycFields"))
                for (JsonElement f : g.getAsJsonObject().getAsJsonArray("procOptFieldList")) {
                    String id = text(f.getAsJsonObject(), "procFieldId");
                    if (r.param(prefix + id) != null)
                        identity.addProperty(id, r.param(prefix + id));
                }
            r.session.cardholder.add("kycIdentity", identity);
            r.session.cardholder.addProperty("kycVerified", true);
        }
        order.addProperty("fromCardProgramId", text(c, "cardProgramId"));
        order.addProperty("newPlastic", plastic);
        order.addProperty("total", total.setScale(2).toPlainString());
        c.addProperty("cardProgramId", text(program, "cardProgramId"));
        c.addProperty("cardProgrameName", text(program, "name"));
        c.add("upgrade", order);
        return Reply.ok(new JsonObject());
    }

    // ---- account summary ----

    /** The card's list kept under the cardholder's name (e.g. directDepositHistory), empty when none. */
    private static Reply byCard(Request r, String name) {
        String ref = r.param("cardReferenceNo");
        if (card(r, ref) == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject all = r.session.cardholder.has(name) ? r.session.cardholder.getAsJsonObject(name) : new JsonObject();
        return Reply.ok(all.has(ref) ? all.get(ref).deepCopy() : new JsonArray());
    }

    /** The card's five latest transactions. */
    private static Reply miniStatement(CardServer server, Request r) {
        Reply all = byCard(r, "transactions");
        if (all.payload == null)
            return all;
        JsonArray latest = new JsonArray();
        for (JsonElement e : newestFirst(all.payload.getAsJsonArray()))
            if (latest.size() < 5)
                latest.add(e);
        return Reply.ok(latest);
    }

    /** The transactions by transDate, newest first. */
    private static JsonArray newestFirst(JsonArray items) {
        java.util.List<JsonElement> sorted = new java.util.ArrayList<JsonElement>();
        items.forEach(sorted::add);
        sorted.sort((a, b) -> text(b.getAsJsonObject(), "transDate").compareTo(text(a.getAsJsonObject(), "transDate")));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return out;
    }

    // ---- statements ----

    private static Reply statements(CardServer server, Request r) {
        String ref = r.param("cardReferenceNo");
        if (card(r, ref) == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject all = r.session.cardholder.has("statements") ? r.session.cardholder.getAsJsonObject("statements") : new JsonObject();
        JsonObject payload = new JsonObject();
        payload.add("paperlessList", all.has(ref) ? all.get(ref).deepCopy() : new JsonArray());
        return Reply.ok(payload);
    }

    /** Sends the statement fileId of the card by the channels asked for; records the request. */
    private static Reply generateStatement(CardServer server, Request r) {
        String ref = r.param("cardReferenceNo");
        JsonObject all = r.session.cardholder.has("statements") ? r.session.cardholder.getAsJsonObject("statements") : new JsonObject();
        JsonObject statement = all.has(ref) ? find(all.getAsJsonArray(ref), "fileId", r.param("fileId")) : null;
        if (statement == null)
            return Reply.error("SNF", "Statement not found.");
        boolean email = "Y".equals(r.param("sendAccountStmtOnEmail")), mail = "Y".equals(r.param("sendAccountStmtOnMail")),
                fax = "Y".equals(r.param("sendAccountStmtOnFax"));
        if (!email && !mail && !fax)
            return Reply.error("VFD", "Please choose how the statement should be sent.");
        JsonObject sent = new JsonObject();
        sent.addProperty("cardReferenceNo", ref);
        sent.addProperty("fileId", r.param("fileId"));
        sent.addProperty("email", email);
        sent.addProperty("mail", mail);
        sent.addProperty("fax", fax);
        list(r, "statementRequests").add(sent);
        JsonObject payload = new JsonObject();
        payload.addProperty("fileId", r.param("fileId"));
        return new Reply(CardServer.CODE_OK, "Your statement will be sent as requested.", payload);
    }

    /** The card's statement delivery: paperless (e-statement) and paper, each "true" or "false"; none kept means paperless. */
    private static JsonObject subscriptionOf(Request r, String ref) {
        JsonObject all = r.session.cardholder.has("statementSubscriptions") ? r.session.cardholder.getAsJsonObject("statementSubscriptions") : new JsonObject();
        r.session.cardholder.add("statementSubscriptions", all);
        if (!all.has(ref)) {
            JsonObject sub = new JsonObject();
            sub.addProperty("paperlessStatement", "true");
            sub.addProperty("paperStatement", "false");
            all.add(ref, sub);
        }
        return all.getAsJsonObject(ref);
    }

    private static Reply statementSubscription(CardServer server, Request r) {
        String ref = r.param("cardReferenceNo");
        if (card(r, ref) == null)
            return Reply.error("CNF", "Card not found.");
        return Reply.ok(subscriptionOf(r, ref).deepCopy());
    }

    /** deliveryFlag B both, E paperless only, P paper only, N none. */
    private static Reply saveStatementSubscription(CardServer server, Request r) {
        String ref = r.param("cardReferenceNo"), flag = r.param("deliveryFlag");
        if (card(r, ref) == null)
            return Reply.error("CNF", "Card not found.");
        if (flag == null || !"BEPN".contains(flag) || flag.length() != 1)
            return Reply.error("VFD", "Please choose how statements should be delivered.");
        JsonObject sub = subscriptionOf(r, ref);
        sub.addProperty("paperlessStatement", String.valueOf("B".equals(flag) || "E".equals(flag)));
        sub.addProperty("paperStatement", String.valueOf("B".equals(flag) || "P".equals(flag)));
        return new Reply(CardServer.CODE_OK, "Your statement preferences have been saved.", sub.deepCopy());
    }
}
