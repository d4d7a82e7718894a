/*
 * Serializable value holder for one card program: id, name, country code, three apply settings
 * kept as strings, a list of design details and a flag for an identification step. Each accessor
 * reads or writes its field directly, with no checks.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * CardProgram Class implement Serializable
 */
public class CardProgram implements Serializable {
    private String applyDL;
    private String applyFID;
    private String applySSN;
    private String cardProgId;
    private String cardProgCountryCode;
    private String cardProgName;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through the getter.
     */
    private List<CardDesignDetail> cardProgDesigns;
    private boolean showIdentificationStep;

    public String getApplyDL() {
        return this.applyDL;
    }

    public String getApplyFID() {
        return this.applyFID;
    }

    public String getApplySSN() {
        return this.applySSN;
    }

    public List<CardDesignDetail> getCardProgDesigns() {
        return this.cardProgDesigns;
    }

    public String getCardProgId() {
        return this.cardProgId;
    }

    public String getCardProgName() {
        return this.cardProgName;
    }
    
    /**
     * The accessors are named countryCode while the field is cardProgCountryCode, so bean-style
     * tools see the property as countryCode.
     */
    public String getCountryCode()
    {
        return cardProgCountryCode;
    }

    /**
     * This boolean read uses a get prefix and a plural name, pairing with
     * setShowIdentificationSteps, so the property name differs from the field.
     */
    public boolean getShowIdentificationSteps() {
        return this.showIdentificationStep;
    }

    public void setApplyDL(String applyDL) {
        this.applyDL = applyDL;
    }

    public void setApplyFID(String applyFID) {
        this.applyFID = applyFID;
    }

    public void setApplySSN(String applySSN) {
        this.applySSN = applySSN;
    }

    public void setCardProgDesigns(List<CardDesignDetail> cardProgDesigns) {
        this.cardProgDesigns = cardProgDesigns;
    }

    public void setCardProgId(String cardProgId) {
        this.cardProgId = cardProgId;
    }

    public void setCardProgName(String cardProgName) {
        this.cardProgName = cardProgName;
    }
    
    public void setCountryCode(String cardProgCountryCode)
    {
        this.cardProgCountryCode = cardProgCountryCode;
    }

    public void setShowIdentificationSteps(boolean showIdentificationStep) {
        this.showIdentificationStep = showIdentificationStep;
    }
}
