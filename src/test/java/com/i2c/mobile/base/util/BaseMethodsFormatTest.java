package com.i2c.mobile.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Amount and date formatting the widgets show (NumberInputWidget, CurrencySelectorAdapter, date pickers, BaseWidget). */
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
}
