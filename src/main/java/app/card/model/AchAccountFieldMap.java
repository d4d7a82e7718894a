/*
 * Holds an input name and an output name set by the caller, plus two fixed key strings for the ACH
 * account's serial number and account number.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class AchAccountFieldMap extends McpRequest {

    private String inputName;
    private String outputName;

    /**
     * Both key fields are set here and have no setters, so every instance returns these same two
     * strings.
     */
    private String accountSerialNoKey = "achAccount.accountSerialNo";
    private String accountNoKey = "achAccount.accountNo";

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    public String getInputName() {
        return inputName;
    }

    public String getOutputName() {
        return outputName;
    }

    public String getAccountNoKey() {
        return accountNoKey;
    }
    public String getAccountSerialNoKey() {
        return accountSerialNoKey;
    }

}
