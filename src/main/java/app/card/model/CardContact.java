package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Phone and email are stored verbatim; neither format is checked here.
 */
public class CardContact extends McpRequest {

    private String phone;
    private String email;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public void setCardProgramId(String cardProgramId) {
        this.phone = cardProgramId;
    }

    public void setShippingMethodCode(String shippingMethodCode) {
        this.email = shippingMethodCode;
    }
}
