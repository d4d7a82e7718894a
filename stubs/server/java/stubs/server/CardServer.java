package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the card issuer's server, so the app can be run and tested without it.
 *
 * <p>It listens on 127.0.0.1 at a free port and answers the form-encoded POSTs the app makes to
 * {@code <base>/<endpoint>.action}, in the envelope CardApiClient and JsonResponseParser read:
 * {@code {"responseObject": {"responseCode", "responseDescription", "responsePayload"}, ...}}.
 * Every answer is computed from the request, the data file (stubs/server/data.json: cardholders,
 * cards, purses, menus, app config, currencies) and the state kept here (the sessions issued at
 * login: the mobileSecurityToken and JSESSIONID cookie, checked on each later call).
 *
 * <p>This class parses requests, checks the session and writes the envelope; the endpoints are
 * small {@link Handler}s registered by name in a table ({@link #register}). Each job adds its own
 * (see {@link StartEndpoints} for the start and sign-in path).
 */
public class CardServer {

    /** Code the app treats as "session gone, sign in again". */
    public static final String CODE_REAUTHENTICATE = "RAU";
    public static final String CODE_OK = "00";

    /** One parsed request. */
    public static class Request {
        public final String endpoint;
        public final Map<String, String> params;
        public final String jsessionId;
        /** The signed-in session, or null on a public endpoint called without one. */
        public Session session;

        Request(String endpoint, Map<String, String> params, String jsessionId) {
            this.endpoint = endpoint;
            this.params = params;
            this.jsessionId = jsessionId;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The files of a multipart form, by part name. */
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        /** The form as sent; params(name) reads a name the form repeats (params keeps its last value). */
        String body = "";

        /** Every value sent under the name, in the order sent. */
        public List<String> params(String name) throws IOException {
            List<String> values = new ArrayList<String>();
            for (String pair : body.split("&"))
                if (parseForm(pair).containsKey(name))
                    values.add(parseForm(pair).get(name));
            return values;
        }
    }

    /** What a handler answers: code, description, payload, and anything for the top level. */
    public static class Reply {
        public final String code;
        public final String description;
        public final JsonElement payload;
        public final Map<String, JsonElement> topLevel = new LinkedHashMap<String, JsonElement>();
        public final Map<String, String> headers = new LinkedHashMap<String, String>();
        /** A web page sent as the answer instead of the JSON envelope, when set. */
        public String page;

        public Reply(String code, String description, JsonElement payload) {
            this.code = code;
            this.description = description;
            this.payload = payload;
        }

        public static Reply ok(JsonElement payload) {
            return new Reply(CODE_OK, "Success", payload);
        }

        public static Reply error(String code, String description) {
            return new Reply(code, description, null);
        }

        public Reply top(String name, JsonElement value) {
            topLevel.put(name, value);
            return this;
        }

        public Reply withPage(String page) {
            this.page = page;
            return this;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A signed-in cardholder's session. */
    public static class Session {
        public final String token;
        public final String jsessionId;
        public final JsonObject cardholder;

        Session(String token, String jsessionId, JsonObject cardholder) {
            this.token = token;
            this.jsessionId = jsessionId;
            this.cardholder = cardholder;
        }
    }

    public interface Handler {
        Reply handle(CardServer server, Request request) throws Exception;
    }

    private static class Endpoint {
        final boolean secure;
        final Handler handler;

        Endpoint(boolean secure, Handler handler) {
            this.secure = secure;
            this.handler = handler;
        }
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    private final Map<String, Session> sessionsByToken = new ConcurrentHashMap<String, Session>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject data;
    private HttpServer http;

    public CardServer(JsonObject data) {
        this.data = data;
        StartEndpoints.registerAll(this);
        MiscEndpoints.registerAll(this);
        SecurityEndpoints.registerAll(this);
        AccessEndpoints.registerAll(this);
        MoneyEndpoints.registerAll(this);
        CardsEndpoints.registerAll(this);
        LoadsEndpoints.registerAll(this);
        TransfersEndpoints.registerAll(this);
    }

    /**
     * Reads the data file (the system property cardserver.data, else stubs/server/data.json) and
     * merges into it each data-*.json beside it: each job's own data. Objects merge key by key, arrays
     * (menus) are appended to;
     * under "cardholderData" an object keyed by user id merges into that cardholder.
     */
    public static CardServer fromDataFile() throws IOException {
        File file = new File(System.getProperty("cardserver.data", "stubs/server/data.json"));
        JsonObject data = read(file);
        File[] parts = file.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.startsWith("data-") && name.endsWith(".json"));
        java.util.Arrays.sort(parts);
        for (File part : parts) {
            JsonObject extra = read(part);
            JsonObject byUser = extra.has("cardholderData") ? extra.remove("cardholderData").getAsJsonObject() : new JsonObject();
            for (JsonElement holder : data.getAsJsonArray("cardholders")) {
                JsonElement mine = byUser.get(holder.getAsJsonObject().get("userId").getAsString());
                if (mine != null)
                    merge(holder.getAsJsonObject(), mine.getAsJsonObject());
            }
            merge(data, extra);
        }
        return new CardServer(data);
    }

    private static JsonObject read(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject())
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else if (old != null && old.isJsonArray() && e.getValue().isJsonArray())
                old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
            else
                into.add(e.getKey(), e.getValue());
        }
    }

    public JsonObject data() {
        return data;
    }

    /**
     * Adds an endpoint. A secure one is only answered for a live session (mobileSecurityToken
     * issued at login and the same JSESSIONID cookie); otherwise the app is told to sign in again.
     */
    public void register(String endpoint, boolean secure, Handler handler) {
        endpoints.put(endpoint, new Endpoint(secure, handler));
    }

    /** Starts on 127.0.0.1 at a free port and returns the base URL the app should post to. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
    }

    public void stop() {
        if (http != null)
            http.stop(0);
    }

    // ---- sessions ----

    /** Opens a session for the cardholder: a new security token and JSESSIONID. */
    public Session openSession(JsonObject cardholder) {
        Session session = new Session(newId(), newId(), cardholder);
        sessionsByToken.put(session.token, session);
        return session;
    }

    public void closeSession(Session session) {
        if (session != null)
            sessionsByToken.remove(session.token);
    }

    private Session findSession(Request request) {
        String token = request.param("mobileSecurityToken");
        if (token == null)
            return null;
        Session session = sessionsByToken.get(token);
        if (session == null || !session.jsessionId.equals(request.jsessionId))
            return null;
        return session;
    }

    private String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02X", b));
        return sb.toString();
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (!name.endsWith(".action")) {
                send(exchange, 404, "text/plain", "unknown path " + path);
                return;
            }
            name = name.substring(0, name.length() - ".action".length());
            byte[] raw = readAll(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            boolean multipart = type.startsWith("multipart/form-data");
            Request request = new Request(name, multipart ? new LinkedHashMap<String, String>() : parseForm(body),
                    cookie(exchange.getRequestHeaders().get("Cookie"), "JSESSIONID"));
            if (multipart)
                parseMultipart(new String(raw, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), request);
            request.body = body;
            request.session = findSession(request);
            if (Boolean.getBoolean("cardserver.log"))
                System.out.println("[card server] " + name + " " + request.params.keySet());

            Endpoint endpoint = endpoints.get(name);
            Reply reply;
            if (endpoint == null) {
                send(exchange, 404, "text/plain", "no endpoint " + name);
                return;
            } else if (endpoint.secure && request.session == null) {
                reply = Reply.error(CODE_REAUTHENTICATE, "Your session has expired. Please sign in again.");
            } else {
                reply = endpoint.handler.handle(this, request);
            }
            // A handler that answers null drops the connection, as a lost network does: no reply is sent.
            if (reply != null)
                writeReply(exchange, reply);
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void writeReply(HttpExchange exchange, Reply reply) throws IOException {
        if (reply.page != null) {
            send(exchange, 200, "text/html;charset=UTF-8", reply.page);
            return;
        }
        JsonObject responseObject = new JsonObject();
        responseObject.addProperty("responseCode", reply.code);
        responseObject.addProperty("responseDescription", reply.description);
        if (reply.payload != null)
            responseObject.add("responsePayload", reply.payload);
        JsonObject root = new JsonObject();
        for (Map.Entry<String, JsonElement> e : reply.topLevel.entrySet())
            root.add(e.getKey(), e.getValue());
        root.add("responseObject", responseObject);
        for (Map.Entry<String, String> h : reply.headers.entrySet())
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(root));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sets the JSESSIONID cookie for the session (on the login reply). */
    static void setSessionCookie(Reply reply, Session session) {
        reply.header("Set-Cookie", "JSESSIONID=" + session.jsessionId + "; Path=/; HttpOnly");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A multipart form (read byte for byte as ISO-8859-1): its fields go to params, its files to files. */
    private static void parseMultipart(String body, String boundary, Request request) {
        for (String part : body.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int start = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
            if (start < 0 || !name.find() || name.start() > start)
                continue;
            byte[] value = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, start).contains("filename="))
                request.files.put(name.group(1), value);
            else
                request.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (body == null || body.isEmpty())
            return params;
        for (String pair : body.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }

    private static String cookie(List<String> headers, String name) {
        if (headers == null)
            return null;
        for (String header : headers)
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(name + "="))
                    return p.substring(name.length() + 1);
            }
        return null;
    }

    /** Runs the server alone: prints its base URL and serves until killed. */
    public static void main(String[] args) throws Exception {
        CardServer server = fromDataFile();
        System.out.println(server.start());
    }
}
