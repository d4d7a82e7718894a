/*
 * Holds the data for adding a buddy or payee on top of McpRequest: bank details, payee identity,
 * memo, currency, amount text and personal verification values such as date of birth, home phone
 * and zip code. All values are Strings stored unchecked. Several fields can be written through two
 * setters with different names, and the later call wins. For example, setHomePhone("5551234")
 * followed by setHomePhoneLastFour("1234") leaves getHomePhone returning "1234".
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class AddBuddyRequest extends McpRequest {

    private String bankName;
    private String bankCode;
    private String routingNumber;
    private String payeeName;
    private String payeeId;

    private String memo;
    private String currency;

    /**
     * The amount is kept as text and never parsed here.
     */
    private String amountText;

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getMemo() {
        return memo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    /**
     * Stores into cardNumber and is the only way to set it, so getCardNumber returns this value.
     */
    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardNumber = cardReferenceNo;
    }

    /**
     * Shares buddyNick with setBuddyNick; whichever runs last decides what getBuddyNick returns.
     */
    public void setNickName(String nickName) {
        this.buddyNick = nickName;
    }

    /**
     * Shares comments with setComments; the last call wins.
     */
    public void setComment(String comment) {
        this.comments = comment;
    }

    /**
     * The only writer of ssn, so getSsn returns exactly this value, with no length check.
     */
    public void setSsnLastFour(String ssnLastFour) {
        this.ssn = ssnLastFour;
    }

    /**
     * The date of birth is kept as text in whatever format the caller supplies.
     */
    private String dateOfBirth;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    private String homePhone;

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    private String zipCode;

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * setPhone and setPhoneNo both write last4HomeOrMobileNo, and the value is stored whole,
     * whatever its length.
     */
    public void setPhone(String phone) {
        this.last4HomeOrMobileNo = phone;
    }

    private String buddyNick;

    public String getBuddyNick() {
        return buddyNick;
    }

    public void setBuddyNick(String buddyNick) {
        this.buddyNick = buddyNick;
    }

    private String cardNumber;

    public String getCardNumber() {
        return cardNumber;
    }

    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    private String ssn;

    public String getSsn() {
        return ssn;
    }

    private String last4HomeOrMobileNo;

    public String getLast4HomeOrMobileNo() {
        return last4HomeOrMobileNo;
    }

    /**
     * Writes the same homePhone field as setHomePhone, so the two overwrite each other.
     */
    public void setHomePhoneLastFour(String homePhoneLastFour) {
        this.homePhone = homePhoneLastFour;
    }

    public void setPhoneNo(String phoneNo) {
        this.last4HomeOrMobileNo = phoneNo;
    }
}
