package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.banking.model.ResponseStatus;

/** The server envelope: {"responseObject": {responseCode, responseDescription, responsePayload}}. */
@RunWith(RobolectricTestRunner.class)
public class JsonResponseParserTest {

    private final JsonResponseParser parser = new JsonResponseParser();

    @Test
    public void failureCodeAndMessageReachTheCaller() throws Exception {
        JSONObject envelope = new JSONObject("{\"responseObject\":{\"responseCode\":\"UL\","
                + "\"responseDescription\":\"Your user is locked\"}}");
        ResponseStatus status = parser.parseResponseStatus(envelope.getJSONObject("responseObject"));
        assertEquals("UL", status.getResponseCode());
        assertEquals("Your user is locked", status.getResponseDesc());
    }

    @Test
    public void missingStatusAndFieldsComeBackAsNull() throws Exception {
        // no code and no description (a "null" text counts as none): no status at all
        assertNull(parser.parseResponseStatus(new JSONObject("{\"responseCode\":\"null\",\"responsePayload\":[]}")));
        // absent profile fields read as null, not as empty text
        assertNull(parser.parseMemberProfile(new JSONObject("{}")).getFirstName());
    }
}
