/*
 * Response carrying a shipping fee as a double and its currency code as a separate string; when
 * unset, the fee reads 0.0 and the code null.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class ShippingFeeResponse extends McpResponse {

    private double shippingFee;
    private String shippingFeeCurrencyCode;

    public double getShippingFee() {
        return shippingFee;
    }

    public String getShippingFeeCurrencyCode() {
        return shippingFeeCurrencyCode;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShippingFeeCurrencyCode(String shippingFeeCurrencyCode) {
        this.shippingFeeCurrencyCode = shippingFeeCurrencyCode;
    }
}
