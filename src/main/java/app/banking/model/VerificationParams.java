/*
 * Holds two verification flags and a status string in an McpResponse, and decides from each flag
 * whether verification text is shown.
 */
package app.banking.model;

import app.util.CardUtils;
import com.i2c.mcp.models.McpResponse;

public class VerificationParams extends McpResponse {

	private String b2cParam;
	private String c2bParam;
	private String status;

	public String getB2cParam() {
		return b2cParam;
	}

	public String getC2bParam() {
		return c2bParam;
	}

	public String getStatus() {
		return status;
	}

	public void setB2cParam(String b2cParam) {
		this.b2cParam = b2cParam;
	}

	public void setC2bParam(String c2bParam) {
		this.c2bParam = c2bParam;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns true when CardUtils.isNullOrEmptyValue accepts b2cParam or it equals Y in any case;
	 * any other value, such as N, returns false.
	 */
	public boolean showVerificationTextForB2C() {
		if (CardUtils.isNullOrEmptyValue(b2cParam) || "Y".equalsIgnoreCase(b2cParam)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Applies the same rule to c2bParam, independently of b2cParam.
	 */
	public boolean showVerificationTextForC2B() {
		if (CardUtils.isNullOrEmptyValue(c2bParam) || "Y".equalsIgnoreCase(c2bParam)) {
			return true;
		} else {
			return false;
		}
	}
}
