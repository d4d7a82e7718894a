package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Application fields for one card reference. income and dependents are held as text and never
 * parsed here, so "03" or "1,200" stays exactly as set and no numeric range applies.
 */
public class ApplicationForm extends McpRequest {
    private String cardReferenceNo;
    private String middleName;
    private String nickname;
    private String employer;
    private String occupation;
    private String income;
    private String dependents;
    private String maritalStatus;
    private String residencyStatus;

    public String getMiddleName() {
        return middleName;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /**
     * Any text is accepted, including empty or null. Callers that need a number must parse it
     * themselves.
     */
    public void setIncome(String income) {
        this.income = income;
    }

    public void setDependents(String dependents) {
        this.dependents = dependents;
    }

    public void setResidencyStatus(String residencyStatus) {
        this.residencyStatus = residencyStatus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getEmployer() {
        return employer;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getIncome() {
        return income;
    }

    public String getDependents() {
        return dependents;
    }

    public String getResidencyStatus() {
        return residencyStatus;
    }

    public String getNickname() {
        return nickname;
    }
}
