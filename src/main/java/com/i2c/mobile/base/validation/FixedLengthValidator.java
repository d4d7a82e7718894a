package com.i2c.mobile.base.validation;

public class FixedLengthValidator extends BaseValidator {

	private int[] fixedLengthes;
	private int maxLength = -1;

	private int minLength = -1;


	public FixedLengthValidator(String errorMessage, int minLength, int maxLength) {
		this(errorMessage,minLength,maxLength,null);
	}

	public FixedLengthValidator(int errorMessageResId, int minLength, int maxLength) {
		this(errorMessageResId,minLength,maxLength,null);
	}

	public FixedLengthValidator(String errorMessage, int[] fixedLengthes) {
		// -1 marks the min and max lengths as not given.
		this(errorMessage, -1, -1, fixedLengthes);
	}


	public FixedLengthValidator(int errorMessageResId, int[] fixedLengthes) {
		this(errorMessageResId, -1, -1, fixedLengthes);
	}

	public FixedLengthValidator(int errorMessageResId, int minLength, int maxLength, int[] fixedLengthes) {
		super(errorMessageResId);
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.fixedLengthes = fixedLengthes;
	}

	public FixedLengthValidator(String errorMessage,int minLength, int maxLength, int[] fixedLengthes) {
		super(errorMessage);
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.fixedLengthes = fixedLengthes;
	}

	/**
	 * Valid only when the length equals one of fixedLengthes. With {16, 19}, a 16-character input
	 * passes and a 17-character one fails. With a null array, the length must lie within minLength
	 * and maxLength, where -1 means not given; with neither given, every input fails. A null target
	 * throws when the array or a bound is set.
	 */
	@Override
	public boolean isValid(String target) {

		if (fixedLengthes != null) {

			for (int i = 0; i < fixedLengthes.length; i++) {

				if (fixedLengthes[i] == target.length())
					return true;

			}

		} else if (minLength != -1 || maxLength != -1) {

			int length = target.length();
			return (minLength == -1 || length >= minLength) && (maxLength == -1 || length <= maxLength);

		}

		return false;

	}
}
