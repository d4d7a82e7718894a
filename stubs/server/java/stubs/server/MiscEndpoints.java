package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import stubs.server.CardServer.Reply;
import stubs.server.CardServer.Request;

/**
 * Endpoints of the remaining menu jobs: the inbox (list, read, delete), contact us (subjects and
 * the inquiry, kept in the cardholder's data), cashback (summary and filtered history of a card,
 * worked out from its cashback transactions), offers (tabs, filter lists, list, detail), coupons
 * (list, accept, decline) and the partner sign-on.
 */
final class MiscEndpoints {

    private static final int INBOX_PAGE_SIZE = 10;
    private static final int CASHBACK_PAGE_SIZE = 10;

    private MiscEndpoints() {
    }

    static void registerAll(CardServer server) {
        server.register("fetchInboxMessages", true, MiscEndpoints::inbox);
        server.register("setReadUnread", true, MiscEndpoints::markRead);
        server.register("deleteSelectedMessage", true, MiscEndpoints::deleteMessages);

        server.register("getContactUsSubject", false, (s, r) -> Reply.ok(s.data().get("contactSubjects").deepCopy()));
        server.register("contactUs", false, MiscEndpoints::contactUs);

        server.register("fetchFilterData", true, (s, r) -> Reply.ok(s.data().get("cashbackFilters").deepCopy()));
        server.register("cashBackDetail", true, (s, r) -> cashback(r, true));
        server.register("fetchCashbackTransactionHistoryAdvance", true, (s, r) -> cashback(r, false));

        server.register("fetchCardTypeList", false, (s, r) -> Reply.ok(s.data().get("offerCardTypes").deepCopy()));
        server.register("fetchCategoriesList", false, (s, r) -> Reply.ok(s.data().get("offerCategories").deepCopy()));
        server.register("fetchCountryList", false, (s, r) -> Reply.ok(s.data().get("offerCountries").deepCopy()));
        server.register("fetchOfferTypeList", false, (s, r) -> Reply.ok(s.data().get("offerTypes").deepCopy()));
        server.register("fetchVisaOffersListService", false, MiscEndpoints::offers);
        server.register("fetchVisaOfferDetail", false, MiscEndpoints::offerDetail);

        server.register("fetchLoyaltyCardInfo", true, MiscEndpoints::loyaltyCards);
        server.register("editLoyaltyCardInfo", true, MiscEndpoints::editLoyaltyCards);

        server.register("fetchAcquirerList", false, (s, r) -> Reply.ok(s.data().get("acquirers").deepCopy()));
        server.register("searchLoadCentersAgainstLatiNLongi", false, MiscEndpoints::loadCenters);
        server.register("searchLoadCentersAgainstAddress", false, MiscEndpoints::loadCenters);
        server.register("searchLoadCentersAgainstCityState", false, MiscEndpoints::loadCenters);

        server.register("listCoupons", true, MiscEndpoints::coupons);
        server.register("acceptCoupon", true, (s, r) -> answerCoupon(s, r, "A"));
        server.register("rejectCoupon", true, (s, r) -> answerCoupon(s, r, "D"));

        server.register("externalSignOn", true, MiscEndpoints::externalSignOn);
    }

    // ---- the cardholder's data ----

