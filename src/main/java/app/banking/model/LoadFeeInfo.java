/*
 * Response that carries a single load fee amount as a string.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class LoadFeeInfo extends McpResponse {
    private String loadFee;

    public String getLoadFee() {
        return loadFee;
    }

    public void setLoadFee(String loadFee) {
        this.loadFee = loadFee;
    }
}
