/*
 * Tests CardApiClient and several request tasks against an in-process HTTP server on a free
 * loopback port, recording each request's path and decoded body in arrival order. The server picks
 * a canned JSON envelope by how the path ends and, for sign-in, by whether the body contains
 * password=right. The client finds the server through the cardserver.url system property.
 * SessionState.securityToken is cleared before and after each test because it is static state that
 * later calls read. The task tests subclass the real tasks, put the client in as sessionHelper and
 * call doInBackground directly, so error replies are parsed without any UI or background thread.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import app.banking.model.DashboardDataResponse;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CheckAvailabilityTask;
import com.i2c.mcp.task.InboxMessagesTask;
import com.i2c.mcp.task.MyProfileInfoTask;
import com.i2c.mcp.task.NewMsgCountTask;
import app.card.model.AvailabilityRequest;
import app.card.model.CardSecret;
import app.card.model.TaxSummary;
import app.util.SessionState;

/** Sign-in against a local server: the token it hands out goes with every later call. */
@RunWith(RobolectricTestRunner.class)
public class CardApiClientTest {

    /**
     * Created fresh for each test in startServer and stopped in stopServer, so no test sees
     * another's server.
     */
    private HttpServer server;
    /**
     * Filled by the handler in request order: index 0 is the first call a test makes, index 1 the
     * second.
     */
    private final List<String> requests = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress; backlog 0
        // leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/app/" context matches every path beneath it, so this one handler answers all
        // actions.
        server.createContext("/app/", exchange -> {
            // The body is URL-decoded first, so checks can match plain text such as
            // "password=right" or "mobileSecurityToken=TOKEN-42".
            String body = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            String path = exchange.getRequestURI().getPath();
            // Stored as "path?body", for example
            // "/app/logout.action?...mobileSecurityToken=TOKEN-42", so one string shows both the
            // action and its parameters.
            requests.add(path + "?" + body);
            String reply;
            // This branch must come before the plain login branch, because both match a path
            // ending in /login.action. Any path matched by none of the branches gets the "00"
            // reply that logout relies on.
            if (path.endsWith("/login.action") && body.contains("password=right"))
                reply = "{\"mobileSecurityToken\":\"TOKEN-42\",\"responseObject\":{\"responseCode\":\"00\","
                        + "\"responsePayload\":{\"firstName\":\"Jane\",\"brandMenus\":[{\"taskId\":\"m_Home\",\"menuName\":\"Home\"}]}}}";
            else if (path.endsWith("/login.action"))
                reply = "{\"responseObject\":{\"responseCode\":\"RAU\",\"responseDescription\":\"Invalid user id or password\"}}";
            else if (path.endsWith("/fetchNewMsgCount.action") || path.endsWith("/fetchInboxMessages.action"))
                reply = "{\"responseObject\":{\"responseCode\":\"RAU\",\"responseDescription\":\"Your session has expired.\"}}";
            else if (path.endsWith("/myProfileInfo.action"))
                reply = "{\"responseObject\":{\"responseCode\":\"CNF\",\"responseDescription\":\"Card not found\"}}";
            else if (path.endsWith("/checkUserIdAvailabilityPublic.action"))
                reply = "{\"responseObject\":{\"responseCode\":\"VFD\",\"responseDescription\":\"Invalid user id\"}}";
            else
                reply = "{\"responseObject\":{\"responseCode\":\"00\",\"responseDescription\":\"Done\"}}";
            // The header length is the UTF-8 byte count, not the character count, so it stays
            // correct for non-ASCII replies.
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the response body ends the exchange, so the client's read returns.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The URL ends in "/app/", so action names the client appends land inside the handler's
        // context.
        System.setProperty("cardserver.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/app/");
        // Cleared so that a sign-in goes out without a token, which the first test asserts.
        SessionState.securityToken = null;
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges.
        server.stop(0);
        System.clearProperty("cardserver.url");
        // Cleared again so no later test starts with the token a sign-in left here.
        SessionState.securityToken = null;
    }

    /**
     * TaxSummary serves as the sign-in credentials; only the password "right" gets the server's
     * success reply.
     */
    private static TaxSummary credentials(String password) {
        TaxSummary user = new TaxSummary();
        user.setUserId("jane");
        user.setPassword(password);
        return user;
    }

    @Test
    public void tokenFromSignInIsSentOnLaterCalls() {
        // Held as McpApi, so only the interface's methods are exercised.
        McpApi api = new CardApiClient(RuntimeEnvironment.getApplication());
        DashboardDataResponse login = api.login(credentials("right"));
        assertEquals("00", login.getStatus().getResponseCode());
        assertEquals("TOKEN-42", login.getSecurityToken());
        assertEquals("Jane", login.getUser().getFirstName());
        assertEquals("m_Home", login.getDashboardMenuItems().get(0).getTaskId());
        // Request 0 is the sign-in, sent while no token is held, so its body must not name one.
        assertFalse(requests.get(0).contains("mobileSecurityToken"));

        // Login.applyLoginResponse keeps the token here
        SessionState.securityToken = login.getSecurityToken();
        // Logout falls to the server's default branch, which answers "00".
        assertEquals("00", api.logout().getResponseCode());
        // The recorded request doubles as the failure message, so a failed check shows what was
        // actually sent.
        assertTrue(requests.get(1), requests.get(1).startsWith("/app/logout.action?"));
        assertTrue(requests.get(1), requests.get(1).contains("mobileSecurityToken=TOKEN-42"));
    }

    @Test
    public void refusedSignInKeepsTheCodeAndMessageButNoPayloadOrToken() {
        DashboardDataResponse login = new CardApiClient(RuntimeEnvironment.getApplication())
                .login(credentials("wrong"));
        // Status code and description survive a refusal, while the token, user and menus stay null
        // because the reply has no payload or top-level token.
        assertEquals("RAU", login.getStatus().getResponseCode());
        assertEquals("Invalid user id or password", login.getStatus().getResponseDesc());
        assertNull(login.getSecurityToken());
        assertNull(login.getUser());
        assertNull(login.getDashboardMenuItems());
    }

    @Test
    public void refusedNewMessageCountKeepsTheCodeAndMessage() {
        // The anonymous subclass adds fetch(), which installs the client as sessionHelper from the
        // task's context and runs doInBackground synchronously on the test thread. handleResponse
        // and handleMessage are emptied so no UI work happens.
        var task = new NewMsgCountTask(RuntimeEnvironment.getApplication(), null, com.i2c.mobile.R.string.processing) {
            McpResponse fetch() {
                sessionHelper = new CardApiClient(context);
                // Calling doInBackground directly skips the AsyncTask thread, so the returned
                // response can be asserted at once.
                return doInBackground();
            }

            @Override
            public void handleResponse(McpResponse response) {
            }

            @Override
            public void handleMessage(String msg) {
            }
        };
        // An error reply carries no newMsgCount; its code must still reach the task's routing
        McpResponse count = task.fetch();
        assertEquals("RAU", count.getResponseCode());
        assertEquals("Your session has expired.", count.getResponseDescription());
    }

    @Test
    public void refusedProfileKeepsTheCodeAndMessage() {
        // Same pattern as the message-count test; the constructor's last argument is passed
        // through unchanged, and the server answers "CNF".
        var task = new MyProfileInfoTask(RuntimeEnvironment.getApplication(), null, com.i2c.mobile.R.string.processing, "REF-1") {
            McpResponse fetch() {
                sessionHelper = new CardApiClient(context);
                return doInBackground();
            }

            @Override
            public void handleResponse(McpResponse response) {
            }

            @Override
            public void handleMessage(String msg) {
            }
        };
        // An error reply carries no payload; its code must still reach the task's routing
        McpResponse profile = task.fetch();
        assertEquals("CNF", profile.getResponseCode());
        assertEquals("Card not found", profile.getResponseDescription());
    }

    @Test
    public void refusedInboxKeepsTheCodeAndMessage() {
        // This task takes an Activity, built through Robolectric, and its doInBackground takes a
        // CardSecret, passed here empty.
        var task = new InboxMessagesTask(Robolectric.buildActivity(android.app.Activity.class).get(), null, com.i2c.mobile.R.string.processing, "Inbox") {
            McpResponse fetch() {
                sessionHelper = new CardApiClient(context);
                return doInBackground(new CardSecret());
            }

            @Override
            public void handleResponse(McpResponse response) {
            }

            @Override
            public void handleMessage(String msg) {
            }
        };
        // An error reply carries no totalMsgCount; its code must still reach the task's routing
        McpResponse inbox = task.fetch();
        assertEquals("RAU", inbox.getResponseCode());
        assertEquals("Your session has expired.", inbox.getResponseDescription());
    }

    @Test
    public void refusedUserIdCheckKeepsTheCodeAndMessage() {
        // The request carries user id "jane", and the server's reply for this action is always
        // "VFD".
        var task = new CheckAvailabilityTask(Robolectric.buildActivity(android.app.Activity.class).get(), null, com.i2c.mobile.R.string.processing, "User id") {
            McpResponse fetch() {
                sessionHelper = new CardApiClient(context);
                AvailabilityRequest request = new AvailabilityRequest();
                request.setUserId("jane");
                // The task runs on the request it is given, so the user id must be set before the
                // call.
                return doInBackground(request);
            }

            @Override
            public void handleResponse(McpResponse response) {
            }

            @Override
            public void handleMessage(String msg) {
            }
        };
        // An error reply carries no payload; its code must still reach the task's routing
        McpResponse check = task.fetch();
        assertEquals("VFD", check.getResponseCode());
        assertEquals("Invalid user id", check.getResponseDescription());
    }
}
