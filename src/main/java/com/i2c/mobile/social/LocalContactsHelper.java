package com.i2c.mobile.social;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.i2c.mobile.base.bo.Contact;
import com.i2c.mobile.base.bo.PhoneBO;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This class would fetch the contacts from the device based on the given options
 */
public class LocalContactsHelper {

    /**
     * Decodes the contact's display photo into a Bitmap.
     */
    public static Bitmap getDisplayPhoto(Context context,
                                         long rawContactId) {
        return BitmapFactory.decodeStream(openDisplayPhoto(context, rawContactId));
    }

    /**
     * Decodes the contact's thumbnail photo into a Bitmap.
     */
    public static Bitmap getThumbnailPhoto(Context context,
                                           long rawContactId) {
        // With no thumbnail the stream is null, and BitmapFactory.decodeStream then returns null,
        // so callers get a null Bitmap.
        return BitmapFactory.decodeStream(openThumbnailPhoto(context, rawContactId));
    }

    /**
     * Opens an InputStream for the contact's display photo.
     *
     * @param context      the Context
     * @param rawContactId the _ID of the contact the photo is associated with.
     * @return an InputStream of the contact's display photo or null if it
     * could not be opened.
     */
    public static InputStream openDisplayPhoto(Context context,
                                               long rawContactId) {
        // The id is a Contacts._ID appended as a path segment; the full-size photo is opened as a
        // file, not read from a cursor.
        Uri contactUri = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, rawContactId);
        Uri photoUri = Uri.withAppendedPath(contactUri,
                ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        try {
            AssetFileDescriptor fd = context.getContentResolver()
                    .openAssetFileDescriptor(photoUri, "r");
            return fd.createInputStream();
        } catch (IOException e) {
            // A contact without a display photo surfaces as FileNotFoundException, an IOException,
            // so callers get null instead of an exception.
            return null;
        }
    }

