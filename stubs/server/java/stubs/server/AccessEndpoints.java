package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import stubs.server.CardServer.Reply;
import stubs.server.CardServer.Request;

/**
 * Endpoints of the account-access jobs: forgotten password (terms, user lookup, one-time code,
 * new password) and the signed-in password change. A one-time code the app asks for is "sent" by
 * keeping it in the cardholder's "sentCodes" list (id, code, channel, used), the way the issuer
 * would mail it; each later step checks it there.
 *
 * <p>Linking: the data file's "unlinkedCards" are issued cards no online account holds yet, each
 * with its card number and the answers to the verification fields ("accessConfig"
 * cardVerificationFields). Linking one moves it into the signed-in cardholder's "cardsList";
 * unlinking moves it back.
 *
 * <p>Activating: a card of the cardholder's "cardsList" whose statusCode is not "B" (open) is activated
 * once the answers match the cardholder's "cardVerification" entry for that card.
 *
 * <p>Access code: the same answers unlock sending the card's access code; with "accessConfig"
 * preferredChannelOption "2" the cardholder then picks e-mail ("E") or SMS ("S"), else it goes
 * out at once on e-mail ("0") or SMS ("1"). Each code sent lands in "sentCodes" with the card.
 *
 * <p>Virtual cards: upgrading a card with isVirtualCard "Y" orders its plastic card
 * ("plasticOrders") and makes it a plastic card.
 */
