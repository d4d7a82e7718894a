/*
 * Holds a large form of card and cardholder fields on an McpRequest, each kept as the exact string
 * supplied, plus two boolean flags. The first block covers the section and part values,
 * cardReferenceNo and active. Each of these pairs a setter with a getter of the same name, so a
 * value goes in and comes back unchanged. The later block, from cardPrgId through
 * cardProgCountryCode, declares getters only, and no method in this class assigns those fields.
 * They therefore read null, or false for shipToPrimary, unless something outside these methods
 * fills them. Setter order does not matter, because each setter writes only its own field.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardAccountDetails extends McpRequest {

    /**
     * Each section field is independent, and a null or empty argument is stored as given, with no
     * check.
     */
    private String sectionA;
    private String sectionB;
    private String sectionC;
    private String sectionD;

    private String sectionE;
    private String sectionF;
    private String sectionG;
    private String sectionH;
    private String sectionI;

    /**
     * The part letters run B to L and N to Z. Each has its own field, getter and setter, and no
     * two setters share a field.
     */
    private String partB;
    private String partC;
    private String partD;
    private String partE;
    private String partF;
    private String partG;
    private String partH;
    private String partI;
    private String partJ;
    private String partK;
    private String partL;

    private String partN;
    private String partO;
    private String partP;
    private String partQ;
    private String partR;
    private String partS;
    private String partT;
    private String partU;
    private String partV;
    private String partW;
    private String partX;
    private String partY;
    private String partZ;
    private String cardReferenceNo;

    /**
     * A primitive boolean, so isActive returns false before setActive runs, never null.
     */
    private boolean active;

    public String getPartB() {
        return partB;
    }

    public String getSectionH() {
        return sectionH;
    }

    public void setPartJ(String partJ) {
        this.partJ = partJ;
    }

    public String getPartD() {
        return partD;
    }

    public void setSectionC(String sectionC) {
        this.sectionC = sectionC;
    }

    public String getSectionA() {
        return sectionA;
    }

    public String getSectionB() {
        return sectionB;
    }

    public String getPartS() {
        return partS;
    }

    public String getPartE() {
        return partE;
    }

    public String getSectionF() {
        return sectionF;
    }

    public String getSectionD() {
        return sectionD;
    }

    public String getSectionE() {
        return sectionE;
    }

    public String getPartI() {
        return partI;
    }

    public String getPartK() {
        return partK;
    }

    public String getSectionI() {
        return sectionI;
    }

    public String getSectionG() {
        return sectionG;
    }

    public String getPartG() {
        return partG;
    }

    public String getPartU() {
        return partU;
    }

    public String getPartF() {
        return partF;
    }

    public String getPartL() {
        return partL;
    }

    public String getPartT() {
        return partT;
    }

    public String getPartJ() {
        return partJ;
    }

    public String getPartW() {
        return partW;
    }

    public String getSectionC() {
        return sectionC;
    }

    public String getPartO() {
        return partO;
    }

    public String getPartP() {
        return partP;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setPartQ(String partQ) {
        this.partQ = partQ;
    }

    public void setPartR(String partR) {
        this.partR = partR;
    }

    public void setPartX(String partX) {
        this.partX = partX;
    }

    public void setPartY(String partY) {
        this.partY = partY;
    }

    /**
     * The parameter name differs from the field, but the value still lands in partZ and is what
     * getPartZ returns.
     */
    public void setPartZ(String partHzz) {
        this.partZ = partHzz;
    }

    public void setPartC(String partC) {
        this.partC = partC;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }


    public void setPartB(String partB) {
        this.partB = partB;
    }

    public void setSectionH(String sectionH) {
        this.sectionH = sectionH;
    }

    public void setPartN(String partN) {
        this.partN = partN;
    }

    public void setPartD(String partD) {
        this.partD = partD;
    }

    public void setPartH(String partH) {
        this.partH = partH;
    }

    public void setSectionA(String sectionA) {
        this.sectionA = sectionA;
    }

    public void setSectionB(String sectionB) {
        this.sectionB = sectionB;
    }

    public void setPartS(String partS) {
        this.partS = partS;
    }

    public void setPartE(String partE) {
        this.partE = partE;
    }

    public void setSectionF(String sectionF) {
        this.sectionF = sectionF;
    }

    public void setSectionD(String sectionD) {
        this.sectionD = sectionD;
    }

    public void setSectionE(String sectionE) {
        this.sectionE = sectionE;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public void setPartI(String partI) {
        this.partI = partI;
    }

    public void setPartK(String partK) {
        this.partK = partK;
    }

    public void setSectionI(String sectionI) {
        this.sectionI = sectionI;
    }

    public void setSectionG(String sectionG) {
        this.sectionG = sectionG;
    }

    public void setPartG(String partG) {
        this.partG = partG;
    }

    public void setPartU(String partU) {
        this.partU = partU;
    }

    public void setPartF(String partF) {
        this.partF = partF;
    }

    public void setPartL(String partL) {
        this.partL = partL;
    }

    public void setPartT(String partT) {
        this.partT = partT;
    }

    public String getPartN() {
        return partN;
    }

    public void setPartW(String partW) {
        this.partW = partW;
    }

    public String getPartH() {
        return partH;
    }

    public void setPartO(String partO) {
        this.partO = partO;
    }

    public void setPartP(String partP) {
        this.partP = partP;
    }

    public void setPartV(String partV) {
        this.partV = partV;
    }

    public String getPartV() {
        return partV;
    }

    public String getPartQ() {
        return partQ;
    }

    public String getPartR() {
        return partR;
    }

    public String getPartX() {
        return partX;
    }

    public String getPartY() {
        return partY;
    }

    public String getPartZ() {
        return partZ;
    }

    public String getPartC() {
        return partC;
    }

    /**
     * From here to the end of the class each field has a getter but no setter, and the methods
     * shown never assign them.
     */
    private String cardPrgId;

    public String getCardPrgId() {
        return cardPrgId;
    }

    private String accessCode;

    public String getAccessCode() {
        return accessCode;
    }

    private String shipMethod;

    public String getShipMethod() {
        return shipMethod;
    }

    private String cardDesignId;

    public String getCardDesignId() {
        return cardDesignId;
    }

    private String firstName;

    public String getFirstName() {
        return firstName;
    }

    private String lastName;

    public String getLastName() {
        return lastName;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    private String homePhone;

    public String getHomePhone() {
        return homePhone;
    }

    private String gender;

    public String getGender() {
        return gender;
    }

    private String middleName;

    public String getMiddleName() {
        return middleName;
    }

    private String mobilePhone;

    public String getMobilePhone() {
        return mobilePhone;
    }

    private String dateOfBirth;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    private String relationship;

    public String getRelationship() {
        return relationship;
    }

    private String defaultRelationship;

    public String getDefaultRelationship() {
        return defaultRelationship;
    }

    /**
     * A primitive boolean, so isShipToPrimary reads false unless the field is assigned elsewhere.
     * It is not linked to active.
     */
    private boolean shipToPrimary;

    public boolean isShipToPrimary() {
        return shipToPrimary;
    }

    /**
     * The five address lines are separate fields with no combining logic, so getAddress1 through
     * getAddress5 each return only their own line.
     */
    private String address1;

    public String getAddress1() {
        return address1;
    }

    private String address2;

    public String getAddress2() {
        return address2;
    }

    private String address3;

    public String getAddress3() {
        return address3;
    }

    private String address4;

    public String getAddress4() {
        return address4;
    }

    private String address5;

    public String getAddress5() {
        return address5;
    }

    private String city;

    public String getCity() {
        return city;
    }

    private String state;

    public String getState() {
        return state;
    }

    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    private String zip;

    public String getZip() {
        return zip;
    }

    private String cardLinkType;

    public String getCardLinkType() {
        return cardLinkType;
    }

    private String drivingLicenseNo;

    public String getDrivingLicenseNo() {
        return drivingLicenseNo;
    }

    private String drivingLicenseState;

    public String getDrivingLicenseState() {
        return drivingLicenseState;
    }

    /**
     * The identity values, ssn and the foreign id fields, are plain strings that these getters
     * return exactly as stored, with no formatting.
     */
    private String ssn;

    public String getSsn() {
        return ssn;
    }

    private String foreignId;

    public String getForeignId() {
        return foreignId;
    }

    private String foreignIdType;

    public String getForeignIdType() {
        return foreignIdType;
    }

    private String foreignIdCountryCode;

    public String getForeignIdCountryCode() {
        return foreignIdCountryCode;
    }

    /**
     * This is a String rather than a boolean, so callers compare text; no conversion happens here.
     */
    private String identificationStepAvailable;

    public String getIdentificationStepAvailable() {
        return identificationStepAvailable;
    }

    private String identificationType;

    public String getIdentificationType() {
        return identificationType;
    }

    /**
     * cardProgCountryCode is separate from countryCode above, and neither is ever copied into the
     * other.
     */
    private String cardProgCountryCode;

    public String getCardProgCountryCode() {
        return cardProgCountryCode;
    }
}
