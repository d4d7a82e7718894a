package com.i2c.mobile.base.validation;

/**
 * this class is responsible for Min/Max Value Validations
 */
public class MinMaxValueValidator extends BaseValidator {

	/**
	 * This property holds the min value
	 */
	private int minValue = -1;

	/**
	 * This property holds the max value
	 */
	private int maxValue = -1;

	/**
	 * This property holds the set value (1 = check minimum, 2 = check maximum, 3 = check both)
	 */
	private int setValue = 0;

	/**
	 * This property holds the fixed values
	 */
	private int[] fixedValues;

	/**
	 * Constructor to create an instance of MinMaxValueValidator
	 * this is the constructor that will enforce min and  max value validations
	 *
	 * @param messageResId to get the message from the context
	 * @param minValue     if the given value less than this will give error.
	 * @param maxValue     if the given value greater than this will give error.
	 */
	public MinMaxValueValidator(int messageResId, int minValue, int maxValue) {
		// Checks both bounds and gives no fixed values.
		this(messageResId, minValue, maxValue, 3, null);
	}

	/**
	 * Constructor to create an instance of MinMaxValueValidator
	 *
	 * @param messageResId to get the message from the context
	 * @param minValue     if the given value less than this will give error.
	 * @param maxValue     if the given value greater than this will give error.
	 * @param setValue     this is for setting values i.e. set for check minimum, maximum or nothing.
	 * @param fixedValues  this is for fixed values
	 */
	public MinMaxValueValidator(int messageResId, int minValue, int maxValue, int setValue, int[] fixedValues) {
		super(messageResId);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.setValue = setValue;
		this.fixedValues = fixedValues;
	}

	/**
	 * Constructor to create an instance of MinMaxValueValidator
	 *
	 * @param message      to get the message from the context
	 * @param minValue     if the given value less than this will give error.
	 * @param maxValue     if the given value greater than this will give error.
	 * @param setValue     this is for setting values i.e. set for check minimum, maximum or nothing.
	 * @param fixedValues  this is for fixed values
	 */
	public MinMaxValueValidator(String message, int minValue, int maxValue, int setValue, int[] fixedValues) {
		super(message);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.setValue = setValue;
		this.fixedValues = fixedValues;
	}

	/**
	 * Constructor to create an instance of MinMaxValueValidator
	 *
	 * @param message  to get the message from the context
	 * @param minValue if the given value less than this will give error.
	 * @param maxValue if the given value greater than this will give error.
	 * @param setValue this is for setting values i.e. set for check minimum, maximum or nothing.
	 */
	public MinMaxValueValidator(String message, int minValue, int maxValue, int setValue) {
		this(message, minValue, maxValue, setValue, null);
	}


	/**
	 * This method is responsible for checking weather given text is valid or not
	 * according to set options
	 *
	 * @param text input text string
	 */
	public boolean isValid(String text) {

		// Text that does not parse as an int leaves textValue at 0. This covers empty, null,
		// non-digits and values beyond int range, which are then judged as the number 0.
		int textValue = 0;

		try {
			textValue = Integer.parseInt(text);
		} catch (Exception e) {
			e.getMessage();
		}
		boolean fixedValidation = true;

		// An empty fixedValues array rejects every value.
		if (fixedValues != null) {
			fixedValidation = false;
			for (int i = 0; i < fixedValues.length; i++) {
				if (fixedValues[i] == textValue) {
					fixedValidation = true;
					break;
				}

			}

		}

		// setValue 1 checks min only, 2 max only, and 3 both; any other value skips both bounds.
		// For example, min 10, max 100, setValue 1: 150 passes and 5 fails.
		boolean isMin = true;
		if ((setValue == 1 || setValue == 3)
				&& textValue < minValue) {
			isMin = false;
		}

		boolean isMax = true;
		if ((setValue == 2 || setValue == 3)
				&& textValue > maxValue) {
			isMax = false;
		}

		// A fixed-value match and both bound checks must all hold.
		return fixedValidation && isMin && isMax;
	}

}
