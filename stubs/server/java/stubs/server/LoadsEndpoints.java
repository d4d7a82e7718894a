package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.Locale;
import java.util.UUID;

import stubs.server.CardServer.Reply;
import stubs.server.CardServer.Request;

/**
 * Endpoints of the jobs that load funds onto a card. The limits, fees and gateway of
 * each way of loading come from the data file's "loadSettings"; each load is recorded in the
 * cardholder's "loads" and, once paid, credited to the card's balance.
 *
 * <p>Internet banking (POLi): the app asks for the limits, confirms the fee, then starts a load;
 * the answer carries the address of the payment page. That page is not part of this server: the
 * page the cardholder pays on settles the load here (settleLoadBalancePOLI, a public call, as the
 * gateway makes it), and the answer names the return address the page then leads the app to.
 */
final class LoadsEndpoints {

    private LoadsEndpoints() {
    }

    static void registerAll(CardServer server) {
        server.register("fetchLoadBalancePOLIParams", true, (s, r) -> params(s, r, "poli"));
        server.register("fetchLoadBalanceBankParams", true, (s, r) -> params(s, r, "bank"));
        server.register("confirmLoadBalanceFromPOLI", true, (s, r) -> confirm(s, r, "poli"));
        server.register("confirmLoadBalanceFromBank", true, (s, r) -> confirm(s, r, "bank"));
        server.register("loadBalanceFromPOLI", true, (s, r) -> startLoad(s, r, "poli"));
        server.register("loadBalanceFromBank", true, (s, r) -> startLoad(s, r, "bank"));
        server.register("settleLoadBalancePOLI", false, LoadsEndpoints::settlePoli);
        server.register("fetchLoadBalanceInternetParams", true, (s, r) -> params(s, r, "internet"));
        server.register("confirmLoadBalanceFromInternet", true, (s, r) -> confirm(s, r, "internet"));
        server.register("loadVoucher", true, LoadsEndpoints::loadVoucher);
        server.register("fetchLoadBalanceParams", true, (s, r) -> params(s, r, "creditCard"));
        server.register("confirmLoadBalanceFrom3DCC", true, (s, r) -> confirm(s, r, "creditCard"));
        server.register("loadBalanceFrom3DCC", true, LoadsEndpoints::loadFromCreditCard);
        server.register("allowDebitCardParam", true, LoadsEndpoints::debitCardParam);
        server.register("convertPurseCurrency", true, LoadsEndpoints::walletQuote);
        server.register("loadFundsConvertPurseCurrency", true, LoadsEndpoints::walletQuote);
        server.register("loadBalanceFromInternet", true, (s, r) -> startLoad(s, r, confirmedWay(r, "internet")));
        server.register("fetchLoadBalanceConvenienceStoreParams", true, (s, r) -> params(s, r, "convenience"));
        server.register("confirmLoadBalanceFromConvenienceStore", true, (s, r) -> confirm(s, r, "convenience"));
        server.register("fetchConvenienceStores", true, (s, r) -> Reply.ok(s.data().get("convenienceStores").deepCopy()));
        server.register("loadFundsManipulateCart", true, LoadsEndpoints::manipulateCart);
        server.register("manipulateCart", true, LoadsEndpoints::manipulateCart);
        server.register("clearCart", true, LoadsEndpoints::clearCart);
        server.register("evaluateLimitsAtQuoteLevel", true, LoadsEndpoints::evaluateLimits);
        server.register("loadFundsPaymentTypes", true, (s, r) -> Reply.ok(settings(s, "cart").get("paymentTypes").deepCopy()));
        server.register("loadFunds", true, LoadsEndpoints::loadThroughBpay);
        server.register("fetchCreditCardBillingInfo", true, LoadsEndpoints::billingInfo);
        server.register("tranferCCData", true, LoadsEndpoints::cardPaymentFee);
        server.register("loadFundsExecutePurseCCTransfer", true, LoadsEndpoints::payQuoteByCard);
        server.register("convertWalletCurrency", true, LoadsEndpoints::walletTransferQuote);
        server.register("walletTransfer", true, LoadsEndpoints::walletTransfer);
        server.register("fetchPayhiveDetail", true, LoadsEndpoints::payhiveDetail);
        server.register("fetchPayhiveUiComponent", true, LoadsEndpoints::payhivePage);
        server.register("submitPayhive", true, LoadsEndpoints::submitPayhive);
        server.register("settlePayhiveUrl", true, LoadsEndpoints::payhiveChallenge);
        server.register("payhivePage", false, LoadsEndpoints::payhivePageAction);
        server.register("fetchDynamicCreditCardStrtNoRegEx", true, (s, r) -> Reply.ok(s.data().get("creditCardTypes").deepCopy()));
        server.register("fetchLoadBalanceCCParams", true, (s, r) -> params(s, r, "payhive"));
        server.register("confirmLoadBalanceFromPayhive", true, (s, r) -> confirm(s, r, "payhive"));
        server.register("loadBalanceFromPayhive", true, LoadsEndpoints::loadFromStoredOrNewCard);
        server.register("removeCreditCardInfo", true, LoadsEndpoints::removeStoredCard);
        server.register("fetchFeeSummary", true, LoadsEndpoints::feeSummary);
    }

    // ---- data ----

    private static JsonObject settings(CardServer server, String way) {
        return server.data().getAsJsonObject("loadSettings").getAsJsonObject(way);
    }

