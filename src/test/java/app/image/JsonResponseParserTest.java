package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.banking.model.ResponseStatus;
import app.model.Card;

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

    /** A credit card keeps its statement when a screen saves it and the system writes the state out. */
    @Test
    public void cardWithItsCreditStatementIsSavedAndRestored() throws Exception {
        Card card = parser.parseCard(new JSONObject("{\"cardReferenceNo\":\"CR0009\",\"creditCardStatementVo\":{\"creditLimit\":\"2500.00\"}}"));
        Bundle state = new Bundle();
        state.putSerializable("card", card);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(Card.class.getClassLoader());
        assertEquals("2500.00", ((Card) restored.getSerializable("card")).getCreditCardStatementVo().getCreditLimit());
        parcel.recycle();
    }

    @Test
    public void missingStatusAndFieldsComeBackAsNull() throws Exception {
        // no code and no description (a "null" text counts as none): no status at all
        assertNull(parser.parseResponseStatus(new JSONObject("{\"responseCode\":\"null\",\"responsePayload\":[]}")));
        // absent profile fields read as null, not as empty text
        assertNull(parser.parseMemberProfile(new JSONObject("{}")).getFirstName());
    }
}
