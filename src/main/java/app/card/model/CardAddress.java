/*
 * Holds address lines, a zip and account serial number, nickname and achType fields on an
 * McpRequest. Each setter writes only the field of the same name, and each getter returns it
 * unchanged, or null until set.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardAddress extends McpRequest {

    private String line1;
    private String line2;
    private String zip;

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getLine2() {
        return line2;
    }

    public String getLine1() {
        return line1;
    }

    public String getZip() {
        return zip;
    }

    /**
     * The account fields sit alongside the address fields but share no storage with them, so
     * setting one never clears another.
     */
    private String accountSerialNo;

    public void setAccountSerialNo(String accountSerialNo) {
        this.accountSerialNo = accountSerialNo;
    }

    private String accountNickName;

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    private String achType;

    public void setAchType(String achType) {
        this.achType = achType;
    }

    public String getAccountSerialNo() {
        return accountSerialNo;
    }

    public String getAccountNickName() {
        return accountNickName;
    }

    public String getAchType() {
        return achType;
    }
}