    /** The signed-in cardholder's card with this reference number, or null. */
    private static JsonObject card(JsonObject cardholder, String referenceNo) {
        if (referenceNo == null || !cardholder.has("cardsList"))
            return null;
        for (JsonElement e : cardholder.getAsJsonArray("cardsList"))
            if (referenceNo.equals(e.getAsJsonObject().get("cardReferenceNo").getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    private static JsonArray loads(JsonObject cardholder) {
        if (!cardholder.has("loads"))
            cardholder.add("loads", new JsonArray());
        return cardholder.getAsJsonArray("loads");
    }

    private static BigDecimal amount(String value) {
        try {
            return value == null ? null : new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Sum of the card's loads still waiting for payment. */
    private static BigDecimal pending(JsonObject cardholder, String referenceNo) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : loads(cardholder)) {
            JsonObject load = e.getAsJsonObject();
            if ("P".equals(load.get("status").getAsString()) && referenceNo.equals(load.get("cardReferenceNo").getAsString()))
                sum = sum.add(new BigDecimal(load.get("amount").getAsString()));
        }
        return sum;
    }

    private static void credit(JsonObject card, BigDecimal value) {
        for (String field : new String[]{"availableBalance", "ledgerBalance"})
            if (card.has(field))
                card.addProperty(field, money(new BigDecimal(card.get(field).getAsString()).add(value)));
    }

    /** Checks the card and the amount against the way's limits; null when they are good. */
    private static Reply checkAmount(JsonObject settings, JsonObject card, BigDecimal value) {
        if (card == null)
            return Reply.error("VFD", "Please select a card.");
        if (value == null || value.signum() <= 0)
            return Reply.error("VFD", "Please enter the amount to load.");
        if (value.compareTo(new BigDecimal(settings.get("availableMinLimit").getAsString())) < 0
                || value.compareTo(new BigDecimal(settings.get("availableMaxLimit").getAsString())) > 0)
            return Reply.error("LMT", "The amount is outside the load limits of this card.");
        return null;
    }

    // ---- internet banking / bank ----

    /** The way's limits for the card, with what is still pending on it. */
    private static Reply params(CardServer server, Request request, String way) {
        String ref = request.param("cardReferenceNo");
        if (card(request.session.cardholder, ref) == null)
            return Reply.error("VFD", "Please select a card.");
        JsonObject payload = settings(server, way).deepCopy();
        payload.remove("loadFee");
        payload.addProperty("pendingAccumulation", money(pending(request.session.cardholder, ref)));
        return Reply.ok(payload);
    }

    private static Reply confirm(CardServer server, Request request, String way) {
        JsonObject settings = settings(server, way);
        Reply bad = checkAmount(settings, card(request.session.cardholder, request.param("cardReferenceNo")),
                amount(request.param("loadBalanceReqObj.toAmount")));
        if (bad != null)
            return bad;
        // The load that follows may come without the amount: the confirmed one is kept for it.
        JsonObject confirmed = new JsonObject();
        confirmed.addProperty("way", way);
        confirmed.addProperty("cardReferenceNo", request.param("cardReferenceNo"));
        confirmed.addProperty("amount", money(amount(request.param("loadBalanceReqObj.toAmount"))));
        request.session.cardholder.add("confirmedLoad", confirmed);
        JsonObject payload = new JsonObject();
        payload.addProperty("loadFee", settings.get("loadFee").getAsString());
        return Reply.ok(payload);
    }

    /** The way of the load the cardholder last confirmed, else the given one. */
    private static String confirmedWay(Request request, String orElse) {
        JsonObject confirmed = request.session.cardholder.getAsJsonObject("confirmedLoad");
        return confirmed == null ? orElse : confirmed.get("way").getAsString();
    }

    /**
     * Records the load, with the payer's names it is sent. Through POLi it waits for payment on
     * the gateway's page (the answer gives that page's address), at a store until the cash is paid
     * there ("payLater"); from the bank it is credited at once. Without an amount, the one
     * confirmed for the card is loaded.
     */
    private static Reply startLoad(CardServer server, Request request, String way) {
        JsonObject settings = settings(server, way);
        String ref = request.param("cardReferenceNo");
        JsonObject card = card(request.session.cardholder, ref);
        BigDecimal value = amount(request.param("loadBalanceReqObj.toAmount"));
        JsonObject confirmed = request.session.cardholder.getAsJsonObject("confirmedLoad");
        if (value == null && confirmed != null && confirmed.get("cardReferenceNo").getAsString().equals(ref))
            value = amount(confirmed.get("amount").getAsString());
        Reply bad = checkAmount(settings, card, value);
        if (bad != null)
            return bad;

        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
        JsonObject load = new JsonObject();
        load.addProperty("transferId", id);
        load.addProperty("way", way);
        load.addProperty("cardReferenceNo", ref);
        load.addProperty("amount", money(value));
        load.addProperty("fee", settings.get("loadFee").getAsString());
        for (String name : new String[]{"firstName1", "lastName1", "firstName2", "lastName2"})
            if (request.param("loadBalanceReqObj." + name) != null)
                load.addProperty(name, request.param("loadBalanceReqObj." + name));
        boolean viaGateway = "14".equals(settings.get("paymentGatewayId").getAsString());
        boolean payLater = viaGateway || settings.has("payLater") && "Y".equals(settings.get("payLater").getAsString());
        load.addProperty("status", payLater ? "P" : "S");
        loads(request.session.cardholder).add(load);
        request.session.cardholder.remove("confirmedLoad");
        if (!payLater)
            credit(card, value);

        JsonObject payload = new JsonObject();
        payload.addProperty("transferId", id);
        if (viaGateway)
            payload.addProperty("redirectUrl", server.baseUrl() + "poli/pay/" + id);
        return Reply.ok(payload);
    }

    /**
     * What the payment page does once the cardholder has paid: credits the pending load and
     * names the return address (com.mcp.loadfrombank://...) with the payment's details.
     */
    private static Reply settlePoli(CardServer server, Request request) throws Exception {
        String token = request.param("token");
        for (JsonElement h : server.data().getAsJsonArray("cardholders")) {
            JsonObject cardholder = h.getAsJsonObject();
            if (!cardholder.has("loads"))
                continue;
            for (JsonElement e : cardholder.getAsJsonArray("loads")) {
                JsonObject load = e.getAsJsonObject();
                if (!load.get("transferId").getAsString().equals(token))
                    continue;
                if (!"P".equals(load.get("status").getAsString()))
                    return Reply.error("DUP", "This payment has already been settled.");
                JsonObject card = card(cardholder, load.get("cardReferenceNo").getAsString());
                credit(card, new BigDecimal(load.get("amount").getAsString()));
                load.addProperty("status", "S");
                String bank = request.param("bankName") == null ? "" : request.param("bankName");
                String payer = request.param("accountTitle") == null ? "" : request.param("accountTitle");
                String bankCode = request.param("bankCode") == null ? "" : request.param("bankCode");
                String payerAccount = request.param("payerAccount") == null ? "" : request.param("payerAccount");
                load.addProperty("bankName", bank);
                load.addProperty("payer", payer);
                String receipt = "BR" + token.substring(0, 8);
                JsonObject payload = new JsonObject();
                payload.addProperty("returnUrl", "com.mcp.loadfrombank://result?respCode=00"
                        + "&ioConfCode=" + receipt
                        + "&ioInstName=" + URLEncoder.encode(bank, StandardCharsets.UTF_8.name())
                        + "&accountTitle=" + URLEncoder.encode(payer, StandardCharsets.UTF_8.name())
                        + "&bankCode=" + URLEncoder.encode(bankCode, StandardCharsets.UTF_8.name())
                        + "&payerAccount=" + URLEncoder.encode(payerAccount, StandardCharsets.UTF_8.name())
                        + "&paymentTransId=" + token);
                return Reply.ok(payload);
            }
        }
        return Reply.error("TNF", "No payment is waiting under this token.");
    }

    // ---- voucher ----

    /**
     * Redeems a voucher of the data file's "vouchers" onto the card: its value is credited and the
     * voucher service fee (transferConfig.serviceFees.LOAD_VOUCHER, as retrieveServiceFee quotes it)
     * taken from the card. A voucher is good once.
     */
    private static Reply loadVoucher(CardServer server, Request request) {
        JsonObject card = card(request.session.cardholder, request.param("cardReferenceNo"));
        if (card == null)
            return Reply.error("VFD", "Please select a card.");
        String number = request.param("voucherNo");
        String pin = request.param("voucherPin");
        for (JsonElement e : server.data().getAsJsonArray("vouchers")) {
            JsonObject voucher = e.getAsJsonObject();
            if (!voucher.get("voucherNo").getAsString().equals(number))
                continue;
            if (!voucher.get("voucherPin").getAsString().equals(pin))
                break;
            if (voucher.has("redeemedOn"))
                return Reply.error("VAU", "This voucher has already been used.");
            String promo = request.param("promotionalCode");
            if (promo != null && !promo.isEmpty() && !server.data().getAsJsonArray("voucherPromoCodes").contains(new JsonPrimitive(promo)))
                return Reply.error("IPC", "The promotional code is not valid.");
            BigDecimal value = new BigDecimal(voucher.get("amount").getAsString());
            BigDecimal fee = BigDecimal.valueOf(TransfersEndpoints.fee(server, "LOAD_VOUCHER"));
            credit(card, value.subtract(fee));
            voucher.addProperty("redeemedOn", card.get("cardReferenceNo").getAsString());

            JsonObject load = new JsonObject();
            load.addProperty("transferId", "V" + number);
            load.addProperty("way", "voucher");
            load.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
            load.addProperty("amount", money(value));
            load.addProperty("fee", money(fee));
            load.addProperty("promotionalCode", promo);
            load.addProperty("status", "S");
            loads(request.session.cardholder).add(load);

            JsonObject payload = new JsonObject();
            payload.addProperty("lastDepositAmount", money(value));
            payload.addProperty("balance", card.get("availableBalance").getAsString());
            return Reply.ok(payload);
        }
        return Reply.error("IVP", "The voucher number or PIN is incorrect.");
    }

    // ---- credit or debit card ----

    /** The Luhn check a card number's last digit makes. */
    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1)
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * Charges the cardholder's credit or debit card and credits the amount (the fee is charged
     * on top) to the card; the answer is the receipt page the app shows in its web view.
     */
    private static Reply loadFromCreditCard(CardServer server, Request request) {
        JsonObject settings = settings(server, "creditCard");
        JsonObject card = card(request.session.cardholder, request.param("cardReferenceNo"));
        BigDecimal value = amount(request.param("loadBalanceReqObj.toAmount"));
        Reply bad = checkAmount(settings, card, value);
        if (bad != null)
            return bad;
        String number = request.param("loadBalanceReqObj.creditCardNumber") == null ? ""
                : request.param("loadBalanceReqObj.creditCardNumber").replaceAll("[^0-9]", "");
        if (number.length() < 12 || number.length() > 19 || !luhn(number))
            return Reply.error("ICN", "The credit card number is not valid.");
        String cvv = request.param("loadBalanceReqObj.securityCode");
        if (cvv == null || !cvv.matches("[0-9]{3,4}"))
            return Reply.error("ICV", "The security code is not valid.");
        int month, year;
        try {
            month = Integer.parseInt(request.param("loadBalanceReqObj.expMonth"));
            year = 2000 + Integer.parseInt(request.param("loadBalanceReqObj.expYear"));
        } catch (RuntimeException e) {
            return Reply.error("IED", "The expiry date is not valid.");
        }
        YearMonth now = YearMonth.now();
        if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(now))
            return Reply.error("CEX", "The credit card has expired.");

        String id = "CC" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
        BigDecimal fee = new BigDecimal(settings.get("loadFee").getAsString());
        credit(card, value);
        JsonObject load = new JsonObject();
        load.addProperty("transferId", id);
        load.addProperty("way", "creditCard");
        load.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        load.addProperty("amount", money(value));
        load.addProperty("fee", money(fee));
        load.addProperty("fundingCard", "XXXX-" + number.substring(number.length() - 4));
        load.addProperty("status", "S");
        loads(request.session.cardholder).add(load);

        String currency = card.has("currencyCode") ? card.get("currencyCode").getAsString() : "";
        JsonObject payload = new JsonObject();
        payload.addProperty("transferId", id);
        payload.addProperty("responseContent", "<html><body><h3>Load successful</h3>"
                + "<p>" + currency + " " + money(value) + " has been loaded onto card " + card.get("maskedCardNo").getAsString()
                + " from card XXXX-" + number.substring(number.length() - 4) + ".</p>"
                + "<p>Fee charged: " + currency + " " + money(fee) + "</p>"
                + "<p>New balance: " + currency + " " + card.get("availableBalance").getAsString() + "</p>"
                + "<p>Reference: " + id + "</p></body></html>");
        return Reply.ok(payload);
    }

