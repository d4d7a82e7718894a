/*
 * Carries a card reference, coupon id, program id and status on top of McpRequest's fields; each
 * setter stores its value unchanged.
 */
package app.mobile.core.model.request;

import com.i2c.mcp.models.McpRequest;

public class CouponRequest extends McpRequest {

	private String cardReferenceNo;

	private String couponId;

	private String programId;

	/**
	 * Free text; nothing here limits which values it may take.
	 */
	private String status;

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
