package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import stubs.server.CardServer.Reply;
import stubs.server.CardServer.Request;

/**
 * Endpoints of the security and settings jobs: card PIN change, sessions on other devices,
 * alerts, profile contact details. Each acts on the signed-in cardholder's part of the data file
 * (data-security.json) and answers from it.
 */
final class SecurityEndpoints {

    private SecurityEndpoints() {
    }

    static void registerAll(CardServer server) {
        server.register("changeCardPin", true, SecurityEndpoints::changeCardPin);

        for (String fetch : new String[]{"fetchSendPinVerificationParams", "fetchResetPinVerificationParams", "fetchRevealPinVerificationParams"})
            server.register(fetch, true, SecurityEndpoints::pinVerificationParams);
        server.register("sendPinWithVerificationParams", true, (s, r) -> pinAction(s, r, "managePinValidationBean", "send"));
        server.register("verifyPinWithVerificationParams", true, (s, r) -> pinAction(s, r, "managePinValidationBean", "unlock"));
        server.register("dynamicRevealPin", true, (s, r) -> pinAction(s, r, "revealPinValidationBean", "reveal"));
        server.register("dynamicRevealPinV3", true, (s, r) -> pinAction(s, r, "revealPinValidationBean", "revealEncrypted"));

        server.register("fetchConcurrentUserSession", true, (s, r) -> Reply.ok(list(r.session.cardholder, "otherSessions")));
        server.register("killUserSession", true, SecurityEndpoints::killSession);
        server.register("killAllUserSession", true, (s, r) -> {
            r.session.cardholder.add("otherSessions", new JsonArray());
            return Reply.ok(null);
        });

        server.register("getAlertList", true, SecurityEndpoints::alertList);
        server.register("fetchTermsAndConditionInfo", true, SecurityEndpoints::cardTerms);
        server.register("createAlert", true, (s, r) -> saveAlert(s, r, true));
        server.register("editAlert", true, (s, r) -> saveAlert(s, r, false));
        server.register("getMerchantsList", true, SecurityEndpoints::merchantCategories);
        server.register("createMCCAlert", true, (s, r) -> saveAlert(s, r, true));
        server.register("editMCCAlert", true, (s, r) -> saveAlert(s, r, false));

        for (String module : new String[]{"Spending", "Merchant"}) {
            String code = module.equals("Spending") ? "SC" : "MR";
            server.register("fetch" + module + "Restrictions", true, (s, r) -> restrictions(r, code, false));
            server.register("copy" + module + "Restrictions", true, (s, r) -> restrictions(r, code, true));
            server.register("update" + module + "Restrictions", true, (s, r) -> updateRestrictions(r, code));
        }

        server.register("generateVerificationCodes", false, SecurityEndpoints::generateCodes);
        server.register("verifyGeneratedCodes", false, SecurityEndpoints::verifyCodes);

        server.register("myProfileInfo", true, SecurityEndpoints::profileInfo);
        server.register("editContactInfo", true, SecurityEndpoints::editContactInfo);

        server.register("fetchRevealPinAttributes", true, SecurityEndpoints::revealPinAttributes);
        server.register("revealPin", true, SecurityEndpoints::revealPinV2);
        server.register("fetchChangePinVerificationOption", true, SecurityEndpoints::changePinOption);
        server.register("dynamicChangePin", true, SecurityEndpoints::dynamicChangePin);
        server.register("configureTouchID", true, SecurityEndpoints::configureTouchId);

        server.register("fetchProfileAttributes", true, SecurityEndpoints::profileAttributes);
        server.register("statesList", true, SecurityEndpoints::statesList);
        server.register("editProfile", true, SecurityEndpoints::editProfile);
        server.register("fetchCommunicationPreferences", true, SecurityEndpoints::communicationPreferences);
        server.register("saveCommunicationPreferences", true, SecurityEndpoints::saveCommunicationPreference);
        server.register("fetchSocialMediaSettings", true, SecurityEndpoints::socialMediaSettings);
        server.register("enableSocialMediaId", true, (s, r) -> setSocialMedia(r, true));
        server.register("disableSocialMediaId", true, (s, r) -> setSocialMedia(r, false));
    }

    // ---- helpers ----

    private static JsonArray list(JsonObject owner, String name) {
        if (!owner.has(name) || !owner.get(name).isJsonArray())
            owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
    }

