/*
 * An McpResponse carrying one list of ProcessingGroup entries; the list stays null until set, and
 * the getter returns the stored list itself, not a copy.
 */
package app.model;

import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class Transaction extends McpResponse {

    List<ProcessingGroup> shippingVerificationFieldsList;

    public List<ProcessingGroup> getShippingVerificationFieldsList() {
        return this.shippingVerificationFieldsList;
    }

    public void setShippingVerificationFieldsList(final List<ProcessingGroup> shippingVerificationFieldsList) {
        this.shippingVerificationFieldsList = shippingVerificationFieldsList;
    }

}
