package app.card.model;

import com.i2c.mcp.models.McpRequest;
import java.util.Map;

/**
 * A label and a string map for one card reference. headerMap is kept by reference, so changes to
 * the caller's map show through getHeaderMap.
 */
public class LabeledMapRecord extends McpRequest {
   private Map<String, String> headerMap;
    private String cardReferenceNo;
    private String labelText;

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getLabelText() {
        return labelText;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }
}
