/*
 * Gathers a contact-us submission: the sender's first and last name, email, inquiry type, comments
 * and user id, each as a String. It is Serializable with serialVersionUID fixed at 1, so
 * serialized copies stay readable while the field list is unchanged. Unlike most request classes
 * beside it, it does not extend McpRequest.
 */
package app.card.model;

import java.io.Serializable;

/**
 * Serializable contact-us request. None of the values is checked or derived here, and each stays
 * null until its setter runs.
 */
public class ContactUsRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    private String email;
    /**
     * The inquiry type is free text; no list of allowed values is enforced here.
     */
    private String inquiryType;
    private String comments;
    private String userId;

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setInquiryType(String inquiryType) {
        this.inquiryType = inquiryType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getInquiryType() {
        return inquiryType;
    }

    public String getComments() {
        return comments;
    }

    public String getUserId() {
        return userId;
    }
}
