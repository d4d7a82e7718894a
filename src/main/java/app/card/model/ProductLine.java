package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * One product line in an order. quantity and productPrice are text and never parsed. Nothing here
 * multiplies them or rejects zero, negative or non-numeric values.
 */
public class ProductLine extends McpRequest {

	private String orderCode;
        private String quantity;
        private String productPrice;
        private String productName;
        private String productSku;

	public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
	
	public void setProductName(String productName) {
        this.productName = productName;
    }
	
	public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }
	
	public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
	
	public void setProductSku(String productSku) {
        this.productSku = productSku;
    }
	
	public String getOrderCode() {
        return orderCode;
    }
	
	public String getProductName() {
        return productName;
    }
	
	public String getProductPrice() {
        return productPrice;
    }
	
	public String getQuantity() {
            return quantity;
    }
	
	public String getProductSku() {
            return productSku;
    }
}
