package com.i2c.mobile.base.validation;

import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for the combine validations
 * Constructor needs the set of validations which needs to be checked on the text.
 */
public class MultiValidator extends BaseValidator {
	/**
	 * List of validators to validate with the multiple validators
	 */
	private List<BaseValidator> validators;

	/**
	 * Rule for the validation
	 */
	private VALIDATION_RULE rule;

	/**
	 * Constructor of the multivalidation.
	 *
	 * @param rule VALIDATION_RULE enum for all the combine validations
	 */
	public MultiValidator(VALIDATION_RULE rule) {
		// There is no message of its own; each child validator carries its own.
		super(null);
		this.rule = rule;
	}

	/**
	 * This method add the validator in a list
	 *
	 * @param validator BaseValidators
	 */
	public MultiValidator add(BaseValidator validator) {
		if (validators == null) {
			validators = new ArrayList<BaseValidator>();
		}
		validators.add(validator);
		return this;
	}

	/**
	 * This method will return the list of validators
	 *
	 * @return list of BaseValidators
	 */
	public List<BaseValidator> getValidators() {
		return validators;
	}

	@Override
	public boolean isValid(String text) {
		// This form needs at least one add() call, whereas the widget forms below treat no
		// validators as valid.
		if (validators == null) {
			throw new NullPointerException("validators are null");
		}

		int matchCount = 0;

		for (BaseValidator validator : validators) {
			boolean valid = validator.isValid(text);
			// ANY_TRUE stops at the first pass and ALL_TRUE at the first failure, so validators
			// after that point are not run.
			if (valid && rule == VALIDATION_RULE.ANY_TRUE) {
				return true;
			}

			if (!valid && rule == VALIDATION_RULE.ALL_TRUE) {
				return false;
			}
			if (valid) {
				matchCount++;
			}
		}

		// With a null rule neither early return fires, and the result is always false.
		if (matchCount > 0 && rule == VALIDATION_RULE.ANY_TRUE) {
			return true;
		}

		if (matchCount == validators.size() && rule == VALIDATION_RULE.ALL_TRUE) {
			return true;
		}

		return false;
	}

	@Override
	public boolean isValid(BaseEditText component) {
		if (validators == null) {
			return true;
		}

		int matchCount = 0;
		for (BaseValidator validator : validators) {
			// Each child is handed showErrorOnEditText through validate() rather than only
			// isValid().
			boolean valid = validator.validate(component, showErrorOnEditText);
			if (valid && rule == VALIDATION_RULE.ANY_TRUE) {
				return true;
			}

			if (!valid && rule == VALIDATION_RULE.ALL_TRUE) {
				return false;
			}
			if (valid) {
				matchCount++;
			}
		}

		if (matchCount > 0 && rule == VALIDATION_RULE.ANY_TRUE) {
			return true;
		}

		if (matchCount == validators.size() && rule == VALIDATION_RULE.ALL_TRUE) {
			return true;
		}

		return false;
	}

	@Override
	public boolean isValid(BaseWidget baseWidget) {
		if (validators == null) {
			return true;
		}

		int matchCount = 0;
		for (BaseValidator validator : validators) {
			boolean valid = validator.validate(baseWidget, showErrorOnEditText);
			if (valid && rule == VALIDATION_RULE.ANY_TRUE) {
				return true;
			}

			if (!valid && rule == VALIDATION_RULE.ALL_TRUE) {
				return false;
			}
			if (valid) {
				matchCount++;
			}
		}

		if (matchCount > 0 && rule == VALIDATION_RULE.ANY_TRUE) {
			return true;
		}

		if (matchCount == validators.size() && rule == VALIDATION_RULE.ALL_TRUE) {
			return true;
		}

		return false;
	}

}
