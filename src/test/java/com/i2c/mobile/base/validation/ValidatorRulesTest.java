/*
 * Checks the field validators one by one and combined in MultiValidator chains, where the tests
 * expect ALL_TRUE to need every added rule and ANY_TRUE to need just one, then builds
 * ButtonWidget, SeparatedInputWidget and InputFields from property maps and reads back their text,
 * background or validator. Each test makes its own objects, so nothing carries from one test to
 * the next. The Robolectric runner supplies the application Context that the widgets and the
 * EditText need.
 */
package com.i2c.mobile.base.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.MultiStateWidgetViewTypes;
import com.i2c.mobile.base.validation.BaseValidator.VALIDATION_RULE;
import com.i2c.mobile.base.widget.ButtonWidget;
import com.i2c.mobile.base.widget.InputFields;
import com.i2c.mobile.base.widget.SeparatedInputWidget;

/** The field rules as the screens build them (AmountEditText, RegisterCard, CCartMovo, WalletTransfer ...). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatorRulesTest {

    /**
     * Ten digits with a first digit from 1 to 9, anchored at both ends: "2025550123" matches,
     * while "0125550123" fails on its first digit.
     */
    private static final String PHONE = "^[1-9][0-9]{2}[0-9]{3}[0-9]{4}$";

    @Test
    public void amountFieldNeedsANonNegativeNumberAndAcceptsThousandsCommas() {
        BaseValidator amount = new MultiValidator(VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(1)).add(new Amountvalidator(2));
        assertFalse(amount.isValid(""));
        // This passes only if Amountvalidator drops the thousands comma before reading the number;
        // the WalletTransfer variant below keeps it and fails on "1,250".
        assertTrue(amount.isValid("1,250.50"));
        assertTrue(amount.isValid("0"));
        // A minus sign makes the amount invalid, so zero is the smallest amount accepted.
        assertFalse(amount.isValid("-5"));
        assertFalse(amount.isValid("12a"));
        // WalletTransfer's variant takes the text as typed: a comma makes it invalid
        assertFalse(new AmountvalidatorWithoutReplaceComa(2).isValid("1,250"));
        assertTrue(new AmountvalidatorWithoutReplaceComa(2).isValid("1250.5"));
    }

    @Test
    public void lengthRules() {
        // With -1 as the upper bound the 26-letter text still passes, so only the lower bound of 4
        // is checked.
        LengthValidator atLeast4 = new LengthValidator(1, 4, -1);
        assertFalse(atLeast4.isValid("abc"));
        assertTrue(atLeast4.isValid("abcdefghijklmnopqrstuvwxyz"));
        // Both bounds count as valid: 9 digits fail, 10 pass and 16 fail.
        LengthValidator phone = new LengthValidator(1, 10, 15);
        assertFalse(phone.isValid("123456789"));
        assertTrue(phone.isValid("1234567890"));
        assertFalse(phone.isValid("1234567890123456"));
        // With an array only the listed lengths pass: 5 and 10 characters pass, and 6, which lies
        // between them, fails.
        LengthValidator zip = new LengthValidator(1, new int[]{5, 10});
        assertTrue(zip.isValid("12345"));
        assertTrue(zip.isValid("12345-6789"));
        assertFalse(zip.isValid("123456"));
        FixedLengthValidator fixedZip = new FixedLengthValidator(1, new int[]{5, 10});
        assertTrue(fixedZip.isValid("12345"));
        assertFalse(fixedZip.isValid("1234"));
    }

    @Test
    public void phoneAndEmailPatterns() {
        BaseValidator mobile = new MultiValidator(VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(1))
                .add(new LengthValidator(2, 10, 15)).add(new RegexValidator(3, PHONE));
        assertTrue(mobile.isValid("2025550123"));
        assertFalse(mobile.isValid("0125550123"));
        // Nine digits pass the pattern's first digit but fail the 10 to 15 length rule, so the
        // chain rejects them.
        assertFalse(mobile.isValid("202555012"));
        // the whole text must match, not a part of it
        assertFalse(new RegexValidator(3, PHONE).isValid("2025550123 "));

        // The address needs a dot and 2 to 5 letters after the domain, so "jane.doe@example"
        // fails, and the EmptyValidator rejects the empty text.
        BaseValidator email = new MultiValidator(VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(1))
                .add(new RegexValidator(2, "(([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,5}))"));
        assertTrue(email.isValid("jane.doe@example.com"));
        assertFalse(email.isValid("jane.doe@example"));
        assertFalse(email.isValid(""));
        assertTrue(new EmailValidator(1).isValid("jane@example.org"));
        assertFalse(new EmailValidator(1).isValid("jane at example.org"));
    }

    @Test
    public void userIdIsLongEnoughAndEitherPlainOrAnEmail() {
        // RegisterCard: ALL_TRUE of empty, length >= 4 and an ANY_TRUE of two patterns
        BaseValidator userId = new MultiValidator(VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(1))
                .add(new LengthValidator(2, 4, -1))
                .add(new MultiValidator(VALIDATION_RULE.ANY_TRUE)
                        .add(new RegexValidator("bad", "^([a-zA-Z0-9_.])*$"))
                        .add(new RegexValidator("bad", "^^.+\\@(\\[?)[a-zA-Z0-9\\-\\.]+\\.([a-zA-Z]{2,5}|[0-9]{1,3})(\\]?)$")));
        assertTrue(userId.isValid("john_doe.1"));
        assertTrue(userId.isValid("john+x@example.com"));
        // The space fails both patterns, and "jd" fails the length rule even though it matches the
        // first pattern.
        assertFalse(userId.isValid("john doe"));
        assertFalse(userId.isValid("jd"));
    }

    @Test
    public void minMaxValueHonoursWhichBoundIsSet() {
        // The last argument picks the bounds: with 3 both apply and 100 itself passes; with 1 only
        // the minimum of 10 applies, so 150 passes; with 2 only the maximum of 100 applies, so 5
        // passes.
        assertFalse(new MinMaxValueValidator("e", 10, 100, 3).isValid("101"));
        assertFalse(new MinMaxValueValidator("e", 10, 100, 3).isValid("9"));
        assertTrue(new MinMaxValueValidator("e", 10, 100, 3).isValid("100"));
        assertTrue(new MinMaxValueValidator("e", 10, 100, 1).isValid("150"));
        assertFalse(new MinMaxValueValidator("e", 10, 100, 1).isValid("5"));
        assertTrue(new MinMaxValueValidator("e", 10, 100, 2).isValid("5"));
        assertFalse(new MinMaxValueValidator("e", 10, 100, 2).isValid("150"));
    }

    @Test
    public void confirmationMustMatchTheOtherField() {
        // ChangeAccessCode: the confirm field must equal the new code
        EditText newCode = new EditText(RuntimeEnvironment.getApplication());
        newCode.setText("4321");
        // The confirmation is compared with the text of the other EditText: "4321" equals it, and
        // "4322", off by one digit, fails.
        ValueMatchValidator match = new ValueMatchValidator(newCode, 1);
        assertTrue(match.isValid("4321"));
        assertFalse(match.isValid("4322"));
    }

    @Test
    public void viewTypeCodeLooksUpItsOwnType() {
        // For codes 1 and 3 getEnum hands back the same code it was given.
        assertEquals(1, MultiStateWidgetViewTypes.getEnum(1));
        assertEquals(3, MultiStateWidgetViewTypes.getEnum(3));
    }

    @Test
    public void dateValidatorWithoutPatternGivesNoDate() {
        // Built with no date pattern, the validator reads no date, and the month lookup gives 0.
        GenericDateValidator date = new GenericDateValidator(1);
        assertEquals(null, date.parseDate("03/05/2024"));
        assertEquals(0, date.getMonthDateOrYear("03/05/2024", "M"));
    }

    /**
     * Takes alternating pairs: each even index must be a PropertyId and the following odd index
     * its String value; an odd count of arguments runs past the array end, and other types fail
     * the casts.
     */
    private static Map<String, String> properties(Object... idsAndValues) {
        Map<String, String> properties = new HashMap<>();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            // Keys are the string from getPropertyId, the form the widgets read their properties
            // in.
            properties.put(((PropertyId) idsAndValues[i]).getPropertyId(), (String) idsAndValues[i + 1]);
        }
        return properties;
    }

    @Test
    public void buttonWithRightTextButNoBackgroundIsBuilt() {
        // No BG_COLOR is given, so this checks the button is still built and shows its message.
        ButtonWidget button = new ButtonWidget(RuntimeEnvironment.getApplication(), properties(PropertyId.BTN_MSG_ID, "Pay",
                PropertyId.RIGHT_ALIGNED_TEXT_MSG_ID, "$5.00", PropertyId.MAX_LINES, "1"), null);
        assertEquals("Pay", button.getText());
    }

    @Test
    public void pressedBorderedButtonShowsItsHighlightColour() {
        ButtonWidget button = new ButtonWidget(RuntimeEnvironment.getApplication(), properties(PropertyId.BTN_MSG_ID, "Pay",
                PropertyId.BG_COLOR, "#FFFFFF", PropertyId.BORDER_WIDTH, "2", PropertyId.HIGHLIGHTED_STATE_COLOR, "#FF0000"), null);
        button.setButtonState(ButtonWidget.SELECTED_STATE);
        // The background of the first child is a LayerDrawable whose last layer holds the
        // highlight, so the test reads that top layer.
        LayerDrawable layers = (LayerDrawable) button.getChildAt(0).getBackground();
        GradientDrawable highlight = (GradientDrawable) layers.getDrawable(layers.getNumberOfLayers() - 1);
        // #FF0000 equals Color.RED, so this proves the HIGHLIGHTED_STATE_COLOR was applied in the
        // selected state.
        assertEquals(Color.RED, highlight.getColor().getDefaultColor());
    }

    @Test
    public void activeButtonKeepsItsPlaceholdersReplaced() {
        // With REPLACE_PLACEHOLDER at "1" the $BiometricType$ token is replaced; under Robolectric
        // it becomes "Fingerprint".
        ButtonWidget button = new ButtonWidget(RuntimeEnvironment.getApplication(), properties(PropertyId.BTN_MSG_ID, "Use $BiometricType$",
                PropertyId.REPLACE_PLACEHOLDER, "1"), null);
        button.setButtonState(ButtonWidget.ACTIVE_STATE);
        assertEquals("Use Fingerprint", button.getText());
    }

    @Test
    public void separatedInputKeepsTheWholeTextItIsGiven() {
        // An empty property map builds the widget with its defaults.
        SeparatedInputWidget cardNumber = new SeparatedInputWidget(RuntimeEnvironment.getApplication(), properties(), null);
        cardNumber.setText("4111222233334444");
        // the blocks' reflow runs 1.5 s after each change
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("4111222233334444", cardNumber.getText());
    }

    @Test
    public void fieldRulesAreSetWhenOnePropertyFailsToParse() {
        InputFields field = new InputFields(RuntimeEnvironment.getApplication());
        Map<String, String> properties = new HashMap<>();
        properties.put(PropertyId.FIXED_LENGTHS.getPropertyId(), "16, 19");
        // "blue-ish" is not a colour that can be parsed; the test expects the other properties,
        // such as the empty message and fixed lengths, to still build the validator.
        properties.put(PropertyId.TEXT_COLOR.getPropertyId(), "blue-ish");
        properties.put(PropertyId.EMPTY_MSG_ID.getPropertyId(), "Enter the card number");
        field.setProperties(properties);
        // Called after setProperties, since it reads the map set there.
        field.intializeProperties(false);
        assertNotNull(field.getMultiValidator());
        // The empty text fails, which shows the empty rule from EMPTY_MSG_ID made it into the
        // validator.
        assertFalse(field.getMultiValidator().isValid(""));
    }
}
