/*
 * Serializable response model that stores an offline PIN status as text, next to its own
 * ResponseStatus. getOfflinePinStatusAsBoolean turns the text into a flag; the other methods just
 * store and return.
 */
package app.banking.model;

import app.util.CardUtils;
import com.i2c.mcp.models.McpResponse;
import java.io.Serializable;

public class OfflinePinResponse extends McpResponse implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it stops earlier serialized instances from
     * deserializing into this class.
     */
    private static final long serialVersionUID = 1862092396419340526L;
    private String offlinePinStatus;
    /**
     * Separate from anything the McpResponse base holds; null until setResponse runs.
     */
    private ResponseStatus response;

    /**
     * @return the offlinePinStatus
     */
    public String getOfflinePinStatus() {
        return offlinePinStatus;
    }

    /**
     * True only when CardUtils.isNullOrEmptyValue does not flag the value and it equals "y"
     * ignoring case: "Y" gives true, while "N", "yes" or null give false.
     */
    public boolean getOfflinePinStatusAsBoolean() {
        return !CardUtils.isNullOrEmptyValue(offlinePinStatus) && "y".equalsIgnoreCase(offlinePinStatus) ? true : false;
    }

    public ResponseStatus getResponse() {
        return response;
    }

    /**
     * @param offlinePinStatus the offlinePinStatus to set
     */
    public void setOfflinePinStatus(String offlinePinStatus) {
        this.offlinePinStatus = offlinePinStatus;
    }

    public void setResponse(ResponseStatus response) {
        this.response = response;
    }
}
