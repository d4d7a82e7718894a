/*
 * Holds image data and metadata alongside employer and pay check contact details, as a
 * Serializable object rather than an McpRequest. The image fields, such as label, front, back,
 * data and checksum, pair setters and getters of the same name. The employer fields are written
 * through setters with other names: setReferenceNo fills cardRefNo, setEmployeeName fills
 * employerName, setPaymentMethod fills payCheckBasis, setPercentage fills payCheckPercentage,
 * setAmount fills payCheckAmount and setFax fills faxNo. Every field is null until set, and the
 * byte arrays are kept by reference.
 */
package app.card.model;

import java.io.Serializable;

public class CardImage implements Serializable {

    /**
     * A fixed version id for Java serialization. Changing it makes previously serialized instances
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String label;
    private String source;

    private String front;
    private String back;


    private String fileName;
    private String mimeType;

    /**
     * Editing this array after setData, or editing the array returned by getData, changes what
     * this object holds. The checksum field is never recomputed from it.
     */
    private byte[] data;
    private String checksum;
    private String thumbnail;

    public String getChecksum() {
        return checksum;
    }

    public byte[] getData() {
        return data;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public void setBack(String back) {
        this.back = back;
    }


    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getFront() {
        return front;
    }

    public String getBack() {
        return back;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Stores the array itself, not a copy. Passing null is allowed, and getData then returns null.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * The same reference rule as data applies: setSignature keeps the caller's array, and
     * getSignature returns that same array.
     */
    private byte[] signature;

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    /**
     * Writes cardRefNo, which is declared further down, as Java permits. Read it back with
     * getCardRefNo.
     */
    public void setReferenceNo(String referenceNo) {
        this.cardRefNo = referenceNo;
    }

    public void setEmployeeName(String employeeName) {
        this.employerName = employeeName;
    }

    private String contactPersonName;

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.payCheckBasis = paymentMethod;
    }

    public void setPercentage(String percentage) {
        this.payCheckPercentage = percentage;
    }

    /**
     * Takes the amount as a String and stores it in payCheckAmount without parsing. Percentage and
     * amount are separate fields, so setting one does not clear the other.
     */
    public void setAmount(String amount) {
        this.payCheckAmount = amount;
    }

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.faxNo = fax;
    }

    private String cardRefNo;

    public String getCardRefNo() {
        return cardRefNo;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    private String employerName;

    public String getEmployerName() {
        return employerName;
    }

    private String payCheckBasis;

    public String getPayCheckBasis() {
        return payCheckBasis;
    }

    private String payCheckPercentage;

    public String getPayCheckPercentage() {
        return payCheckPercentage;
    }

    private String payCheckAmount;

    public String getPayCheckAmount() {
        return payCheckAmount;
    }

    public String getEmail() {
        return email;
    }

    private String faxNo;

    public String getFaxNo() {
        return faxNo;
    }

    public byte[] getSignature() {
        return signature;
    }
}
