/*
 * Holds a card reference with two independent string maps, one for metadata and one for settings,
 * on an McpRequest.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;
import java.util.Map;

public class MapHolderRecord extends McpRequest {

    private String cardReferenceNo;
    private Map<String, String> metadataMap;
    private Map<String, String> settingsMap;

    /**
     * Both map setters keep the caller's map by reference, so later edits to it are visible
     * through the getters, and a null map stays null.
     */
    public void setSettingsMap(Map<String, String> settingsMap) {
        this.settingsMap = settingsMap;
    }

    public void setMetadataMap(Map<String, String> metadataMap) {
        this.metadataMap = metadataMap;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public Map<String, String> getSettingsMap() {
        return settingsMap;
    }

    public Map<String, String> getMetadataMap() {
        return metadataMap;
    }

}