    // ---- multi-currency wallet ----

    /** Whether the card's loads may be paid with a debit card only (the disclaimer flag). */
    private static Reply debitCardParam(CardServer server, Request request) {
        if (card(request.session.cardholder, request.param("loadFundsReqObj.cardReferenceNo")) == null)
            return Reply.error("VFD", "Please select a card.");
        JsonObject payload = new JsonObject();
        payload.addProperty("chShwDbtCrdPaymDiscl", settings(server, "wallet").get("debitCardOnly").getAsString());
        return Reply.ok(payload);
    }

    /**
     * Quotes loading toAmount of one currency into a purse: AMOUNT in the purse's currency,
     * TRNF_AMOUNT what it costs in the card's currency, at the transfer exchange rates.
     */
    private static Reply walletQuote(CardServer server, Request request) {
        String from = request.param("loadFundsReqObj.fromCurrency");
        String to = request.param("loadFundsReqObj.toCurrency");
        BigDecimal value = amount(request.param("loadFundsReqObj.toAmount"));
        if (TransfersEndpoints.perDollar(server, from) == null || TransfersEndpoints.perDollar(server, to) == null)
            return Reply.error("CNF", "No exchange rate is available for this currency.");
        if (value == null || value.signum() <= 0)
            return Reply.error("VFD", "Please enter the amount to load.");
        double rate = TransfersEndpoints.rate(server, from, to);
        JsonObject payload = new JsonObject();
        payload.addProperty("AMOUNT", money(value));
        payload.addProperty("EXCH_RATE", String.format(Locale.US, "%.4f", rate));
        payload.addProperty("TRNF_AMOUNT", money(value.divide(BigDecimal.valueOf(rate), 2, RoundingMode.HALF_UP)));
        payload.addProperty("INV_EXCH_RATE", String.format(Locale.US, "%.4f", 1 / rate));
        payload.addProperty("INV_TRNF_AMOUNT", money(value.multiply(BigDecimal.valueOf(rate))));
        // Kept, so a cart line paying this cost (fromCurrency, fromAmount) is known to buy toAmount of toCurrency.
        JsonObject quoted = new JsonObject();
        quoted.addProperty("fromCurrency", from);
        quoted.addProperty("fromAmount", payload.get("TRNF_AMOUNT").getAsString());
        quoted.addProperty("toCurrency", to);
        quoted.addProperty("toAmount", money(value));
        if (!request.session.cardholder.has("rateQuotes"))
            request.session.cardholder.add("rateQuotes", new JsonArray());
        request.session.cardholder.getAsJsonArray("rateQuotes").add(quoted);
        return Reply.ok(payload);
    }

