/*
 * Holds an exchange quote: amounts, a rate and its inverse, a quote id, an inverse flag and a
 * status. Only the two rate getters change data, passing the stored string through
 * removeTrailingZeros; every other getter returns its field as stored.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class QuoteResponse extends McpResponse {

	private String AMOUNT;
	private String EXCH_RATE;
	private String INV_EXCH_RATE;
	private String INV_TRNF_AMOUNT;
	private boolean inverse;
	private String quoteId;
	private ResponseStatus status;
	private String TRNF_AMOUNT;

	/**
	 * Parses the string as a double and prints a whole value as an integer, so "3.000" becomes "3"
	 * and "1.2500" becomes "1.25". Null or non-numeric input throws inside the try and comes back
	 * unchanged.
	 */
	private String removeTrailingZeros(String num) {
		try {
			double d = Double.valueOf(num);
			long l = (long) d;

			if (d == (double) l) {
				num = String.format("%d", l);
			} else {
				// Uses the Double.toString form, so very small values come out in exponent form;
				// for example, 0.00001 gives "1.0E-5".
				num = String.format("%s", d);
			}
			return num;
		} catch (Exception e) {
			return num;
		}
	}

	public String getAMOUNT() {
		return AMOUNT;
	}

	public String getEXCH_RATE() {
		return removeTrailingZeros(EXCH_RATE);
	}

	public String getINV_EXCH_RATE() {
		return removeTrailingZeros(INV_EXCH_RATE);
	}

	public String getINV_TRNF_AMOUNT() {
		return INV_TRNF_AMOUNT;
	}

	public String getQuoteId() {
		return quoteId;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public String getTRNF_AMOUNT() {
		return TRNF_AMOUNT;
	}

	public boolean isInverse() {
		return inverse;
	}

	public void setAMOUNT(String amount) {
		AMOUNT = amount;
	}

	public void setEXCH_RATE(String exchRate) {
		EXCH_RATE = exchRate;
	}

	public void setINV_EXCH_RATE(String invExchRate) {
		INV_EXCH_RATE = invExchRate;
	}

	public void setINV_TRNF_AMOUNT(String invTrnfAmount) {
		INV_TRNF_AMOUNT = invTrnfAmount;
	}

	public void setInverse(boolean inverse) {
		this.inverse = inverse;
	}

	public void setQuoteId(String quoteId) {
		this.quoteId = quoteId;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public void setTRNF_AMOUNT(String trnfAmount) {
		TRNF_AMOUNT = trnfAmount;
	}

}
