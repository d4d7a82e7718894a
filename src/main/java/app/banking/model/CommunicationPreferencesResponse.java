/*
 * Two accessor pairs, getPreferences with setPreferences and getCommunicationPreferencesList with
 * setCommunicationPreferencesList, read and write one list field, so a value set through one name
 * is seen through the other. The selected preference is a separate string with no check that it
 * matches any listed option.
 */
package app.banking.model;

import app.common.core.model.CommunicationOption;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

/**
 * Response holding communication preferences
 */

public class CommunicationPreferencesResponse extends McpResponse {
    /**
     * Package-private, so classes in app.banking.model can read or replace it without the setters.
     */
    List<CommunicationOption> communicationPreferencesList;
    String selectedCommunicationPreference;

    public List<CommunicationOption> getCommunicationPreferencesList() {
        return communicationPreferencesList;
    }

    public List<CommunicationOption> getPreferences() {
        return communicationPreferencesList;
    }

    public String getSelectedCommunicationPreference() {
        return selectedCommunicationPreference;
    }

    public void setCommunicationPreferencesList(List<CommunicationOption> communicationPreferencesList) {
        this.communicationPreferencesList = communicationPreferencesList;
    }

    public void setPreferences(List<CommunicationOption> communicationPreferencesList) {
        this.communicationPreferencesList = communicationPreferencesList;
    }

    public void setSelectedCommunicationPreference(String selectedCommunicationPreference) {
        this.selectedCommunicationPreference = selectedCommunicationPreference;
    }
}
