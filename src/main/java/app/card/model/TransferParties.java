package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Payer and payee names, stored independently. Nothing here stops them being equal or null.
 */
public class TransferParties extends McpRequest {

	private String payeeName;
        private String payerName;

	public void setPayerName(String payerName) {
        this.payerName = payerName;
    }
	
	public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }
	
	public String getPayerName() {
        return payerName;
    }
	
	public String getPayeeName() {
	    return payeeName;
    }
}