    // ---- load funds cart (currencies to buy, paid by BPAY or by card) ----

    private static JsonObject quotes(JsonObject cardholder) {
        if (!cardholder.has("quotes"))
            cardholder.add("quotes", new JsonObject());
        return cardholder.getAsJsonObject("quotes");
    }

    /** The card named in the request, else the cardholder's default card. */
    private static JsonObject cartCard(Request request) {
        JsonObject card = card(request.session.cardholder, request.param("loadFundsReqObj.cardReferenceNo"));
        if (card != null || !request.session.cardholder.has("cardsList"))
            return card;
        for (JsonElement e : request.session.cardholder.getAsJsonArray("cardsList"))
            if ("Y".equals(e.getAsJsonObject().has("defaultCard") ? e.getAsJsonObject().get("defaultCard").getAsString() : ""))
                return e.getAsJsonObject();
        return null;
    }

    /**
     * Puts the cart's lines (lineItemList[i].fromCurrency / fromAmount) into the quote
     * loadFundsReqObj.quoteId, or a new one: each line priced in the card's currency at the
     * transfer exchange rates, a fee for each line (loadSettings.cart.itemFee).
     */
    private static Reply manipulateCart(CardServer server, Request request) {
        JsonObject card = cartCard(request);
        if (card == null)
            return Reply.error("VFD", "Please select a card.");
        String base = card.get("currencyCode").getAsString();
        JsonArray lines = new JsonArray();
        BigDecimal load = BigDecimal.ZERO;
        for (int i = 0; request.param("loadFundsReqObj.lineItemList[" + i + "].fromCurrency") != null; i++) {
            String currency = request.param("loadFundsReqObj.lineItemList[" + i + "].fromCurrency");
            BigDecimal value = amount(request.param("loadFundsReqObj.lineItemList[" + i + "].fromAmount"));
            if (TransfersEndpoints.perDollar(server, currency) == null || TransfersEndpoints.perDollar(server, base) == null)
                return Reply.error("CNF", "No exchange rate is available for this currency.");
            if (value == null || value.signum() <= 0)
                return Reply.error("VFD", "Please enter the amount to load.");
            JsonObject line = new JsonObject();
            line.addProperty("fromCurrency", currency);
            line.addProperty("fromAmount", money(value));
            // What the line buys: the rate quoted for this cost, else the cost's own currency.
            line.addProperty("toCurrency", currency);
            line.addProperty("toAmount", money(value));
            if (request.session.cardholder.has("rateQuotes"))
                for (JsonElement e : request.session.cardholder.getAsJsonArray("rateQuotes"))
                    if (currency.equals(e.getAsJsonObject().get("fromCurrency").getAsString())
                            && money(value).equals(e.getAsJsonObject().get("fromAmount").getAsString())) {
                        line.add("toCurrency", e.getAsJsonObject().get("toCurrency"));
                        line.add("toAmount", e.getAsJsonObject().get("toAmount"));
                    }
            lines.add(line);
            load = load.add(value.divide(BigDecimal.valueOf(TransfersEndpoints.rate(server, base, currency)), 2, RoundingMode.HALF_UP));
        }
        if (lines.size() == 0)
            return Reply.error("VFD", "The cart is empty.");
        String id = request.param("loadFundsReqObj.quoteId");
        JsonObject quote = id == null ? null : quotes(request.session.cardholder).getAsJsonObject(id);
        if (quote == null || !"O".equals(quote.get("status").getAsString())) {
            id = "Q" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
            quote = new JsonObject();
            quote.addProperty("status", "O");
            quotes(request.session.cardholder).add(id, quote);
        }
        BigDecimal fee = new BigDecimal(settings(server, "cart").get("itemFee").getAsString()).multiply(BigDecimal.valueOf(lines.size()));
        quote.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        quote.add("lines", lines);
        quote.addProperty("totalLoadAmount", money(load));
        quote.addProperty("totalFee", money(fee));
        quote.addProperty("totalQuoteAmount", money(load.add(fee)));
        return Reply.ok(quotePayload(id, quote, base));
    }

    private static JsonObject quotePayload(String id, JsonObject quote, String base) {
        JsonObject payload = new JsonObject();
        payload.addProperty("quoteId", id);
        payload.addProperty("baseCurrencyCode", base);
        payload.addProperty("totalPurses", String.valueOf(quote.getAsJsonArray("lines").size()));
        for (String field : new String[]{"totalLoadAmount", "totalFee", "totalQuoteAmount"})
            payload.add(field, quote.get(field));
        return payload;
    }

    private static Reply clearCart(CardServer server, Request request) {
        JsonObject quote = quotes(request.session.cardholder).getAsJsonObject(request.param("loadFundsReqObj.quoteId"));
        if (quote != null)
            quote.addProperty("status", "C");
        JsonObject payload = new JsonObject();
        payload.addProperty("quoteId", "");
        payload.addProperty("totalQuoteAmount", "0.00");
        return Reply.ok(payload);
    }

    /** The open quote of this id, or null. */
    private static JsonObject openQuote(Request request) {
        String id = request.param("loadFundsReqObj.quoteId");
        JsonObject quote = id == null ? null : quotes(request.session.cardholder).getAsJsonObject(id);
        return quote != null && "O".equals(quote.get("status").getAsString()) ? quote : null;
    }

    /** Checks the quote's load against the card's cart limits (loadSettings.cart). */
    private static Reply evaluateLimits(CardServer server, Request request) {
        JsonObject quote = openQuote(request);
        if (quote == null)
            return Reply.error("QNF", "The quote has expired. Please add the items to your cart again.");
        JsonObject card = card(request.session.cardholder, quote.get("cardReferenceNo").getAsString());
        Reply bad = checkAmount(settings(server, "cart"), card, new BigDecimal(quote.get("totalLoadAmount").getAsString()));
        return bad != null ? bad : Reply.ok(new JsonObject());
    }

