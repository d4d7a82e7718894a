/*
 * Holds a fee quote on top of the McpResponse base: amount, fee and transfer amount as doubles, an
 * exchange rate as a string, and a ResponseStatus.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class FeeAmountResponse extends McpResponse {

	/**
	 * The upper-case fields are reached only through differently named accessors such as getAmount
	 * and getTransAmonut; the doubles read 0.0 until set.
	 */
	private double AMOUNT;
	private String EXCH_RATE;
	private double FEE;
    private double TRNF_AMOUNT;
	private ResponseStatus status;

	public double getAmount() {
		return AMOUNT;
	}

	public String getExchRate() {
		return EXCH_RATE;
	}

	public double getFee() {
		return FEE;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public double getTransAmonut() {
		return TRNF_AMOUNT;
	}

	public void setAmount(double amount) {
		AMOUNT = amount;
	}

	public void setExchRate(String exchRate) {
		EXCH_RATE = exchRate;
	}

	public void setFee(double fee) {
		FEE = fee;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public void setTransAmonut(double transAmount) {
        TRNF_AMOUNT = transAmount;
    }

}
