package com.i2c.mobile.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.i2c.mobile.base.bo.Contact;
import com.i2c.mobile.base.config.SQLiteConfigManager;
import com.i2c.mobile.social.LocalContactsHelper;

/** Amount and date formatting the widgets show (NumberInputWidget, CurrencySelectorAdapter, date pickers, BaseWidget),
 * and the base library's device contacts and stored configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseMethodsFormatTest {

    @Before
    public void usLocale() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void amountsAreGroupedAndRoundedToThePrecision() {
        assertEquals("1,234,567.89", BaseMethods.formatDecimals("1234567.891", 2));
        assertEquals("0.50", BaseMethods.formatDecimals("0.5", 2));
        assertEquals("12.346", BaseMethods.formatDecimals("12.3456", 3));
        // a currency without decimals shows no decimal point
        assertEquals("1,235", BaseMethods.formatDecimals("1234.6", 0));
        // a bullet typed as the decimal point counts as one; text that is no number shows as zero
        assertEquals("12.50", BaseMethods.formatDecimals("12\u20225", 2));
        assertEquals("0.00", BaseMethods.formatDecimals("abc", 2));
    }

    @Test
    public void datesAreConvertedBetweenServerAndDisplayFormats() {
        assertEquals("03/05/2024", BaseMethods.convertDate("2024-03-05", "yyyy-MM-dd", "MM/dd/yyyy"));
        // what can't be read is handed back unchanged
        assertEquals("soon", BaseMethods.convertDate("soon", "yyyy-MM-dd", "MM/dd/yyyy"));

        Calendar cal = BaseMethods.getCalanderInstance("12/31/2023", "MM/dd/yyyy");
        assertEquals(2023, cal.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, cal.get(Calendar.MONTH));
        assertEquals(31, cal.get(Calendar.DAY_OF_MONTH));
        assertNull(BaseMethods.getCalanderInstance("not a date", "MM/dd/yyyy"));

        // the pickers choose the pattern from the text: with a separator a full date, else month-year
        assertEquals("MM/dd/yyyy", BaseMethods.getDateFormat("12/31/2023"));
        assertEquals("MMyy", BaseMethods.getDateFormat("1225"));
    }

    /** The address book with one contact, Jane, who has one mobile number and one e-mail address. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                c.addRow(new Object[]{"7", "Jane"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Data.DATA1, ContactsContract.Data.DATA2});
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && "7".equals(args[0]))
                c.addRow(new Object[]{"5551234", "2"});
            if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI) && "7".equals(args[0]))
                c.addRow(new Object[]{"jane@example.com", "1"});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contactsReadFromTheDeviceKeepTheirEmailAddresses() {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        List<Contact> contacts = LocalContactsHelper.readContacts(RuntimeEnvironment.getApplication());
        assertEquals("5551234", contacts.get(0).getPhoneNumbers().get(0).getUserContactInfo());
        assertEquals(1, contacts.get(0).getEmails().size());
        assertEquals("jane@example.com", contacts.get(0).getEmails().get(0).getUserContactInfo());
    }

    @Test
    public void configurationIsNotAvailableWhenNoDatabaseCouldBeCopied() {
        // No stored database path and no bundled config asset: nothing can be copied
        SQLiteConfigManager config = SQLiteConfigManager.getInstance();
        config.saveConfigurationLocally(RuntimeEnvironment.getApplication());
        assertFalse(config.isConfigAvailable(RuntimeEnvironment.getApplication()));
    }
}