    /**
     * Opens an InputStream for the contact's thumbnail photo.
     *
     * @param context      the Context
     * @param rawContactId the _ID of the contact the photo is associated with.
     * @return an InputStream of the contact's thumbnail photo or null if no such
     * photo is available.
     */
    public static InputStream openThumbnailPhoto(Context context,
                                                 long rawContactId) {
        Uri contactUri = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, rawContactId);
        Uri photoUri = Uri.withAppendedPath(contactUri,
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        // Thumbnails are stored as a BLOB in the photo sub-directory. Only the PHOTO column is
        // projected, which is why index 0 is read below.
        Cursor cursor = context.getContentResolver().query(
                photoUri,
                new String[]{ContactsContract.Contacts.Photo.PHOTO},
                null,
                null,
                null);
        // query() may return null when the provider is unavailable; that is treated as having no
        // photo.
        if (cursor == null) {
            return null;
        }
        // The stream wraps the array returned by getBlob, which does not depend on the cursor, so
        // closing the cursor in finally leaves the stream readable.
        try {
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);
                // A photo row may exist with a null PHOTO value; that also yields null.
                if (data != null) {
                    return new ByteArrayInputStream(data);
                }
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Load the local contacts with name and phone numbers
     *
     * @param context the Context
     * @return the contacts read from the device
     */
    public static List<Contact> readContacts(Context context) {
        // Flags in order are name, phones, e-mails, addresses, IM and organization; only the last
        // three change behavior, and all three are false here.
        return readContacts(context, true, true, false, false,false,false);
    }

    /**
     * Read the user contacts from the device address book. Name, phone numbers and e-mails are always read;
     * addresses, IM and organization only when requested.
     *
     * @param context           the Context
     * @param fetchName         not used, the name is always read
     * @param fetchPhoneNumbers not used, phone numbers are always read
     * @param fetchEmails       not used, e-mails are always read
     * @param fetchAddresses    read the postal addresses
     * @param fetchIM           read the first IM entry
     * @param fetchOrganization read the first organization entry
     * @return the contacts read from the device
     */
    public static List<Contact> readContacts(Context context, boolean fetchName, boolean fetchPhoneNumbers,
                                             boolean fetchEmails, boolean fetchAddresses, boolean fetchIM,
                                             boolean fetchOrganization) {
        // Runs one Contacts query plus two to five Data queries per contact, so cost grows
        // linearly with the number of contacts and every query blocks the calling thread.
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        List<Contact> contacts = new ArrayList<>();
        // With no contacts the loop is skipped and an empty list is returned.
        if (cursor.getCount() > 0) { // for read all contacts
            while (cursor.moveToNext()) { // for each contact
                Contact contact = new Contact();
                // _ID is kept as a string because it is the selection argument for every
                // per-contact query below.
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contact.setName(displayName);
                contact.setId(id);

                // fetch all phone for the contact
                Cursor cPhones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                List<PhoneBO> phone = new ArrayList<>();
                // Every phone row is kept in provider order; duplicate numbers are not merged.
                while (cPhones.moveToNext()) {
                    PhoneBO phoneBO = new PhoneBO();
                    String phoneNumber = cPhones.getString(cPhones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phoneBO.setUserContactInfo(phoneNumber);
                    // TYPE is an integer column read as its text form. Custom types keep their
                    // text in LABEL, which is not read.
                    String phoneType = cPhones.getString(cPhones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    phoneBO.setType(phoneType);
                    phone.add(phoneBO);
                }
                contact.setPhoneNumbers(phone);
                cPhones.close();

                // Read e-mail addresses
                Cursor cEmails = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{id}, null);

                List<PhoneBO> emails = new ArrayList<>();
                while (cEmails.moveToNext()) {
                    String email = cEmails.getString(cEmails.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                    String type = cEmails.getString(cEmails.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

                    emails.add(new PhoneBO(email, type, "E"));
                }
                contact.setEmails(emails);
                cEmails.close();

                if (fetchAddresses) {
                    List<Contact.Address> addresses = new ArrayList<>();
                    String selectionArgs[] = new String[2];

                    // Slot 0 is the contact id and slot 1 the MIME type, matching the two ?
                    // placeholders in order.
                    selectionArgs[0] = id;

                    selectionArgs[1] = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE;

                    Cursor cAddr = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                            ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                            selectionArgs, null);
                    while (cAddr.moveToNext()) {
                        String pobox = cAddr.getString(cAddr
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
                        String street = cAddr
                                .getString(cAddr
                                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        String city = cAddr.getString(cAddr
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        String region = cAddr
                                .getString(cAddr
                                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                        String postalCode = cAddr.getString(cAddr
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                        String country = cAddr
                                .getString(cAddr
                                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                        String type = cAddr.getString(cAddr
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));

                        addresses.add(contact.new Address(pobox, street, city, region, postalCode, country,
                                type));

                    }
                    cAddr.close();

                }
                if (fetchIM) {
                    Cursor cIMs = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
                            ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                            new String[]{id, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE},
                            null);
                    // Only the first IM row is kept; any further IM entries for the contact are
                    // ignored.
                    if (cIMs.moveToFirst()) {
                        String im = cIMs.getString(cIMs.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                        String type = cIMs.getString(cIMs.getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE));
                        contact.setIm(contact.new IM(im, type));
                    }
                    cIMs.close();
                }

                if (fetchOrganization) {
                    Cursor cOrgs = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
                            ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                            new String[]{id, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE},
                            null);
                    // Only the first organization row is kept. DATA is the same column as
                    // Organization.COMPANY.
                    if (cOrgs.moveToFirst()) {
                        String org = cOrgs.getString(cOrgs.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                        String title = cOrgs.getString(cOrgs.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                        contact.setOrganization(contact.new Organization(org, title));
                    }
                    cOrgs.close();
                }

                contacts.add(contact);
            }
        }
        cursor.close();

        return contacts;
    }
}