    /**
     * Pays the quote by BPAY: the load waits for the payment the cardholder makes at their bank
     * to the issuer's biller code under the load's customer reference number (its last digit a
     * Luhn check digit).
     */
    private static Reply loadThroughBpay(CardServer server, Request request) {
        JsonObject quote = openQuote(request);
        if (quote == null)
            return Reply.error("QNF", "The quote has expired. Please add the items to your cart again.");
        BigDecimal value = amount(request.param("loadFundsReqObj.amount"));
        if (value == null || value.compareTo(new BigDecimal(quote.get("totalLoadAmount").getAsString())) != 0)
            return Reply.error("AMM", "The amount does not match your cart.");
        String ref = quote.get("cardReferenceNo").getAsString();
        String digits = (ref.replaceAll("[^0-9]", "") + String.format(Locale.US, "%04d", loads(request.session.cardholder).size() + 1));
        for (int d = 0; d <= 9; d++)
            if (luhn(digits + d)) {
                digits = digits + d;
                break;
            }
        quote.addProperty("status", "B");
        JsonObject load = new JsonObject();
        load.addProperty("transferId", digits);
        load.addProperty("way", "bpay");
        load.addProperty("cardReferenceNo", ref);
        load.addProperty("amount", money(value));
        load.addProperty("fee", quote.get("totalFee").getAsString());
        load.add("lines", quote.get("lines"));
        load.addProperty("status", "P");
        loads(request.session.cardholder).add(load);

        JsonObject payload = new JsonObject();
        payload.addProperty("billerCode", settings(server, "cart").get("bpayBillerCode").getAsString());
        payload.addProperty("referenceNo", digits);
        return Reply.ok(payload);
    }

    // ---- paying the cart's quote by credit or debit card ----

    /** How cards paying a load may be kept and whether their billing address may be edited (loadSettings.cardPayment). */
    private static Reply billingInfo(CardServer server, Request request) {
        JsonObject settings = settings(server, "cardPayment");
        return Reply.ok(new JsonObject())
                .top("creditCardStoreOption", settings.get("creditCardStoreOption"))
                .top("editAddressForCreditCard", settings.get("editAddressForCreditCard"));
    }

    /**
     * The fee of charging a card this amount (loadSettings.creditCard.loadFee), the billing
     * name the cardholder's card carries and the billing address (the cardholder's mailing
     * address; the country and state as their codes, which the app maps to names).
     */
    private static Reply cardPaymentFee(CardServer server, Request request) {
        JsonObject settings = settings(server, "creditCard");
        JsonObject card = card(request.session.cardholder, request.param("cardReferenceNo"));
        BigDecimal value = amount(request.param("amount"));
        if (card == null)
            return Reply.error("VFD", "Please select a card.");
        if (value == null || value.signum() <= 0)
            return Reply.error("VFD", "Please enter the amount to load.");
        BigDecimal fee = new BigDecimal(settings.get("loadFee").getAsString());
        JsonObject payload = new JsonObject();
        payload.addProperty("loadFee", money(fee));
        payload.addProperty("transferAmount", money(value));
        payload.addProperty("transferFee", money(fee));
        payload.addProperty("amountCharged", money(value.add(fee)));
        for (String field : new String[]{"firstName", "lastName"})
            if (card.has(field))
                payload.add(field, card.get(field));
        JsonObject holder = request.session.cardholder;
        JsonObject address = holder.has("mailingAddress") ? holder.getAsJsonObject("mailingAddress") : new JsonObject();
        for (String[] field : new String[][]{{"address1", "address1"}, {"address2", "address2"}, {"city", "city"},
                {"state", "state"}, {"zipCode", "postalCode"}, {"country", "countryCode"}})
            if (address.has(field[1]))
                payload.add(field[0], address.get(field[1]));
        return Reply.ok(payload);
    }

    /** The purse of the card in this currency (the card itself in its own currency), or null. */
    private static JsonObject purse(JsonObject cardholder, JsonObject card, String currency) {
        if (currency.equals(card.get("currencyCode").getAsString()))
            return card;
        if (cardholder.has("purseAccountList"))
            for (JsonElement e : cardholder.getAsJsonArray("purseAccountList")) {
                JsonObject purse = e.getAsJsonObject();
                if (card.get("cardReferenceNo").getAsString().equals(purse.get("parentCardReferenceNo").getAsString())
                        && currency.equals(purse.get("currencyCode").getAsString()))
                    return purse;
            }
        return null;
    }

    /**
     * Pays the quote loadFundsReqObj.quoteId by credit or debit card: the card charged the quote's
     * total, each line's currency credited to the card's purse in that currency.
     */
    private static Reply payQuoteByCard(CardServer server, Request request) {
        JsonObject quote = openQuote(request);
        if (quote == null)
            return Reply.error("QNF", "The quote has expired. Please add the items to your cart again.");
        BigDecimal value = amount(request.param("loadFundsReqObj.amount"));
        if (value == null || value.compareTo(new BigDecimal(quote.get("totalQuoteAmount").getAsString())) != 0)
            return Reply.error("AMM", "The amount does not match your cart.");
        String number = request.param("loadFundsReqObj.creditCardNumber") == null ? ""
                : request.param("loadFundsReqObj.creditCardNumber").replaceAll("[^0-9]", "");
        if (number.length() < 12 || number.length() > 19 || !luhn(number))
            return Reply.error("ICN", "The credit card number is not valid.");
        String cvv = request.param("loadFundsReqObj.securityCode");
        if (cvv == null || !cvv.matches("[0-9]{3,4}"))
            return Reply.error("ICV", "The security code is not valid.");
        int month, year;
        try {
            month = Integer.parseInt(request.param("loadFundsReqObj.expMonth"));
            year = 2000 + Integer.parseInt(request.param("loadFundsReqObj.expYear"));
        } catch (RuntimeException e) {
            return Reply.error("IED", "The expiry date is not valid.");
        }
        if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(YearMonth.now()))
            return Reply.error("CEX", "The credit card has expired.");

        JsonObject card = card(request.session.cardholder, quote.get("cardReferenceNo").getAsString());
        JsonArray lines = quote.getAsJsonArray("lines");
        JsonObject[] purses = new JsonObject[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            purses[i] = purse(request.session.cardholder, card, lines.get(i).getAsJsonObject().get("toCurrency").getAsString());
            if (purses[i] == null)
                return Reply.error("PNF", "The card has no purse in " + lines.get(i).getAsJsonObject().get("toCurrency").getAsString() + ".");
        }
        for (int i = 0; i < lines.size(); i++)
            credit(purses[i], new BigDecimal(lines.get(i).getAsJsonObject().get("toAmount").getAsString()));

        String id = "CC" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
        quote.addProperty("status", "P");
        JsonObject load = new JsonObject();
        load.addProperty("transferId", id);
        load.addProperty("way", "cartCard");
        load.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        load.addProperty("amount", quote.get("totalLoadAmount").getAsString());
        load.addProperty("fee", quote.get("totalFee").getAsString());
        load.addProperty("fundingCard", "XXXX-" + number.substring(number.length() - 4));
        load.add("lines", lines);
        load.addProperty("status", "S");
        loads(request.session.cardholder).add(load);

