package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Card reissue request for one card reference. reissueOption is stored as text, so a code such as
 * "0042" keeps its leading zeros.
 */
public class BankInfo extends McpRequest {

    private String cardReferenceNo;
    private String serviceId;
    private String reissueOption;

    public void setReissueOption(String reissueOption) {
        this.reissueOption = reissueOption;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getReissueOption() {
        return reissueOption;
    }

    public String getServiceId() {
        return serviceId;
    }
}
