/*
 * Serializable holder for a transfer result: a status object, a transfer id, a toCardBalance
 * string, raw response content, a gateway response type and a list of CreditCardDetails. Unlike
 * the other responses here, it extends no base response class and implements Serializable
 * directly.
 */
package app.banking.model;

import java.io.Serializable;
import java.util.List;

public class CardTransferResponse implements Serializable {
    /**
     * Fixed at 1L; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private List<CreditCardDetails> creditCardsList;
    private String gatewayRespnseType;
    private String responseContent;
    private ResponseStatus status;
    /**
     * Kept as a string, so no rounding or parsing happens here.
     */
    private String toCardBalance;
    private String transferId;

    public CardTransferResponse() {
    }

    public List<CreditCardDetails> getCreditCardsList() {
        return creditCardsList;
    }

    public String getGatewayRespnseType() {
        return gatewayRespnseType;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public String getToCardBalance() {
        return toCardBalance;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setCreditCardsList(List<CreditCardDetails> creditCardsList) {
        this.creditCardsList = creditCardsList;
    }

    public void setGatewayRespnseType(String gatewayRespnseType) {
        this.gatewayRespnseType = gatewayRespnseType;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public void setToCardBalance(String toCardBalance) {
        this.toCardBalance = toCardBalance;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

}