    private static JsonArray list(JsonObject holder, String name) {
        if (!holder.has(name) || !holder.get(name).isJsonArray())
            holder.add(name, new JsonArray());
        return holder.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        if (value == null)
            return null;
        for (JsonElement e : items)
            if (e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int page(Request r, String name) {
        try {
            return Math.max(0, Integer.parseInt(r.param(name)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- inbox ----

    /** A stored message {id, subject, read, from, body, date, time} as the app's InboxMessage. */
    private static JsonObject inboxMessage(JsonObject m) {
        JsonObject out = new JsonObject();
        out.addProperty("msgId", text(m, "id"));
        out.addProperty("subject", text(m, "subject"));
        out.addProperty("body", m.has("body") ? text(m, "body") : text(m, "subject"));
        out.addProperty("fromCategory", text(m, "from"));
        out.addProperty("fromName", text(m, "from"));
        out.addProperty("date", text(m, "date"));
        out.addProperty("time", text(m, "time"));
        out.addProperty("isNew", m.get("read").getAsBoolean() ? "N" : "Y");
        out.addProperty("msgType", "I");
        return out;
    }

    /** One page (inboxMessageBean.pageNo, from 0) of the messages, newest first; total at the top. */
    private static Reply inbox(CardServer server, Request r) {
        JsonArray all = list(r.session.cardholder, "messages");
        int from = page(r, "inboxMessageBean.pageNo") * INBOX_PAGE_SIZE;
        JsonArray payload = new JsonArray();
        for (int i = all.size() - 1 - from; i >= 0 && payload.size() < INBOX_PAGE_SIZE; i--)
            payload.add(inboxMessage(all.get(i).getAsJsonObject()));
        return Reply.ok(payload).top("totalMsgCount", new JsonPrimitive(String.valueOf(all.size())));
    }

    private static Reply markRead(CardServer server, Request r) {
        JsonObject m = find(list(r.session.cardholder, "messages"), "id", r.param("inboxMessageBean.msgId"));
        if (m == null)
            return Reply.error("MNF", "Message not found.");
        m.addProperty("read", true);
        return Reply.ok(inboxMessage(m));
    }

    /** Deletes the messages whose ids (comma separated) are in inboxMessageBean.msgIds. */
    private static Reply deleteMessages(CardServer server, Request r) {
        String ids = r.param("inboxMessageBean.msgIds");
        if (blank(ids))
            return Reply.error("MNF", "No message selected.");
        List<String> wanted = Arrays.asList(ids.split("\\s*,\\s*"));
        JsonArray messages = list(r.session.cardholder, "messages");
        int removed = 0;
        for (int i = messages.size() - 1; i >= 0; i--)
            if (wanted.contains(text(messages.get(i).getAsJsonObject(), "id"))) {
                messages.remove(i);
                removed++;
            }
        if (removed == 0)
            return Reply.error("MNF", "Message not found.");
        JsonObject payload = new JsonObject();
        payload.addProperty("deletedCount", String.valueOf(removed));
        return Reply.ok(payload);
    }

    // ---- contact us ----

    /**
     * Keeps the inquiry under "inquiries" (of the signed-in cardholder, else of the server). Name,
     * e-mail, a known subject key and comments are required.
     */
    private static Reply contactUs(CardServer server, Request r) {
        String subject = r.param("inqType");
        if (blank(r.param("firstName")) || blank(r.param("lastName")) || blank(r.param("comments")))
            return Reply.error("VFD", "Please fill in all fields.");
        if (blank(r.param("email")) || !r.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return Reply.error("VFD", "Please enter a valid e-mail address.");
        if (find(server.data().getAsJsonArray("contactSubjects"), "key", subject) == null)
            return Reply.error("VFD", "Please select a subject.");
        JsonObject inquiry = new JsonObject();
        for (String name : new String[]{"firstName", "lastName", "email", "inqType", "comments", "userId"})
            if (r.param(name) != null)
                inquiry.addProperty(name, r.param(name));
        JsonObject owner = r.session != null ? r.session.cardholder : server.data();
        list(owner, "inquiries").add(inquiry);
        JsonObject payload = new JsonObject();
        payload.addProperty("inquiryNo", String.valueOf(list(owner, "inquiries").size()));
        return Reply.ok(payload);
    }

    // ---- cashback ----

    /**
     * A page (appReqBean.pageNo) of the card's cashback transactions, newest first, and with the
     * summary: earned is the sum of the positive amounts, redeemed of the negative ones. The page
     * holds the transactions that pass the filters sent (see {@link #passes}); the summary counts all.
     */
    private static Reply cashback(Request r, boolean withSummary) {
        String ref = r.param("cardReferenceNo");
        if (find(list(r.session.cardholder, "cardsList"), "cardReferenceNo", ref) == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject byCard = r.session.cardholder.has("cashback") ? r.session.cardholder.getAsJsonObject("cashback") : new JsonObject();
        JsonArray all = byCard.has(ref) ? byCard.getAsJsonArray(ref) : new JsonArray();

        BigDecimal earned = BigDecimal.ZERO, redeemed = BigDecimal.ZERO;
        String lastEarned = "0", lastRedeemed = "0", lastEarnedDate = "", lastRedeemedDate = "";
        for (JsonElement e : all) {
            JsonObject t = e.getAsJsonObject();
            BigDecimal amount = new BigDecimal(text(t, "amount"));
            if (amount.signum() >= 0) {
                earned = earned.add(amount);
                if (text(t, "transDate").compareTo(lastEarnedDate) > 0) {
                    lastEarnedDate = text(t, "transDate");
                    lastEarned = amount.toPlainString();
                }
            } else {
                redeemed = redeemed.add(amount.negate());
                if (text(t, "transDate").compareTo(lastRedeemedDate) > 0) {
                    lastRedeemedDate = text(t, "transDate");
                    lastRedeemed = amount.negate().toPlainString();
                }
            }
        }

        JsonArray shown = new JsonArray();
        for (JsonElement e : all)
            if (passes(r, e.getAsJsonObject()))
                shown.add(e);
        int from = page(r, "appReqBean.pageNo") * CASHBACK_PAGE_SIZE;
        JsonArray rows = new JsonArray();
        for (int i = shown.size() - 1 - from; i >= 0 && rows.size() < CASHBACK_PAGE_SIZE; i--)
            rows.add(shown.get(i).deepCopy());

        JsonObject payload = new JsonObject();
        payload.add("cashBackTransactionBean", rows);
        payload.addProperty("totalTransactionsCount", String.valueOf(shown.size()));
        if (withSummary) {
            JsonObject summary = new JsonObject();
            summary.addProperty("earnedCashback", earned.toPlainString());
            summary.addProperty("redeemedCashback", redeemed.toPlainString());
            summary.addProperty("lastCashbackEarned", lastEarned);
            summary.addProperty("lastCashbackRedeemed", lastRedeemed);
            payload.add("cashbackSummaryBean", summary);
        }
        return Reply.ok(payload);
    }

    /**
     * The cashback filters (keys of the data file's "cashbackFilters"): appReqBean.transactionStatus
     * E keeps earned (positive) and R redeemed (negative) amounts; appReqBean.transactionPeriod keeps
     * the last so many days and, when sent, takes the place of the date range
     * (appReqBean.fromDate/toDate, MM/dd/yyyy, both ends included).
     */
    private static boolean passes(Request r, JsonObject t) {
        String status = r.param("appReqBean.transactionStatus");
        boolean redeemed = new BigDecimal(text(t, "amount")).signum() < 0;
        if (!blank(status) && ("E".equals(status) == redeemed))
            return false;
        java.time.LocalDate day = java.time.LocalDate.parse(text(t, "transDate").substring(0, 10));
        String period = r.param("appReqBean.transactionPeriod");
        if (!blank(period))
            return !day.isBefore(java.time.LocalDate.now().minusDays(Integer.parseInt(period)));
        java.time.format.DateTimeFormatter mdy = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy");
        if (!blank(r.param("appReqBean.fromDate")) && day.isBefore(java.time.LocalDate.parse(r.param("appReqBean.fromDate"), mdy)))
            return false;
        return blank(r.param("appReqBean.toDate")) || !day.isAfter(java.time.LocalDate.parse(r.param("appReqBean.toDate"), mdy));
    }

    // ---- load centre locator ----

    /**
     * The data file's load centres of the chosen acquirers (one acquirersList per network) that match the search:
     * within 25 miles of latitude/longitude, or in the zip code, or in the city and state; nearest
     * first, each with its distance from the point searched (for an address, from the centre of
     * the matches).
     */
    private static Reply loadCenters(CardServer server, Request r) throws java.io.IOException {
        List<String> wanted = r.params("acquirersList");
        if (wanted.isEmpty())
            return Reply.error("VFD", "Please select at least one network.");
        boolean byPoint = !blank(r.param("latitude")) && !blank(r.param("longitude"));
        if (!byPoint && blank(r.param("zipCode")) && (blank(r.param("city")) || blank(r.param("stateCode"))))
            return Reply.error("VFD", "Please enter a zip code, or a city and state.");

        JsonArray found = new JsonArray();
        double lat = 0, lon = 0;
        for (JsonElement e : server.data().getAsJsonArray("loadCenters")) {
            JsonObject c = e.getAsJsonObject();
            if (!wanted.contains(text(c, "acquirerName")))
                continue;
            boolean match = byPoint
                    ? miles(Double.parseDouble(r.param("latitude")), Double.parseDouble(r.param("longitude")),
                    c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble()) <= 25
                    : !blank(r.param("zipCode")) ? r.param("zipCode").trim().equals(text(c, "zipCode"))
                    : r.param("city").trim().equalsIgnoreCase(text(c, "city"))
                    && r.param("stateCode").trim().equalsIgnoreCase(text(c, "stateCode"));
            if (match) {
                JsonObject copy = c.deepCopy(); // the centre names its network as the acquirers list does
                for (JsonElement a : server.data().getAsJsonArray("acquirers"))
                    if (text(c, "acquirerName").equals(text(a.getAsJsonObject(), "key")))
                        copy.addProperty("acquirerName", text(a.getAsJsonObject(), "value"));
                found.add(copy);
                lat += c.get("latitude").getAsDouble();
                lon += c.get("longitude").getAsDouble();
            }
        }
        if (byPoint) {
            lat = Double.parseDouble(r.param("latitude"));
            lon = Double.parseDouble(r.param("longitude"));
        } else if (found.size() > 0) {
            lat /= found.size();
            lon /= found.size();
        }
        List<JsonObject> sorted = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : found) {
            JsonObject c = e.getAsJsonObject();
            double d = miles(lat, lon, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble());
            c.addProperty("distanceFromSourceInMiles", Math.round(d * 10) / 10.0);
            sorted.add(c);
        }
        sorted.sort((a, b) -> Double.compare(a.get("distanceFromSourceInMiles").getAsDouble(), b.get("distanceFromSourceInMiles").getAsDouble()));
        JsonArray payload = new JsonArray();
        for (JsonObject c : sorted)
            payload.add(c);
        return Reply.ok(payload);
    }

    /** Great-circle distance in miles. */
    private static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- offers ----

    private static final int OFFER_PAGE_SIZE = 10;

    /** The fields of an offer the list shows (the detail has them all). */
    private static final String[] OFFER_LIST_FIELDS = {"offerId", "offerTitle", "offerStatus", "offerMerchantList",
            "offerImageInfoList", "validFrom", "validTo", "active"};

    /**
     * A page (pageNo) of the data file's offers of the type (offerType = the tab's name), narrowed
     * to the category and country when given; the count of all matches goes at the top level.
     */
    private static Reply offers(CardServer server, Request r) {
        String type = r.param("offerType");
        if (blank(type))
            return Reply.error("VFD", "Please select an offer type.");
        String category = r.param("offerAndPromotionRequestInfo.offerCategory");
        String country = r.param("offerAndPromotionRequestInfo.offerCountry");
        String product = r.param("offerCardProd");
        List<JsonObject> matches = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : server.data().getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            if (type.equalsIgnoreCase(text(o, "offerType"))
                    && (blank(category) || category.equalsIgnoreCase(text(o, "category")))
                    && (blank(country) || country.equalsIgnoreCase(text(o, "country")))
                    && (blank(product) || product.equalsIgnoreCase(text(o, "cardProduct"))))
                matches.add(o);
        }
        int from = page(r, "pageNo") * OFFER_PAGE_SIZE;
        JsonArray payload = new JsonArray();
        for (int i = from; i < matches.size() && payload.size() < OFFER_PAGE_SIZE; i++) {
            JsonObject row = new JsonObject();
            for (String f : OFFER_LIST_FIELDS)
                if (matches.get(i).has(f))
                    row.add(f, matches.get(i).get(f).deepCopy());
            payload.add(row);
        }
        return Reply.ok(payload).top("totalOfferCount", new JsonPrimitive(String.valueOf(matches.size())));
    }

    private static Reply offerDetail(CardServer server, Request r) {
        JsonObject offer = find(server.data().getAsJsonArray("offers"), "offerId", r.param("offerId"));
        if (offer == null)
            return Reply.error("ONF", "Offer not found.");
        JsonArray payload = new JsonArray();
        payload.add(offer.deepCopy());
        return Reply.ok(payload);
    }

    // ---- coupons ----

    /** The card's coupons, as kept under "coupons" by card reference. */
    private static JsonArray cardCoupons(Request r, String ref) {
        JsonObject byCard = r.session.cardholder.has("coupons") ? r.session.cardholder.getAsJsonObject("coupons") : new JsonObject();
        return byCard.has(ref) ? byCard.getAsJsonArray(ref) : new JsonArray();
    }

    /**
     * The card's coupons in the status asked for: status is one of the screen's status names,
     * which the data file's "couponStatuses" maps to a coupon status code ("" for all).
     */
    private static Reply coupons(CardServer server, Request r) {
        String ref = r.param("cardReferenceNo");
        if (find(list(r.session.cardholder, "cardsList"), "cardReferenceNo", ref) == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject statuses = server.data().getAsJsonObject("couponStatuses");
        String status = r.param("status");
        if (status == null || !statuses.has(status))
            return Reply.error("VFD", "Unknown coupon status.");
        String code = statuses.get(status).getAsString();
        JsonArray payload = new JsonArray();
        for (JsonElement e : cardCoupons(r, ref))
            if (code.isEmpty() || code.equalsIgnoreCase(text(e.getAsJsonObject(), "couponStatus")))
                payload.add(e.deepCopy());
        return Reply.ok(payload);
    }

    /** Accepts or declines (newStatus) a new or invited coupon (couponId) of the card. */
    private static Reply answerCoupon(CardServer server, Request r, String newStatus) {
        String ref = r.param("cardReferenceNo");
        if (find(list(r.session.cardholder, "cardsList"), "cardReferenceNo", ref) == null)
            return Reply.error("CNF", "Card not found.");
        JsonObject coupon = find(cardCoupons(r, ref), "couponId", r.param("couponId"));
        if (coupon == null)
            return Reply.error("ONF", "Coupon not found.");
        if (!"N".equalsIgnoreCase(text(coupon, "couponStatus")) && !"I".equalsIgnoreCase(text(coupon, "couponStatus")))
            return Reply.error("VFD", "This coupon has already been answered.");
        coupon.addProperty("couponStatus", newStatus);
        JsonObject result = new JsonObject();
        result.addProperty("actionResult", newStatus);
        JsonArray payload = new JsonArray();
        payload.add(result);
        return Reply.ok(payload);
    }

    // ---- external sign-on ----

    /**
     * The partner site's sign-on address from the data file ("gamingSite") and the values to post
     * to it: the partner id, the cardholder's user id and this session's token.
     */
    private static Reply externalSignOn(CardServer server, Request r) {
        JsonObject site = server.data().getAsJsonObject("gamingSite");
        JsonObject params = new JsonObject();
        params.addProperty("partnerId", text(site, "partnerId"));
        params.addProperty("userId", text(r.session.cardholder, "userId"));
        params.addProperty("token", r.session.token);
        JsonObject payload = new JsonObject();
        payload.addProperty("menuUrl", text(site, "url"));
        payload.add("urlParamValue", params);
        return Reply.ok(payload);
    }

    // ---- loyalty cards ----

    /** The card's loyalty card slots (numbers, "" for an empty slot), as kept under "loyaltyCards". */
    private static JsonArray loyaltySlots(Request r, String ref) {
        JsonObject byCard = r.session.cardholder.has("loyaltyCards") ? r.session.cardholder.getAsJsonObject("loyaltyCards") : new JsonObject();
        return byCard.has(ref) ? byCard.getAsJsonArray(ref) : new JsonArray();
    }

    private static Reply loyaltyCards(CardServer server, Request r) {
        String ref = r.param("cardReferenceNo");
        if (find(list(r.session.cardholder, "cardsList"), "cardReferenceNo", ref) == null)
            return Reply.error("CNF", "Card not found.");
        return Reply.ok(loyaltySlots(r, ref).deepCopy());
    }

    /**
     * Replaces the card's loyalty numbers with the loyaltyCard values sent, one per slot ("null"
     * empties a slot). This server reads one value per form name, so it takes cards of one slot.
     */
    private static Reply editLoyaltyCards(CardServer server, Request r) {
        String ref = r.param("cardReferenceNo");
        if (find(list(r.session.cardholder, "cardsList"), "cardReferenceNo", ref) == null)
            return Reply.error("CNF", "Card not found.");
        JsonArray slots = loyaltySlots(r, ref);
        if (slots.size() != 1)
            return Reply.error("VFD", "Only cards with one loyalty card slot can be changed here.");
        String no = r.param("loyaltyCard");
        if (no == null)
            return Reply.error("VFD", "No loyalty card number sent.");
        if (!"null".equals(no) && !no.trim().matches("\\d{18,}"))
            return Reply.error("VFD", "A loyalty card number has at least 18 digits.");
        slots.set(0, new JsonPrimitive("null".equals(no) ? "" : no.trim()));
        return Reply.ok(null);
    }
}
