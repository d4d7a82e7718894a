package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubs.server.CardServer.Reply;
import stubs.server.CardServer.Request;
import stubs.server.CardServer.Session;

/**
 * Endpoints of the start and sign-in path: pre-login config, currency codes, dashboard option,
 * app update check, public menus, public terms, verification params, login/signin, and the calls
 * the secure dashboard makes right after (media tile, alert channels, card list config, new
 * message count, logout). Answers come from the data file and the session.
 */
final class StartEndpoints {

    private StartEndpoints() {
    }

    static void registerAll(CardServer server) {
        server.register("fetchPreLoginInfo", false, StartEndpoints::preLoginInfo);
        server.register("fetchCurrencyCodesDetails", false, (s, r) -> Reply.ok(s.data().get("currencies")));
        server.register("fetchDashboardOption", false, (s, r) -> Reply.ok(s.data().get("dashboardOption")));
        server.register("fetchAppUpdateList", false, StartEndpoints::appUpdate);
        server.register("listBrandMenus", false, StartEndpoints::publicMenus);
        server.register("fetchPublicTermsAndConditionInfo", false, StartEndpoints::publicTerms);
        server.register("fetchVerificationParams", false, (s, r) -> Reply.ok(s.data().get("verificationParams")));
        server.register("registerDevice", false, (s, r) -> r.param("deviceToken") == null
                ? Reply.error("VFD", "Device token is missing.") : Reply.ok(null));
        server.register("login", false, StartEndpoints::login);
        server.register("signin", false, StartEndpoints::login);

        server.register("fetchMediaTileContent", true, StartEndpoints::mediaTile);
        server.register("fetchAlertChannels", true, (s, r) -> Reply.ok(cardholderPart(r.session, "alertChannels")));
        server.register("fetchRestCardListConfig", true, (s, r) -> Reply.ok(s.data().get("restCardListConfig")));
        server.register("fetchNewMsgCount", true, StartEndpoints::newMessageCount);
        server.register("logout", true, (s, r) -> {
            s.closeSession(r.session);
            return Reply.ok(null);
        });
    }

    /** The public menu in the issuer's menuOrder. */
    private static Reply publicMenus(CardServer server, Request request) {
        List<JsonElement> items = new ArrayList<>();
        server.data().getAsJsonArray("publicMenus").forEach(items::add);
        items.sort(Comparator.comparingInt(e -> Integer.parseInt(e.getAsJsonObject().get("menuOrder").getAsString())));
        JsonArray sorted = new JsonArray();
        items.forEach(sorted::add);
        return Reply.ok(sorted);
    }

    /** The app config; timeStamp is the server's clock now, so the app can work out its offset. */
    private static Reply preLoginInfo(CardServer server, Request request) {
        JsonObject config = server.data().getAsJsonObject("appConfig").deepCopy();
        config.addProperty("timeStamp", String.valueOf(System.currentTimeMillis()));
        return Reply.ok(config);
    }

    /** The version notice; the reminder delay goes in the X-Mobile-App-parameters header. */
    private static Reply appUpdate(CardServer server, Request request) {
        JsonObject version = server.data().getAsJsonObject("appVersion").deepCopy();
        JsonElement delay = version.remove("remindDelaySeconds");
        Reply reply = Reply.ok(version);
        if (delay != null)
            reply.header("X-Mobile-App-parameters", "MUA=" + delay.getAsString() + ";");
        return reply;
    }

    /** Terms for the location code asked for; an unknown code is an error. */
    private static Reply publicTerms(CardServer server, Request request) {
        String location = request.param("termsAndConditionReqObj.tncLocationCode");
        JsonObject terms = server.data().getAsJsonObject("publicTerms");
        if (location == null || !terms.has(location))
            return Reply.error("TNF", "No terms and conditions found for this location.");
        JsonObject payload = terms.getAsJsonObject(location).deepCopy();
        payload.addProperty("tncLocationCode", location);
        return Reply.ok(payload);
    }

    /**
     * Checks the user id and password against the data file's cardholders. On success opens a
     * session: the new mobileSecurityToken at the top level, a JSESSIONID cookie, and the profile,
     * secure menus (brandMenus), cards and purses in the payload.
     */
    private static Reply login(CardServer server, Request request) {
        String userId = request.param("userId");
        String password = request.param("password");
        if (userId == null || userId.trim().isEmpty() || password == null || password.isEmpty())
            return Reply.error("VFD", "Please enter your user ID and password.");

        JsonObject cardholder = null;
        for (JsonElement e : server.data().getAsJsonArray("cardholders")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equalsIgnoreCase(userId.trim()))
                cardholder = c;
        }
        if (cardholder == null || !cardholder.get("password").getAsString().equals(password))
            return Reply.error("IUP", "The user ID or password you entered is incorrect.");

        Session session = server.openSession(cardholder);
        JsonObject payload = cardholder.getAsJsonObject("profile").deepCopy();
        payload.addProperty("userId", cardholder.get("userId").getAsString());
        payload.addProperty("allAccountsBalance", CardsEndpoints.totalBalance(cardholder));
        payload.add("brandMenus", server.data().get("secureMenus"));
        for (String list : new String[]{"cardsList", "primaryCardsList", "purseAccountList", "achAccountsList",
                "availablePurseAccountList", "creditCardsList", "defaultCurrencyCode", "defaultCurrencySymbol",
                "accumulativeBalance", "enforcePasscode", "pickerOption", "allowCardsFilter"})
            if (cardholder.has(list))
                payload.add(list, cardholder.get(list).deepCopy());
        if (cardholder.has("cardsList")) // each card with the cardholder's address, as the overview sends it
            payload.add("cardsList", CardsEndpoints.withAddress(cardholder, cardholder.getAsJsonArray("cardsList")));
        if (payload.has("cardsList")) // each card as the app reads it (its expiry date, a virtual card's details)
            for (JsonElement e : payload.getAsJsonArray("cardsList"))
                AccessEndpoints.listedCard(cardholder, e.getAsJsonObject());

        Reply reply = Reply.ok(payload).top("mobileSecurityToken", new JsonPrimitive(session.token));
        CardServer.setSessionCookie(reply, session);
        return reply;
    }

    private static Reply mediaTile(CardServer server, Request request) {
        String tileId = request.param("mediaTileReqObj.tileId");
        JsonObject tiles = server.data().getAsJsonObject("mediaTiles");
        if (tileId == null || !tiles.has(tileId))
            return Reply.error("TNF", "No media tile found.");
        JsonObject payload = new JsonObject();
        payload.add("mediaTileContent", tiles.get(tileId));
        return Reply.ok(payload);
    }

    /** The signed-in cardholder's unread messages; their count goes at the top level. */
    private static Reply newMessageCount(CardServer server, Request request) {
        JsonArray unread = new JsonArray();
        JsonArray messages = request.session.cardholder.has("messages")
                ? request.session.cardholder.getAsJsonArray("messages") : new JsonArray();
        for (JsonElement m : messages)
            if (!m.getAsJsonObject().get("read").getAsBoolean()) {
                JsonObject message = new JsonObject();
                message.add("msgId", m.getAsJsonObject().get("id"));
                message.add("subject", m.getAsJsonObject().get("subject"));
                message.addProperty("isNew", "Y");
                unread.add(message);
            }
        return Reply.ok(unread).top("newMsgCount", new JsonPrimitive(String.valueOf(unread.size())));
    }

    private static JsonElement cardholderPart(Session session, String name) {
        return session.cardholder.has(name) ? session.cardholder.get(name) : new JsonObject();
    }
}
