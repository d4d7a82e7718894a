/*
 * Holds the fields of a voucher request on a card: card reference, voucher number and PIN, and a
 * promotional code, all strings with getters only.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class VoucherRequest extends McpRequest {

	private String cardReferenceNo;

	private String promotionalCode;

	private String voucherNo;

	private String voucherPin;

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public String getPromotionalCode() {
		return promotionalCode;
	}

	public String getVoucherNo() {
		return voucherNo;
	}

	public String getVoucherPin() {
		return voucherPin;
	}
}
