/*
 * Maps a set of validation types to one MultiValidator under the ALL_TRUE rule, adding validators
 * in a fixed order so text passes only if every selected check passes.
 */
package com.i2c.mobile.base.validation;

import java.util.Set;

public class ValidationUtil {

	/**
	 * If no listed type is in the set, nothing is added, so isValid(String) on the result throws
	 * NullPointerException while the widget overloads return true.
	 */
	public MultiValidator createValidator(Set<IEditTextValidator.ValidationType> types) {
		MultiValidator multiValidator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);

		// The order of these checks sets the order the validators run, and the first failure ends
		// evaluation.
		if (types.contains(IEditTextValidator.ValidationType.VALIDATE_ALPHA)) {
			multiValidator.add(new AlphaValidator(0));
		}
		if (types.contains(IEditTextValidator.ValidationType.VALIDATE_ALPHANUMERIC)) {
			multiValidator.add(new AlphaNumericValidator(0));
		}
		if (types.contains(IEditTextValidator.ValidationType.VALIDATE_CREDITCARD)) {
			multiValidator.add(new CreditCardValidator(0));
		}
		if (types.contains(IEditTextValidator.ValidationType.VALIDATE_DATE)) {
			multiValidator.add(new DateValidator(0));
		}
		if (types.contains(IEditTextValidator.ValidationType.VALIDATE_EMAIL)) {
			multiValidator.add(new EmailValidator(0));
		}
		if (types.contains(IEditTextValidator.ValidationType.VALIDATE_IPADDRESS)) {
			multiValidator.add(new IPValidator(0));
		}
		if (types.contains(IEditTextValidator.ValidationType.VALIDATE_NUMERIC)) {
			multiValidator.add(new NumericValidator(0));
		}
		if (types.contains(IEditTextValidator.ValidationType.VALIDATE_PHONE)) {
			multiValidator.add(new PhoneValidator(0));
		}
		if (types.contains(IEditTextValidator.ValidationType.VALIDATE_WEBURL)) {
			multiValidator.add(new WebUrlValidator(0));
		}

		return multiValidator;
	}

}
