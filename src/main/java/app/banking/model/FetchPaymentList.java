/*
 * Response model whose payload is a list of PaymentDao, exposed through accessors named for
 * fetched payments.
 */
package app.banking.model;

import app.model.PaymentDao;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class FetchPaymentList extends McpResponse {

    /**
     * Package-private with no modifier, so classes in app.banking.model can reach it without the
     * accessors.
     */
    List<PaymentDao> responsePayload;

    public List<PaymentDao> getFetchPaymentDaos() {
        return responsePayload;
    }

    public void setFetchPaymentDaos(List<PaymentDao> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
