/*
 * A validator that accepts every input and carries no error message.
 */
package com.i2c.mobile.base.validation;

public class AllIsWellValidator extends BaseValidator {


    public AllIsWellValidator() {
        super((String) null);
    }

    @Override
    public boolean isValid(String value) {
        return true;
    }

}
