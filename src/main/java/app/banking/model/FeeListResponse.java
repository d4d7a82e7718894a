/*
 * Response whose payload is a list of FeeDescriptionItem entries, each holding a description, fee
 * and subtitle as plain strings.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class FeeListResponse extends McpResponse {
    private List<FeeDescriptionItem> responsePayload;

    public List<FeeDescriptionItem> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<FeeDescriptionItem> responsePayload) {
        this.responsePayload = responsePayload;
    }

    /**
     * Declared as a non-static inner class, so in Java code each instance needs an enclosing
     * FeeListResponse, as in response.new FeeDescriptionItem().
     */
    public class FeeDescriptionItem {
        private String description ;
        /**
         * Fee kept as text, so any amount formatting stays as received.
         */
        private String fee ;
        private String subtitle ;

        public String getDescription() {
            return description;
        }

        public String getFee() {
            return fee;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }
}