final class AccessEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The app's status codes: "B" open (active); "A" issued and not yet active. */
    static final String ACTIVE = "B";

    private AccessEndpoints() {
    }

    static void registerAll(CardServer server) {
        server.register("submitPublicTermsAndConditionInfo", false, AccessEndpoints::acceptPublicTerms);
        server.register("forgotPassword", false, AccessEndpoints::forgotPassword);
        server.register("codeVerification", false, AccessEndpoints::codeVerification);
        server.register("publicChangePassword", false, AccessEndpoints::publicChangePassword);
        server.register("forgetPasswordUsingEmail", false, AccessEndpoints::forgotPasswordByEmail);
        server.register("verifyUser", false, AccessEndpoints::secretQuestion);
        server.register("fetchForgetPassword", false, AccessEndpoints::answerSecretQuestion);
        server.register("changePassword", true, AccessEndpoints::changePassword);
        server.register("changePasswordExt", true, AccessEndpoints::changePassword);
        server.register("fetchCardLinkVerificationParams", true, AccessEndpoints::linkVerificationParams);
        server.register("linkCard", true, AccessEndpoints::linkCard);
        server.register("unlinkCard", true, AccessEndpoints::unlinkCard);
        server.register("loadSecureActivateCardParams", true, AccessEndpoints::activationParams);
        server.register("activateSecureCard", true, AccessEndpoints::activateCard);
        server.register("fetchAccessCodeVerificationParams", true, AccessEndpoints::accessCodeParams);
        server.register("verifySendAccessCode", true, AccessEndpoints::verifyForAccessCode);
        server.register("sendAccessCode", true, AccessEndpoints::sendAccessCode);
        server.register("upgradeVirtualCard", true, AccessEndpoints::upgradeVirtualCard);
    }

    // ---- cardholders and codes ----

    static JsonObject cardholder(CardServer server, String userId) {
        if (userId == null)
            return null;
        for (JsonElement e : server.data().getAsJsonArray("cardholders"))
            if (e.getAsJsonObject().get("userId").getAsString().equalsIgnoreCase(userId.trim()))
                return e.getAsJsonObject();
        return null;
    }

    static JsonArray list(JsonObject holder, String name) {
        if (!holder.has(name))
            holder.add(name, new JsonArray());
        return holder.getAsJsonArray(name);
    }

    /** Issues a new six-digit code to the cardholder on the channel; returns its id. */
    static String sendCode(JsonObject holder, String channel) {
        JsonArray codes = list(holder, "sentCodes");
        JsonObject code = new JsonObject();
        String id = String.valueOf(1000 + codes.size() + 1);
        code.addProperty("externalCodeId", id);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("channel", channel);
        code.addProperty("used", false);
        codes.add(code);
        return id;
    }

    /** The unused code with this id and value, or null. */
    static JsonObject findCode(JsonObject holder, String id, String value) {
        if (holder == null || id == null || value == null)
            return null;
        for (JsonElement e : list(holder, "sentCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("externalCodeId").getAsString().equals(id) && c.get("code").getAsString().equals(value.trim())
                    && !c.get("used").getAsBoolean())
                return c;
        }
        return null;
    }

    /** Null when the two new passwords are fine, else the error reply. */
    static Reply checkNewPassword(String password, String confirm) {
        if (password == null || password.isEmpty())
            return Reply.error("VFD", "Please enter the new password.");
        if (!password.equals(confirm))
            return Reply.error("PNM", "The new password and its confirmation do not match.");
        if (password.length() < 8)
            return Reply.error("IPW", "The new password must have at least 8 characters.");
        return null;
    }

    // ---- forgotten password ----

    /** Records that the user accepted the terms of the given location (flow). */
    private static Reply acceptPublicTerms(CardServer server, Request request) {
        JsonObject holder = cardholder(server, request.param("userId"));
        if (holder == null)
            return Reply.error("UNF", "No user was found with this user ID.");
        if (!"Y".equalsIgnoreCase(request.param("termsAndConditionReqObj.userOptIn")))
            return Reply.error("TNA", "Please accept the terms and conditions.");
        JsonObject accepted = new JsonObject();
        accepted.addProperty("tncLocationCode", request.param("termsAndConditionReqObj.tncLocationCode"));
        accepted.addProperty("tncInstId", request.param("termsAndConditionReqObj.tncInstId"));
        list(holder, "acceptedTerms").add(accepted);
        return Reply.ok(new JsonObject());
    }

    /** Looks the user up and sends a code to the profile's e-mail; answers the code's id. */
    private static Reply forgotPassword(CardServer server, Request request) {
        JsonObject holder = cardholder(server, request.param("userId"));
        if (holder == null)
            return Reply.error("UNF", "No user was found with this user ID.");
        JsonObject payload = new JsonObject();
        payload.addProperty("externalCodeId", sendCode(holder, "E"));
        return Reply.ok(payload);
    }

    /** Checks a code sent earlier (it stays usable for the password change that follows). */
    private static Reply codeVerification(CardServer server, Request request) {
        String id = request.param("externalCodeId");
        for (JsonElement e : server.data().getAsJsonArray("cardholders"))
            if (findCode(e.getAsJsonObject(), id, request.param("externalCode")) != null) {
                JsonObject payload = new JsonObject();
                payload.addProperty("userId", e.getAsJsonObject().get("userId").getAsString());
                return Reply.ok(payload);
            }
        return Reply.error("ICV", "The code you entered is not valid.");
    }

    /** Sets the new password once the user's code checks out; the code is then used up. */
    private static Reply publicChangePassword(CardServer server, Request request) {
        JsonObject holder = cardholder(server, request.param("userId"));
        JsonObject code = findCode(holder, request.param("externalCodeId"), request.param("externalCode"));
        if (code == null)
            return Reply.error("ICV", "The code you entered is not valid.");
        Reply bad = checkNewPassword(request.param("userPassword"), request.param("confirmUserPassword"));
        if (bad != null)
            return bad;
        code.addProperty("used", true);
        holder.addProperty("password", request.param("userPassword"));
        return Reply.ok(null);
    }

    /** The user id and the profile's e-mail (typed twice) must match; a code goes to that e-mail. */
    private static Reply forgotPasswordByEmail(CardServer server, Request request) {
        JsonObject holder = cardholder(server, request.param("userId"));
        String email = request.param("email");
        if (holder == null || email == null
                || !holder.getAsJsonObject("profile").get("email").getAsString().equalsIgnoreCase(email.trim()))
            return Reply.error("UNF", "The user ID and e-mail address do not match our records.");
        if (!email.equalsIgnoreCase(request.param("confirmEmail")))
            return Reply.error("ENM", "The e-mail addresses do not match.");
        JsonObject payload = new JsonObject();
        payload.addProperty("externalCodeId", sendCode(holder, "E"));
        return Reply.ok(payload);
    }

    /** The user's secret question, as [code, question]. */
    private static Reply secretQuestion(CardServer server, Request request) {
        JsonObject holder = cardholder(server, request.param("userId"));
        if (holder == null || !holder.has("secretQuestion"))
            return Reply.error("UNF", "No user was found with this user ID.");
        JsonObject q = holder.getAsJsonObject("secretQuestion");
        JsonArray payload = new JsonArray();
        payload.add(q.get("code").getAsString());
        payload.add(q.get("question").getAsString());
        return Reply.ok(payload);
    }

    /**
     * A right answer sets a temporary password, e-mailed to the user ("sentPasswords"), which
     * must be changed at the next sign-in (isPwdChanged "Y").
     */
    private static Reply answerSecretQuestion(CardServer server, Request request) {
        JsonObject holder = cardholder(server, request.param("userId"));
        String answer = request.param("questionAnswer");
        if (holder == null || !holder.has("secretQuestion"))
            return Reply.error("UNF", "No user was found with this user ID.");
        JsonObject q = holder.getAsJsonObject("secretQuestion");
        if (!q.get("code").getAsString().equals(request.param("questionId")) || answer == null
                || !q.get("answer").getAsString().equalsIgnoreCase(answer.trim()))
            return Reply.error("ISA", "The answer you entered is not correct.");
        String temporary = "Tmp" + String.format("%06d", RANDOM.nextInt(1000000)) + "!";
        holder.addProperty("password", temporary);
        holder.getAsJsonObject("profile").addProperty("isPwdChanged", "Y");
        list(holder, "sentPasswords").add(temporary);
        return Reply.ok(null);
    }

    /** The signed-in change: the old password must be right. */
    private static Reply changePassword(CardServer server, Request request) {
        JsonObject holder = request.session.cardholder;
        if (!holder.get("password").getAsString().equals(request.param("oldPassword")))
            return Reply.error("IOP", "The current password you entered is incorrect.");
        Reply bad = checkNewPassword(request.param("userPassword"), request.param("confirmUserPassword"));
        if (bad != null)
            return bad;
        holder.addProperty("password", request.param("userPassword"));
        return Reply.ok(new JsonArray());
    }

    // ---- link / unlink cards ----

    static JsonObject config(CardServer server) {
        return server.data().getAsJsonObject("accessConfig");
    }

    /** The verification fields and code switches, as the verification screens read them. */
    static JsonObject verificationPayload(CardServer server) {
        JsonObject payload = new JsonObject();
        payload.add("verificationFields", config(server).get("cardVerificationFields").deepCopy());
        payload.addProperty("allowSendAccessCodeEmail", config(server).get("allowSendAccessCodeEmail").getAsString());
        payload.addProperty("allowSendAccessCodeSMS", config(server).get("allowSendAccessCodeSMS").getAsString());
        return payload;
    }

    /** Null when every verification field has the card's answer under prefix+fieldId, else the error. */
    static Reply checkVerification(CardServer server, Request request, JsonObject answers, String prefix) {
        for (JsonElement g : config(server).getAsJsonArray("cardVerificationFields"))
            for (JsonElement f : g.getAsJsonObject().getAsJsonArray("procOptFieldList")) {
                String id = f.getAsJsonObject().get("procFieldId").getAsString();
                String given = request.param(prefix + id);
                if (answers == null || !answers.has(id) || given == null || !answers.get(id).getAsString().equals(given.trim()))
                    return Reply.error("CVF", "The card details you entered could not be verified.");
            }
        return null;
    }

    static JsonObject unlinkedCard(CardServer server, String cardNumber) {
        if (cardNumber == null)
            return null;
        String digits = cardNumber.replaceAll("[^0-9]", "");
        for (JsonElement e : server.data().getAsJsonArray("unlinkedCards"))
            if (e.getAsJsonObject().get("cardNumber").getAsString().equals(digits))
                return e.getAsJsonObject();
        return null;
    }

    private static Reply linkVerificationParams(CardServer server, Request request) {
        if (unlinkedCard(server, request.param("cardReferenceNo")) == null)
            return Reply.error("CNF", "No card that can be linked was found with this number.");
        return Reply.ok(verificationPayload(server));
    }

    /** Moves the verified card into the cardholder's cards. */
    private static Reply linkCard(CardServer server, Request request) {
        JsonObject entry = unlinkedCard(server, request.param("cardReferenceNo"));
        if (entry == null)
            return Reply.error("CNF", "No card that can be linked was found with this number.");
        Reply bad = checkVerification(server, request, entry.getAsJsonObject("verification"), "cardLinkUnLinkValidationBean.");
        if (bad != null)
            return bad;
        server.data().getAsJsonArray("unlinkedCards").remove(entry);
        JsonObject card = entry.getAsJsonObject("card");
        list(request.session.cardholder, "cardsList").add(card);
        list(request.session.cardholder, "linkedCards").add(entry);
        JsonObject payload = new JsonObject();
        payload.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        payload.addProperty("linkCardRedirectTask", "");
        payload.addProperty("message", "");
        return Reply.ok(payload);
    }

    /** Takes a card the cardholder linked out of the cards again. */
    private static Reply unlinkCard(CardServer server, Request request) {
        String ref = request.param("cardLinkUnlinkReqObj.cardReferenceNo");
        JsonArray linked = list(request.session.cardholder, "linkedCards");
        for (JsonElement e : linked) {
            JsonObject card = e.getAsJsonObject().getAsJsonObject("card");
            if (card.get("cardReferenceNo").getAsString().equals(ref)) {
                list(request.session.cardholder, "cardsList").remove(card);
                linked.remove(e);
                server.data().getAsJsonArray("unlinkedCards").add(e);
                return Reply.ok(null);
            }
        }
        return Reply.error("CNL", "This card was not linked online and cannot be unlinked.");
    }

    // ---- activate a card ----

    static JsonObject ownCard(Request request, String ref) {
        for (JsonElement e : list(request.session.cardholder, "cardsList"))
            if (ref != null && e.getAsJsonObject().get("cardReferenceNo").getAsString().equals(ref))
                return e.getAsJsonObject();
        return null;
    }

    private static Reply activationParams(CardServer server, Request request) {
        JsonObject card = ownCard(request, request.param("cardReferenceNo"));
        if (card == null)
            return Reply.error("CNF", "The card was not found.");
        if (ACTIVE.equals(card.get("statusCode").getAsString()))
            return Reply.error("CAA", "This card is already active.");
        return Reply.ok(verificationPayload(server));
    }

    private static Reply activateCard(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        JsonObject card = ownCard(request, ref);
        if (card == null)
            return Reply.error("CNF", "The card was not found.");
        if (ACTIVE.equals(card.get("statusCode").getAsString()))
            return Reply.error("CAA", "This card is already active.");
        JsonObject answers = request.session.cardholder.has("cardVerification")
                ? request.session.cardholder.getAsJsonObject("cardVerification").getAsJsonObject(ref) : null;
        Reply bad = checkVerification(server, request, answers, "secureActivateCardReqObj.");
        if (bad != null)
            return bad;
        card.addProperty("statusCode", ACTIVE);
        return Reply.ok(null);
    }

    // ---- access code ----

    private static Reply accessCodeParams(CardServer server, Request request) {
        if (ownCard(request, request.param("cardReferenceNo")) == null)
            return Reply.error("CNF", "The card was not found.");
        JsonObject payload = verificationPayload(server);
        payload.addProperty("preferedChanlOptParam", config(server).get("preferredChannelOption").getAsString());
        return Reply.ok(payload);
    }

    private static Reply verifyForAccessCode(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        if (ownCard(request, ref) == null)
            return Reply.error("CNF", "The card was not found.");
        JsonObject answers = request.session.cardholder.has("cardVerification")
                ? request.session.cardholder.getAsJsonObject("cardVerification").getAsJsonObject(ref) : null;
        Reply bad = checkVerification(server, request, answers, "sendAccessCodeReqObj.");
        if (bad != null)
            return bad;
        String option = config(server).get("preferredChannelOption").getAsString();
        if ("2".equals(option))
            list(request.session.cardholder, "accessCodeVerifiedCards").add(ref);
        else
            sendAccessCodeFor(request, ref, "1".equals(option) ? "S" : "E");
        return Reply.ok(new JsonObject());
    }

    /** Sends the access code on the chosen channel, for a card verified just before. */
    private static Reply sendAccessCode(CardServer server, Request request) {
        String ref = request.param("sendAccessCodeReqObj.cardReferenceNo");
        String channel = request.param("sendAccessCodeReqObj.channelId");
        JsonArray verified = list(request.session.cardholder, "accessCodeVerifiedCards");
        if (ref == null || !verified.contains(new com.google.gson.JsonPrimitive(ref)))
            return Reply.error("CNV", "Please verify the card first.");
        if (!"E".equals(channel) && !"S".equals(channel))
            return Reply.error("VFD", "Please choose e-mail or SMS.");
        verified.remove(new com.google.gson.JsonPrimitive(ref));
        sendAccessCodeFor(request, ref, channel);
        return Reply.ok(null);
    }

    private static void sendAccessCodeFor(Request request, String ref, String channel) {
        JsonArray codes = list(request.session.cardholder, "sentCodes");
        sendCode(request.session.cardholder, channel);
        codes.get(codes.size() - 1).getAsJsonObject().addProperty("cardReferenceNo", ref);
    }

    // ---- virtual cards ----

    private static Reply upgradeVirtualCard(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        JsonObject card = ownCard(request, ref);
        if (card == null)
            return Reply.error("CNF", "The card was not found.");
        if (!card.has("isVirtualCard") || !"Y".equalsIgnoreCase(card.get("isVirtualCard").getAsString()))
            return Reply.error("NVC", "This card is not a virtual card.");
        card.addProperty("isVirtualCard", "N");
        list(request.session.cardholder, "plasticOrders").add(ref);
        return Reply.ok(null);
    }
}