    private static JsonObject object(JsonObject owner, String name) {
        if (!owner.has(name) || !owner.get(name).isJsonObject())
            owner.add(name, new JsonObject());
        return owner.getAsJsonObject(name);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The signed-in cardholder's card with this reference number, or null. */
    static JsonObject card(Request request, String cardReferenceNo) {
        if (cardReferenceNo == null)
            return null;
        for (String name : new String[]{"cardsList", "purseAccountList"})
            for (JsonElement e : list(request.session.cardholder, name))
                if (cardReferenceNo.equals(str(e.getAsJsonObject(), "cardReferenceNo")))
                    return e.getAsJsonObject();
        return null;
    }

    /** The cardholder's default card (defaultCard "Y"), else the first. */
    private static JsonObject defaultCard(Request request) {
        JsonArray cards = list(request.session.cardholder, "cardsList");
        for (JsonElement e : cards)
            if ("Y".equals(str(e.getAsJsonObject(), "defaultCard")))
                return e.getAsJsonObject();
        return cards.size() > 0 ? cards.get(0).getAsJsonObject() : null;
    }

    private static Reply noCard() {
        return Reply.error("CNF", "The card was not found.");
    }

    private static JsonObject flag(String yn) {
        JsonObject o = new JsonObject();
        o.addProperty("value", yn);
        return o;
    }

    // ---- PIN ----

    /** Sets a new PIN on the cardholder's default card: 4 digits, confirmed. */
    private static Reply changeCardPin(CardServer server, Request request) {
        String pin = request.param("pin");
        String confirm = request.param("confirmPin");
        if (empty(pin) || empty(confirm))
            return Reply.error("VFD", "Please enter the new PIN and confirm it.");
        if (!pin.matches("\\d{4}"))
            return Reply.error("IPN", "The PIN must be 4 digits.");
        if (!pin.equals(confirm))
            return Reply.error("PNM", "The PINs you entered do not match.");
        JsonObject card = defaultCard(request);
        if (card == null)
            return noCard();
        JsonObject pins = object(request.session.cardholder, "cardPins");
        String ref = str(card, "cardReferenceNo");
        if (pin.equals(str(pins, ref)))
            return Reply.error("SPN", "The new PIN must differ from the current PIN.");
        pins.addProperty(ref, pin);
        // A PIN set ends the "set your PIN" prompt shown after sign-in.
        object(request.session.cardholder, "profile").addProperty("showSetPinScreen", "N");
        JsonObject payload = new JsonObject();
        payload.addProperty("isOfflinePinOffset", "Y".equals(str(card, "offlinePin")) ? "Y" : "N");
        return Reply.ok(payload);
    }

    /** The questions a cardholder answers before a PIN is sent, unlocked or shown. */
    private static Reply pinVerificationParams(CardServer server, Request request) {
        if (card(request, request.param("cardReferenceNo")) == null)
            return noCard();
        JsonObject payload = new JsonObject();
        JsonArray groups = server.data().getAsJsonArray("pinVerificationFields").deepCopy();
        for (JsonElement g : groups)
            for (JsonElement f : g.getAsJsonObject().getAsJsonArray("procOptFieldList"))
                f.getAsJsonObject().remove("checkAgainst");
        payload.add("verificationFields", groups);
        return Reply.ok(payload);
    }

    /**
     * Checks each answer (prefix.procFieldId) against the cardholder's details, then acts on the
     * card: sends its PIN by SMS (to the outbox), unlocks it, or shows it (plain, or encrypted
     * with the key the app derives from the sign-in password).
     */
    private static Reply pinAction(CardServer server, Request request, String prefix, String action) throws Exception {
        JsonObject card = card(request, request.param("cardReferenceNo"));
        if (card == null)
            return noCard();
        JsonObject info = object(request.session.cardholder, "contactInfo");
        for (JsonElement g : server.data().getAsJsonArray("pinVerificationFields"))
            for (JsonElement f : g.getAsJsonObject().getAsJsonArray("procOptFieldList")) {
                JsonObject field = f.getAsJsonObject();
                String answer = request.param(prefix + "." + str(field, "procFieldId"));
                if (empty(answer))
                    return Reply.error("VFD", "Please answer: " + str(field, "fieldName") + ".");
                if (!answer.trim().equalsIgnoreCase(str(info, str(field, "checkAgainst"))))
                    return Reply.error("IVD", "The details you entered do not match our records.");
            }
        String ref = str(card, "cardReferenceNo");
        String pin = str(object(request.session.cardholder, "cardPins"), ref);
        if (pin == null)
            return Reply.error("PNS", "No PIN has been set for this card.");
        JsonObject payload = new JsonObject();
        switch (action) {
            case "send":
                JsonObject message = new JsonObject();
                message.addProperty("channel", "sms");
                message.addProperty("to", str(info, "mobileNo"));
                message.addProperty("text", "The PIN of your card " + str(card, "maskedCardNo") + " is " + pin + ".");
                list(request.session.cardholder, "outbox").add(message);
                break;
            case "unlock":
                if (!"Y".equals(str(object(request.session.cardholder, "lockedPins"), ref)))
                    return Reply.error("PNL", "The PIN of this card is not locked.");
                object(request.session.cardholder, "lockedPins").addProperty(ref, "N");
                break;
            case "reveal":
                payload.addProperty("pin", pin);
                payload.addProperty("pinDispTimeSecconds", 20);
                break;
            default:
                String password = request.session.cardholder.get("password").getAsString();
                char[] key = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256")
                        .digest(password.getBytes("UTF-8"))).toCharArray();
                byte[] enc = new org.cryptonode.jncryptor.AES256JNCryptor().encryptData(pin.getBytes("UTF-8"), key);
                payload.addProperty("encPin", java.util.Base64.getEncoder().encodeToString(enc));
                payload.addProperty("pinDispTimeSecconds", 20);
        }
        return Reply.ok(payload);
    }

