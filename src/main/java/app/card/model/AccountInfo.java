package app.card.model;

/**
 * Account fields with no base class. All three are stored as text; accountNumber is never parsed,
 * so leading zeros survive.
 */
public class AccountInfo {
    private String accountNumber;
    private String accountType;
    private String accountName;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
