/*
 * Holds five string flags for address lines, defaulting to "true" for the first two and "false"
 * for the other three. Each setter keeps the current value whenever CardUtils.isNullOrEmptyValue
 * returns true for its argument, so a missing input never clears a default. Getters return the
 * stored string as is, and callers interpret it.
 */
package app.banking.model;

import app.util.CardUtils;
import com.i2c.mcp.models.McpResponse;

public class AddressDisplayConfig extends McpResponse{

    /**
     * These defaults stay until a setter receives a value for which CardUtils.isNullOrEmptyValue
     * returns false.
     */
    private String showAddress1Field = "true";
    private String showAddress2Field = "true";
    private String showAddress3Field = "false";
    private String showAddress4Field = "false";
    private String showAddress5Field = "false";

    public String getShowAddress1Field() {
        return showAddress1Field;
    }

    public String getShowAddress2Field() {
        return showAddress2Field;
    }

    public String getShowAddress3Field() {
        return showAddress3Field;
    }

    public String getShowAddress4Field() {
        return showAddress4Field;
    }

    public String getShowAddress5Field() {
        return showAddress5Field;
    }


    /**
     * For example, passing null leaves "true" in place, while passing "false" replaces it.
     */
    public void setShowAddress1Field(String showAddress1Field) {
        if(!CardUtils.isNullOrEmptyValue(showAddress1Field))
            this.showAddress1Field = showAddress1Field;
    }

    public void setShowAddress2Field(String showAddress2Field) {
        if(!CardUtils.isNullOrEmptyValue(showAddress2Field))
            this.showAddress2Field = showAddress2Field;
    }

    public void setShowAddress3Field(String showAddress3Field) {
        if(!CardUtils.isNullOrEmptyValue(showAddress3Field))
            this.showAddress3Field = showAddress3Field;
    }

    public void setShowAddress4Field(String showAddress4Field) {
        if(!CardUtils.isNullOrEmptyValue(showAddress4Field))
            this.showAddress4Field = showAddress4Field;
    }

    public void setShowAddress5Field(String showAddress5Field) {
        if(!CardUtils.isNullOrEmptyValue(showAddress5Field))
            this.showAddress5Field = showAddress5Field;

    }
}