    // ---- sessions on other devices ----

    private static Reply killSession(CardServer server, Request request) {
        String serial = request.param("appReqBean.loginSerialNo");
        for (Iterator<JsonElement> it = list(request.session.cardholder, "otherSessions").iterator(); it.hasNext(); ) {
            if (str(it.next().getAsJsonObject(), "loginSerialNo").equals(serial)) {
                it.remove();
                return Reply.ok(null);
            }
        }
        return Reply.error("SNF", "The session was not found.");
    }

    // ---- alerts ----

    private static Reply alertList(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        if (card(request, ref) == null)
            return noCard();
        return Reply.ok(list(object(request.session.cardholder, "alerts"), ref));
    }

    /** The terms a signed-in cardholder sees at a location (e.g. "A", alerts), with their opt-in. */
    private static Reply cardTerms(CardServer server, Request request) {
        if (card(request, request.param("cardReferenceNo")) == null)
            return noCard();
        String location = request.param("termsAndConditionReqObj.tncLocationCode");
        JsonObject terms = server.data().getAsJsonObject("cardTerms");
        if (location == null || !terms.has(location))
            return Reply.error("TNF", "No terms and conditions found for this location.");
        JsonObject payload = terms.getAsJsonObject(location).deepCopy();
        payload.addProperty("tncLocationCode", location);
        JsonElement optIn = object(request.session.cardholder, "termsOptIn").get(location);
        payload.addProperty("userOptIn", optIn != null && optIn.getAsBoolean());
        return Reply.ok(payload);
    }

    /**
     * Adds an alert of the type asked for, or changes the one with the alertId, from the form. An
     * MCC alert (createMCCAlert / editMCCAlert) also takes the merchant categories added (addMCC)
     * and removed (removeMCC), each name repeated once per code.
     */
    private static Reply saveAlert(CardServer server, Request request, boolean create) throws Exception {
        String ref = request.param("cardReferenceNo");
        if (card(request, ref) == null)
            return noCard();
        String type = request.param("alertType");
        if (empty(type))
            return Reply.error("VFD", "The alert type is missing.");
        JsonArray alerts = list(object(request.session.cardholder, "alerts"), ref);
        JsonObject alert = null;
        if (create) {
            alert = new JsonObject();
            alert.addProperty("alertId", String.valueOf(nextAlertId(request.session.cardholder)));
            alert.addProperty("alertType", type);
            alert.addProperty("isVisible", "Y");
            alert.addProperty("allowChEdit", "Y");
        } else {
            for (JsonElement e : alerts)
                if (e.getAsJsonObject().get("alertId").getAsString().equals(request.param("alertId")))
                    alert = e.getAsJsonObject();
            if (alert == null)
                return Reply.error("ANF", "The alert was not found.");
        }
        if (request.endpoint.endsWith("MCCAlert")) {
            Reply refused = setCategories(server, request, alert);
            if (refused != null)
                return refused;
        }
        String amount = request.param("amount");
        if (amount != null) {
            double value;
            try {
                value = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                return Reply.error("IAM", "Please enter a valid amount.");
            }
            JsonObject threshold = new JsonObject();
            threshold.addProperty("amount", value);
            threshold.add("type", flag(request.param("thresholdType") == null ? "G" : request.param("thresholdType")));
            alert.add("threshold", threshold);
        }
        if ("Y".equals(request.param("useEmail")) && empty(request.param("emailAddress")))
            return Reply.error("VFD", "Please enter the email address for the alert.");
        if ("Y".equals(request.param("useSMS")) && empty(request.param("mobileNo")))
            return Reply.error("VFD", "Please enter the mobile number for the alert.");
        alert.add("active", flag("Y".equals(request.param("active")) ? "Y" : "N"));
        alert.add("useEmail", flag("Y".equals(request.param("useEmail")) ? "Y" : "N"));
        alert.add("useContactNumber", flag("Y".equals(request.param("useSMS")) ? "Y" : "N"));
        alert.add("useMobilePush", flag("Y".equals(request.param("usePushNotification")) ? "Y" : "N"));
        if (request.param("emailAddress") != null)
            alert.addProperty("email", request.param("emailAddress"));
        if (request.param("mobileNo") != null)
            alert.addProperty("contactNumber", request.param("mobileNo"));
        if (request.param("time") != null)
            alert.addProperty("cutoverTime", request.param("time"));
        if (request.param("timeZone") != null)
            alert.addProperty("timeZone", request.param("timeZone"));
        if (create)
            alerts.add(alert);
        return Reply.ok(null);
    }

