/*
 * Holds string settings for a registration flow: which address lines and screens to show or skip,
 * whether gender, middle name and relationship are entered, and shipping options. Every field
 * starts null and no method turns a value into a boolean, so callers compare the strings
 * themselves. Getters and setters pass values through unchanged.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class RegistrationScreenConfig extends McpResponse {
    private String allowEditSBSPAddress;
    private String inputGender;
    private String inputMiddleName;
    private String selectRelationship;
    private String shipToPrimaryOnly;
    /**
     * Unlike the address flags in AddressDisplayConfig, these five have no defaults and their
     * setters accept null or empty values, so an unset line reads as null.
     */
    private String showAddressLine1;
    private String showAddressLine2;
    private String showAddressLine3;
    private String showAddressLine4;
    private String showAddressLine5;
    /**
     * Accessed through getShwShipingAddresScrn and setShwShipingAddresScrn, not through methods
     * named after the field.
     */
    private String showShippingAddressScreen;
    /**
     * Its accessor names match the field name, unlike those of showShippingAddressScreen.
     */
    private String shwOrdrSuppShipMthd;
    /**
     * Both skip flags start null, so a caller testing for a particular string sees an unset flag
     * as not matching.
     */
    private String skipCardProgramScreen;
    private String skipLinkTypeScreen;

    public String getAllowEditSBSPAddress() {
        return allowEditSBSPAddress;
    }

    public String getInputGender() {
        return inputGender;
    }

    public String getInputMiddleName() {
        return inputMiddleName;
    }

    public String getSelectRelationship() {
        return selectRelationship;
    }

    public String getShipToPrimaryOnly() {
        return shipToPrimaryOnly;
    }

    public String getShowAddressLine1() {
        return showAddressLine1;
    }

    public String getShowAddressLine2() {
        return showAddressLine2;
    }

    public String getShowAddressLine3() {
        return showAddressLine3;
    }

    public String getShowAddressLine4() {
        return showAddressLine4;
    }

    public String getShowAddressLine5() {
        return showAddressLine5;
    }

    public String getShwOrdrSuppShipMthd() {
        return shwOrdrSuppShipMthd;
    }

    /**
     * Returns showShippingAddressScreen; under JavaBeans naming this property is
     * shwShipingAddresScrn, not showShippingAddressScreen.
     */
    public String getShwShipingAddresScrn() {
        return showShippingAddressScreen;
    }

    public String getSkipCardProgramScreen() {
        return skipCardProgramScreen;
    }

    public String getSkipLinkTypeScreen() {
        return skipLinkTypeScreen;
    }

    public void setAllowEditSBSPAddress(String allowEditSBSPAddress) {
        this.allowEditSBSPAddress = allowEditSBSPAddress;
    }

    public void setInputGender(String inputGender) {
        this.inputGender = inputGender;
    }

    public void setInputMiddleName(String inputMiddleName) {
        this.inputMiddleName = inputMiddleName;
    }

    public void setSelectRelationship(String selectRelationship) {
        this.selectRelationship = selectRelationship;
    }

    public void setShipToPrimaryOnly(String shipToPrimaryOnly) {
        this.shipToPrimaryOnly = shipToPrimaryOnly;
    }

    public void setShowAddressLine1(String showAddressLine1) {
        this.showAddressLine1 = showAddressLine1;
    }

    public void setShowAddressLine2(String showAddressLine2) {
        this.showAddressLine2 = showAddressLine2;
    }

    public void setShowAddressLine3(String showAddressLine3) {
        this.showAddressLine3 = showAddressLine3;
    }

    public void setShowAddressLine4(String showAddressLine4) {
        this.showAddressLine4 = showAddressLine4;
    }

    public void setShowAddressLine5(String showAddressLine5) {
        this.showAddressLine5 = showAddressLine5;
    }

    public void setShwOrdrSuppShipMthd(String shwOrdrSuppShipMthd) {
        this.shwOrdrSuppShipMthd = shwOrdrSuppShipMthd;
    }

    /**
     * Only writer of showShippingAddressScreen; stores the argument even if it is null.
     */
    public void setShwShipingAddresScrn(String showShippingAddressScreen) {
        this.showShippingAddressScreen = showShippingAddressScreen;
    }

    public void setSkipCardProgramScreen(String skipCardProgramScreen) {
        this.skipCardProgramScreen = skipCardProgramScreen;
    }

    public void setSkipLinkTypeScreen(String skipLinkTypeScreen) {
        this.skipLinkTypeScreen = skipLinkTypeScreen;
    }
}
