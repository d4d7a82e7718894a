/*
 * Response carrying a list of CardProgram objects, exposed both as the raw list and as an array of
 * their names.
 */
package app.banking.model;

import app.model.CardProgram;
import com.i2c.mcp.models.McpResponse;

import java.io.Serializable;
import java.util.List;

public class CardProgramListResponse extends McpResponse implements Serializable{
    private List<CardProgram> responsePayload ;

    /**
     * Builds the name array in list order; two programs give a length-2 array, and a null or empty
     * payload gives an empty array, never null.
     */
    public String[] getCardProgramNameList() {
        if(responsePayload != null && responsePayload.size() > 0) {
            String[] array = new String[responsePayload.size()];
            for(int i = 0; i< responsePayload.size(); i++) {
                array[i] = responsePayload.get(i).getCardProgName();
            }
            return array;
        }
        return new String[0];
    }

    public List<CardProgram> getCardProgramsList() {
        return responsePayload;
    }

    public List<CardProgram> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<CardProgram> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
