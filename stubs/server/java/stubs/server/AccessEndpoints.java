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
 * <p>Backup card: once the cardholder accepted the card terms of location "L" ("cardTerms") for the
 * backup card (kept in "termsOptIn" by location and in "acceptedCardTerms" by card), one of the
 * cardholder's cards becomes the backup of another: the primary card's backupCardReferenceNo, the
 * backup card's parentCardReferenceNo.
 *
 * <p>Activating: a card of the cardholder's "cardsList" whose statusCode is not "B" (open) is activated
 * once the answers match the cardholder's "cardVerification" entry for that card.
 *
 * <p>Access code: the same answers unlock sending the card's access code; with "accessConfig"
 * preferredChannelOption "2" the cardholder then picks e-mail ("E") or SMS ("S"), else it goes
 * out at once on e-mail ("0") or SMS ("1"). Each code sent lands in "sentCodes" with the card.
 *
 * <p>Registering: the data file's "registrationCards" are issued cards no online account holds, each
 * with its number, the answer to its verify type (regInfo verifyType "A": the access code) and the
 * cardholder's profile. Once the answer checks out, registerUser creates the online account (a new
 * entry of "cardholders" with the card) and the card leaves "registrationCards".
 *
 * <p>Activating before signing in: a "registrationCards" card whose card statusCode is not "B" is
 * activated with the same answer (loadActivateCardCibc gives the steps, its "activation" settings
 * at the reply's top level); once active, showRegistration "Y" sends the cardholder on to register.
 *
 * <p>Virtual cards: upgrading a card with isVirtualCard "Y" orders its plastic card
 * ("plasticOrders") and makes it a plastic card. A virtual card's full details (number from the
 * cardholder's "cardNumbers", CVV2, expiry) are given once the card's verification answers match.
 *
 * <p>Applying for a card (not signed in): each step saves onto the application of the browser
 * session ("cardApplications", keyed by the JSESSIONID given on the first step) following the data
 * file's "enrollment" (packages, program settings). A program with identityQuiz "Y" answers the
 * filing with "kb" until the applicant answers the "identityQuiz" questions right ("kf" declines).
 * Filing creates the new cardholder ("newCardholder" filled from the application), who can then
 * sign in.
 *
 * <p>Forgotten password by e-mail or secret question: a temporary password replaces the password
 * (the one sign-in checks) and is "e-mailed" into the cardholder's "sentPasswords".
 *
 * <p>E-mailed virtual cards ("emailedVirtualCards"): the e-mail's link carries the card reference
 * ("ref="). Opened in the app, an issued card ("A") is activated and an active one ("B") verified
 * with the answers to the verification fields; a card no cardholder holds yet then gets its online
 * account (the entry's "cardholder" with the card).
 *
 * <p>Access codes: the cardholder's "accessCodes" (by card); changing one needs the current code.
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
        server.register("submitTermsAndConditionInfo", true, AccessEndpoints::acceptCardTerms);
        server.register("linkPrimaryAsBackupCard", true, AccessEndpoints::linkBackupCard);
        server.register("loadSecureActivateCardParams", true, AccessEndpoints::activationParams);
        server.register("activateSecureCard", true, AccessEndpoints::activateCard);
        server.register("fetchAccessCodeVerificationParams", true, AccessEndpoints::accessCodeParams);
        server.register("verifySendAccessCode", true, AccessEndpoints::verifyForAccessCode);
        server.register("sendAccessCode", true, AccessEndpoints::sendAccessCode);
        server.register("upgradeVirtualCard", true, AccessEndpoints::upgradeVirtualCard);
        server.register("fetchCardDetailsVerificationParams", true, AccessEndpoints::virtualCardParams);
        server.register("fetchCardDetails", true, AccessEndpoints::virtualCardDetails);
        server.register("verifyCard", false, AccessEndpoints::registrationInfo);
        server.register("cardVerification", false, AccessEndpoints::verifyCardForRegistration);
        server.register("secretQuestionsList", false, (s, r) -> Reply.ok(s.data().get("secretQuestions")));
        server.register("checkUserIdAvailabilityPublic", false, (s, r) ->
                Reply.ok(new com.google.gson.JsonPrimitive(cardholder(s, r.param("userId")) == null ? "Y" : "N")));
        server.register("registerUser", false, AccessEndpoints::registerUser);
        server.register("loadActivateCardCibc", false, AccessEndpoints::activationSettings);
        server.register("activateCard", false, AccessEndpoints::activateIssuedCard);
        server.register("foreignIDTypes", false, (s, r) -> Reply.ok(s.data().get("foreignIDTypes")));
        server.register("fetchEnrPackageDetail", false, AccessEndpoints::enrollmentPackages);
        server.register("saveEnrPackageDetail", false, AccessEndpoints::enrollmentPackage);
        server.register("saveEnrDesignDetail", false, AccessEndpoints::enrollmentDesign);
        server.register("fetchPublicModuleVerificationParams", false, (s, r) -> Reply.ok(enrollmentConfig(s).get("verification")));
        server.register("saveEnrUserInformation", false, AccessEndpoints::enrollmentUser);
        server.register("saveEnrPersonalInformation", false, AccessEndpoints::enrollmentPersonal);
        server.register("saveEnrIdentificationInformation", false, AccessEndpoints::enrollmentIdentification);
        server.register("confirmEnrCardRequest", false, AccessEndpoints::enrollmentConfirmation);
        server.register("saveEnrTermsAgreement", false, AccessEndpoints::enrollmentTerms);
        server.register("submitEnrollmentRequest", false, AccessEndpoints::submitEnrollment);
        server.register("fetchAuthenticationQuiz", false, AccessEndpoints::identityQuiz);
        server.register("submitQuizAnswer", false, AccessEndpoints::identityQuizAnswers);
        server.register("fetchCardStatus", false, AccessEndpoints::emailedCardStatus);
        server.register("fetchActVirtualCardVerificationParams", false, (s, r) -> emailedCardParams(s, r, "A"));
        server.register("fetchVerifyVirtualCardVerificationParams", false, (s, r) -> emailedCardParams(s, r, ACTIVE));
        server.register("activateVirtualCard", false, (s, r) -> checkEmailedCard(s, r, "A"));
        server.register("verifyVirtualCard", false, (s, r) -> checkEmailedCard(s, r, ACTIVE));
        server.register("createUserVirtualCard", false, AccessEndpoints::createUserForEmailedCard);
        server.register("changeAccessCode", true, AccessEndpoints::changeAccessCode);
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

    /**
     * The user id and the profile's e-mail (typed twice) must match; a temporary password goes to
     * that e-mail (see {@link #sendTemporaryPassword}).
     */
    private static Reply forgotPasswordByEmail(CardServer server, Request request) {
        JsonObject holder = cardholder(server, request.param("userId"));
        String email = request.param("email");
        if (holder == null || email == null
                || !holder.getAsJsonObject("profile").get("email").getAsString().equalsIgnoreCase(email.trim()))
            return Reply.error("UNF", "The user ID and e-mail address do not match our records.");
        if (!email.equalsIgnoreCase(request.param("confirmEmail")))
            return Reply.error("ENM", "The e-mail addresses do not match.");
        sendTemporaryPassword(holder);
        return Reply.ok(null);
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
     * Sets a temporary password, the one sign-in checks, e-mailed to the user ("sentPasswords"),
     * which must be changed at the next sign-in (isPwdChanged "Y").
     */
    static void sendTemporaryPassword(JsonObject holder) {
        String temporary = "Tmp" + String.format("%06d", RANDOM.nextInt(1000000)) + "!";
        holder.addProperty("password", temporary);
        holder.getAsJsonObject("profile").addProperty("isPwdChanged", "Y");
        list(holder, "sentPasswords").add(temporary);
    }

    /** A right answer sets a temporary password (see {@link #sendTemporaryPassword}). */
    private static Reply answerSecretQuestion(CardServer server, Request request) {
        JsonObject holder = cardholder(server, request.param("userId"));
        String answer = request.param("questionAnswer");
        if (holder == null || !holder.has("secretQuestion"))
            return Reply.error("UNF", "No user was found with this user ID.");
        JsonObject q = holder.getAsJsonObject("secretQuestion");
        if (!q.get("code").getAsString().equals(request.param("questionId")) || answer == null
                || !q.get("answer").getAsString().equalsIgnoreCase(answer.trim()))
            return Reply.error("ISA", "The answer you entered is not correct.");
        sendTemporaryPassword(holder);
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

    /** Records the cardholder's answer to a card's terms of a location. */
    private static Reply acceptCardTerms(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        String location = request.param("termsAndConditionReqObj.tncLocationCode");
        if (ownCard(request, ref) == null)
            return Reply.error("CNF", "The card was not found.");
        JsonObject terms = server.data().getAsJsonObject("cardTerms");
        if (location == null || terms == null || !terms.has(location))
            return Reply.error("TNF", "No terms and conditions found for this location.");
        boolean accepted = "Y".equalsIgnoreCase(request.param("termsAndConditionReqObj.userOptIn"));
        JsonObject holder = request.session.cardholder;
        if (!holder.has("termsOptIn"))
            holder.add("termsOptIn", new JsonObject());
        holder.getAsJsonObject("termsOptIn").addProperty(location, accepted);
        JsonObject record = new JsonObject();
        record.addProperty("cardReferenceNo", ref);
        record.addProperty("tncLocationCode", location);
        record.addProperty("accepted", accepted);
        list(holder, "acceptedCardTerms").add(record);
        return Reply.ok(null);
    }

    /** Makes one of the cardholder's cards the backup of another, once the backup card's terms are accepted. */
    private static Reply linkBackupCard(CardServer server, Request request) {
        String primaryRef = request.param("cardLinkUnlinkReqObj.cardReferenceNo");
        String backupRef = request.param("cardLinkUnlinkReqObj.backupCardReferenceNo");
        JsonObject primary = ownCard(request, primaryRef);
        JsonObject backup = ownCard(request, backupRef);
        if (primary == null || backup == null)
            return Reply.error("CNF", "The card was not found.");
        if (primaryRef.equals(backupRef))
            return Reply.error("SCD", "The backup card must be another card.");
        boolean accepted = false;
        for (JsonElement e : list(request.session.cardholder, "acceptedCardTerms")) {
            JsonObject r = e.getAsJsonObject();
            if (backupRef.equals(r.get("cardReferenceNo").getAsString()) && "L".equals(r.get("tncLocationCode").getAsString()))
                accepted = r.get("accepted").getAsBoolean();
        }
        if (!accepted)
            return Reply.error("TNA", "Please accept the terms and conditions.");
        primary.addProperty("backupCardReferenceNo", backupRef);
        backup.addProperty("parentCardReferenceNo", primaryRef);
        return Reply.ok(null);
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

    static JsonObject virtualCard(Request request, String ref) {
        JsonObject card = ownCard(request, ref);
        return card != null && card.has("isVirtualCard") && "Y".equalsIgnoreCase(card.get("isVirtualCard").getAsString()) ? card : null;
    }

    private static Reply virtualCardParams(CardServer server, Request request) {
        if (virtualCard(request, request.param("cardReferenceNo")) == null)
            return Reply.error("NVC", "This card is not a virtual card.");
        return Reply.ok(verificationPayload(server));
    }

    /** The virtual card's number, CVV2 and expiry, once the card's answers check out. */
    private static Reply virtualCardDetails(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        JsonObject card = virtualCard(request, ref);
        if (card == null)
            return Reply.error("NVC", "This card is not a virtual card.");
        JsonObject holder = request.session.cardholder;
        JsonObject answers = holder.has("cardVerification") ? holder.getAsJsonObject("cardVerification").getAsJsonObject(ref) : null;
        Reply bad = checkVerification(server, request, answers, "cardValidationBean.");
        if (bad != null)
            return bad;
        JsonObject payload = new JsonObject();
        payload.addProperty("cardReferenceNo", ref);
        payload.addProperty("nickName", card.get("nickName").getAsString());
        payload.addProperty("cardNo", holder.getAsJsonObject("cardNumbers").get(ref).getAsString());
        payload.addProperty("cvv", answers.get("cvv2").getAsString());
        payload.addProperty("expiryDate", expiryDate(card.get("expiryDate").getAsString()));
        payload.addProperty("currencyCode", card.get("currencyCode").getAsString());
        payload.addProperty("currencySymbol", card.get("currencySymbol").getAsString());
        payload.addProperty("currencyDesc", card.get("currencyDesc").getAsString());
        return Reply.ok(payload);
    }

    /**
     * A card of a card list as the app reads it: its "MM/yy" expiry in the server's date form, and a
     * virtual card's number and CVV2, which the virtual card screen shows.
     */
    static void listedCard(JsonObject holder, JsonObject card) {
        if (card.has("expiryDate") && card.get("expiryDate").getAsString().matches("\\d\\d/\\d\\d"))
            card.addProperty("expiryDate", expiryDate(card.get("expiryDate").getAsString()));
        String ref = card.has("cardReferenceNo") ? card.get("cardReferenceNo").getAsString() : null;
        if (!card.has("isVirtualCard") || !"Y".equalsIgnoreCase(card.get("isVirtualCard").getAsString()))
            return;
        if (holder.has("cardNumbers") && holder.getAsJsonObject("cardNumbers").has(ref))
            card.addProperty("cardNo", holder.getAsJsonObject("cardNumbers").get(ref).getAsString());
        if (holder.has("cardVerification") && holder.getAsJsonObject("cardVerification").has(ref))
            card.addProperty("cvv", holder.getAsJsonObject("cardVerification").getAsJsonObject(ref).get("cvv2").getAsString());
    }

    /** The card's "MM/yy" expiry in the server's date form, as the app reads dates: the month's last day. */
    private static String expiryDate(String monthYear) {
        return java.time.YearMonth.parse(monthYear, java.time.format.DateTimeFormatter.ofPattern("MM/yy")).atEndOfMonth() + "T00:00:00";
    }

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

    // ---- a virtual card e-mailed to its holder (the link's ref is the card reference) ----

    static JsonObject emailedCard(CardServer server, String ref) {
        for (JsonElement e : list(server.data(), "emailedVirtualCards"))
            if (e.getAsJsonObject().get("cardReferenceNo").getAsString().equals(ref))
                return e.getAsJsonObject();
        return null;
    }

    /** The card's status code as the screen reads it: "A" to activate, "B" to verify. */
    private static Reply emailedCardStatus(CardServer server, Request request) {
        JsonObject entry = emailedCard(server, request.param("appReqBean.cardReferenceNo"));
        if (entry == null)
            return Reply.error("CNF", "The card in this link was not found.");
        return Reply.ok(entry.getAsJsonObject("card").get("statusCode"));
    }

    /** The fields to answer, for a card in the status the step needs. */
    private static Reply emailedCardParams(CardServer server, Request request, String status) {
        JsonObject entry = emailedCard(server, request.param("appReqBean.cardReferenceNo"));
        if (entry == null || !status.equals(entry.getAsJsonObject("card").get("statusCode").getAsString()))
            return Reply.error("CNF", "The card in this link was not found.");
        return Reply.ok(verificationPayload(server));
    }

    /**
     * Checks the card's answers: an issued card ("A") becomes active, an active one ("B") is
     * verified. Answers with the card and what comes next: creating the online account when no
     * cardholder holds the card, else signing in (isSameUserLogin).
     */
    private static Reply checkEmailedCard(CardServer server, Request request, String status) {
        String ref = request.param("appReqBean.cardReferenceNo");
        JsonObject entry = emailedCard(server, ref);
        if (entry == null || !status.equals(entry.getAsJsonObject("card").get("statusCode").getAsString()))
            return Reply.error("CNF", "The card in this link was not found.");
        Reply bad = checkVerification(server, request, entry.getAsJsonObject("verification"), "cardValidationBean.");
        if (bad != null)
            return bad;
        JsonObject card = entry.getAsJsonObject("card");
        card.addProperty("statusCode", ACTIVE);
        entry.addProperty("verified", true);
        JsonObject info = new JsonObject();
        for (String name : new String[]{"cardReferenceNo", "cardProgramId", "cardProgrameName", "currencyCode",
                "currencySymbol", "isVirtualCard"})
            info.add(name, card.get(name));
        info.add("accumulativeBalance", entry.getAsJsonObject("cardholder").get("accumulativeBalance"));
        JsonObject payload = new JsonObject();
        payload.add("cardInfo", info);
        payload.add("showEmailIdParam", entry.get("showEmailIdParam"));
        JsonObject holder = holderOf(server, ref);
        if (holder == null)
            payload.addProperty("showUserCreationScreen", "Y");
        else
            payload.addProperty("isSameUserLogin", request.session != null && request.session.cardholder == holder ? "Y" : "N");
        return Reply.ok(payload);
    }

    private static JsonObject holderOf(CardServer server, String ref) {
        for (JsonElement e : server.data().getAsJsonArray("cardholders"))
            for (JsonElement c : list(e.getAsJsonObject(), "cardsList"))
                if (c.getAsJsonObject().get("cardReferenceNo").getAsString().equals(ref))
                    return e.getAsJsonObject();
        return null;
    }

    /** Opens the online account of a verified e-mailed card that no cardholder holds yet. */
    private static Reply createUserForEmailedCard(CardServer server, Request request) {
        String ref = request.param("appReqBean.cardReferenceNo");
        JsonObject entry = emailedCard(server, ref);
        if (entry == null || !entry.has("verified") || holderOf(server, ref) != null)
            return Reply.error("CNV", "Please verify the card first.");
        String userId = request.param("appReqBean.userId");
        if (userId == null || userId.trim().isEmpty())
            return Reply.error("VFD", "Please enter a user ID.");
        if (cardholder(server, userId) != null)
            return Reply.error("UAE", "This user ID is already taken. Please choose another.");
        Reply bad = checkNewPassword(request.param("appReqBean.password"), request.param("appReqBean.confirmPassword"));
        if (bad != null)
            return bad;
        JsonObject holder = entry.getAsJsonObject("cardholder").deepCopy();
        holder.addProperty("userId", userId.trim());
        holder.addProperty("password", request.param("appReqBean.password"));
        if (request.param("appReqBean.email") != null)
            holder.getAsJsonObject("profile").addProperty("email", request.param("appReqBean.email").trim());
        JsonArray cards = new JsonArray();
        cards.add(entry.getAsJsonObject("card").deepCopy());
        holder.add("cardsList", cards);
        server.data().getAsJsonArray("cardholders").add(holder);
        return Reply.ok(null);
    }

    // ---- change a card's access code ----

    /** The current code must be the card's ("accessCodes" by card); the new one, 4 to 6 digits, replaces it. */
    private static Reply changeAccessCode(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        JsonObject codes = request.session.cardholder.getAsJsonObject("accessCodes");
        if (ownCard(request, ref) == null || codes == null || !codes.has(ref))
            return Reply.error("CNF", "The card was not found.");
        String current = request.param("cardAccessCode.aac");
        String fresh = request.param("cardAccessCode.newAac");
        if (current == null || !codes.get(ref).getAsString().equals(current.trim()))
            return Reply.error("IAC", "The current access code you entered is incorrect.");
        if (fresh == null || !fresh.trim().matches("[0-9]{4,6}"))
            return Reply.error("VFD", "The new access code must have 4 to 6 digits.");
        if (!fresh.equals(request.param("cardAccessCode.confirmNewAac")))
            return Reply.error("ANM", "The new access code and its confirmation do not match.");
        codes.addProperty(ref, fresh.trim());
        return Reply.ok(null);
    }

    // ---- register a card ----

    static JsonObject registrationCard(CardServer server, String cardNumber) {
        if (cardNumber == null)
            return null;
        String digits = cardNumber.replaceAll("[^0-9]", "");
        for (JsonElement e : server.data().getAsJsonArray("registrationCards"))
            if (e.getAsJsonObject().get("cardNumber").getAsString().equals(digits))
                return e.getAsJsonObject();
        return null;
    }

    /** The card's registration settings, at the reply's top level where the app reads them. */
    private static Reply registrationInfo(CardServer server, Request request) {
        JsonObject entry = registrationCard(server, request.param("cardNo"));
        if (entry == null)
            return Reply.error("CNF", "No card that can be registered was found with this number.");
        JsonObject regInfo = entry.getAsJsonObject("regInfo").deepCopy();
        regInfo.addProperty("cardNo", entry.get("cardNumber").getAsString());
        return Reply.ok(null).top("regInfo", regInfo);
    }

    /** Checks the answer to the card's verify type ("A": its access code); a right one is remembered. */
    private static Reply verifyCardForRegistration(CardServer server, Request request) {
        JsonObject entry = registrationCard(server, request.param("cardNo"));
        if (entry == null)
            return Reply.error("CNF", "No card that can be registered was found with this number.");
        String given = request.param("accessCode");
        if (given == null || !entry.get("accessCode").getAsString().equals(given.trim()))
            return Reply.error("CVF", "The card details you entered could not be verified.");
        entry.addProperty("verified", true);
        return Reply.ok(null);
    }

    /** Creates the online account for a verified card: user id, password, secret question, the card. */
    private static Reply registerUser(CardServer server, Request request) {
        JsonObject entry = registrationCard(server, request.param("cardNo"));
        if (entry == null || !entry.has("verified"))
            return Reply.error("CNV", "Please verify the card first.");
        String userId = request.param("userId");
        if (userId == null || userId.trim().isEmpty())
            return Reply.error("VFD", "Please enter a user ID.");
        if (cardholder(server, userId) != null)
            return Reply.error("UAE", "This user ID is already taken. Please choose another.");
        Reply bad = checkNewPassword(request.param("userPassword"), request.param("confirmUserPassword"));
        if (bad != null)
            return bad;
        String questionCode = request.param("secretQuest");
        JsonObject question = null;
        for (JsonElement q : server.data().getAsJsonArray("secretQuestions"))
            if (q.getAsJsonObject().get("key").getAsString().equals(questionCode))
                question = q.getAsJsonObject();
        String answer = request.param("secretAns");
        if (question == null || answer == null || answer.trim().isEmpty())
            return Reply.error("VFD", "Please choose a secret question and give its answer.");

        JsonObject holder = entry.getAsJsonObject("cardholder").deepCopy();
        holder.addProperty("userId", userId.trim());
        holder.addProperty("password", request.param("userPassword"));
        JsonObject secret = new JsonObject();
        secret.addProperty("code", questionCode);
        secret.addProperty("question", question.get("value").getAsString());
        secret.addProperty("answer", answer.trim());
        holder.add("secretQuestion", secret);
        JsonArray cards = new JsonArray();
        cards.add(entry.getAsJsonObject("card").deepCopy());
        holder.add("cardsList", cards);
        server.data().getAsJsonArray("cardholders").add(holder);
        server.data().getAsJsonArray("registrationCards").remove(entry);
        return Reply.ok(null);
    }

    /** The card's activation steps; an active card goes straight on to registration. */
    private static Reply activationSettings(CardServer server, Request request) {
        JsonObject entry = registrationCard(server, request.param("cardNo"));
        if (entry == null)
            return Reply.error("CNF", "No card that can be activated was found with this number.");
        Reply reply = Reply.ok(null);
        for (java.util.Map.Entry<String, JsonElement> e : entry.getAsJsonObject("activation").entrySet())
            reply.top(e.getKey(), e.getValue().deepCopy());
        boolean active = ACTIVE.equals(entry.getAsJsonObject("card").get("statusCode").getAsString());
        reply.top("showRegistration", new com.google.gson.JsonPrimitive(active ? "Y" : "N"));
        return reply;
    }

    /** Activates the card once its access code ("aac") checks out; registration follows. */
    private static Reply activateIssuedCard(CardServer server, Request request) {
        JsonObject entry = registrationCard(server, request.param("cardNo"));
        if (entry == null)
            return Reply.error("CNF", "No card that can be activated was found with this number.");
        JsonObject card = entry.getAsJsonObject("card");
        if (ACTIVE.equals(card.get("statusCode").getAsString()))
            return Reply.error("CAA", "This card is already active.");
        String given = request.param("aac");
        if (given == null || !entry.get("accessCode").getAsString().equals(given.trim()))
            return Reply.error("CVF", "The card details you entered could not be verified.");
        card.addProperty("statusCode", ACTIVE);
        JsonObject payload = new JsonObject();
        payload.addProperty("isOfflinePinOffset", "N");
        return Reply.ok(payload).top("showRegistration", new com.google.gson.JsonPrimitive("Y"));
    }

    // ---- apply for a new card ----

    static JsonObject enrollmentConfig(CardServer server) {
        return server.data().getAsJsonObject("enrollment");
    }

    /**
     * The application in progress of this browser session (its JSESSIONID, given on the first
     * step when the app has none), or null when none was started.
     */
    private static JsonObject application(CardServer server, Request request) {
        if (request.jsessionId == null)
            return null;
        for (JsonElement e : list(server.data(), "cardApplications"))
            if (request.jsessionId.equals(e.getAsJsonObject().get("sessionId").getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    private static void copy(Request request, JsonObject to, String... names) {
        for (String name : names) {
            String value = request.param("cardEnrollment." + name);
            if (value != null)
                to.addProperty(name, value.trim());
        }
    }

    /** Starts a new application and lists the packages one can apply for. */
    private static Reply enrollmentPackages(CardServer server, Request request) {
        JsonObject payload = new JsonObject();
        payload.add("showPackageSelectionStep", enrollmentConfig(server).get("showPackageSelectionStep"));
        payload.add("packList", enrollmentConfig(server).get("packages").deepCopy());
        Reply reply = Reply.ok(payload);
        String sessionId = request.jsessionId;
        if (sessionId == null) {
            sessionId = Long.toHexString(RANDOM.nextLong()).toUpperCase();
            reply.header("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/; HttpOnly");
        }
        JsonObject old = application(server, request);
        if (old != null)
            list(server.data(), "cardApplications").remove(old);
        JsonObject app = new JsonObject();
        app.addProperty("sessionId", sessionId);
        app.addProperty("status", "started");
        list(server.data(), "cardApplications").add(app);
        return reply;
    }

    private static JsonObject enrollmentPackage(CardServer server, String packId) {
        for (JsonElement e : enrollmentConfig(server).getAsJsonArray("packages"))
            if (e.getAsJsonObject().get("packId").getAsString().equals(packId))
                return e.getAsJsonObject();
        return null;
    }

    /** Takes the chosen package; answers with its card program's settings. */
    private static Reply enrollmentPackage(CardServer server, Request request) {
        JsonObject app = application(server, request);
        if (app == null)
            return Reply.error("ENS", "Please start your application again.");
        JsonObject pack = enrollmentPackage(server, request.param("cardEnrollment.packId"));
        if (pack == null || !pack.get("defCardPrgId").getAsString().equals(request.param("cardEnrollment.cardProgramId")))
            return Reply.error("VFD", "Please select a card package.");
        copy(request, app, "packId", "cardProgramId", "memberId");
        JsonObject program = enrollmentConfig(server).getAsJsonObject("programs").getAsJsonObject(pack.get("defCardPrgId").getAsString());
        return Reply.ok(program.deepCopy());
    }

    /** Takes the chosen card design (none when the program has no designs to choose from). */
    private static Reply enrollmentDesign(CardServer server, Request request) {
        JsonObject app = application(server, request);
        if (app == null || !app.has("cardProgramId"))
            return Reply.error("ENS", "Please start your application again.");
        copy(request, app, "cardDesignId");
        return Reply.ok(enrollmentConfig(server).get("addressFields").deepCopy());
    }

    /** The online account the application will open: user id, password, secret question, contact. */
    private static Reply enrollmentUser(CardServer server, Request request) {
        JsonObject app = application(server, request);
        if (app == null || !app.has("cardProgramId"))
            return Reply.error("ENS", "Please start your application again.");
        String userId = request.param("cardEnrollment.userId");
        if (userId == null || userId.trim().isEmpty())
            return Reply.error("VFD", "Please enter a user ID.");
        if (cardholder(server, userId.trim()) != null)
            return Reply.error("UAE", "This user ID is already taken. Please choose another.");
        Reply bad = checkNewPassword(request.param("cardEnrollment.password"), request.param("cardEnrollment.confirmPassword"));
        if (bad != null)
            return bad;
        copy(request, app, "userId", "password", "secretQuestion", "secretAnswer", "mobilePhone", "email");
        return Reply.ok(null);
    }

    /** The applicant's name, birth date, phones and address. */
    private static Reply enrollmentPersonal(CardServer server, Request request) {
        JsonObject app = application(server, request);
        if (app == null || !app.has("userId"))
            return Reply.error("ENS", "Please start your application again.");
        String first = request.param("cardEnrollment.firstName");
        String last = request.param("cardEnrollment.lastName");
        if (first == null || first.trim().isEmpty() || last == null || last.trim().isEmpty())
            return Reply.error("VFD", "Please enter your first and last name.");
        copy(request, app, "firstName", "lastName", "gender", "dateOfBirth", "homePhone", "mobilePhone", "country",
                "addressLine1", "addressLine2", "state", "city", "zip", "sameAsPhysicalAddress", "shipCountry",
                "shipAddressLine1", "shipAddressLine2", "shipState", "shipCity", "shipZip");
        return Reply.ok(new JsonObject());
    }

    /** The applicant's identification: social security number (9 digits, given twice) or another ID. */
    private static Reply enrollmentIdentification(CardServer server, Request request) {
        JsonObject app = application(server, request);
        if (app == null || !app.has("firstName"))
            return Reply.error("ENS", "Please start your application again.");
        String type = request.param("cardEnrollment.identificationType");
        if ("SSN".equalsIgnoreCase(type)) {
            String ssn = String.valueOf(request.param("cardEnrollment.socialSecurityNo")).replaceAll("[^0-9]", "");
            if (ssn.length() != 9)
                return Reply.error("VFD", "Please enter your 9-digit social security number.");
            if (!ssn.equals(String.valueOf(request.param("cardEnrollment.confirmSocialSecurityNo")).replaceAll("[^0-9]", "")))
                return Reply.error("VFD", "The social security numbers do not match.");
            app.addProperty("socialSecurityNo", ssn);
        } else if ("DL".equalsIgnoreCase(type)) {
            copy(request, app, "driversLicense", "driversLicenseState");
        } else if ("FI".equalsIgnoreCase(type)) {
            copy(request, app, "ForeignIdType", "ForeignId", "ForeignIdCountry");
        } else {
            return Reply.error("VFD", "Please choose how to identify yourself.");
        }
        app.addProperty("identificationType", type.toUpperCase());
        return Reply.ok(new JsonObject());
    }

    /** The identity questions for an application that waits on them (without their answers). */
    private static Reply identityQuiz(CardServer server, Request request) {
        JsonObject app = application(server, request);
        if (app == null || !"identityCheck".equals(str(app, "status")))
            return Reply.error("ENS", "Please start your application again.");
        JsonArray questions = new JsonArray();
        for (JsonElement e : enrollmentConfig(server).getAsJsonArray("identityQuiz")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.remove("answerChoiceId");
            questions.add(q);
        }
        JsonObject quiz = new JsonObject();
        quiz.add("questionsList", questions);
        JsonObject payload = new JsonObject();
        payload.add("quizRespBean", quiz);
        return Reply.ok(payload);
    }

    /** All answers right confirm the applicant's identity; any wrong one declines the application. */
    private static Reply identityQuizAnswers(CardServer server, Request request) {
        JsonObject app = application(server, request);
        if (app == null || !"identityCheck".equals(str(app, "status")))
            return Reply.error("ENS", "Please start your application again.");
        java.util.List<String> ids = java.util.Arrays.asList(String.valueOf(request.param("quizQuestionsList")).split(","));
        java.util.List<String> answers = java.util.Arrays.asList(String.valueOf(request.param("quizAnswersList")).split(","));
        JsonArray quiz = enrollmentConfig(server).getAsJsonArray("identityQuiz");
        boolean right = ids.size() == quiz.size() && answers.size() == quiz.size();
        for (JsonElement e : quiz) {
            int i = ids.indexOf(str(e.getAsJsonObject(), "questionId"));
            right &= i >= 0 && answers.get(i).equals(str(e.getAsJsonObject(), "answerChoiceId"));
        }
        if (!right) {
            app.addProperty("status", "declined");
            return Reply.error("kf", "We could not confirm who you are, so we cannot open your card account.");
        }
        app.addProperty("identityConfirmed", true);
        app.addProperty("status", "identityConfirmed");
        return Reply.ok(new JsonObject());
    }

    /** What the application holds, for the applicant to check. */
    private static Reply enrollmentConfirmation(CardServer server, Request request) {
        JsonObject app = application(server, request);
        if (app == null || !app.has("firstName"))
            return Reply.error("ENS", "Please start your application again.");
        JsonObject payload = new JsonObject();
        for (String name : new String[]{"firstName", "lastName", "email", "userId", "secretAnswer"})
            payload.add(name, app.get(name));
        boolean billing = "false".equalsIgnoreCase(str(app, "sameAsPhysicalAddress")); // the billing address, when one was given
        payload.addProperty("completeShippingAddress", str(app, billing ? "shipAddressLine1" : "addressLine1") + ", " + str(app, billing ? "shipCity" : "city")
                + ", " + str(app, billing ? "shipState" : "state") + " " + str(app, billing ? "shipZip" : "zip"));
        String question = str(app, "secretQuestion");
        for (JsonElement q : server.data().getAsJsonArray("secretQuestions"))
            if (q.getAsJsonObject().get("key").getAsString().equals(question))
                question = q.getAsJsonObject().get("value").getAsString();
        payload.addProperty("secretQuestionDescription", question);
        return Reply.ok(payload);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    private static Reply enrollmentTerms(CardServer server, Request request) {
        JsonObject app = application(server, request);
        if (app == null || !app.has("firstName"))
            return Reply.error("ENS", "Please start your application again.");
        if (!"true".equalsIgnoreCase(request.param("cardEnrollment.termsAccepted")))
            return Reply.error("VFD", "Please accept the terms and conditions.");
        app.addProperty("termsAccepted", true);
        return Reply.ok(null);
    }

    /**
     * Files the application: the new cardholder (the online account, its new card of the chosen
     * program, not yet active) is created and can sign in.
     */
    private static Reply submitEnrollment(CardServer server, Request request) {
        JsonObject app = application(server, request);
        if (app == null || !app.has("termsAccepted"))
            return Reply.error("ENS", "Please start your application again.");
        if (cardholder(server, str(app, "userId")) != null)
            return Reply.error("UAE", "This user ID is already taken. Please choose another.");
        JsonObject program = enrollmentConfig(server).getAsJsonObject("programs").getAsJsonObject(str(app, "cardProgramId"));
        if (program.has("identityQuiz") && "Y".equals(program.get("identityQuiz").getAsString()) && !app.has("identityConfirmed")) {
            app.addProperty("status", "identityCheck");
            return Reply.error("kb", "Please answer a few questions so we can confirm who you are.");
        }
        JsonObject holder = enrollmentConfig(server).getAsJsonObject("newCardholder").deepCopy();
        holder.addProperty("userId", str(app, "userId"));
        holder.addProperty("password", str(app, "password"));
        JsonObject profile = holder.getAsJsonObject("profile");
        for (String name : new String[]{"firstName", "lastName", "email"})
            profile.addProperty(name, str(app, name));
        profile.addProperty("userId", str(app, "userId"));
        JsonObject secret = new JsonObject();
        secret.addProperty("code", str(app, "secretQuestion"));
        secret.addProperty("answer", str(app, "secretAnswer"));
        holder.add("secretQuestion", secret);
        JsonObject card = holder.getAsJsonArray("cardsList").get(0).getAsJsonObject();
        int number = list(server.data(), "cardApplications").size() + server.data().getAsJsonArray("cardholders").size();
        card.addProperty("cardReferenceNo", "CRA" + String.format("%03d", number));
        card.addProperty("cardProgramId", str(app, "cardProgramId"));
        card.addProperty("firstName", str(app, "firstName"));
        card.addProperty("lastName", str(app, "lastName"));
        server.data().getAsJsonArray("cardholders").add(holder);
        app.addProperty("status", "submitted");
        app.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        JsonObject payload = new JsonObject();
        payload.addProperty("isUserAcountCreated", "Y");
        payload.addProperty("isCardActivated", "N");
        payload.addProperty("isSocialAccountLinked", "N");
        payload.addProperty("isMoneyReceived", "N");
        payload.addProperty("firstName", str(app, "firstName"));
        payload.addProperty("lastName", str(app, "lastName"));
        payload.addProperty("email", str(app, "email"));
        payload.addProperty("mobilePhone", str(app, "mobilePhone"));
        return Reply.ok(payload);
    }
}