        JsonObject payload = new JsonObject();
        payload.addProperty("transferId", id);
        payload.addProperty("toCardBalance", card.get("availableBalance").getAsString());
        return Reply.ok(payload);
    }

    // ---- moving money between a card's purses (wallet transfer) ----

    private static JsonObject walletQuotes(JsonObject cardholder) {
        if (!cardholder.has("walletQuotes"))
            cardholder.add("walletQuotes", new JsonObject());
        return cardholder.getAsJsonObject("walletQuotes");
    }

    /**
     * Quotes moving toAmount of fromCurrency out of the card's purse in that currency into its
     * purse in toCurrency: AMOUNT deducted, TRNF_AMOUNT credited, at the transfer exchange rates.
     * The card is loadFundsReqObj.cardReferenceNo, else the cardholder's default card.
     */
    private static Reply walletTransferQuote(CardServer server, Request request) {
        JsonObject card = cartCard(request);
        if (card == null)
            return Reply.error("VFD", "Please select a card.");
        String from = request.param("loadFundsReqObj.fromCurrency");
        String to = request.param("loadFundsReqObj.toCurrency");
        BigDecimal value = amount(request.param("loadFundsReqObj.toAmount"));
        if (from == null || to == null || purse(request.session.cardholder, card, from) == null || purse(request.session.cardholder, card, to) == null)
            return Reply.error("PNF", "The card has no purse in this currency.");
        if (TransfersEndpoints.perDollar(server, from) == null || TransfersEndpoints.perDollar(server, to) == null)
            return Reply.error("CNF", "No exchange rate is available for this currency.");
        if (value == null || value.signum() <= 0)
            return Reply.error("VFD", "Please enter the amount to transfer.");
        double rate = TransfersEndpoints.rate(server, from, to);
        String id = "WQ" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
        JsonObject quote = new JsonObject();
        quote.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        quote.addProperty("fromCurrency", from);
        quote.addProperty("toCurrency", to);
        quote.addProperty("amount", money(value));
        quote.addProperty("transferAmount", money(value.multiply(BigDecimal.valueOf(rate))));
        quote.addProperty("status", "O");
        walletQuotes(request.session.cardholder).add(id, quote);

        JsonObject payload = new JsonObject();
        payload.addProperty("QUOTE_ID", id);
        payload.addProperty("AMOUNT", quote.get("amount").getAsString());
        payload.addProperty("EXCH_RATE", String.format(Locale.US, "%.4f", rate));
        payload.addProperty("TRNF_AMOUNT", quote.get("transferAmount").getAsString());
        payload.addProperty("INV_EXCH_RATE", String.format(Locale.US, "%.4f", 1 / rate));
        return Reply.ok(payload);
    }

    /** Carries out a quoted wallet transfer once: the purse in fromCurrency must hold the amount. */
    private static Reply walletTransfer(CardServer server, Request request) {
        String id = request.param("loadFundsReqObj.quoteId");
        JsonObject quote = id == null ? null : walletQuotes(request.session.cardholder).getAsJsonObject(id);
        if (quote == null || !"O".equals(quote.get("status").getAsString()))
            return Reply.error("QNF", "The quote has expired. Please calculate the transfer again.");
        BigDecimal value = amount(request.param("loadFundsReqObj.toAmount"));
        if (!quote.get("fromCurrency").getAsString().equals(request.param("loadFundsReqObj.fromCurrency"))
                || !quote.get("toCurrency").getAsString().equals(request.param("loadFundsReqObj.toCurrency"))
                || value == null || value.compareTo(new BigDecimal(quote.get("amount").getAsString())) != 0)
            return Reply.error("QNM", "The transfer does not match its quote. Please calculate it again.");
        JsonObject card = card(request.session.cardholder, quote.get("cardReferenceNo").getAsString());
        JsonObject from = purse(request.session.cardholder, card, quote.get("fromCurrency").getAsString());
        JsonObject to = purse(request.session.cardholder, card, quote.get("toCurrency").getAsString());
        if (new BigDecimal(from.get("availableBalance").getAsString()).compareTo(value) < 0)
            return Reply.error("IFB", "The balance of your " + quote.get("fromCurrency").getAsString() + " wallet is not enough for this transfer.");
        credit(from, value.negate());
        credit(to, new BigDecimal(quote.get("transferAmount").getAsString()));
        quote.addProperty("status", "D");
        String transId = "WT" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
        quote.addProperty("transId", transId);
        JsonObject payload = new JsonObject();
        payload.addProperty("transId", transId);
        return Reply.ok(payload);
    }

    // ---- Payhive: the gateway's page, the load and its 3-D Secure step; cards kept for later loads ----

    /** The cardholder's cards kept for loads (served at sign-in as creditCardsList). */
    private static JsonArray storedCards(JsonObject cardholder) {
        if (!cardholder.has("creditCardsList"))
            cardholder.add("creditCardsList", new JsonArray());
        return cardholder.getAsJsonArray("creditCardsList");
    }

    private static JsonObject storedCard(JsonObject cardholder, String index) {
        for (JsonElement e : storedCards(cardholder))
            if (e.getAsJsonObject().get("creditCardIndex").getAsString().equals(index))
                return e.getAsJsonObject();
        return null;
    }

    /** Keeps a card for later loads: its masked number, network, expiry (MMYY) and nickname. */
    private static JsonObject storeCard(JsonObject cardholder, String number, String expiry, String nickName) {
        int next = 1;
        for (JsonElement e : storedCards(cardholder))
            next = Math.max(next, e.getAsJsonObject().get("creditCardIndex").getAsInt() + 1);
        JsonObject info = new JsonObject();
        info.addProperty("maskedCreditCardNo", "XXXX-XXXX-XXXX-" + number.substring(number.length() - 4));
        info.addProperty("network", number.startsWith("4") ? "V" : number.startsWith("5") ? "M" : "O");
        info.addProperty("expiryDate", expiry);
        info.addProperty("nickName", nickName == null || nickName.isEmpty() ? "Card " + number.substring(number.length() - 4) : nickName);
        info.addProperty("defaultCard", storedCards(cardholder).size() == 0);
        JsonObject stored = new JsonObject();
        stored.addProperty("creditCardIndex", next);
        stored.addProperty("creditCardSaveType", 1);
        stored.add("creditCardInfo", info);
        storedCards(cardholder).add(stored);
        return stored;
    }

    /** Whether the Payhive page may offer the cards kept for loads. */
    private static Reply payhiveDetail(CardServer server, Request request) {
        JsonObject payload = new JsonObject();
        payload.addProperty("showStoredCards", "Y".equals(settings(server, "payhive").get("storedCards").getAsString())
                && storedCards(request.session.cardholder).size() > 0);
        return Reply.ok(payload);
    }

    /** Opens a page of the gateway for the cardholder: the token its form posts back with. */
    private static String openPage(JsonObject cardholder, String mode, String loadId) {
        if (!cardholder.has("payhivePages"))
            cardholder.add("payhivePages", new JsonObject());
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject page = new JsonObject();
        page.addProperty("mode", mode);
        if (loadId != null)
            page.addProperty("loadId", loadId);
        cardholder.getAsJsonObject("payhivePages").add(token, page);
        return token;
    }

    private static String form(CardServer server, String token, String fields, String button) {
        return "<html><body><h3>Payhive</h3><form method=\"post\" action=\"" + server.baseUrl() + "payhivePage.action\">"
                + "<input type=\"hidden\" name=\"pageToken\" value=\"" + token + "\"/>" + fields
                + "<button type=\"submit\">" + button + "</button></form></body></html>";
    }

    /**
     * The gateway's page in the mode asked (appReqBean.status): "" a new card to pay with, "S" one
     * of the kept cards to pay with, "D" kept cards to remove.
     */
    private static Reply payhivePage(CardServer server, Request request) {
        String mode = request.param("appReqBean.status") == null ? "" : request.param("appReqBean.status");
        String token = openPage(request.session.cardholder, mode, null);
        StringBuilder fields = new StringBuilder();
        if (mode.isEmpty()) {
            fields.append("<input type=\"hidden\" name=\"op\" value=\"card\"/>"
                    + "<p>Card number <input name=\"cardNumber\"/></p><p>Expiry (MMYY) <input name=\"expiry\"/></p>"
                    + "<p>Security code <input name=\"securityCode\"/></p>"
                    + "<p><input type=\"checkbox\" name=\"saveCard\" value=\"Y\"/> Keep this card for later loads</p>");
        } else {
            fields.append("<input type=\"hidden\" name=\"op\" value=\"").append("D".equals(mode) ? "delete" : "use").append("\"/>");
            for (JsonElement e : storedCards(request.session.cardholder)) {
                JsonObject info = e.getAsJsonObject().getAsJsonObject("creditCardInfo");
                fields.append("<p><input type=\"radio\" name=\"creditCardIndex\" value=\"").append(e.getAsJsonObject().get("creditCardIndex").getAsString())
                        .append("\"/> ").append(info.get("nickName").getAsString()).append(" ").append(info.get("maskedCreditCardNo").getAsString()).append("</p>");
            }
        }
        return Reply.ok(null).withPage(form(server, token, fields.toString(), "D".equals(mode) ? "Remove" : "Continue"));
    }

    /** Where the page leads the app once done: com.mcp.payhive://result with the code and description. */
    private static Reply pageResult(String code, String description) throws Exception {
        JsonObject payload = new JsonObject();
        payload.addProperty("returnUrl", "com.mcp.payhive://result?responseCode=" + code
                + "&responseDescription=" + URLEncoder.encode(description, StandardCharsets.UTF_8.name()));
        return Reply.ok(payload);
    }

    /**
     * What the gateway's page does with its form (pageToken, op): takes a new card to pay with
     * (kept when saveCard is Y), takes a kept card, removes a kept card, or approves a 3-D Secure
     * payment, which credits the load.
     */
    private static Reply payhivePageAction(CardServer server, Request request) throws Exception {
        String token = request.param("pageToken");
        for (JsonElement h : server.data().getAsJsonArray("cardholders")) {
            JsonObject cardholder = h.getAsJsonObject();
            JsonObject page = cardholder.has("payhivePages") && token != null ? cardholder.getAsJsonObject("payhivePages").getAsJsonObject(token) : null;
            if (page == null)
                continue;
            String[] result = pageOp(cardholder, page, request);
            // The page stays open for another try until its form is done.
            if ("00".equals(result[0]) || "DEL".equals(result[0]))
                cardholder.getAsJsonObject("payhivePages").remove(token);
            return pageResult(result[0], result[1]);
        }
        return Reply.error("PNF", "This page has expired.");
    }

    /** The code and description of what the page's form (op) did. */
    private static String[] pageOp(JsonObject cardholder, JsonObject page, Request request) {
        String op = request.param("op") == null ? "" : request.param("op");
        if ("approve".equals(op) && "3ds".equals(page.get("mode").getAsString())) {
            for (JsonElement e : loads(cardholder)) {
                JsonObject load = e.getAsJsonObject();
                if (load.get("transferId").getAsString().equals(page.get("loadId").getAsString()) && "P".equals(load.get("status").getAsString())) {
                    credit(card(cardholder, load.get("cardReferenceNo").getAsString()), new BigDecimal(load.get("amount").getAsString()));
                    load.addProperty("status", "S");
                    return new String[]{"00", "The payment has been approved."};
                }
            }
            return new String[]{"TNF", "No payment is waiting for approval."};
        }
        if ("card".equals(op)) {
            String number = request.param("cardNumber") == null ? "" : request.param("cardNumber").replaceAll("[^0-9]", "");
            String expiry = request.param("expiry") == null ? "" : request.param("expiry");
            if (number.length() < 12 || number.length() > 19 || !luhn(number))
                return new String[]{"ICN", "The card number is not valid."};
            if (!expiry.matches("(0[1-9]|1[0-2])[0-9]{2}")
                    || YearMonth.of(2000 + Integer.parseInt(expiry.substring(2)), Integer.parseInt(expiry.substring(0, 2))).isBefore(YearMonth.now()))
                return new String[]{"CEX", "The card has expired or its expiry date is not valid."};
            if (request.param("securityCode") == null || !request.param("securityCode").matches("[0-9]{3,4}"))
                return new String[]{"ICV", "The security code is not valid."};
            if ("Y".equals(request.param("saveCard")))
                storeCard(cardholder, number, expiry, null);
            cardholder.addProperty("payhiveFunding", "XXXX-" + number.substring(number.length() - 4));
            return new String[]{"00", "Card accepted."};
        }
        JsonObject stored = storedCard(cardholder, request.param("creditCardIndex"));
        if (stored == null)
            return new String[]{"CNF", "Please choose one of your cards."};
        String masked = stored.getAsJsonObject("creditCardInfo").get("maskedCreditCardNo").getAsString();
        if ("delete".equals(op)) {
            storedCards(cardholder).remove(stored);
            return new String[]{"DEL", "The card " + masked + " has been removed."};
        }
        cardholder.addProperty("payhiveFunding", "XXXX-" + masked.substring(masked.length() - 4));
        return new String[]{"00", "Card accepted."};
    }

    /**
     * Loads the card from the card the gateway's page took: at once, or from loadSettings.payhive's
     * threeDSecureFrom on, once the cardholder approves it on the 3-D Secure page.
     */
    private static Reply submitPayhive(CardServer server, Request request) {
        JsonObject holder = request.session.cardholder;
        JsonObject settings = settings(server, "payhive");
        JsonObject card = card(holder, request.param("appReqBean.cardReferenceNo"));
        BigDecimal value = amount(request.param("appReqBean.transferAmount"));
        if (!holder.has("payhiveFunding"))
            return Reply.error("NFC", "Please enter the card to pay with first.");
        Reply bad = checkAmount(settings, card, value);
        if (bad != null)
            return bad;
        boolean threeDS = value.compareTo(new BigDecimal(settings.get("threeDSecureFrom").getAsString())) >= 0;
        String id = "PH" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
        JsonObject load = new JsonObject();
        load.addProperty("transferId", id);
        load.addProperty("way", "payhive");
        load.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        load.addProperty("amount", money(value));
        load.addProperty("fee", settings.get("loadFee").getAsString());
        load.addProperty("fundingCard", holder.remove("payhiveFunding").getAsString());
        load.addProperty("status", threeDS ? "P" : "S");
        loads(holder).add(load);
        if (threeDS)
            holder.addProperty("payhiveChallenge", id);
        else
            credit(card, value);
        JsonObject payload = new JsonObject();
        payload.addProperty("threeDSEnabled", threeDS);
        payload.addProperty("paymentSrNo", id);
        payload.addProperty("transferAmount", money(value));
        return Reply.ok(payload);
    }

    /** The 3-D Secure page of the cardholder's load waiting for approval. */
    private static Reply payhiveChallenge(CardServer server, Request request) {
        JsonObject holder = request.session.cardholder;
        if (!holder.has("payhiveChallenge"))
            return Reply.error("TNF", "No payment is waiting for approval.");
        String id = holder.remove("payhiveChallenge").getAsString();
        JsonObject load = null;
        for (JsonElement e : loads(holder))
            if (e.getAsJsonObject().get("transferId").getAsString().equals(id))
                load = e.getAsJsonObject();
        String token = openPage(holder, "3ds", id);
        String currency = card(holder, load.get("cardReferenceNo").getAsString()).get("currencyCode").getAsString();
        return Reply.ok(null).withPage(form(server, token, "<input type=\"hidden\" name=\"op\" value=\"approve\"/><p>Approve the payment of "
                + currency + " " + load.get("amount").getAsString() + " from card " + load.get("fundingCard").getAsString() + ".</p>", "Approve"));
    }

    /**
     * Loads the card from a new card (kept when loadBalanceReqObj.saveCardDetails is Y) or from a
     * kept one (loadBalanceReqObj.creditCardIndex); the answer carries the kept cards.
     */
    private static Reply loadFromStoredOrNewCard(CardServer server, Request request) {
        JsonObject holder = request.session.cardholder;
        JsonObject settings = settings(server, "payhive");
        JsonObject card = card(holder, request.param("cardReferenceNo"));
        BigDecimal value = amount(request.param("loadBalanceReqObj.toAmount"));
        Reply bad = checkAmount(settings, card, value);
        if (bad != null)
            return bad;
        String cvv = request.param("loadBalanceReqObj.securityCode");
        if (cvv == null || !cvv.matches("[0-9]{3,4}"))
            return Reply.error("ICV", "The security code is not valid.");
        String funding;
        String index = request.param("loadBalanceReqObj.creditCardIndex");
        if (index != null) {
            JsonObject stored = storedCard(holder, index);
            if (stored == null)
                return Reply.error("CNF", "This card is no longer kept. Please choose another.");
            String masked = stored.getAsJsonObject("creditCardInfo").get("maskedCreditCardNo").getAsString();
            funding = "XXXX-" + masked.substring(masked.length() - 4);
        } else {
            String number = request.param("loadBalanceReqObj.creditCardNumber") == null ? ""
                    : request.param("loadBalanceReqObj.creditCardNumber").replaceAll("[^0-9]", "");
            if (number.length() < 12 || number.length() > 19 || !luhn(number))
                return Reply.error("ICN", "The credit card number is not valid.");
            int month, year;
            try {
                month = Integer.parseInt(request.param("loadBalanceReqObj.expMonth"));
                year = 2000 + Integer.parseInt(request.param("loadBalanceReqObj.expYear"));
            } catch (RuntimeException e) {
                return Reply.error("IED", "The expiry date is not valid.");
            }
            if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(YearMonth.now()))
                return Reply.error("CEX", "The credit card has expired.");
            if ("Y".equals(request.param("loadBalanceReqObj.saveCardDetails")))
                storeCard(holder, number, String.format(Locale.US, "%02d%02d", month, year % 100), request.param("loadBalanceReqObj.nickName"));
            funding = "XXXX-" + number.substring(number.length() - 4);
        }
        credit(card, value);
        String id = "PH" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
        JsonObject load = new JsonObject();
        load.addProperty("transferId", id);
        load.addProperty("way", "payhiveCard");
        load.addProperty("cardReferenceNo", card.get("cardReferenceNo").getAsString());
        load.addProperty("amount", money(value));
        load.addProperty("fee", settings.get("loadFee").getAsString());
        load.addProperty("fundingCard", funding);
        load.addProperty("status", "S");
        loads(holder).add(load);
        JsonObject payload = new JsonObject();
        payload.addProperty("transferId", id);
        payload.addProperty("toCardBalance", card.get("availableBalance").getAsString());
        return Reply.ok(payload).top("creditCardsList", storedCards(holder).deepCopy());
    }

    private static Reply removeStoredCard(CardServer server, Request request) {
        JsonObject stored = storedCard(request.session.cardholder, request.param("creditCardIndex"));
        if (stored == null)
            return Reply.error("CNF", "This card is no longer kept.");
        storedCards(request.session.cardholder).remove(stored);
        return Reply.ok(new JsonObject());
    }

    /** The fees the card paid on its loads: this year, and last month. */
    private static Reply feeSummary(CardServer server, Request request) {
        String ref = request.param("feeReqBean.cardReferenceNo");
        if (card(request.session.cardholder, ref) == null)
            return Reply.error("VFD", "Please select a card.");
        YearMonth now = YearMonth.now();
        BigDecimal year = BigDecimal.ZERO, lastMonth = BigDecimal.ZERO;
        for (JsonElement e : loads(request.session.cardholder)) {
            JsonObject load = e.getAsJsonObject();
            if (!ref.equals(load.get("cardReferenceNo").getAsString()) || !"S".equals(load.get("status").getAsString()) || !load.has("fee"))
                continue;
            YearMonth month = load.has("month") ? YearMonth.parse(load.get("month").getAsString()) : now;
            BigDecimal fee = new BigDecimal(load.get("fee").getAsString());
            if (month.getYear() == now.getYear())
                year = year.add(fee);
            if (month.equals(now.minusMonths(1)))
                lastMonth = lastMonth.add(fee);
        }
        JsonArray payload = new JsonArray();
        for (Object[] row : new Object[][]{{"Fees this year", year}, {"Fees last month", lastMonth}}) {
            JsonObject item = new JsonObject();
            item.addProperty("description", (String) row[0]);
            item.addProperty("fee", money((BigDecimal) row[1]));
            payload.add(item);
        }
        return Reply.ok(payload);
    }
}
