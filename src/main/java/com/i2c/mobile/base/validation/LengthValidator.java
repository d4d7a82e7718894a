package com.i2c.mobile.base.validation;

/**
 * This class is responsible for all the length validations
 */
public class LengthValidator extends BaseValidator {

	/**
	 * This property holds the min length
	 */
	private int minLength = -1;

	/**
	 * This property holds the max length
	 */
	private int maxLength = -1;

	/**
	 * This property holds the fixed lengths
	 */
	private int[] fixedLengthes;

	/**
	 * @param messageResId message res id
	 * @param minLength    this is the minimum length that value must contain
	 * @param maxLength    this is the maximum length that value must contain
	 */
	public LengthValidator(int messageResId, int minLength, int maxLength) {
		this(messageResId, minLength, maxLength, null);
	}

	/**
	 * @param messageResId message res id
	 * @param fixedLengthes this is the fixed lengths that value must contain
	 */
	public LengthValidator(int messageResId, int[] fixedLengthes) {
		// Both bounds are -1, so only membership in fixedLengthes decides.
		this(messageResId, -1, -1, fixedLengthes);
	}

	/**
	 * @param message       message
	 * @param fixedLengthes this is the fixed lengths that value must contain
	 */
	public LengthValidator(String message, int[] fixedLengthes) {
		this(message, -1, -1, fixedLengthes);
	}

	/**
	 * @param message   message
	 * @param minLength this is the minimum length that value must contain
	 * @param maxLength this is the maximum length that value must contain
	 */
	public LengthValidator(String message, int minLength, int maxLength) {
		this(message, minLength, maxLength, null);
	}

	/**
	 * @param messageResId  message res id
	 * @param minLength     this is the minimum length that value must contain
	 * @param maxLength     this is the maximum length that value must contain
	 * @param fixedLengthes this is the array of fixed lengths that value can
	 *                      contain
	 */
	public LengthValidator(int messageResId, int minLength, int maxLength, int[] fixedLengthes) {
		super(messageResId);
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.fixedLengthes = fixedLengthes;
	}

	/**
	 * This method is used to update the length validator
	 *
	 * @param minLength min length
	 * @param maxLength max length
	 */
	public void updateLengthValidator(int minLength, int maxLength) {
		this.minLength = minLength;
		this.maxLength = maxLength;
	}

	/**
	 * @param message       message
	 * @param minLength     this is the minimum length that value must contain
	 * @param maxLength     this is the maximum length that value must contain
	 * @param fixedLengthes this is the array of fixed lengths that value can
	 *                      contain
	 */
	public LengthValidator(String message, int minLength, int maxLength, int[] fixedLengthes) {
		super(message);
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.fixedLengthes = fixedLengthes;
	}

	/**
	 * All checks must pass together: one of the fixed lengths when any are set, then the min and
	 * max bounds. value must not be null.
	 */
	public boolean isValid(String value) {
		int length = value.length();
		boolean result = true;

		// An empty fixedLengthes array rejects every value, since no length can match.
		if (fixedLengthes != null) {
			result = false;
			for (int i = 0; i < fixedLengthes.length; i++) {
				if (fixedLengthes[i] == value.length()) {
					result = true;
					break;
				}
			}
		}
		// Any negative bound turns its check off. For example, min 4, max 6 and fixed {5, 8}:
		// length 5 passes, and 8 fails on max.
		if (minLength > -1 && length < minLength) {
			result = false;
		}

		if (maxLength > -1 && length > maxLength) {
			result = false;
		}

		return result;
	}

}
