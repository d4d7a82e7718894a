/*
 * Holds one contact's details as plain fields with getters and setters; no setter checks or
 * derives anything, so name, firstName and lastName are independent and each may be null. Phone
 * numbers and email addresses are both kept as PhoneBO lists, which start empty. The four inner
 * classes are non-static, so creating one needs a Contact instance, e.g. contact.new IM(name,
 * type), and their private final fields have no getters.
 */
package com.i2c.mobile.base.bo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A person from the phone's contacts or a social network.
 */
public class Contact {

    /**
     * Only two social sources are named; a contact from elsewhere can leave contactType at its
     * default of null.
     */
    public enum ContactType {
        FACEBOOK, TWITTER
    }

    private String id;
    private String name;
    private String firstName;
    private String lastName;
    private String email;
    private String gender;
    /**
     * A plain string; no date format is checked.
     */
    private String dateOfBirth;
    /**
     * Stored as given; nothing here loads it into displayImage.
     */
    private String profilePictureURL;
    private Bitmap displayImage;
    private ContactType contactType;
    /**
     * Any object a caller wants to attach; it has a setter but no getter.
     */
    private Object tag;
    private IM im;
    private Organization organization;
    /**
     * Both lists start empty, so their getters return a non-null list unless a setter was passed
     * null.
     */
    private List<PhoneBO> phoneNumbers = new ArrayList<>();
    /**
     * Email addresses share PhoneBO with phone numbers and are kept apart from the single email
     * string field.
     */
    private List<PhoneBO> emails = new ArrayList<>();

    public class Address {
        private final String poBox;
        private final String street;
        private final String city;
        private final String region;
        private final String postalCode;
        private final String country;
        private final String type;

        public Address(String poBox, String street, String city, String region, String postalCode, String country, String type) {
            this.poBox = poBox;
            this.street = street;
            this.city = city;
            this.region = region;
            this.postalCode = postalCode;
            this.country = country;
            this.type = type;
        }
    }

    public class Email {
        private final String address;
        private final String type;

        public Email(String address, String type) {
            this.address = address;
            this.type = type;
        }
    }

    public class IM {
        private final String name;
        private final String type;

        public IM(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    public class Organization {
        private final String organization;
        private final String title;

        public Organization(String organization, String title) {
            this.organization = organization;
            this.title = title;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setProfilePictureURL(String profilePictureURL) {
        this.profilePictureURL = profilePictureURL;
    }

    public Bitmap getDisplayImage() {
        return displayImage;
    }

    public void setDisplayImage(Bitmap displayImage) {
        this.displayImage = displayImage;
    }

    public ContactType getContactType() {
        return contactType;
    }

    public void setContactType(ContactType contactType) {
        this.contactType = contactType;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setIm(IM im) {
        this.im = im;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    /**
     * Returns the stored list itself, so adding to it changes this contact.
     */
    public List<PhoneBO> getPhoneNumbers() {
        return phoneNumbers;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes show up here.
     */
    public void setPhoneNumbers(List<PhoneBO> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public List<PhoneBO> getEmails() {
        return emails;
    }

    /**
     * Same by-reference rule as setPhoneNumbers.
     */
    public void setEmails(List<PhoneBO> emails) {
        this.emails = emails;
    }
}
