/*
 * Robolectric tests for CardUtils' amount, date, menu and card rules. setUp forces the US locale,
 * so grouping uses commas and month names are English, and it registers a yen CurrencyInfo with
 * zero decimal places in SessionState.currencyInfoByCode, which the formatters consult by currency
 * code. The menu and card lookups read SessionState.dashboardMenuItems and the account list, so
 * tests set these before calling them. tearDown clears all three, because they are static and
 * would otherwise leak into later tests.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Card;
import app.model.CurrencyInfo;
import com.i2c.mobile.base.menu.DashboardMenuItem;

/** The amount, date, menu and card rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CardUtilsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without the US locale, "1,250.50" and "March 05, 2024" could come out with other
        // separators or month names.
        Locale.setDefault(Locale.US);
        CurrencyInfo yen = new CurrencyInfo();
        yen.setCurrencySymbol("\u00a5");
        // With zero decimals, 1250.0 JPY prints "¥1,250", while USD, which has no entry here,
        // still prints two places ("$1,250.50").
        yen.setDecimalPlaces("0");
        SessionState.currencyInfoByCode.put("JPY", yen);
    }

    @After
    public void tearDown() {
        SessionState.currencyInfoByCode.remove("JPY");
        SessionState.setAccountList(null);
        SessionState.dashboardMenuItems = null;
    }

    /**
     * Builds a card from its reference, type and selectable flag ("Y" or "N").
     */
    private static Card card(String ref, String type, String selectable) {
        Card c = new Card();
        c.setReferenceNo(ref);
        c.setType(type);
        c.setSelectable(selectable);
        return c;
    }

    /**
     * Each item is named taskId + " name", so name lookups can be checked; the extra items become
     * its submenus.
     */
    private static DashboardMenuItem menu(String taskId, String type, DashboardMenuItem... sub) {
        return new DashboardMenuItem().setTaskId(taskId).setMenuName(taskId + " name").setMenuType(type)
                .setSubMenus(new ArrayList<DashboardMenuItem>(Arrays.asList(sub)));
    }

    @Test
    public void amountsCarrySymbolGroupingAndTheCurrencysDecimals() {
        assertEquals("$1,250.50 USD", CardUtils.formatAmountWithCurrencyCode("$", 1250.5, "USD"));
        assertEquals("\u00a51,250 JPY", CardUtils.formatAmountWithCurrencyCode("\u00a5", 1250.0, "JPY"));
        // The text "1,000" is accepted with its comma and becomes "1,000.00"; an empty symbol
        // leaves no prefix.
        assertEquals("1,000.00 USD", CardUtils.formatAmountWithLabels("", "1,000", "USD"));
        assertEquals("\u00a5300", CardUtils.formatAmountWithSymbol("300", "JPY"));
        // Text that does not parse falls back to "0.00", here with a null currency code.
        assertEquals("0.00", CardUtils.formatNumber("not a number", null));
    }

    @Test
    public void historyRowsShowTheAmountWithoutSignBesideTheirOwnSignView() {
        // ActivityAdapter, PaymentHistoryAdapter, TransferHistoryAdapter... pass true and put "+" or "-" in a view of their own
        assertEquals("$12.50 USD", CardUtils.formatSignedAmountWithCurrency("$", 12.5, "USD", true));
        // With the last flag true, -12.5 and 12.5 give the same text, since the sign is shown
        // elsewhere.
        assertEquals("$12.50 USD", CardUtils.formatSignedAmountWithCurrency("$", -12.5, "USD", true));
    }

    @Test
    public void amountsWithoutASignViewOfTheirOwnCarryOneMinusBeforeTheSymbol() {
        // TransferDetails, MakePayment, the balances... show no sign apart; the mini statements show it apart
        assertEquals("-$2.00 USD", CardUtils.formatAmountWithCurrencyCode("$", -2.0, "USD"));
        // "-1000" becomes "-1,000.00 USD": the minus goes before everything, grouping and decimals
        // included.
        assertEquals("-1,000.00 USD", CardUtils.formatAmountWithLabels("", "-1000", "USD"));
        assertEquals("-$2.00 USD", CardUtils.formatSignedAmountWithCurrency("$", -2.0, "USD", false));
    }

    @Test
    public void datesShowAsTheAppsDisplayFormats() {
        Calendar cal = Calendar.getInstance();
        cal.set(2024, Calendar.MARCH, 5, 14, 30);
        // The date is shown as month/day/year with two-digit fields; the display form spells out
        // the month and pads the day ("March 05").
        assertEquals("03/05/2024", CardUtils.formatCalendar(cal, ctx));
        assertEquals("March 05, 2024", CardUtils.formatCalendarDisplay(cal, ctx));
        assertEquals("03/05/2024", CardUtils.formatDateString("2024-03-05T14:30:00", ctx));
        // A null calendar gives an empty string rather than an exception.
        assertEquals("", CardUtils.formatCalendar(null, ctx));
        assertEquals("12/25", CardUtils.formatExpiryDate("1225", ctx));
        // "1430" is read as a 24-hour time and shown as 12-hour "02:30 PM".
        assertEquals("02:30 PM", CardUtils.formatTime("1430"));
    }

    @Test
    public void menusAreFilteredByTypeAndFoundInSubmenus() {
        // This item sits only in m_Help's submenu, so finding it proves the search descends into
        // submenus.
        DashboardMenuItem forgot = menu("m_ForgetPassword", "p");
        List<DashboardMenuItem> items = Arrays.asList(menu("m_Login", "p"), menu("m_Terms", "st"),
                menu("m_Home", "t"), menu("m_Help", "s", forgot), menu("m_Login", "p"));
        // Only the two top-level m_Login items count; the "p" item inside m_Help's submenu is not
        // included.
        assertEquals(2, CardUtils.filterMenuType(items, "p").size());
        assertEquals(4, CardUtils.excludeStaticMenus(items).size());
        assertEquals(3, CardUtils.excludeMenuType(CardUtils.excludeMenuType(items, "t"), "st").size());
        // The two m_Login items are separate instances with equal content, yet one is dropped, so
        // duplicates are detected by content rather than identity.
        assertEquals(4, CardUtils.removeDuplicateMenuItems(items).size());

        SessionState.dashboardMenuItems = items;
        // assertSame shows the lookup returns the stored item itself, not a copy.
        assertSame(forgot, CardUtils.findMenuItemByTaskId("m_ForgetPassword"));
        assertEquals("m_ForgetPassword name", CardUtils.getMenuNameByTaskId("m_ForgetPassword"));
        // An unknown task id gives an empty name rather than null.
        assertEquals("", CardUtils.getMenuNameByTaskId("m_Nothing"));
    }

    @Test
    public void pickersOfferOnlySelectableCardsAndFindThemByReference() {
        // P1 is selectable, P2 is not, and S1 is a secondary card whose parent is P1.
        Card primary = card("P1", Card.TYPE_PRIMARY, "Y");
        Card blocked = card("P2", Card.TYPE_PRIMARY, "N");
        Card supp = card("S1", Card.TYPE_SECONDRY, "Y");
        supp.setParentCardReferenceNo("P1");
        List<Card> cards = new ArrayList<Card>(Arrays.asList(primary, blocked, supp));

        // Only the card marked "N" is dropped, and the remaining cards keep their order.
        assertEquals(Arrays.asList(primary, supp), CardUtils.filterOutFailedCards(cards));
        assertEquals(1, CardUtils.countCardsExcluding(cards, true, false, true));
        assertEquals(Arrays.asList(primary, blocked), CardUtils.excludeSecondaryCards(cards));

        // Setting the account list links each secondary card to its parent, so this must run
        // before checking P1's supplementary list.
        SessionState.setAccountList(cards);
        assertEquals(Arrays.asList(supp), primary.getSupplementeryCardsList());
        // Each primary card is followed by its secondaries: P1, then S1, then P2.
        assertEquals(Arrays.asList(primary, supp, blocked), CardUtils.assignSecondaryCards(cards));
        assertSame(blocked, CardUtils.findCardByReferenceNo("P2"));
        // Only P1 remains: the secondary card is filtered out by type and P2 because it is not
        // selectable.
        assertEquals(Arrays.asList(primary), CardUtils.getCardsByFilter(ctx, Card.TYPE_PRIMARY, false));
    }

    @Test
    public void amountsTheCallersPrefixOrTypeBackCarryNoSymbolOrGrouping() {
        // AllCashOut puts the card's symbol before formatAmount: "$" + "85.40", not "$$85.40"
        assertEquals("85.40", CardUtils.formatAmount("85.4", "USD"));
        // USD gets two decimals ("85.40"), while JPY gets none but keeps its grouping ("1,250");
        // neither carries a symbol.
        assertEquals("1,250", CardUtils.formatAmount("1250", "JPY"));
        // the load screens put formatCurrencyAmount back into the amount field and parse it
        assertEquals("1250.00", CardUtils.formatCurrencyAmount("1250", "USD"));
    }

    /**
     * With only the second flag set to "Y", the message is just the account-created line.
     */
    @Test
    public void argumentsAreReadInTheOrderTheCallersPassThem() {
        // CCartMovo passes the user-created, card-activated, social, money-received and activate-on-enrollment flags
        assertEquals("Your online account has been created.", CardUtils.buildEnrollmentMessage(null, "Y", "N", "N", "N", null));
    }
}
