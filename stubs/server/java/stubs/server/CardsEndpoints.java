package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import stubs.server.CardServer.Reply;
import stubs.server.CardServer.Request;

/**
 * Endpoints of the cardholder's card jobs: balances and account overview, transaction history,
 * account statements, purses, block/unblock, direct deposit details. Each works on the signed-in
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

        server.register("fetchAccountDetails", true, CardsEndpoints::personalizedCardInfo);
        server.register("orderPersonalizedCard", true, CardsEndpoints::orderPersonalizedCard);

        server.register("fetchCardPlans", true, CardsEndpoints::cardPlans);
        server.register("changeCardPlan", true, CardsEndpoints::changeCardPlan);

        server.register("enableAccountStmtSubscription", true, (s, r) -> Reply.ok(part(r, "statementOptions", new JsonArray())));
        server.register("fetchAccountStatements", true, CardsEndpoints::statements);
        server.register("fetchAcctStmtServiceFee", true, (s, r) -> card(r, r.param("cardReferenceNo")) == null
                ? Reply.error("CNF", "Card not found.") : Reply.ok(part(r, "statementFees", new JsonObject())));
        server.register("generateAccountStatement", true, CardsEndpoints::generateStatement);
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
        JsonArray primary = new JsonArray(), supplementary = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        String currency = text(r.session.cardholder, "defaultCurrencyCode");
        for (JsonElement e : list(r, "cardsList")) {
            JsonObject c = e.getAsJsonObject();
            (text(c, "parentCardReferenceNo").isEmpty() ? primary : supplementary).add(c.deepCopy());
            if (currency.equals(text(c, "currencyCode")))
                total = total.add(new BigDecimal(text(c, "availableBalance")));
        }
        payload.add("cardsList", list(r, "cardsList").deepCopy());
        payload.add("primaryCardsList", primary);
        payload.add("supplementeryCardsList", supplementary);
        payload.add("purseAccountList", withFlags(server, list(r, "purseAccountList").deepCopy()));
        payload.add("availablePurseAccountList", withFlags(server, list(r, "availablePurseAccountList").deepCopy()));
        payload.addProperty("allAccountsBalance", total.setScale(2).toPlainString());
        payload.addProperty("showAllAccountsBalance", text(r.session.cardholder.getAsJsonObject("profile"), "showAllAccountsBalance"));
        return Reply.ok(payload);
    }

    /**
     * The card pickers' list: each primary card with its own purses, the purses it can still
     * open (an offer naming parentCardReferenceNo is for that card alone) and its supplementary cards.
     */
    private static Reply filteredCards(CardServer server, Request r) {
        JsonArray primary = new JsonArray();
        for (JsonElement e : list(r, "cardsList")) {
            JsonObject c = e.getAsJsonObject();
            if (!text(c, "parentCardReferenceNo").isEmpty())
                continue;
            String ref = text(c, "cardReferenceNo");
            JsonObject card = c.deepCopy();
            card.add("purseAccountList", withFlags(server, childrenOf(list(r, "purseAccountList"), ref, false, true)));
            card.add("availablePurseAccountList", withFlags(server, childrenOf(list(r, "availablePurseAccountList"), ref, true, false)));
            card.add("supplementeryCardsList", childrenOf(list(r, "cardsList"), ref, false, false));
            primary.add(card);
        }
        JsonObject payload = new JsonObject();
        payload.add("primaryCardsList", primary);
        payload.add("fnfCardsList", new JsonArray());
        return Reply.ok(payload);
    }

    /** Items under the card: by parentCardReferenceNo; a purse without one belongs to the card of its cardReferenceNo. */
    private static JsonArray childrenOf(JsonArray items, String parentRef, boolean orUnassigned, boolean isPurse) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            String parent = text(e.getAsJsonObject(), "parentCardReferenceNo");
            if (parent.isEmpty() && isPurse)
                parent = text(e.getAsJsonObject(), "cardReferenceNo");
            if (parentRef.equals(parent) || (orUnassigned && parent.isEmpty()))
                out.add(e.deepCopy());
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
        return Reply.ok(out);
    }

    // ---- purses ----

    private static Reply purseLists(CardServer server, Request r) {
        JsonObject payload = new JsonObject();
        payload.add("purseAccountList", withFlags(server, list(r, "purseAccountList").deepCopy()));
        payload.add("availablePurseAccountList", withFlags(server, list(r, "availablePurseAccountList").deepCopy()));
        payload.add("cardsList", list(r, "cardsList").deepCopy());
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

    private static Reply directDeposit(CardServer server, Request r) {
        String ref = r.param("cardReferenceNo");
        JsonObject all = r.session.cardholder.has("directDeposit") ? r.session.cardholder.getAsJsonObject("directDeposit") : new JsonObject();
        if (card(r, ref) == null)
            return Reply.error("CNF", "Card not found.");
        if (!all.has(ref))
            return Reply.error("DNF", "Direct deposit is not set up for this card.");
        return Reply.ok(all.get(ref).deepCopy());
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
        return Reply.ok(payload);
    }
}
