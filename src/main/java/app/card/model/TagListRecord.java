/*
 * Carries one card reference and a list of purse card references as an McpRequest that is also
 * Serializable.
 */
package app.card.model;

import com.mobile.app.model.request.PursePreferenceRequest;

import com.i2c.mcp.models.McpRequest;
import java.util.List;

public class TagListRecord extends McpRequest implements PursePreferenceRequest, java.io.Serializable {

    private String cardReferenceNo;
    private List<String> purseCardReferenceNos;

    /**
     * Keeps the caller's list by reference; serializing writes its current contents and needs a
     * serializable List implementation.
     */
    public void setPurseCardReferenceNos(List<String> purseCardReferenceNos) {
        this.purseCardReferenceNos = purseCardReferenceNos;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public List<String> getPurseCardReferenceNos() {
        return purseCardReferenceNos;
    }
}
