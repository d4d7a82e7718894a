/*
 * Checks card numbers with the Luhn sum after removing hyphens. A non-digit or a null number makes
 * isValid return false.
 */
package com.i2c.mobile.base.validation;

public class CreditCardValidator extends BaseValidator {


	public CreditCardValidator(String errorMessage) {
		super(errorMessage);
	}

	public CreditCardValidator(int errorMessageResId) {
		super(errorMessageResId);
	}

	/**
	 * From the last digit, alternate digits are added as they are, and the others are doubled,
	 * minus 9 when over 9. For "18": 8 plus 1 doubled gives 10, a multiple of 10, so it passes. An
	 * empty or hyphen-only string sums to 0 and also passes.
	 */
	public static boolean validateCardNumber(String number) throws NumberFormatException {
		String luhn = number.replaceAll("-", "");
		int s1 = 0;
		int s2 = 0;

		int length = luhn.length();
		for (int i = length - 1; i >= 0; i = i - 2) {
			String tmpLuhn = luhn.substring(i, i + 1);
			int tmpLuhnNbr = Integer.parseInt(tmpLuhn);
			s1 = s1 + tmpLuhnNbr;

			if ((i - 1) >= 0) {
				tmpLuhn = luhn.substring(i - 1, i);
				tmpLuhnNbr = Integer.parseInt(tmpLuhn);
				tmpLuhnNbr = tmpLuhnNbr * 2;
				if (tmpLuhnNbr > 9) {
					tmpLuhnNbr = tmpLuhnNbr - 9;
				}
				s2 = s2 + tmpLuhnNbr;
			}
		}
		double sum = (double) (s1 + s2);
		return !(sum % 10 != 0);
	}

	@Override
	public boolean isValid(String target) {
		boolean valid;

		try {
			valid = CreditCardValidator.validateCardNumber(target);

		} catch (Exception nfe) {
			valid = false;
		}

		return valid;
	}

}