    /** The data file's merchant categories, a page (pageNo, from 0) at a time; total at the top. */
    private static Reply merchantCategories(CardServer server, Request request) {
        JsonArray all = list(server.data(), "merchantCategories");
        int from = request.param("pageNo") == null ? 0 : Integer.parseInt(request.param("pageNo")) * MCC_PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + MCC_PAGE_SIZE); i++)
            page.add(all.get(i));
        return Reply.ok(page).top("mccTotalCount", new com.google.gson.JsonPrimitive(String.valueOf(all.size())));
    }

    private static final int MCC_PAGE_SIZE = 20;

    /**
     * Sets an MCC alert's categories (MCCs, and their names in mccName): those it had plus the
     * addMCC codes, less the removeMCC codes. Answers an error (nothing changed) for an unknown
     * code, an alert of another type, or an alert left with no category.
     */
    private static Reply setCategories(CardServer server, Request request, JsonObject alert) throws Exception {
        if (!"MCC".equals(str(alert, "alertType")))
            return Reply.error("VFD", "This is not a merchant category alert.");
        java.util.Set<String> codes = new java.util.LinkedHashSet<String>();
        for (JsonElement e : list(alert, "MCCs"))
            codes.add(e.getAsString());
        codes.addAll(request.params("addMCC"));
        codes.removeAll(request.params("removeMCC"));
        if (codes.isEmpty())
            return Reply.error("VFD", "Please choose at least one merchant category.");
        JsonArray mccs = new JsonArray();
        JsonObject names = new JsonObject();
        for (String code : codes) {
            for (JsonElement e : list(server.data(), "merchantCategories"))
                if (code.equals(str(e.getAsJsonObject(), "merCode")))
                    names.addProperty(code, str(e.getAsJsonObject(), "merName"));
            if (!names.has(code))
                return Reply.error("IMC", "Unknown merchant category " + code + ".");
            mccs.add(code);
        }
        alert.add("MCCs", mccs);
        alert.add("mccName", names);
        return null;
    }

    private static int nextAlertId(JsonObject cardholder) {
        int max = 0;
        for (java.util.Map.Entry<String, JsonElement> card : object(cardholder, "alerts").entrySet())
            for (JsonElement e : card.getValue().getAsJsonArray())
                max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("alertId").getAsString()));
        return max + 1;
    }

    // ---- spending controls (SC) and merchant restrictions (MR) ----

    /** The card's restrictions of the module ("restrictions" → module → card reference). */
    private static JsonObject restrictionsOf(Request request, String module, String ref) {
        JsonObject byCard = object(object(request.session.cardholder, "restrictions"), module);
        return byCard.has(ref) ? byCard.getAsJsonObject(ref) : null;
    }

    /** Fetches a card's restrictions; a copy first takes over those of fromCardReferenceNo. A card with none has an empty restrictionsList. */
    private static Reply restrictions(Request request, String module, boolean copy) {
        String ref = request.param("cardReferenceNo");
        if (card(request, ref) == null)
            return noCard();
        JsonObject mine = restrictionsOf(request, module, ref), none = new JsonObject();
        none.add("restrictionsList", new JsonArray());
        if (copy) {
            String from = request.param("fromCardReferenceNo");
            if (card(request, from) == null)
                return noCard();
            JsonObject source = restrictionsOf(request, module, from);
            if (source == null || list(source, "restrictionsList").size() == 0)
                return Reply.ok(none);
            mine = source.deepCopy();
            object(object(request.session.cardholder, "restrictions"), module).add(ref, mine);
        }
        return Reply.ok(mine == null ? none : mine);
    }

    /** Saves the indexed restReqObj.restrictions[i].* fields onto the card's restrictions by id. */
    private static Reply updateRestrictions(Request request, String module) {
        String ref = request.param("cardReferenceNo");
        if (card(request, ref) == null)
            return noCard();
        JsonObject mine = restrictionsOf(request, module, ref);
        if (mine == null)
            return Reply.error("RNF", "No restrictions are set up for this card.");
        if (request.param("moduleId") != null && !module.equals(request.param("moduleId")))
            return Reply.error("VFD", "Wrong module.");
        for (int i = 0; request.param("restReqObj.restrictions[" + i + "].id") != null; i++) {
            String prefix = "restReqObj.restrictions[" + i + "].";
            JsonObject row = null;
            for (JsonElement e : list(mine, "restrictionsList"))
                if (e.getAsJsonObject().get("id").getAsString().equals(request.param(prefix + "id")))
                    row = e.getAsJsonObject();
            if (row == null)
                return Reply.error("RNF", "Unknown restriction " + request.param(prefix + "id") + ".");
            String max = request.param(prefix + "cardParamMaxVal");
            String progMax = str(row, "cardProgParamMaxVal");
            if (!empty(max) && !empty(progMax) && Double.parseDouble(max) > Double.parseDouble(progMax))
                return Reply.error("IAM", "The limit may not exceed " + progMax + ".");
            for (String field : new String[]{"restrictionAllowed", "cardParamVal", "cardParamMinVal", "cardParamMaxVal",
                    "cardNotifyViaEmail", "cardNotifyViaSms"})
                if (request.param(prefix + field) != null)
                    row.addProperty(field, request.param(prefix + field));
        }
        if (request.param("restReqObj.cardRecieptOpt") != null)
            mine.addProperty("cardReceiptOpts", request.param("restReqObj.cardRecieptOpt"));
        return Reply.ok(null);
    }

    // ---- one-time codes by SMS / email (the messages go to the cardholder's "outbox") ----

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /** Sends a new code to each of the mobile number and email address given; answers their ids. */
    private static Reply generateCodes(CardServer server, Request request) {
        String mobile = request.param("mobileNo");
        String email = request.param("emailAddress");
        if (empty(mobile) && empty(email))
            return Reply.error("VFD", "Please give a mobile number or an email address.");
        JsonObject payload = new JsonObject();
        if (!empty(mobile))
            payload.addProperty("smsExternalCodeId", sendCode(server, request, "sms", mobile));
        if (!empty(email))
            payload.addProperty("emailExternalCodeId", sendCode(server, request, "email", email));
        return Reply.ok(payload);
    }

    /**
     * Where codes go: the signed-in cardholder's outbox, else (an applicant not signed in) the
     * server's outbox of that browser session (its JSESSIONID).
     */
    private static JsonArray outbox(CardServer server, Request request) {
        if (request.session != null)
            return list(request.session.cardholder, "outbox");
        if (!server.data().has("publicOutbox"))
            server.data().add("publicOutbox", new JsonObject());
        return list(server.data().getAsJsonObject("publicOutbox"), String.valueOf(request.jsessionId));
    }

    private static String sendCode(CardServer server, Request request, String channel, String to) {
        JsonArray outbox = outbox(server, request);
        JsonObject message = new JsonObject();
        message.addProperty("channel", channel);
        message.addProperty("to", to);
        message.addProperty("codeId", "VC" + (outbox.size() + 1));
        message.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        message.addProperty("used", false);
        outbox.add(message);
        return message.get("codeId").getAsString();
    }

    /** Checks each code sent against the one issued under its id; a code is good once. */
    private static Reply verifyCodes(CardServer server, Request request) {
        boolean any = false;
        for (String channel : new String[]{"sms", "email"}) {
            String id = request.param(channel + "ExternalCodeId");
            String code = request.param(channel + "ExternalCode");
            if (empty(id))
                continue;
            any = true;
            JsonObject issued = null;
            for (JsonElement e : outbox(server, request))
                if (id.equals(str(e.getAsJsonObject(), "codeId")))
                    issued = e.getAsJsonObject();
            if (issued == null || issued.get("used").getAsBoolean() || !str(issued, "code").equals(code))
                return Reply.error("IVC", "The verification code you entered is not valid.");
        }
        if (!any)
            return Reply.error("VFD", "Please enter the verification code.");
        for (String channel : new String[]{"sms", "email"})
            for (JsonElement e : outbox(server, request))
                if (str(e.getAsJsonObject(), "codeId").equals(request.param(channel + "ExternalCodeId")))
                    e.getAsJsonObject().addProperty("used", true);
        return Reply.ok(new JsonObject());
    }

    // ---- profile ----

    /** The cardholder's personal and contact details, for a card of theirs. */
    private static Reply profileInfo(CardServer server, Request request) {
        if (card(request, request.param("cardReferenceNo")) == null)
            return noCard();
        return Reply.ok(object(request.session.cardholder, "contactInfo"));
    }

    /** Changes email and phones; the old mobile number sent must match the one on file. */
    private static Reply editContactInfo(CardServer server, Request request) {
        if (card(request, request.param("cardReferenceNo")) == null)
            return noCard();
        JsonObject info = object(request.session.cardholder, "contactInfo");
        String email = request.param("email");
        if (empty(email) || !email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"))
            return Reply.error("IEM", "Please enter a valid email address.");
        String oldMobile = request.param("oldMobileNo");
        String mobileOnFile = str(info, "mobileNo");
        if (!empty(oldMobile) && mobileOnFile != null && !mobileOnFile.replace("-", "").equals(oldMobile))
            return Reply.error("OMM", "The current mobile number does not match our records.");
        info.addProperty("email", email);
        if (request.param("homePhone") != null)
            info.addProperty("phoneRes", request.param("homePhone"));
        if (request.param("mobileNo") != null)
            info.addProperty("mobileNo", request.param("mobileNo"));
        request.session.cardholder.getAsJsonObject("profile").addProperty("email", email);
        return Reply.ok(null);
    }

    // ---- reveal PIN (v2), change PIN with verification, fingerprint sign-in ----

    /** What a reveal-PIN answer (revealPinBean.procFieldId) must match in the cardholder's details. */
    private static String revealPinAnswer(Request request, String fieldId) {
        JsonObject info = object(request.session.cardholder, "contactInfo");
        String mobile = String.valueOf(str(info, "mobileNo")).replace("-", "");
        switch (fieldId) {
            case "password":
                return str(request.session.cardholder, "password");
            case "last4CellNo":
                return mobile.substring(Math.max(0, mobile.length() - 4));
            case "homePhone":
                return String.valueOf(str(info, "phoneRes")).replace("-", "");
            default:
                return null;
        }
    }

    /** The questions asked before the card's PIN is shown (data file's revealPinFields). */
    private static Reply revealPinAttributes(CardServer server, Request request) {
        if (card(request, request.param("cardReferenceNo")) == null)
            return noCard();
        return Reply.ok(list(server.data(), "revealPinFields"));
    }

    /** Checks each answer against the cardholder's details, then answers the card's PIN. */
    private static Reply revealPinV2(CardServer server, Request request) {
        JsonObject card = card(request, request.param("cardReferenceNo"));
        if (card == null)
            return noCard();
        for (JsonElement f : list(server.data(), "revealPinFields")) {
            String id = str(f.getAsJsonObject(), "procFieldId");
            String answer = request.param("revealPinBean." + id);
            if (empty(answer))
                return Reply.error("VFD", "Please answer: " + str(f.getAsJsonObject(), "fieldName") + ".");
            if (!answer.trim().equals(revealPinAnswer(request, id)))
                return Reply.error("IVD", "The details you entered do not match our records.");
        }
        String pin = str(object(request.session.cardholder, "cardPins"), str(card, "cardReferenceNo"));
        if (pin == null)
            return Reply.error("PNS", "No PIN has been set for this card.");
        JsonObject payload = new JsonObject();
        payload.addProperty("pin", pin);
        payload.addProperty("pinDispTimeSecconds", 20);
        return Reply.ok(payload);
    }

    /** How the card's PIN change is confirmed: "P" the sign-in password, else the current PIN. */
    private static String changePinOption(Request request, String ref) {
        String option = str(object(request.session.cardholder, "pinChangeVerification"), ref);
        return option == null ? "O" : option;
    }

    private static Reply changePinOption(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        if (card(request, ref) == null)
            return noCard();
        JsonObject payload = new JsonObject();
        payload.addProperty("verificationOption", changePinOption(request, ref));
        payload.addProperty("pinLength", "4");
        return Reply.ok(payload);
    }

    /** Sets a new PIN on the card given, confirmed by its current PIN or the password. */
    private static Reply dynamicChangePin(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        JsonObject card = card(request, ref);
        if (card == null)
            return noCard();
        JsonObject pins = object(request.session.cardholder, "cardPins");
        if ("P".equals(changePinOption(request, ref))) {
            if (!String.valueOf(request.param("password")).equals(str(request.session.cardholder, "password")))
                return Reply.error("IPW", "The password you entered is not correct.");
        } else if (!String.valueOf(request.param("oldPin")).equals(str(pins, ref)))
            return Reply.error("IOP", "The current PIN you entered is not correct.");
        String pin = request.param("pin");
        if (empty(pin) || !pin.matches("\\d{4}"))
            return Reply.error("IPN", "The PIN must be 4 digits.");
        if (!pin.equals(request.param("confirmPin")))
            return Reply.error("PNM", "The PINs you entered do not match.");
        if (pin.equals(str(pins, ref)))
            return Reply.error("SPN", "The new PIN must differ from the current PIN.");
        pins.addProperty(ref, pin);
        JsonObject payload = new JsonObject();
        payload.addProperty("isOfflinePinOffset", "Y".equals(str(card, "offlinePin")) ? "Y" : "N");
        return Reply.ok(payload);
    }

    /**
     * Turns fingerprint sign-in on ("enable": a new token for the device, sent encrypted with the
     * key the app derives from the sign-in password) or off ("disable") for the signed-in user.
     */
    private static Reply configureTouchId(CardServer server, Request request) throws Exception {
        JsonObject holder = request.session.cardholder;
        if (!str(holder, "userId").equals(request.param("userId")))
            return Reply.error("VFD", "The user id does not match this session.");
        String password = str(holder, "password");
        if (request.param("userPassword") != null && !request.param("userPassword").equals(password))
            return Reply.error("IPW", "The password you entered is not correct.");
        String device = request.param("deviceName");
        if (empty(device))
            return Reply.error("VFD", "The device name is missing.");
        JsonObject tokens = object(holder, "touchIdTokens");
        JsonObject payload = new JsonObject();
        if ("disable".equals(request.param("touchIdStatus"))) {
            tokens.remove(device);
            return Reply.ok(payload);
        }
        if (!"enable".equals(request.param("touchIdStatus")))
            return Reply.error("VFD", "Unknown fingerprint sign-in status.");
        String token = String.format("%032x", new java.math.BigInteger(128, RANDOM));
        tokens.addProperty(device, token);
        char[] key = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256")
                .digest(password.getBytes("UTF-8"))).toCharArray();
        byte[] enc = new org.cryptonode.jncryptor.AES256JNCryptor().encryptData(token.getBytes("UTF-8"), key);
        payload.addProperty("newTouchIDToken", java.util.Base64.getEncoder().encodeToString(enc));
        return Reply.ok(payload);
    }

    // ---- profile fields, communication preferences, social media ----

    /** The contact details the profile form shows and edits, by procFieldId → contactInfo name. */
    private static final String[][] PROFILE_FIELDS = {{"mblFirstName", "firstName"}, {"mblEmail", "email"},
            {"mblAddress1", "address1"}, {"mblState", "state"}, {"mblCountry", "countryCode"}};

    /** The data file's profile form (profileFieldGroups), each field filled from the cardholder. */
    private static Reply profileAttributes(CardServer server, Request request) {
        if (card(request, request.param("cardReferenceNo")) == null)
            return noCard();
        JsonObject info = object(request.session.cardholder, "contactInfo");
        // No phone fields: the form's digit filter refuses the hyphens its phone boxes insert, so a
        // number filled in from here would show empty.
        JsonArray groups = list(server.data(), "profileFieldGroups").deepCopy();
        for (JsonElement g : groups)
            for (JsonElement f : list(g.getAsJsonObject(), "procOptFieldList"))
                for (String[] pair : PROFILE_FIELDS)
                    if (pair[0].equals(str(f.getAsJsonObject(), "procFieldId")))
                        f.getAsJsonObject().addProperty("fieldValue", str(info, pair[1]));
        return Reply.ok(groups);
    }

    /** The states of a country (data file's statesByCountry). */
    private static Reply statesList(CardServer server, Request request) {
        JsonObject states = object(server.data(), "statesByCountry");
        String country = request.param("countryCode");
        if (empty(country) || !states.has(country))
            return Reply.error("NSF", "No states were found for this country.");
        return Reply.ok(states.get(country));
    }

    /** Saves the profile form's fields (profileBean.procFieldId) onto the cardholder's details. */
    private static Reply editProfile(CardServer server, Request request) {
        if (card(request, request.param("cardReferenceNo")) == null)
            return noCard();
        JsonObject info = object(request.session.cardholder, "contactInfo");
        String email = request.param("profileBean.mblEmail");
        if (email != null && !email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"))
            return Reply.error("IEM", "Please enter a valid email address.");
        String state = request.param("profileBean.mblState");
        JsonElement stateName = null;
        if (state != null) {
            for (JsonElement e : list(object(server.data(), "statesByCountry"), str(info, "countryCode")))
                if (state.equals(str(e.getAsJsonObject(), "key")))
                    stateName = e.getAsJsonObject().get("value");
            if (stateName == null)
                return Reply.error("IST", "Please choose a state of your country.");
            info.add("stateName", stateName);
        }
        for (String[] pair : PROFILE_FIELDS)
            if (request.param("profileBean." + pair[0]) != null && !"mblFirstName".equals(pair[0]) && !"mblCountry".equals(pair[0]))
                info.addProperty(pair[1], request.param("profileBean." + pair[0]));
        if (email != null)
            object(request.session.cardholder, "profile").addProperty("email", email);
        return Reply.ok(null);
    }

    /** The ways the card's notices can go (data file's communicationOptions) and the card's choice. */
    private static Reply communicationPreferences(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        if (card(request, ref) == null)
            return noCard();
        JsonObject payload = new JsonObject();
        payload.add("communicationPreferencesList", list(server.data(), "communicationOptions"));
        payload.addProperty("selectedCommunicationPreference", str(object(request.session.cardholder, "communicationPreference"), ref));
        return Reply.ok(payload);
    }

    private static Reply saveCommunicationPreference(CardServer server, Request request) {
        String ref = request.param("cardReferenceNo");
        if (card(request, ref) == null)
            return noCard();
        String option = request.param("communicationPreferencesReqObj.optOption");
        for (JsonElement e : list(server.data(), "communicationOptions"))
            if (str(e.getAsJsonObject(), "id").equals(option)) {
                object(request.session.cardholder, "communicationPreference").addProperty(ref, option);
                return Reply.ok(null);
            }
        return Reply.error("VFD", "Please choose how we should contact you.");
    }

    /**
     * Whether sharing through each site is on ("Y"/"N", cardholder's socialMedia: fb, tw). The app
     * reads each flag under its model's field name, the one ending in the site's suffix.
     */
    private static Reply socialMediaSettings(CardServer server, Request request) {
        JsonObject sites = object(request.session.cardholder, "socialMedia");
        JsonObject payload = new JsonObject();
        for (java.lang.reflect.Field f : app.banking.model.SocialSharingSettings.class.getDeclaredFields()) {
            String site = f.getName().substring(f.getName().lastIndexOf('_') + 1);
            if (sites.has(site))
                payload.addProperty(f.getName(), "Y".equals(str(object(sites, site), "active")) ? "Y" : "N");
        }
        return Reply.ok(payload);
    }

    /** Links (enable) or unlinks (disable) the signed-in user's account on FACEBOOK or TWITTER. */
    private static Reply setSocialMedia(Request request, boolean enable) {
        String siteName = request.param("socialMediaRequest.socialMediaSiteName");
        String site = "FACEBOOK".equals(siteName) ? "fb" : "TWITTER".equals(siteName) ? "tw" : null;
        JsonObject sites = object(request.session.cardholder, "socialMedia");
        if (site == null || !sites.has(site))
            return Reply.error("VFD", "This social media site is not offered.");
        String userId = request.param("socialMediaRequest.socialMediaUserId");
        if (empty(userId) || empty(request.param("socialMediaRequest.accessToken")))
            return Reply.error("VFD", "Please sign in to " + siteName + " first.");
        JsonObject mine = object(sites, site);
        if (enable == "Y".equals(str(mine, "active")))
            return Reply.error("SMS", siteName + " is already " + (enable ? "enabled." : "disabled."));
        mine.addProperty("active", enable ? "Y" : "N");
        mine.addProperty("userId", userId);
        return Reply.ok(null);
    }
}
